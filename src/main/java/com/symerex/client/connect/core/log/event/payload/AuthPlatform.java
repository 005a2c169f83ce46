package com.symerex.client.connect.core.log.event.payload;

/**
 * Platform values reported with sign-in events.
 */
public enum AuthPlatform {
    SYMEREX
}
