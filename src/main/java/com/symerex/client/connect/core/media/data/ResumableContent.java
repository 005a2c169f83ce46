/*
 * Immutable pair of a content type and a resumable flag. The two are independent, so any type may
 * be marked resumable or not.
 */
package com.symerex.client.connect.core.media.data;

/**
 * Whether a program the user left can be resumed, and as what (catchup, start-over, ...); see
 * PlaybackUtils.checkProgramCanBeResumed.
 */
public class ResumableContent {

    public enum Type {
        BLACKOUT, CATCHUP, STARTOVER, LIVE, OTHER
    }

    private final Type contentType;
    private final boolean resumable;

    public ResumableContent(Type contentType, boolean resumable) {
        this.contentType = contentType;
        this.resumable = resumable;
    }

    public Type getContentType() {
        return contentType;
    }

    public boolean getResumable() {
        return resumable;
    }

    @Override
    public String toString() {
        // Used for logs; a catchup program that can resume reads "ResumableContent(CATCHUP,
        // resumable=true)".
        return "ResumableContent(" + contentType + ", resumable=" + resumable + ")";
    }
}
