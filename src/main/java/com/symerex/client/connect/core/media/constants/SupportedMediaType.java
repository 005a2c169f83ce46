/*
 * Names the supported media kinds; toString returns a lower-case key, with LIVE mapped to "tv".
 */
package com.symerex.client.connect.core.media.constants;

public enum SupportedMediaType {
    LIVE("tv"), VOD("vod"), RECORDING("recording");

    private final String mMediaType;
    SupportedMediaType(String mediaType) {
        mMediaType = mediaType;
    }

    @Override
    public String toString() {
        return mMediaType;
    }
}
