package com.symerex.client.connect.core.media.constants;

/**
 *  Marks Media Session as Main and PiP (Picture in Picture) type.
 */
public enum MediaSessionType {
    MAIN("main"),
    PIP("preview"),
    RECENT("recent");

    private final String mSessionType;

    MediaSessionType(String mediaSessionType) {
        this.mSessionType = mediaSessionType;
    }

    /**
     * Helper to check if it is a PiP type media session.
     *
     * @return  yes or no.
     */
    public boolean isPreview() {
        // True for both PIP and RECENT, since both compare against their own toString text; only
        // MAIN returns false.
        return (this.mSessionType.equals(MediaSessionType.PIP.toString()) || this.mSessionType.equals(MediaSessionType.RECENT.toString()));
    }

    @Override
    public String toString() {
        // Returns the lowercase key, for example "preview" for PIP, and not the enum name.
        return this.mSessionType;
    }

}
