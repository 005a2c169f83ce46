/*
 * Holds a private copy of the track list plus a mutable current selection, which the audio dialog
 * updates when the user picks a track.
 */
package app.media.url.audio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import device.screen.AudioTrack;

/**
 * The audio tracks a player offers and the one now playing, as shown in the audio options dialog.
 */
public class AudioTrackOption {

    private final List<AudioTrack> tracks;
    private AudioTrack selectedTrack;

    public AudioTrackOption(List<AudioTrack> tracks, AudioTrack selectedTrack) {
        // Because the list is copied, later changes to the caller's list do not show here. A null
        // list becomes empty, so hasChoice() is then false.
        this.tracks = tracks != null ? new ArrayList<>(tracks) : new ArrayList<>();
        this.selectedTrack = selectedTrack;
    }

    public List<AudioTrack> getTracks() {
        // Callers cannot add or remove tracks through this view. setSelectedTrack, however,
        // accepts null or a track that is not in the list.
        return Collections.unmodifiableList(tracks);
    }

    public AudioTrack getSelectedTrack() {
        return selectedTrack;
    }

    public void setSelectedTrack(AudioTrack track) {
        this.selectedTrack = track;
    }

    /**
     * @return true when there is more than one track to choose from
     */
    public boolean hasChoice() {
        return tracks.size() > 1;
    }
}
