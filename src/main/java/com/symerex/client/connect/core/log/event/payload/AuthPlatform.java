package com.symerex.client.connect.core.log.event.payload;

/**
 * Platform values reported with sign-in events.
 */
public enum AuthPlatform {
    SYMEREX;

    /** JSON form read by EventPayload.Builder, e.g. {"auth_platform":"SYMEREX"}. */
    @Override
    public String toString() {
        return "{\"auth_platform\":\"" + name() + "\"}";
    }
}
