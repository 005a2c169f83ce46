/*
 * Enumerates DRM types as plain constants with no data or behaviour.
 */
package com.symerex.client.mediaengine;

public enum DRMType {
    UNENCRYPTED,
    WIDEVINE,
    WIDEVINESIMPLE,
    MOBI,
    CLEAR,
    UNKNOWN
}
