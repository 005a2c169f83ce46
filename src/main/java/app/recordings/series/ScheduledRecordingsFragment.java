package app.recordings.series;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.connect.core.ui.ToastHelper;
import com.symerex.client.connect.core.util.ImmutableMap;
import com.symerex.client.rest.data.Recording;

import androidx.annotation.Nullable;

import app.recording.PlaybackSettings;
import app.blur.AppUtils;
import app.blur.PurchaseAlerts;
import app.dictionary.ClientDictionary;
import app.logging.AppLogger;
import app.support.StringHelpers;
import com.buckeye.tv.platform.R;
import app.tv.recent.UnsubscribedRow;
import app.util.DataUtils;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * A simple fragment to show a list of scheduled episodes widget
 * The scheduled episodes list will be populated with the information
 * provided by the content data
 */
public class ScheduledRecordingsFragment extends AbstractSeriesRecordingsFragment {
    /**
     * Also used as the child grid fragment's tag, through getFragmentTag.
     */
    private static final String TAG4 = ScheduledRecordingsFragment.class.getSimpleName();

    private ClientDictionary clientDictionary = AppManager.getDependencyProvider().provideClientDictionary();
    private Subscription loadSubscription;
    private PlaybackSettings stateListener = (show, state) -> onRecordingStateChanged(show, state);

    /**
     * Called when the recording state changes
     */
    private void onRecordingStateChanged(boolean show, int response){
        if(!show){
            return;
        }

        if (response == 6){
            // if we have series
            // update header or close page if scheduled size is 0

            List<Recording> scheduledRecordings = RecordingUtils.INSTANCE.getListOfEpisodeRecordingForSeries(recordingsModel.getSeriesId());
            boolean hasScheduled = false;
            // A single scheduled recording is enough to keep the screen open, so the loop stops at
            // the first match.
            if (DataUtils.hasFirstItem(scheduledRecordings)){
                Recording recording;
                for (int i = 0, size = scheduledRecordings.size(); i < size; i++) {
                    recording = scheduledRecordings.get(i);
                    if (RecordingUtils.INSTANCE.isScheduledRecording(recording)){
                        hasScheduled = true;
                        break;
                    }
                }
            }

            if (hasScheduled) {
                setupUI();
            } else {
                uiFragmentInterface.popAndShowUIFragment();
            }

        } else if (response == 2) {
            // if we have episode
            // reload the list
            setupUI();
        }
    }

    /**
     * Called when there is data that can be shown
     */
    private void onScheduledLoaded() {
        // Clearing needsReload last means a change that arrives during loading still causes a
        // reload on the next resume.
        List<ContentData> scheduledEpisodes = recordingsModel.getScheduledEpisodes();
        uiActionListener.hideSpinner();
        showFetchErrorIfNeeded();
        showScheduledEpisodes(scheduledEpisodes);
        needsReload = false;
    }

    /**
     * Handles an error callback for loading scheduled content
     * @param throwable the error that occured while loading
     */
    private void onLoadError(final Throwable throwable){
        uiActionListener.hideSpinner();
        showFetchErrorIfNeeded();

        AppLogger.getLog().d(TAG4, StringHelpers.concatThrowable("Error loading content data: ", throwable));
    }

    /**
     * Shows the toast message if an error occurred while loading data
     */
    private void showFetchErrorIfNeeded(){
        if(recordingsModel.getEncounteredErrorWhileLoading()){
            ToastHelper.show(getContext(), clientDictionary.getString(R.string.scheduled_recordings_data_fetch_error), ToastHelper.Duration.LONG);
        }
    }

    /**
     * Loads the scheduled episodes view by populating it using the provided list
     * @param scheduledEpisodes the list of episodes to be shown. This can be null
     */
    private void showScheduledEpisodes(List<ContentData> scheduledEpisodes){
        // Stored before updateHeader, which decides the no-result state from this field; null
        // counts as empty.
        this.episodes = scheduledEpisodes;

        // Create new rows for the episodes
        if (DataUtils.hasFirstItem(scheduledEpisodes)) {
            // Cleared before adding so reloads replace rows instead of doubling them.
            rowsAdapter.clear();
            for (ContentData episode : episodes) {
                rowsAdapter.add(new UnsubscribedRow(episode));
            }
        } else{
            rowsAdapter.clear();
            setNoResultVisible(true);
        }

        updateHeader();

        uiActionListener.hideSpinner();
    }

    /**
     * Unsubscribes the load observable if has been set already
     */
    private void unsubscribeLoad() {
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
            loadSubscription = null;
        }
    }

    @Override
    public void updateTitle() {
        // Left unchanged until setContentData has run. The title uses seriesName even when that is
        // null.
        if (recordingsModel != null) {
            episodeHeaderTitle.setText(ClientDictionary.getInstance().getStringReplaced(
                R.string.scheduled_episodes_screen_title,
                ImmutableMap.of("{SERIES_TITLE}",
                    seriesName)
                )
            );
        }
    }

    /**
     * Prepares the top items with the correct text and button visibilities
     */
    @Override
    public void updateHeader() {
        // set the button texts and actions
        super.updateHeader();

        // Delete-all and recorded hours don't apply to scheduled episodes, so both are hidden
        // after the base header sets them up.
        deleteAllButton.setVisibility(View.GONE);

        // hide the recorded hours text
        recordedHourTitle.setVisibility(View.GONE);

        // With no rows there is nothing in the list to focus, so focus goes to the header's stop
        // button.
        if(rowsAdapter.size() == 0) {
            // no item in recycler view
            stopButton.requestFocus();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate because the base class builds its action handlers from these
        // values.
        recordingListType = 1;
        recordingStateListener = stateListener;
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View root = super.onCreateView(inflater, container, savedInstanceState);

        // Starts loading only when a flowAction with a usable last target is present. Otherwise
        // loading waits for onResume.
        if (flowAction != null) {
            checkDeepLinkData();
        }

        return root;
    }

    private void checkDeepLinkData() {
        if (DataUtils.isEmpty(flowAction.getLastTarget())) {
            AppLogger.getLog().d(TAG4, "series id in deeplink is not valid : {}", flowAction.targets);
            return;
        }
        setupUI();
    }

    @Override
    public void onDestroy() {
        unsubscribeLoad();
        super.onDestroy();
    }

    @Override
    public boolean onKeyUpEvent(KeyEvent event) {
        // Clears pending recording actions before back navigation is handled.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if(recordingActions != null) {
                recordingActions.clean();
            }
        }
        return super.onKeyUpEvent(event);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes the header from data that is already loaded. An empty list, or one marked
        // stale, is fetched again.
        if (recordingsModel.isLoaded()) {
            updateHeader();
        }

        if(DataUtils.isEmpty(episodes) || needsReload) {
            setupUI();
        }
    }

    @Override
    public void setupUI() {
        unsubscribeLoad();
        uiActionListener.showSpinner();

        loadSubscription = recordingsModel.loadScheduled()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                () -> onScheduledLoaded(),
                (throwable) -> onLoadError(throwable)
            );
    }

    @Override
    public void stopSeriesRecording() {
        if (AppUtils.isDisasterRecoveryModeActive()) {
            PurchaseAlerts.showRecordingsNotAvailableAlert();
            return;
        }
        recordingActions.handleStopSeriesRecording(recordingsModel.getSeries(), recordingStateListener);
    }

    @Override
    public String getFragmentTag() {
        return TAG4;
    }

    @Override
    public String getScreenName() {
        return "Scheduled Recording Details";
    }
}
