/*
 * Immutable value object. The constructor stores all twenty-six values as given, and each getter
 * returns one of them unchanged, with no defaults, checks or derived values. It is built once and
 * then read by whatever needs the session, device or DRM settings.
 */
package app.media.url;

import com.symerex.client.connect.core.media.constants.SupportedMediaType;
import com.symerex.client.rest.CoreAPI;

import java.util.List;

/**
 * Session, device and DRM values handed at startup to the URL managers and to the player
 * (ThumbnailStartupTask builds one for the main session).
 */
public class DashInitParams {

    private final String sid;
    private final String deviceType;
    private final String carrier;
    private final String product;
    private final String appVersion;
    /**
     * This is the caller's own list, not a copy, so later changes the caller makes to it show
     * through getSupportedMediaTypes().
     */
    private final List<SupportedMediaType> supportedMediaTypes;
    private final CoreAPI coreAPI;
    private final String cellCap;
    private final String profileID;
    private final String applicationId;
    private final String antID;
    private final String inHomeStatus;
    /**
     * The DRM flag and the two server URLs are stored independently. Nothing here requires the
     * URLs to be set when the flag is on, or empty when it is off.
     */
    private final boolean drmEnabled;
    private final String drmLicenseServerUrl;
    private final String drmRightsServerUrl;
    /**
     * Likewise, the secure flag and the host are kept apart, with no check tying one to the other.
     */
    private final boolean secureConnection;
    private final String secureHost;
    private final String deviceId;
    private final String appName;
    private final String userAgent;
    private final String manufacturer;
    private final String model;
    private final String thumbnailMode;
    private final String appVersionName;
    private final String networkType;
    private final String sessionType;

    /**
     * Arguments are positional and mostly Strings, so swapping two adjacent ones still compiles
     * but silently stores each value in the wrong field; keep callers in exactly this order. Every
     * reference may be null, and the getters return such nulls unchanged.
     */
    public DashInitParams(String sid, String deviceType, String carrier, String product,
                          String appVersion, List<SupportedMediaType> supportedMediaTypes,
                          CoreAPI coreAPI, String cellCap, String profileID, String applicationId,
                          String antID, String inHomeStatus, boolean drmEnabled,
                          String drmLicenseServerUrl, String drmRightsServerUrl,
                          boolean secureConnection, String secureHost, String deviceId,
                          String appName, String userAgent, String manufacturer, String model,
                          String thumbnailMode, String appVersionName, String networkType,
                          String sessionType) {
        this.sid = sid;
        this.deviceType = deviceType;
        this.carrier = carrier;
        this.product = product;
        this.appVersion = appVersion;
        this.supportedMediaTypes = supportedMediaTypes;
        this.coreAPI = coreAPI;
        this.cellCap = cellCap;
        this.profileID = profileID;
        this.applicationId = applicationId;
        this.antID = antID;
        this.inHomeStatus = inHomeStatus;
        this.drmEnabled = drmEnabled;
        this.drmLicenseServerUrl = drmLicenseServerUrl;
        this.drmRightsServerUrl = drmRightsServerUrl;
        this.secureConnection = secureConnection;
        this.secureHost = secureHost;
        this.deviceId = deviceId;
        this.appName = appName;
        this.userAgent = userAgent;
        this.manufacturer = manufacturer;
        this.model = model;
        this.thumbnailMode = thumbnailMode;
        this.appVersionName = appVersionName;
        this.networkType = networkType;
        this.sessionType = sessionType;
    }

    /**
     * The getter for sid is named getSID(), and profileID and antID keep their capitalisation, so
     * search by getter name rather than by field name.
     */
    public String getSID() { return sid; }
    public String getDeviceType() { return deviceType; }
    public String getCarrier() { return carrier; }
    public String getProduct() { return product; }
    public String getAppVersion() { return appVersion; }
    public List<SupportedMediaType> getSupportedMediaTypes() { return supportedMediaTypes; }
    public CoreAPI getCoreAPI() { return coreAPI; }
    public String getCellCap() { return cellCap; }
    public String getProfileID() { return profileID; }
    public String getApplicationId() { return applicationId; }
    public String getAntID() { return antID; }
    public String getInHomeStatus() { return inHomeStatus; }
    /**
     * No getter copies or wraps its value, so the CoreAPI instance returned is the one passed in
     * and is shared by every reader.
     */
    public boolean isDrmEnabled() { return drmEnabled; }
    public String getDrmLicenseServerUrl() { return drmLicenseServerUrl; }
    public String getDrmRightsServerUrl() { return drmRightsServerUrl; }
    public boolean isSecureConnection() { return secureConnection; }
    public String getSecureHost() { return secureHost; }
    public String getDeviceId() { return deviceId; }
    public String getAppName() { return appName; }
    public String getUserAgent() { return userAgent; }
    public String getManufacturer() { return manufacturer; }
    public String getModel() { return model; }
    public String getThumbnailMode() { return thumbnailMode; }
    public String getAppVersionName() { return appVersionName; }
    public String getNetworkType() { return networkType; }
    public String getSessionType() { return sessionType; }
}
