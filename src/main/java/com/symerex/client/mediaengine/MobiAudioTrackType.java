/*
 * Audio track kinds, each backed by a label that toString returns. The is-methods test that label
 * for substrings: "des" marks descriptive tracks, while "stereo" or "surround" marks the channel
 * layout.
 */
package com.symerex.client.mediaengine;

public enum MobiAudioTrackType {
    DES_SURROUND ("des_surround"),
    SURROUND ("surround"),
    DES_STEREO ("des_stereo"),
    STEREO ("stereo");

    private String type;

    private MobiAudioTrackType(String type) {
        this.type = type;
    }

    public boolean isDescriptive() {
        return type.contains("des");
    }

    public boolean isStereoSound() {
        return type.contains("stereo");
    }

    public boolean isSurroundSound() {
        return type.contains("surround");
    }

    @Override
    public String toString() {
        return type;
    }
}
