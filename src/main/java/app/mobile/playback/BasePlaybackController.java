/*
 * Wraps a MediaControllerCompat for the mobile controls view. Queries read the current
 * PlaybackStateCompat and metadata, and commands go to the transport controls. A callback asks the
 * view to redraw whenever the state or metadata changes. The callback is registered in onStart and
 * removed in onStop, which stop() also calls. With a null media controller, every query returns
 * false or -1 and every command does nothing.
 */
package app.mobile.playback;

import android.content.Context;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import app.media.url.MediaSessionManager;
import app.playback.session.PlaybackSession;
import app.playback.session2.MediaSessionCustomActions;
import device.screen.AudioTrack;

/**
 * Mobile player controls' link to the media session: reads position, length and what the content
 * allows from the session's playback state, and sends play/pause/seek/stop/audio track through
 * its transport controls. The controls view is refreshed on every session state change.
 */
public class BasePlaybackController {

    private final Context context;
    private final MobilePlaybackControllersView controllersView;
    private final MediaControllerCompat mediaController;
    /**
     * False until the first onOrientationChanged call.
     */
    private boolean portrait;

    private final MediaControllerCompat.Callback callback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            controllersView.updateSeekBarAndButtonState();
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            controllersView.updateSeekBarAndButtonState();
        }
    };

    public BasePlaybackController(Context context, MobilePlaybackControllersView controllersView,
                                  MediaControllerCompat mediaController) {
        this.context = context;
        this.controllersView = controllersView;
        this.mediaController = mediaController;
    }

    public Context getContext() {
        return context;
    }

    public MobilePlaybackControllersView controllersView() {
        return controllersView;
    }

    public MediaControllerCompat getMediaController() {
        return mediaController;
    }

    public void onStart() {
        if (mediaController != null) {
            mediaController.registerCallback(callback);
        }
        // Redraws at once so the view reflects the state at start, not only from the next change
        // onward.
        controllersView.updateSeekBarAndButtonState();
    }

    public void onStop() {
        if (mediaController != null) {
            mediaController.unregisterCallback(callback);
        }
    }

    public void onOrientationChanged(boolean isPortrait) {
        portrait = isPortrait;
        controllersView.updateSeekBarAndButtonState();
    }

    public boolean isPortrait() {
        return portrait;
    }

    private PlaybackStateCompat state() {
        return mediaController != null ? mediaController.getPlaybackState() : null;
    }

    /**
     * Tests one bit of the session's allowed-actions mask. If the actions hold only PLAY and
     * PAUSE, can(ACTION_SEEK_TO) is false. With no state, nothing is allowed.
     */
    private boolean can(long action) {
        PlaybackStateCompat state = state();
        return state != null && (state.getActions() & action) != 0;
    }

    /**
     * @return the session's position in ms, or -1 when there is no playback state
     */
    public long getSeekPosition() {
        PlaybackStateCompat state = state();
        return state != null ? state.getPosition() : -1;
    }

    /**
     * @return the media length in ms from the session metadata, or -1 when unknown
     */
    public long getMediaDuration() {
        if (mediaController == null || mediaController.getMetadata() == null) {
            return -1;
        }
        // MediaMetadataCompat returns 0 for a missing key, so a missing, zero or negative duration
        // all come back as -1.
        long duration = mediaController.getMetadata().getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
        return duration > 0 ? duration : -1;
    }

    public boolean isPlaying() {
        PlaybackStateCompat state = state();
        return state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING;
    }

    public boolean isMediaPlaying() {
        return isPlaying();
    }

    public boolean isMediaPaused() {
        PlaybackStateCompat state = state();
        return state != null && state.getState() == PlaybackStateCompat.STATE_PAUSED;
    }

    public boolean isContentPausable() {
        return can(PlaybackStateCompat.ACTION_PAUSE);
    }

    public boolean isContentSeekable() {
        return can(PlaybackStateCompat.ACTION_SEEK_TO);
    }

    public boolean isContentForwardSeekable() {
        PlaybackSession session = MediaSessionManager.getInstance().getCurrentPlaybackSessionModel();
        // Needs both the session's seek action and the playback session model's forward-seek flag.
        // A missing model means no forward seek.
        return isContentSeekable() && session != null && session.isSeekForwardEnabled();
    }

    public void play() {
        if (mediaController != null) {
            mediaController.getTransportControls().play();
        }
    }

    public void pause() {
        if (mediaController != null) {
            mediaController.getTransportControls().pause();
        }
    }

    /** Plays on from where the paused or released media stopped. */
    public void resume() {
        play();
    }

    public void togglePlayPause() {
        // Any state other than playing, including buffering, stopped or none, leads to play.
        if (isPlaying()) {
            pause();
        } else {
            play();
        }
    }

    public void seekTo(long positionMs) {
        // Seeks are dropped silently when the session does not allow seeking, so callers get no
        // error for an ignored seek.
        if (mediaController != null && isContentSeekable()) {
            mediaController.getTransportControls().seekTo(positionMs);
        }
    }

    public void stop() {
        if (mediaController != null) {
            mediaController.getTransportControls().stop();
        }
        // Unregisters the callback after stopping, so the view is no longer redrawn until onStart
        // runs again.
        onStop();
    }

    public void selectAudioTrack(AudioTrack track) {
        if (mediaController != null) {
            // Sends the same custom action as MediaSessionHelper, so a track change reaches the
            // session the same way from either class.
            MediaSessionCustomActions.selectAudioTrack(mediaController, track);
        }
    }
}
