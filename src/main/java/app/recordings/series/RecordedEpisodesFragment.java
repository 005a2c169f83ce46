/*
 * Lists the recorded episodes of one series and lets the user delete them all. setupUI is the
 * loading path: it cancels any running load, shows the spinner and runs
 * recordingsModel.loadRecorded on an IO thread. On the main thread, completion sorts the model's
 * episodes, copies them into episodes and rebuilds the rows; failure shows an error dialog with
 * retry. onResume reloads when needsReload is set or the model is not loaded, and otherwise only
 * redraws from the cached episodes. A deep link with a target starts a load from onCreateView.
 */
package app.recordings.series;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.util.ImmutableMap;
import com.symerex.client.rest.RestUtil;

import androidx.annotation.Nullable;

import app.recording.RecordingStateListener;
import app.ui.alert.dialog.Alert2;
import app.blur.AccessibilityUtils;
import app.core.AppResources;
import app.tv.recent.UnsubscribedRow;
import app.dictionary.ClientDictionary;
import app.diagnostics.DiagnosticCode;
import app.logging.AppLogger;
import app.support.StringHelpers;
import app.util.DataUtils;
import app.core.sorting.RecordedEpisodeComparator;
import f.f.a.c.b.error.ErrorDialog2;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.schedulers.Schedulers;

public class RecordedEpisodesFragment extends AbstractSeriesRecordingsFragment {

    private static final String LOG_TAG = RecordedEpisodesFragment.class.getSimpleName();
    private Subscription recordingSubscription;
    /**
     * Handed to the base class as recordingStateListener in onCreate.
     */
    private RecordingStateListener recordingStatusListener = new PlaybackSettings(this);

    private void onContentLoaded(List<ContentData> contents) {
        uiActionListener.hideSpinner();

        // A fresh list each time, so clearing episodes later, as a successful delete-all does,
        // leaves the model's list untouched.
        episodes = new ArrayList<>();

        episodes.addAll(contents);

        refreshEpisodeList();
    }

    private void confirmDeleteAllRecordings() {
        // The result callback runs onDeleteAllResult, which on success empties episodes and pops
        // this screen.
        recordingActions.handleDeleteAllSeriesRecordings(recordingsModel, (success, requestId) -> onDeleteAllResult(success, requestId));
    }

    private void onDeleteAllResult(boolean b, int requestId) {
        if (b) {
            episodes.clear();
            // remove recording is success here
            uiFragmentInterface.popAndShowUIFragment();
        }
    }

    /**
     * Reloads the list through setupUI on success; on failure the screen is left as it is.
     */
    private void onDeleteAllComplete(boolean b, int requestId) {
        if (b) {
            // reload recording list
            setupUI();
        }
    }

    private void onDeleteAllClicked(View view) {
        confirmDeleteAllRecordings();
    }

    private void onRecordedEpisodesLoaded() {
        uiActionListener.hideSpinner();
        // Cleared here, so the next onResume only redraws unless something such as
        // ContentLoadedAction sets it again.
        needsReload = false;
        final List<ContentData> cdList = recordingsModel.getRecordedEpisodes();
        if (DataUtils.isValid(cdList)) {
            // Sorts in place the list returned by the model, before it is copied.
            Collections.sort(cdList, new RecordedEpisodeComparator());
        }
        onContentLoaded(cdList);
    }

    private void onLoadError(Throwable e) {
        uiActionListener.hideSpinner();
        AppLogger.getLog().d(LOG_TAG, StringHelpers.concatThrowable("Error loading content data: ", e));
        showLoadError(e);
    }

    private void showLoadError(Throwable e) {
        // Resets Alert2 before the error dialog is built.
        Alert2.resetDialog();

        String error = StringHelpers.appendErrorMessage(e, new StringBuilder("Refresh recordings failed with error: "));
        Integer code = RestUtil.diagnosticCode(e);
        String diagnosticCode = "";
        // A diagnostic code is built only when RestUtil finds one in the error; otherwise the
        // dialog gets none.
        if (code != null) {
            diagnosticCode = new DiagnosticCode("NET").withAuxCode(code)
                    .withError(e)
                    .build();
        }
        new ErrorDialog2.ErrorDialogBuilder(error).diagnosticCode(diagnosticCode)
                .buttonListener(new ErrorDialog2.DialogButtonListener() {
                    @Override
                    public void onCancel() {
                        if (uiFragmentInterface != null) {
                            uiFragmentInterface.popUIFragment();
                        }
                    }

                    @Override
                    public void onRetry() {
                        // Retry repeats the full load through setupUI.
                        setupUI();
                    }
                })
                .exception(e)
                .show();
    }

