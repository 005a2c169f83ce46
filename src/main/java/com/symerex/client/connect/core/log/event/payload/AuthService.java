package com.symerex.client.connect.core.log.event.payload;

/**
 * Auth service values reported with sign-in events.
 */
public enum AuthService {
    SYMEREX_AUTH,
    ADOBE
}
