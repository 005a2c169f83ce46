/*
 * Holds empty static bodies for the MediaSessionListener callbacks. Each one takes the listener
 * instance as its first argument, followed by the callback's own parameters. Because every body is
 * empty, an event routed here is dropped with no side effect and no return value, so a listener
 * reacts only to the events it handles itself.
 */
package app.playback.session2;

import com.symerex.client.connect.core.media.constants.MediaSessionType;

import app.epg.Channel;
import playback.metrics.PlaybackMetrics;
import device.screen.AudioTrack;
import app.media.stats.MediaStats2;

import java.util.List;

// No-op default implementations of the MediaSessionListener callbacks.
public final class PlaybackListenerDefaultsKt {
    /**
     * Receives the full track list and a single AudioTrack alongside it; neither is read.
     */
    public static void $default$onAudioTracksAvailable(MediaSessionController.MediaSessionListener mediaSessionListener, List list, AudioTrack audioTrack) {
    }

    public static void $default$onBlackoutMediaSwitched(MediaSessionController.MediaSessionListener mediaSessionListener, Channel channel, MediaSessionType mediaSessionType, boolean z) {
    }

    public static void $default$onEndOfMedia(MediaSessionController.MediaSessionListener mediaSessionListener) {
    }

    public static void $default$onID3(MediaSessionController.MediaSessionListener mediaSessionListener, byte[] bArr) {
    }

    public static void $default$onLiveProgramChanged(MediaSessionController.MediaSessionListener mediaSessionListener) {
    }

    public static void $default$onLiveProgramChanging(MediaSessionController.MediaSessionListener mediaSessionListener) {
    }

    /**
     * Both stats objects are accepted and ignored, so nothing is recorded unless the listener
     * handles this callback itself.
     */
    public static void $default$onMediaStatsChange(MediaSessionController.MediaSessionListener mediaSessionListener, MediaStats2 mediaStats2, PlaybackMetrics playbackMetrics) {
    }

    public static void $default$onPlaybackAuthorized(MediaSessionController.MediaSessionListener mediaSessionListener) {
    }

    public static void $default$onPlaybackPositionUpdate(MediaSessionController.MediaSessionListener mediaSessionListener, long j) {
    }

    public static void $default$onStartOfMedia(MediaSessionController.MediaSessionListener mediaSessionListener) {
    }

    public static void $default$onStarted(MediaSessionController.MediaSessionListener mediaSessionListener, PlaybackMetrics playbackMetrics) {
    }

    public static void $default$onStopped(MediaSessionController.MediaSessionListener mediaSessionListener) {
    }
}
