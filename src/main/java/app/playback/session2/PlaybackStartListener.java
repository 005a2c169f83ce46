/*
 * Waits for playback to really begin after PlaybackStarter calls startPlayback. onPlaying
 * completes the emitter only after buffering has been seen, while an error or stop completes it at
 * once. In each case the listener detaches first, so one player completes the emitter once.
 */
package app.playback.session2;

import app.logging.AppLogger;
import app.playback.resolution.PlaybackEventAdapter;

import rx.Emitter;

public class PlaybackStartListener extends PlaybackEventAdapter {
    public final Emitter emitter;
    /**
     * Becomes true on the first buffering event and never resets.
     */
    private boolean bufferingStarted = false;

    public final PlaybackStarter starter;

    public PlaybackStartListener(PlaybackStarter starter, Emitter emitter) {
        this.starter = starter;
        this.emitter = emitter;
    }

    @Override
    public void onBufferingStart() {
        bufferingStarted = true;
    }

    @Override
    public void onPlaying() {
        AppLogger.getLog().v(MediaSessionController.TAG, "Got onPlaying() for player {}", starter.player);
        // Playback counts as started only once an initial buffering event was seen.
        if (bufferingStarted) {
            AppLogger.getLog().v(MediaSessionController.TAG, "initial buffering event already received, playback started");
            starter.player.removePlaybackListener(this);
            emitter.onCompleted();
        }
    }

    @Override
    public void onMediaInternalError(String errorDescription, long errorCode, String eventMetadata) {
        AppLogger.getLog().w(MediaSessionController.TAG, "Got onError() for player {} while trying to start playback - error description: {}, error code: {}", starter.player, errorDescription, errorCode);
        starter.player.removePlaybackListener(this);
        emitter.onCompleted();
    }

    @Override
    public void onStopped() {
        AppLogger.getLog().w(MediaSessionController.TAG, "Got onStopped() for player {} while trying to start playback", starter.player);
        starter.player.removePlaybackListener(this);
        emitter.onCompleted();
    }
}
