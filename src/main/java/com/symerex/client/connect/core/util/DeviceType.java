/*
 * Holds the four strings each device kind is known by toward the servers, media requests, alerts
 * and analytics, plus whether the device is a television.
 */
package com.symerex.client.connect.core.util;

/**
 * The kind of device the app runs on, decided once at start by AppManager.
 */
public enum DeviceType {
    /**
     * Phones and tablets share the media value "android"; only the config value and the names tell
     * them apart.
     */
    MOBILE("android_phone", "android", "phone", "Android Phone"),
    TABLET("android_tablet", "android", "tablet", "Android Tablet"),
    /**
     * The user-facing name here is "TV", so an alert reads "not available on your TV".
     */
    ANDROID_TV("android_tv", "androidtv", "TV", "Android TV"),
    FIRE_TV("fire_tv", "firetv", "Fire TV", "Fire TV");

    /** Sent to the config and REST servers as device_type. */
    private final String value;
    /** Sent with media requests (license keys, recommendations, blackout policies). */
    private final String mediaValue;
    /** Shown to the user in alerts, e.g. "not available on your {DEVICE_TYPE}". */
    private final String userFacingName;
    /** Reported to analytics. */
    private final String analyticsName;

    DeviceType(String value, String mediaValue, String userFacingName, String analyticsName) {
        this.value = value;
        this.mediaValue = mediaValue;
        this.userFacingName = userFacingName;
        this.analyticsName = analyticsName;
    }

    public String getValue() {
        return value;
    }

    public String getMediaValue() {
        return mediaValue;
    }

    public String getUserFacingName() {
        return userFacingName;
    }

    public String getAnalyticsName() {
        return analyticsName;
    }

    /**
     * Both TV kinds answer true; MOBILE and TABLET answer false.
     */
    public boolean isTV() {
        return this == ANDROID_TV || this == FIRE_TV;
    }
}
