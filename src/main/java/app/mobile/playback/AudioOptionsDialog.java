/*
 * Single-choice dialog built in code from the presenter's display list of tracks, which may differ
 * in order or content from the option's list. Every position used in the dialog indexes that
 * display list. A choice updates both the option and the player.
 */
package app.mobile.playback;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.symerex.client.connect.core.media.audio.AudioTrackPresenter;

import java.util.ArrayList;
import java.util.List;

import app.media.url.audio.AudioTrackOption;
import device.screen.AudioTrack;

/**
 * Lists the player's audio tracks (labels from the presenter) with the current one checked; a tap
 * switches the player to that track through the playback controller and closes the dialog.
 */
public class AudioOptionsDialog extends Dialog {

    private final AudioTrackOption option;
    private final AudioTrackPresenter presenter;
    private final BasePlaybackController controller;
    private final List<AudioTrack> tracks;

    public AudioOptionsDialog(Context context, AudioTrackOption option, AudioTrackPresenter presenter,
                              BasePlaybackController controller) {
        super(context);
        this.option = option;
        this.presenter = presenter;
        this.controller = controller;
        // The display list is taken once here, and onCreate and clicks use it rather than
        // option.getTracks().
        this.tracks = presenter.getDisplayTracks(option.getTracks());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> labels = new ArrayList<>();
        for (AudioTrack track : tracks) {
            labels.add(presenter.getLabel(track));
        }
        ListView list = new ListView(getContext());
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, labels));
        // indexOf compares with equals. When the current track is null or not in the display list,
        // the result is -1 and nothing is checked.
        int selected = tracks.indexOf(option.getSelectedTrack());
        if (selected >= 0) {
            list.setItemChecked(selected, true);
        }
        list.setOnItemClickListener((parent, view, position, id) -> onTrackSelected(position));
        setContentView(list);
    }

    void onTrackSelected(int position) {
        AudioTrack track = tracks.get(position);
        // The option is updated before the player is told, so a dialog reopened from the same
        // option checks the new track. Then the dialog closes.
        option.setSelectedTrack(track);
        controller.selectAudioTrack(track);
        dismiss();
    }
}
