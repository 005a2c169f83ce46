/*
 * Wraps a media controller and a session controller for one screen. Audio track queries go to the
 * session controller, while a track change goes out through the media controller as a custom
 * action. After dispose() both references are null, so every later call is a no-op that returns an
 * empty list or null.
 */
package app.media.session;

import android.support.v4.media.session.MediaControllerCompat;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

import app.playback.session2.MediaSessionController;
import app.playback.session2.MediaSessionCustomActions;
import device.screen.AudioTrack;

/**
 * What a playback screen asks of the app's media session about the audio of the playing item:
 * the tracks on offer, the one playing, and a change of track (sent as a session custom action).
 * dispose() lets go of the session when the screen goes.
 */
public class MediaSessionHelper {

    private MediaControllerCompat mediaController;
    private MediaSessionController session;

    public MediaSessionHelper(MediaControllerCompat mediaController, MediaSessionController session) {
        this.mediaController = mediaController;
        this.session = session;
    }

    public List<AudioTrack> getAudioTracks() {
        // With no session, whether never given or already disposed, an empty list is returned
        // instead of null, so callers can iterate without a check.
        return session != null ? session.getAvailableAudioTracks() : Collections.emptyList();
    }

    @Nullable
    public AudioTrack getCurrentAudioTrack() {
        return session != null ? session.getCurrentAudioTrack() : null;
    }

    public void selectAudioTrack(AudioTrack track) {
        if (mediaController != null && track != null) {
            MediaSessionCustomActions.selectAudioTrack(mediaController, track);
        }
    }

    public void dispose() {
        mediaController = null;
        session = null;
    }
}
