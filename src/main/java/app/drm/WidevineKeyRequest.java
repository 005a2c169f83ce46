package app.drm;

import android.content.Context;

public class WidevineKeyRequest extends DrmSettings {

    // 'generic' Widevine license template
    private final static String LICENSE_PATH_TEMPLATE = "{wvclientproxy}/core/v5/drm/{carrier}/{product}/{version}/{profileid}/widevine/get_license";

    // 'simple' Widevine license template
    private final static String LICENSE_PATH_SIMPLE = "{wvclientproxy}/widevine/get_license";

    private final static String PROXY_URL_TEMPLATE = "{wvclientproxy}";

    private String proxyUrl = "";

    private Boolean useSimpleWidevine = false;

    /**
     * Stores proxyUrl as given; getKeyRequestUrl calls contains on it, so a null value fails
     * there.
     */
    public WidevineKeyRequest(Context context, String carrier, String product, String version, String profileId, String streamFlag, String eid, String wvCustomData, String userId, String deviceId, String deviceTypeId, String proxyUrl) {
        super(context, carrier, product, version, profileId, streamFlag, eid, wvCustomData, userId, deviceId, deviceTypeId);
        this.proxyUrl = proxyUrl;
    }

    /**
     *  replace necessary wvclientProxy params with real values
     *
     * @param keyRequestString Widevine-related key request URI string
     * @return            Returns Widevine License Key Request URI string
     */
    public String FormatString(String keyRequestString) {
        // A null proxy leaves the {wvclientproxy} placeholder in the result unreplaced.
        if(this.proxyUrl != null) {
            keyRequestString = keyRequestString.replace(PROXY_URL_TEMPLATE, this.proxyUrl);
        }

        // String.replace throws NullPointerException if a getter returns null, so carrier,
        // product, version and profile id must be set.
        keyRequestString = keyRequestString.replace("{carrier}", this.getCarrier());
        keyRequestString = keyRequestString.replace("{product}", this.getProduct());

        keyRequestString = keyRequestString.replace("{version}", this.getVersion());
        keyRequestString = keyRequestString.replace("{profileid}", this.getProfileId());

        return keyRequestString;
    }

    /**
     * Enables or disables the 'simple' Widevine key request.
     */
    public void SetSimpleWidevine(boolean enable) {
        this.useSimpleWidevine = enable;
    }

    /**
     * prepare url_template for Widevine get key request
     * @return String: complete formatted Widevine key request url template
     */
    @Override
    public String getKeyRequestUrl() {
        String keyRequestString = null;
        // Only proxy URLs containing "mediavendor" take the simple license path; any other proxy
        // in simple mode uses the proxy URL itself as the whole license URL.
        if (this.proxyUrl.contains("mediavendor")) {
            keyRequestString = LICENSE_PATH_TEMPLATE;
            if(this.useSimpleWidevine) {
                keyRequestString = LICENSE_PATH_SIMPLE;
            }

        } else {
            keyRequestString = LICENSE_PATH_TEMPLATE;
            if(this.useSimpleWidevine) {
                keyRequestString = PROXY_URL_TEMPLATE;
            }
        }

        return FormatString(keyRequestString);
    }

    /**
     * Returns wv proxy url
     * @return String: wv client proxy url
     */
    public String getWVClientProxy() {
        return this.proxyUrl;
    }


    /**
     * @return true if this key request uses the 'simple' Widevine key request
     */
    public boolean isUsingSimpleWidevine() {
        // Unboxes the Boolean field; it is only ever assigned from a primitive, so it is never
        // null.
        return this.useSimpleWidevine.booleanValue();
    }
}
