package com.symerex.client.connect.core.log.event.payload;

/**
 * Auth service values reported with sign-in events.
 */
public enum AuthService {
    SYMEREX_AUTH,
    ADOBE;

    /** JSON form read by EventPayload.Builder, e.g. {"auth_service":"ADOBE"}. */
    @Override
    public String toString() {
        return "{\"auth_service\":\"" + name() + "\"}";
    }
}
