/*
 * Turns media-engine events into state-machine changes and MediaSession playback states, and
 * forwards the remaining events to the listener. A buffering start records a timestamp and sets a
 * flag. onPlaying uses that flag to capture the initial playback position while starting, or to
 * measure buffering time while playing, and then moves the state machine to PLAYING. onStopped
 * clears the flag and, unless a restart is in progress, drops the player and session model and
 * marks the state STOPPED. Handlers that need the current session state build a new
 * MediaControllerCompat from the session token.
 */
package app.playback.session2;

import android.content.Context;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.media.constants.MediaConstants;
import com.symerex.client.connect.core.media.session.State;
import com.symerex.client.mediaengine.PlayerState;
import com.symerex.visualseek.MobiVisualSeekProvider;

import app.epg.Channel;
import app.logging.AppLogger;
import playback.metrics.PlaybackMetrics;
import app.playback.resolution.PlaybackEventAdapter;
import app.media.stats.MediaStats2;
import device.screen.AudioTrack;

import java.util.List;

/**
 *
 * Call back for the media player. Mostly will use this callback
 * to change the player state.
 */
public class PlayerEventAdapter extends PlaybackEventAdapter {

    private static final String TAG = "PlayerStatusCallback";
    private final Context context;
    private final MediaSessionController player;
    /**
     * SystemClock.elapsedRealtime() at the last accepted buffering start; unaffected by wall-clock
     * changes.
     */
    private long bufferingStartMillis;
    /**
     * Set by onBufferingStart and cleared only in onStopped, so once set it stays true through
     * later onPlaying and onBufferingEnd calls until a stop.
     */
    private boolean buffering;
    private MediaSessionController.MediaSessionListener listener;
    /**
     * Whole seconds, truncated by integer division; 2500 ms of buffering gives 2.
     */
    public long bufferingDurationSecs;

    public PlayerEventAdapter(Context context, MediaSessionController player,
                              MediaSessionController.MediaSessionListener listener) {
        buffering = false;
        this.context = context;
        this.player = player;
        this.listener = listener;
    }

    @Override public void onAudioTracksAvailable(List<AudioTrack> tracks, AudioTrack currentTrack) {
        if (listener != null) {
            listener.onAudioTracksAvailable(tracks, currentTrack);
        }
    }

    @Override public void onBufferingEnd() {
        AppLogger.getLog().v(TAG, "onBuffering end");
    }

    @Override public void onBufferingStart() {
        try {
            // Creating the controller can throw RemoteException, which is caught below, leaving
            // the state and flag unchanged.
            MediaControllerCompat controller = new MediaControllerCompat(context, player.getSessionToken());

            // do not set buffering if we're paused
            if (controller.getPlaybackState().getState() != PlaybackStateCompat.STATE_PAUSED) {
                AppLogger.getLog().v(TAG, "onBuffering Start");
                bufferingStartMillis = SystemClock.elapsedRealtime();
                player.stateMachine.setAndroidMediaSessionPlaybackState(PlaybackStateCompat
                        .STATE_BUFFERING, null, 0L, null);
                buffering = true;
            }

        } catch (RemoteException r) {
            AppLogger.getLog().e(TAG, "onBufferingStart(): {}", r.getMessage());
        }
    }

    @Override public void onEndOfMedia() {
        AppLogger.getLog().v(TAG, "onEndOfMedia()");
        if (listener != null) {
            listener.onEndOfMedia();
        }
    }

    @Override public void onID3(byte[] id3) {
        if (listener != null) {
            listener.onID3(id3);
        }
    }

    @Override public void onMediaInternalError(String type, long statusCode, String message) {
        // The status code is logged in hexadecimal, e.g. 255 appears as 0xff.
        AppLogger.getLog().v(TAG, "onError ({}, 0x{})", type, Long.toHexString(statusCode));
        player.stateMachine.setError(type, statusCode, true, message);
    }

    @Override public void onMediaStats(MediaStats2 stats, PlaybackMetrics planInfo) {
        // The superclass handling runs before the listener sees the stats.
        super.onMediaStats(stats, planInfo);
        if (listener != null) {
            listener.onMediaStatsChange(stats, planInfo);
        }
    }