    @Override
    public void updateTitle() {

        // If by this time we are not initialized skip.
        if (recordingsModel == null) {
            return;
        }

        ClientDictionary cd = AppManager.getDependencyProvider().provideClientDictionary();
        // Example: the {SERIES_TITLE} placeholder in the dictionary string is replaced by
        // seriesName. The content description then adds the heading hint after that title.
        String title = cd.getStringReplaced(AppResources.string.recorded_episode_screen_title, ImmutableMap.of("{SERIES_TITLE}", seriesName));
        episodeHeaderTitle.setText(title);
        String headingHint = cd.getString(AppResources.string.accessibility_heading);
        episodeHeaderTitle.setContentDescription(DataUtils.listToSpacedString(title, headingHint));
    }

    private void showEmptyState() {
        final ClientDictionary cd = ClientDictionary.getInstance();
        final String emptyString = cd.getStringReplaced(AppResources.string.recorded_episode_empty_state_message, ImmutableMap.of("{SERIES_TITLE}", seriesName));
        noResultText.setText(emptyString);
        setNoResultVisible(true);
        divider.setVisibility(View.GONE);
        detailsHeader.setVisibility(View.GONE);
        if (AppManager.getModels().getVoiceOver().isEnabled()) {
            // Voice-over users get accessibility focus moved to the empty-state message.
            AccessibilityUtils.requestAccessibilityFocus(noResultText);
        }
    }

    @Override
    public void updateHeader() {
        super.updateHeader();

        // The delete-all button shows only when the list has a first item; the click listener is
        // reset on each header update.
        deleteAllButton.setVisibility(DataUtils.hasFirstItem(episodes) ? View.VISIBLE : View.GONE);
        deleteAllButton.setOnClickListener(v -> confirmDeleteAllRecordings());
    }

    private void refreshEpisodeList() {
        // Rows are rebuilt from scratch, one UnsubscribedRow per episode in the current order.
        if (DataUtils.hasFirstItem(episodes)) {
            rowsAdapter.clear();
            for (ContentData content : episodes) {
                rowsAdapter.add(new UnsubscribedRow(content));
            }
            updateHeader();
        } else {
            rowsAdapter.clear();
            showEmptyState();
        }
    }

    @Override
    public void onRefreshRequested() {
        setupUI();
    }

    public void onDeleteAllRetry(boolean success, int recordingId) {
        if (success) {
            setupUI();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both are assigned before super.onCreate, so they already hold these values while the
        // base onCreate runs.
        recordingListType = 2;
        recordingStateListener = recordingStatusListener;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceBundle) {
        View view = super.onCreateView(layoutInflater, container, savedInstanceBundle);
        if (flowAction != null) {
            // Runs only when a flow action exists; the check loads the list if the action's last
            // target is present.
            checkDeepLinkData();
        }
        return view;
    }

    private void checkDeepLinkData() {
        // An empty last target is logged along with all targets, and no load starts.
        if (DataUtils.isEmpty(flowAction.getLastTarget())) {
            AppLogger.getLog().d(LOG_TAG, "series id in deeplink is not valid : {}", flowAction.targets);
            return;
        }

        setupUI();
   }

    @Override
    public String getFragmentTag() {
        return LOG_TAG;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing after the base teardown stops a running load from delivering its result to
        // this fragment.
        cancelRecordingSubscription();
    }

    @Override
    public boolean onKeyUpEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // The Back key cleans pending recording actions first; the base class still
                // handles the event and gives the return value.
                if (recordingActions != null) {
                    recordingActions.clean();
                }
                break;
        }
        return super.onKeyUpEvent(event);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Example: after ContentLoadedAction has set needsReload, resume runs a full load. With a
        // loaded model and the flag clear, the rows are rebuilt from the cached episodes.
        if (needsReload || (recordingsModel != null && !recordingsModel.isLoaded())) {
            setupUI();
        }
        else {
            refreshEpisodeList();
        }
    }

    @Override
    public String getScreenName() {
        return "Episode Recording Details";
    }

    @Override
    public void setupUI() {
        // Cancelling first keeps one load at a time, so an earlier, slower response cannot
        // overwrite a newer one.
        cancelRecordingSubscription();

        uiActionListener.showSpinner();

        // Load the recorded episodes.
        recordingSubscription = recordingsModel.loadRecorded()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> onRecordedEpisodesLoaded(),
                        e -> onLoadError(e)
                );
    }

    private void cancelRecordingSubscription() {
        if (recordingSubscription != null) {
            recordingSubscription.unsubscribe();
            // Nulled so that repeated cancels do nothing.
            recordingSubscription = null;
        }
    }
}
