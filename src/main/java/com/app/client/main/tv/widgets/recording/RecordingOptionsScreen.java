/*
 * Opens a TV series' recording options through the presenter of a RecordingActionHandler that the
 * constructor builds. showRecordingOptions wraps the series in a SeriesRecordingSession and passes
 * it to showSeriesRecordingOptionsScreen. That method loads the session's data off the main thread
 * behind a spinner, then shows either the options screen or a not-recordable notice. A failed load
 * goes to the action handler, which gets a retry back into the same method.
 * showContentRecordingAlreadySet is separate and only shows a toast with dictionary text.
 */
package com.app.client.main.tv.widgets.recording;

import android.content.Context;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.ui.ToastHelper;

import app.dictionary.ClientDictionary;
import app.main.client.connect.tv.settings.manage.RecordingActionHandler;
import app.recording.PlaybackSettings;
import app.recording.RecordingPresenter;
import app.recording.SeriesRecordingSession;
import app.recording.options.SeriesDependencies;
import app.tv.controller.EpgDataLoader;
import app.tv.menu.UiFragmentInterface;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows the recording option screens of the TV series recordings lists: the series recording
 * options (set up a series, or edit the one that is set), loaded first, through the TV recording
 * presenter, and the notice that the series is already being recorded.
 */
public class RecordingOptionsScreen {
    private final Context context;
    /**
     * Built once per screen object and supplies the presenter and the error handling for every
     * load below.
     */
    private final RecordingActionHandler actionHandler;

    public RecordingOptionsScreen(Context context, UiFragmentInterface uiFragmentInterface, EpgDataLoader uiActionListener) {
        this.context = context;
        this.actionHandler = new RecordingActionHandler(context, uiFragmentInterface, uiActionListener);
    }

    /** The options of the series recording that is set for this series. */
    public void showRecordingOptions(ContentData series, PlaybackSettings playbackSettings) {
        // A null series shows nothing: no spinner, no session and no toast.
        if (series == null) {
            return;
        }
        // The session's dependencies come from the process-wide graph, so AppManager must already
        // have built it.
        showSeriesRecordingOptionsScreen(new SeriesRecordingSession(series,
                new SeriesDependencies(AppManager.getDependencyProvider())), playbackSettings);
    }

    /** Loads the series' channels and options, then shows them; a series no channel may record is refused. */
    public void showSeriesRecordingOptionsScreen(final SeriesRecordingSession session, final PlaybackSettings playbackSettings) {
        final RecordingPresenter presenter = actionHandler.getPresenter();
        // The spinner goes up before the load starts and is hidden first on both the success and
        // the error path, so it comes down however the load ends.
        presenter.showSpinner();
        session.loadData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    presenter.hideSpinner();
                    // The data loaded but no channel can record the series, so the not-recordable
                    // toast is shown instead of the options.
                    if (session.hasAvailableChannels()) {
                        presenter.showSeriesRecordingOptionsScreen(session, playbackSettings);
                    } else {
                        presenter.showSeriesNotRecordableToast(playbackSettings);
                    }
                }, e -> {
                    presenter.hideSpinner();
                    // The retry calls this method again with the same session, which shows the
                    // spinner again and runs loadData anew. The second callback reports that
                    // nothing was done.
                    actionHandler.handleRecordingError(e, () -> showSeriesRecordingOptionsScreen(session, playbackSettings),
                            () -> presenter.notifyNoActionPerformed(playbackSettings));
                });
    }

    /** Tells the user the series (or the given content) is already being recorded. */
    public void showContentRecordingAlreadySet(ContentData contentData) {
        ToastHelper.show(context, ClientDictionary.getInstance().getString(R.string.rec_series_already_set));
    }
}