    @Override public void onPaused() {
        AppLogger.getLog().v(TAG, "onPaused");
        // only set the state when we are currently playing, not in error or stopped
        if (player.stateMachine.getState() == State.PLAYING) {
            player.stateMachine.setAndroidMediaSessionPlaybackState(PlaybackStateCompat
                    .STATE_PAUSED, null, 0L, null);
        }
    }

    @Override public void onPlaybackPositionUpdate(long positionSecs) {
        if (listener != null) {
            listener.onPlaybackPositionUpdate(positionSecs);
        }
    }

    @Override public void onPlaying() {
        AppLogger.getLog().v(TAG, "onPlaying state == {}", player.stateMachine.getState());
        try {

            // On a non-TV device whose tracked player state is PAUSED, this event pauses the
            // engine again and then sets the tracked state to PLAY.
            if (player.getPlayerState() == PlayerState.PAUSED && !AppManager.isTVDevice()) {
                player.player.pausePlayback();
                player.setPlayerState(PlayerState.PLAY);
            }
            if (player.stateMachine.getState() == State.STARTING_PLAYBACK) {
                if (buffering) {
                    // The initial position is captured only if a buffering start was seen during
                    // startup; otherwise lastSeekPosition keeps its earlier value.
                    player.lastSeekPosition = player.player.getMediaTime();

                    if (player.playbackSessionModel.getMediaType() == MediaConstants.MEDIA_TYPE.LIVE) {
                        Channel channel = player.playbackSessionModel.getCurrentPlayingItem().getChannelData();
                        // For live media, the same position is handed to the timeshift helper for
                        // the playing channel.
                        player.getTimeshiftHelper().updateInitialPlaybackPositionForLive(channel, player.lastSeekPosition);
                    }

                    AppLogger.getLog().v(TAG, "initial playback position {}", player.lastSeekPosition);
                }
                if (listener != null) {
                    listener.onStartOfMedia();
                }
            } else if (player.stateMachine.getState() == State.PLAYING) {
                if (buffering) {
                    // Example: buffering started at 10000 ms and this event at 13500 ms gives 3
                    // seconds.
                    bufferingDurationSecs = (SystemClock.elapsedRealtime() - bufferingStartMillis) / 1000L;
                }
                MediaControllerCompat controller = new MediaControllerCompat(context, player.getSessionToken());
                PlaybackStateCompat playbackState = controller.getPlaybackState();
                // Only a PAUSED or BUFFERING session state is moved to PLAYING; other states are
                // left as they are.
                if (playbackState.getState() == PlaybackStateCompat.STATE_PAUSED
                        || playbackState.getState() == PlaybackStateCompat.STATE_BUFFERING) {
                    // this should be the case for when we are resuming from buffering as paused
                    AppLogger.getLog().v(TAG, "onPlaying: player is resuming from pause/buffering state");
                    player.stateMachine.setAndroidMediaSessionPlaybackState(PlaybackStateCompat
                            .STATE_PLAYING, null, 0L, null);
                }
            }
            // Reached from every branch, including states other than starting and playing, unless
            // a RemoteException was thrown earlier.
            player.stateMachine.setState(State.PLAYING);

        } catch (RemoteException r) {
            AppLogger.getLog().e(TAG, "onPlaying(): {}", r.getMessage());
        }
    }

    @Override public void onStarted(PlaybackMetrics planInfo) {
        if (listener != null) {
            listener.onStarted(planInfo);
        }
    }

    @Override public void onStopped() {
        AppLogger.getLog().v(TAG, "onStopped() {}, set mPlayer null if state is not RESTARTING_PLAYBACK",
                                player.stateMachine.getState());
        buffering = false;

        // During a restart, the player and session model are kept and the state is not set to
        // STOPPED.
        if (player.stateMachine.getState() != State.RESTARTING_PLAYBACK) {
            player.player = null;
            player.playbackSessionModel = null;

            player.stateMachine.setState(State.STOPPED);

            // Visual-seek data is cleaned up under the same session token that the controllers
            // use.
            MobiVisualSeekProvider.getInstance().cleanupVisualSeekModel(player.getSessionToken());
        }

        if (listener != null) {
            // The listener hears about every stop, including one during a restart.
            listener.onStopped();
        }
    }
}
