/*
 * Runnable that the live player's error handler posts for errors that get no DAI fallback. When it
 * runs on the handler, it records the error and then reports it to the player.
 */
package app.playback.options;

import app.playback.resolution.MediaPlayer2;

public final class PlaybackRetryTask implements Runnable {
    public final LivePlayer player;
    public final String mediaId;
    public final long errorCode;
    public final String errorDetails;

    @Override
    public final void run() {
        final MediaPlayer2 player = this.player;
        final long errorCode = this.errorCode;
        final String errorDetails = this.errorDetails;
        // The error is recorded before it is reported, in the same order as the player's own error
        // handlers.
        player.recordError(this.mediaId, this.errorCode);
        player.reportPlaybackError(this.mediaId, errorCode, errorDetails);
    }

    public PlaybackRetryTask(LivePlayer livePlayer, String mediaId, long errorCode, String errorDetails) {
        this.player = livePlayer;
        this.mediaId = mediaId;
        this.errorCode = errorCode;
        this.errorDetails = errorDetails;
    }
}
