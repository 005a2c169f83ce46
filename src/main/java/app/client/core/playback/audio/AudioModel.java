/*
 * Keeps a private copy of the session's audio track list and the selected track. It is filled from
 * the session at construction and replaced on each onAudioTracksAvailable report. Every
 * replacement notifies the single listener with a fresh AudioTrackOption snapshot. dispose clears
 * the listener and unregisters from the session, after which no more reports are taken in.
 */
package app.client.core.playback.audio;

import android.support.v4.media.session.MediaControllerCompat;

import java.util.ArrayList;
import java.util.List;

import app.media.url.audio.AudioTrackOption;
import app.playback.session2.MediaSessionController;
import device.screen.AudioTrack;

/**
 * The audio tracks of the playing media for the player controls: kept up to date from the
 * session's track reports, and a chosen track is sent to the player through the session's
 * custom action.
 */
public class AudioModel {

    public interface Listener {
        void onAudioTracksChanged(AudioTrackOption option);
    }

    private final MediaControllerCompat mediaController;
    private final MediaSessionController session;
    /**
     * Replaced as a whole, never merged, on each report.
     */
    private final List<AudioTrack> tracks = new ArrayList<>();
    private AudioTrack currentTrack;
    private Listener listener;

    /**
     * Held in a field so the same instance can be removed in dispose.
     */
    private final MediaSessionController.MediaSessionListener sessionListener = new MediaSessionController.MediaSessionListener() {
        @Override
        public void onAudioTracksAvailable(List<AudioTrack> list, AudioTrack audioTrack) {
            setTracks(list, audioTrack);
        }
    };

    public AudioModel(MediaControllerCompat mediaController, MediaSessionController session) {
        this.mediaController = mediaController;
        this.session = session;
        // A null session leaves the model with no tracks and no current track, and nothing to
        // unregister later.
        if (session != null) {
            // Seeding happens before registering, so the session's known tracks are present before
            // any report arrives. No listener is set yet, so nobody is notified.
            setTracks(session.getAvailableAudioTracks(), session.getCurrentAudioTrack());
            session.addSessionListener(sessionListener);
        }
    }

    private void setTracks(List<AudioTrack> list, AudioTrack selected) {
        tracks.clear();
        // A null list is treated as empty, and selected may be null.
        if (list != null) {
            tracks.addAll(list);
        }
        currentTrack = selected;
        if (listener != null) {
            listener.onAudioTracksChanged(getAudioTrackOption());
        }
    }

    /**
     * Setting a listener does not replay the current tracks, so the initial state is read through
     * getAudioTrackOption.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public AudioTrackOption getAudioTrackOption() {
        // Copying the list keeps later setTracks calls from changing an option that was already
        // handed out.
        return new AudioTrackOption(new ArrayList<>(tracks), currentTrack);
    }

    /** @return true when there is more than one track to choose from */
    public boolean hasAudioChoice() {
        return getAudioTrackOption().hasChoice();
    }

    /**
     * After dispose no listener is called, though the last tracks stay readable.
     */
    public void dispose() {
        listener = null;
        if (session != null) {
            session.removeSessionListener(sessionListener);
        }
    }
}
