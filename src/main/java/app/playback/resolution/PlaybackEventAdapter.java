/*
 * Gives each listed player event callback an empty body. A subclass can override only the events
 * it needs and inherits no-op handling for the rest.
 */
package app.playback.resolution;

import app.ui.alert.dialog.AuthError;
import playback.metrics.PlaybackMetrics;
import app.media.url.PlayerEventListener;
import device.screen.AudioTrack;
import app.media.stats.MediaStats2;

import java.util.List;

public class PlaybackEventAdapter implements PlayerEventListener {
    @Override
    public void onADBegin(int adMode) {
    }

    @Override
    public void onADEnd() {

    }

    @Override
    public void onAudioTracksAvailable(List<AudioTrack> list, AudioTrack defaultTrack) {

    }

    @Override
    public void onBufferingEnd() {

    }

    @Override
    public void onBufferingStart() {

    }

    @Override
    public void onEndOfMedia() {
    }

    @Override
    public void onErrorForAlert(AuthError.ErrorDialog dialog) {

    }

    @Override
    public void onID3(byte[] id3Data) {

    }

    @Override
    public void onInterrupted() {

    }

    @Override
    public void onMediaDuration(int duration) {

    }

    /**
     * Error callbacks such as this one and onErrorForAlert are also dropped here, so a subclass
     * that must react to playback failures has to override them itself.
     */
    @Override
    public void onMediaInternalError(String errorCode, long errorType, String message) {

    }

    @Override
    public void onMediaStats(MediaStats2 mediaStats, PlaybackMetrics mediaLog) {

    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onPlaybackPositionUpdate(long progress) {

    }

    @Override
    public void onPlaying() {

    }

    @Override
    public void onStarted(PlaybackMetrics mediaLog) {

    }

    @Override
    public void onStopped() {

    }
}
