/*
 * Binds one recording episode per leanback row and wires its two click targets by the list type
 * set on the presenter. Each bound item is an UnsubscribedRow, and its ContentData supplies the
 * title and the air time. The type is read at bind time and picks the button text, whether the
 * button cancels or deletes, and whether clicking the row opens details or starts playback. The
 * actions go to the shared RecordingActionHandler, with the PlaybackSettings given at construction
 * as the state listener.
 */
package com.app.client.main.tv.widgets.recording;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.leanback.widget.RowPresenter;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;

import app.dictionary.ClientDictionary;
import app.playback.PlaybackHelper;
import app.recording.PlaybackSettings;
import app.recording.RecordingActionHandler;
import app.tv.controller.EpgDataLoader;
import app.tv.menu.UiFragmentInterface;
import app.tv.recent.UnsubscribedRow;

/**
 * One episode row of a series' recordings lists on TV: its title and air time, and the action the
 * list offers. In the scheduled list (type 1) the button cancels the recording and the row opens the
 * episode's details; in the recorded list (type 2) the button deletes it and the row plays it.
 */
public class RecordingRowPresenter extends RowPresenter {
    public static final int SCHEDULED = 1;
    public static final int RECORDED = 2;

    private final UiFragmentInterface uiFragmentInterface;
    private final EpgDataLoader uiActionListener;
    private final RecordingActionHandler recordingActions;
    private final PlaybackSettings recordingStateListener;
    /**
     * Defaults to RECORDED: until setRecordingListType(SCHEDULED) is called, rows offer delete and
     * play.
     */
    private int recordingListType = RECORDED;

    public RecordingRowPresenter(UiFragmentInterface uiFragmentInterface, EpgDataLoader uiActionListener,
                                 RecordingActionHandler recordingActions, PlaybackSettings recordingStateListener) {
        this.uiFragmentInterface = uiFragmentInterface;
        this.uiActionListener = uiActionListener;
        this.recordingActions = recordingActions;
        this.recordingStateListener = recordingStateListener;
        // With no header presenter, the rows draw no header above them.
        setHeaderPresenter(null);
    }

    public void setRecordingListType(int recordingListType) {
        // Only SCHEDULED is tested for, so any other value, 0 or 3 included, binds rows as
        // recorded. Rows already bound keep the type they were bound with, because each binding
        // captures it.
        this.recordingListType = recordingListType;
    }

    @Override
    protected RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        // The view is not attached to parent here; the row container adds it itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recording_episode_row, parent, false));
    }

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder holder, Object item) {
        super.onBindRowViewHolder(holder, item);
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Items must be UnsubscribedRow, or the cast throws ClassCastException.
        final ContentData episode = ((UnsubscribedRow) item).getItemData();
        // Fixed per binding: the click lambdas below capture this local value, not the field.
        final boolean scheduled = recordingListType == SCHEDULED;

        viewHolder.title.setText(episode.getTitle());
        viewHolder.subtitle.setText(episode.getProgramTime());
        viewHolder.action.setText(ClientDictionary.getInstance().getString(scheduled ? R.string.rec_row_cancel : R.string.rec_row_delete));
        // Listeners are set anew on every bind because row views are reused for other episodes,
        // and each bind replaces the old listener and its episode.
        viewHolder.action.setOnClickListener(v -> {
            if (scheduled) {
                recordingActions.handleCancelRecording(episode, recordingStateListener);
            } else {
                recordingActions.deleteRecording(episode, recordingStateListener);
            }
        });
        viewHolder.view.setOnClickListener(v -> {
            if (scheduled) {
                uiFragmentInterface.pushDetails(episode);
            } else {
                // A new PlaybackHelper is built on each click from the fragment interface and the
                // listener this presenter holds.
                new PlaybackHelper(uiFragmentInterface, uiActionListener).startPlayback(episode);
            }
        });
    }

    @Override
    protected void onRowViewSelected(RowPresenter.ViewHolder holder, boolean selected) {
        super.onRowViewSelected(holder, selected);
        if (selected) {
            // Gives focus to the row's view as soon as it becomes selected.
            holder.view.requestFocus();
        }
    }

    /**
     * Looks up the three views once per inflated row, so binding only sets text and listeners.
     */
    static class ViewHolder extends RowPresenter.ViewHolder {
        final TextView title;
        final TextView subtitle;
        final Button action;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.recording_row_title);
            subtitle = view.findViewById(R.id.recording_row_subtitle);
            action = view.findViewById(R.id.recording_row_action);
        }
    }
}
