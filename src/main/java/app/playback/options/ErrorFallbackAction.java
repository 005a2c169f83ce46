/*
 * Reports a live player's playback error when stopping playback before a DAI restart fails. It is
 * the error callback that the live player's DAI restart path passes to subscribe.
 */
package app.playback.options;

import rx.functions.Action1;

import app.playback.resolution.MediaPlayer2;

public final class ErrorFallbackAction implements Action1 {
    public final LivePlayer player;
    public final String mediaId;
    public final long errorCode;
    public final String errorDetails;

    @Override
    public final void call(Object obj) {
        MediaPlayer2 player = this.player;
        String mediaId = this.mediaId;
        long errorCode = this.errorCode;
        String errorDetails = this.errorDetails;
        Throwable error = (Throwable) obj;
        // The restart never runs in this case, so the playback error captured when the restart was
        // scheduled is reported instead.
        player.reportPlaybackError(mediaId, errorCode, errorDetails);
    }

    public ErrorFallbackAction(LivePlayer livePlayer, String mediaId, long errorCode, String errorDetails) {
        this.player = livePlayer;
        this.mediaId = mediaId;
        this.errorCode = errorCode;
        this.errorDetails = errorDetails;
    }
}
