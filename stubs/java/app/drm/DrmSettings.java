// Stand-in for the media engine's DRM settings (app.drm.DrmSettings): the account values a licence
// request is built from and the licence URL the player asks for.
package app.drm;

import android.content.Context;

public class DrmSettings {
    private final String carrier;
    private final String product;
    private final String version;
    private final String profileId;
    private final String eid;
    private final String deviceId;

    public DrmSettings(Context context, String carrier, String product, String version, String profileId,
                       String streamFlag, String eid, String customData, String userId, String deviceId,
                       String deviceTypeId) {
        this.carrier = carrier;
        this.product = product;
        this.version = version;
        this.profileId = profileId;
        this.eid = eid;
        this.deviceId = deviceId;
    }

    /** The licence server URL; the engine's base settings name none. */
    public String getKeyRequestUrl() {
        return null;
    }

    public String getCarrier() { return carrier; }
    public String getProduct() { return product; }
    public String getVersion() { return version; }
    public String getProfileId() { return profileId; }
    public String getEid() { return eid; }
    public String getDeviceId() { return deviceId; }
}
