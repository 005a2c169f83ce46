/*
 * Renders a radio group of audio tracks into a bound container and keeps it current. bindView
 * clears any earlier binding, registers a metadata callback on the given controller and draws the
 * list. Each metadata change redraws the list from MediaSessionHelper's tracks, filtered by
 * AudioTrackPresenter. Clicking a button asks MediaSessionHelper to select that track. clear() is
 * the only place the callback is unregistered and the container released.
 */
package app.playback.audio;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.symerex.client.connect.core.media.audio.AudioTrackPresenter;

import java.util.List;

import app.dictionary.ClientDictionary;
import app.media.session.MediaSessionHelper;
import device.screen.AudioTrack;

/**
 * The audio options panel of the TV playback controls: one choice per audio track of the playing
 * item (labels from {@link AudioTrackPresenter}), the playing one checked; choosing one switches
 * the track. The list is rebuilt when the playing item changes.
 */
public class AudioOptionsPresenter {

    private final MediaSessionHelper mediaSessionHelper;
    private final AudioTrackPresenter trackPresenter;
    private final ClientDictionary clientDictionary;

    private ViewGroup container;
    private MediaControllerCompat mediaController;

    /**
     * Held in a field so that clear can unregister the same instance.
     */
    private final MediaControllerCompat.Callback callback = new MediaControllerCompat.Callback() {
        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            showTracks();
        }
    };

    public AudioOptionsPresenter(MediaSessionHelper mediaSessionHelper, AudioTrackPresenter trackPresenter,
                                 ClientDictionary clientDictionary) {
        this.mediaSessionHelper = mediaSessionHelper;
        this.trackPresenter = trackPresenter;
        this.clientDictionary = clientDictionary;
    }

    public void bindView(View view, MediaControllerCompat mediaController) {
        // Drops the previous controller's callback and views first, so binding twice never leaves
        // two callbacks registered.
        clear();
        // A view that is not a ViewGroup leaves container null, and showTracks then draws nothing.
        this.container = view instanceof ViewGroup ? (ViewGroup) view : null;
        this.mediaController = mediaController;
        if (mediaController != null) {
            mediaController.registerCallback(callback);
        }
        showTracks();
    }

    private void showTracks() {
        if (container == null) {
            return;
        }
        // Rebuilt from scratch each time, so old buttons and their listeners are discarded.
        container.removeAllViews();
        List<AudioTrack> tracks = trackPresenter.getDisplayTracks(mediaSessionHelper.getAudioTracks());
        AudioTrack current = mediaSessionHelper.getCurrentAudioTrack();
        RadioGroup group = new RadioGroup(container.getContext());
        for (AudioTrack track : tracks) {
            RadioButton button = new RadioButton(container.getContext());
            button.setText(trackPresenter.getLabel(track));
            // Relies on AudioTrack.equals. With no current track, or no track equal to it, no
            // button starts checked.
            button.setChecked(track.equals(current));
            // The selection goes through MediaSessionHelper. The checked state is recomputed from
            // getCurrentAudioTrack only on the next metadata redraw.
            button.setOnClickListener(v -> mediaSessionHelper.selectAudioTrack(track));
            group.addView(button);
        }
        container.addView(group);
    }

    public void clear() {
        if (mediaController != null) {
            mediaController.unregisterCallback(callback);
            mediaController = null;
        }
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
    }
}
