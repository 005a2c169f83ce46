/*
 * Unchecked exception carrying an error code and the content item that failed, so it can pass
 * through callbacks and streams without being declared.
 */
package com.symerex.client.connect.core.media.playflow;

import com.symerex.client.connect.core.datasources.ContentData;

/**
 * Raised while resolving what to play for a content item (PlaybackContentResolver): the error
 * code says why nothing is playable, and the content is the item that failed, for the resolution
 * error dialog.
 */
public class PlaybackResolverException extends RuntimeException {

    private final int errorCode;
    private final ContentData content;

    public PlaybackResolverException(int errorCode, ContentData content) {
        // The message names only the code, for example "Playback resolution failed with code 3";
        // the item is read through getContent.
        super("Playback resolution failed with code " + errorCode);
        this.errorCode = errorCode;
        this.content = content;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public ContentData getContent() {
        return content;
    }
}
