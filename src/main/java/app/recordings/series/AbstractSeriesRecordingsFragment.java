/*
 * Base fragment for a series recordings screen, with a header of title, summary text and action
 * buttons above a child vertical grid of episode rows. onCreate builds the action handler and the
 * options screen, and subscribes to recording action events. onCreateView inflates the layout, and
 * onViewCreated attaches or reuses the grid before binding the header views. setContentData must
 * run before anything reads recordingsModel, and subclasses supply the title, the loading step and
 * the grid tag. Subclasses should set recordingListType and recordingStateListener before
 * onViewCreated, because the row presenter built there reads both.
 */
package app.recordings.series;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.connect.core.ui.AnimatedButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.PresenterSelector;
import androidx.leanback.widget.RowPresenter;

import app.recording.PlaybackSettings;
import app.recording.RecordedSeries;
import app.recording.RecordingActionHandler;
import app.recording.SeriesRecordingSession;
import app.recording.options.SeriesDependencies;
import app.blur.AppUtils;
import app.blur.PurchaseAlerts;
import com.buckeye.tv.platform.R;
import app.tv.menu.BaseUiFragment;
import app.ui.details2.VerticalGridFragment;
import app.tv.view.ChannelGridHelper;
import app.tv.recent.UnsubscribedRow;
import com.app.client.main.tv.widgets.recording.RecordingOptionsScreen;
import com.app.client.main.tv.widgets.recording.RecordingRowPresenter;
import app.util.DataUtils;
import rx.Subscription;

import java.util.List;

public abstract class AbstractSeriesRecordingsFragment extends BaseUiFragment {
    /**
     * Passed to the row presenter when createPresenterSelector runs, so a later change does not
     * reach rows that already exist.
     */
    public int recordingListType;

    public VerticalGridFragment gridFragment;
    public Context context;
    public ArrayObjectAdapter rowsAdapter;
    public RecordedSeries recordingsModel;
    /**
     * Helps with recording actions (stop, etc)
     */
    public RecordingActionHandler recordingActions;
    /**
     * Created in onCreate and released in onDestroy, so recording action events stop reaching this
     * fragment once it is destroyed.
     */
    private Subscription recordingActionSubscription;
    /**
     * The same listener is handed to the row presenter, the options screens and the stop-series
     * handler.
     */
    public PlaybackSettings recordingStateListener;

    /**
     * Handles showing options for series and episode
     */
    public RecordingOptionsScreen recordingOptionsScreen;

    /**
     * Replaced on every call to createPresenterSelector, so it always belongs to the adapter built
     * most recently; dispatchOnKeyDown uses it to select a row.
     */
    private RecordingRowPresenter recordingPresenter;

    public String seriesName;

    public TextView episodeHeaderTitle, noResultText;
    /**
     * The small description below the title
     * Usually a combination of recorded episode count and hour
     */
    public TextView recordedHourTitle;

    public AnimatedButton setSeriesButton, optionButton, stopButton, deleteAllButton;

    /**
     * Divider that is between the header and list
     */
    public View divider;

    /** Header section that contains the option buttons & text information */
    public LinearLayout detailsHeader;

    /**
     * List of episodes used by this class
     * Used mainly for checking if data is available
     */
    public List<ContentData> episodes;

    /**
     * Marks to reload the episode list when the user resumes into the fragment
     */
    public boolean needsReload = false;

    /**
     * Only sets the reload flag; the content argument is not read.
     */
    private void markNeedsReload(final ContentData contentData){
        needsReload = true;
    }

    private void onStopButtonClicked(View view) {
        stopSeriesRecording();
    }

    private void onOptionButtonClicked(View view) {
        recordingOptionsScreen.showRecordingOptions(recordingsModel.getSeries(), recordingStateListener);
    }

    private void onSetSeriesButtonClicked(View view) {
        showSeriesRecordingOptions();
    }

    /**
     * Only UnsubscribedRow items get a presenter here, so any other object added to rowsAdapter
     * has none.
     */
    private PresenterSelector createPresenterSelector() {
        final ClassPresenterSelector classPresenterSelector = new ClassPresenterSelector();
        recordingPresenter = new RecordingRowPresenter(uiFragmentInterface, uiActionListener,
                recordingActions, recordingStateListener);
        recordingPresenter.setRecordingListType(recordingListType);
        classPresenterSelector.addClassPresenter(UnsubscribedRow.class, recordingPresenter);
        return classPresenterSelector;
    }


    /**
     * Looks up the header views in the inflated root; it runs after the grid setup in
     * onViewCreated and ends with updateTitle, so a subclass title can rely on episodeHeaderTitle
     * being bound.
     */
    private void bindViews(View root){
        episodeHeaderTitle = root.findViewById(R.id.episode_recording_header_title);
        noResultText = root.findViewById(R.id.recording_no_result);
        recordedHourTitle = root.findViewById(R.id.recorded_hour_title);
        setSeriesButton = root.findViewById(R.id.episode_recording_header_set_series);
        optionButton = root.findViewById(R.id.episode_recording_header_option);
        stopButton = root.findViewById(R.id.episode_recording_header_stop);
        deleteAllButton = root.findViewById(R.id.episode_recording_header_delete_all);
        divider = root.findViewById(R.id.divider);
        detailsHeader = root.findViewById(R.id.recording_details_header);
        deleteAllButton.setFocusable(true);

        updateTitle();
    }
    /**
     * Only flags the list as stale; the reload itself happens later, when a subclass checks
     * needsReload.
     */
    public void onRecordingUpdated(final ContentData contentData) {
        needsReload = true;
    }

    public void onStopSeriesClicked(View view) {
        stopSeriesRecording();
    }

    public void onOptionsClicked(View view) {
        recordingOptionsScreen.showRecordingOptions(recordingsModel.getSeries(), recordingStateListener);
    }

    public void onSeriesButtonClicked(View view) {
        showSeriesRecordingOptions();
    }

    /**
     * Shows or hides the no results text and adjusts the accessibility of the list
     */
    public void setNoResultVisible(boolean isVisible){
        // While the message shows, screen readers read it and skip the grid; once it is hidden,
        // the grid returns to automatic accessibility.
        noResultText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        noResultText.setImportantForAccessibility(isVisible ? View.IMPORTANT_FOR_ACCESSIBILITY_YES : View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        gridFragment.getGridView().setImportantForAccessibility(isVisible ? View.IMPORTANT_FOR_ACCESSIBILITY_NO : View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
    }

    /**
     * Prepares the top items with the correct text and button visibilities
     * Also sets the button text and action
     */
    public void updateHeader(){
        // Needs recordingsModel from setContentData and the views from bindViews; otherwise this
        // throws a NullPointerException.
        recordedHourTitle.setVisibility(View.VISIBLE);
        recordedHourTitle.setText(recordingsModel.getRecordedEpisodeCountAndHoursText());

        // Check if there is an active series record
        if (recordingsModel.hasSeriesRecording()) {
            // has an active series record - display stop recording
            // and series options menu buttons
            setSeriesButton.setVisibility(View.GONE);
            stopButton.setVisibility(View.VISIBLE);
            optionButton.setVisibility(View.VISIBLE);
            // New listeners are created on every call and replace the earlier ones, so calling
            // this repeatedly does not stack handlers.
            stopButton.setOnClickListener(new StopSeriesRecordingClickListener(this));
            optionButton.setOnClickListener(new ShowRecordingOptionsClickListener(this));
        } else {
            // has no active series record
            stopButton.setVisibility(View.GONE);
            optionButton.setVisibility(View.GONE);
            setSeriesButton.setVisibility(View.VISIBLE);
            // With no series recording, only the set-series button stays visible, and it opens the
            // series options.
            setSeriesButton.setOnClickListener(new RefreshClickListener(this));
        }

        // episodes stays null until a subclass stores a loaded list, so the no-result text shows
        // until data arrives.
        setNoResultVisible(DataUtils.isEmpty(episodes));
    }

    public void showSeriesRecordingOptions() {
        // In disaster recovery mode the alert is the only result, and no options screen opens.
        if (AppUtils.isDisasterRecoveryModeActive()) {
            PurchaseAlerts.showRecordingsNotAvailableAlert();
            return;
        }
        ContentData series = recordingsModel.getSeries();

        // A model without a series object makes this do nothing.
        if (series != null) {
            final SeriesRecordingSession seriesRecordingSession = new SeriesRecordingSession(series, new SeriesDependencies(AppManager.getDependencyProvider()));
            // A fresh options screen is built for each call, separate from the
            // recordingOptionsScreen field.
            final RecordingOptionsScreen recordingOptionsScreen = new RecordingOptionsScreen(context, uiFragmentInterface, uiActionListener);
            recordingOptionsScreen.showSeriesRecordingOptionsScreen(seriesRecordingSession, recordingStateListener);
        }
    }

    @Override
    public boolean dispatchOnKeyDown(android.view.KeyEvent event) {

        // DOWN on one of the header buttons moves the selection into the first list row
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && !AppManager.getModels().getVoiceOver().isEnabled() && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN
                && (setSeriesButton.hasFocus() || stopButton.hasFocus() || optionButton.hasFocus()
                    || deleteAllButton.hasFocus())) {
            // check grid (list) item view.
            if(rowsAdapter.size() > 0) {
                // Marks the first row as selected through the presenter instead of moving focus,
                // and the event is consumed even when the list is empty.
                RowPresenter.ViewHolder vh =  gridFragment.findRowViewHolderByPosition(0);
                recordingPresenter.setRowViewSelected(vh, true);
            }
            return true;
        }
        return super.dispatchOnKeyDown(event);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The handler receives the context, the fragment interface and the action listener of this
        // fragment.
        recordingActions = new app.main.client.connect.tv.settings.manage.RecordingActionHandler(getContext(), uiFragmentInterface, uiActionListener);
        // Each event from the shared recording action stream goes to a ContentLoadedAction bound
        // to this fragment.
        recordingActionSubscription = RecordingManager.INSTANCE.getRecordingActionObservable()
                .subscribe(new ContentLoadedAction(this));
        recordingOptionsScreen = new RecordingOptionsScreen(getContext(), uiFragmentInterface, uiActionListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View root = inflater.inflate(R.layout.recordings_layout, container, false);
        // Kept for showSeriesRecordingOptions, which builds its options screen from this context.
        context = getContext();

        return root;
    }

    @Override
    public void onDestroy() {
        // The subscription is null when onCreate did not reach the subscribe call.
        if (recordingActionSubscription != null) {
            recordingActionSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyUpEvent(KeyEvent event) {
        // The record key shows the already-set alert when a series recording exists, and the
        // series options otherwise; it is consumed in both cases.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_RECORD) {
            if (recordingsModel.hasSeriesRecording()) {
                    recordingOptionsScreen.showContentRecordingAlreadySet(null);
            } else {
                showSeriesRecordingOptions();
            }
            return true;
        }

        return super.onKeyUpEvent(event);
    }

    /**
     * The grid fragment is created only if the child manager doesn't already hold one under this
     * tag. When a new instance finds a restored one, it reuses it with a fresh adapter.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        final FragmentManager fragmentMgr = getChildFragmentManager();
        String gridFragmentTag = getFragmentTag();
        // The subclass tag is the key for the child grid, so two subclasses never share a restored
        // grid.
        final VerticalGridFragment restoredGrid = (VerticalGridFragment) fragmentMgr.findFragmentByTag(gridFragmentTag);
        if (restoredGrid == null) {
            gridFragment = new VerticalGridFragment();
            // The selector is wrapped by hideSelectionEffects before the adapter is built, so rows
            // render without selection effects.
            rowsAdapter = new ArrayObjectAdapter(ChannelGridHelper.hideSelectionEffects(createPresenterSelector()));
            gridFragment.setAdapter(rowsAdapter);

            // commitNow runs the transaction at once, so the grid is attached before bindViews and
            // any later adapter use.
            fragmentMgr.beginTransaction()
                    .replace(R.id.recording_list_frag_container, gridFragment, gridFragmentTag)
                    .commitNow();
        } else if (gridFragment != restoredGrid) {
            // A new instance (state restore) takes over the restored grid; the same instance,
            // attached again after a pushed screen is popped, keeps its grid and rows.
            gridFragment = restoredGrid;
            rowsAdapter = new ArrayObjectAdapter(ChannelGridHelper.hideSelectionEffects(createPresenterSelector()));
            gridFragment.setAdapter(rowsAdapter);
        }

        // Runs in every branch, because onCreateView inflates a fresh view each time and the
        // header fields must point at it.
        bindViews(view);
    }

    public void setContentData(final ContentData contentData) {
        // Each call builds a new model from the series id and the dependency providers and
        // replaces the previous one; loading the data is left to subclasses.
        recordingsModel = new RecordedSeries(contentData.getSeriesId(),
                AppManager.getDependencyProvider().provideOnDemand(),
                AppManager.getDependencyProvider().provideGuideApi(),
                AppManager.getDependencyProvider().provideRecordingManager(),
                AppManager.getDependencyProvider().provideClientDictionary());
        // Cached for subclass titles.
        seriesName = contentData.getSeriesName();
    }

    public void stopSeriesRecording() {
        if (AppUtils.isDisasterRecoveryModeActive()) {
            PurchaseAlerts.showRecordingsNotAvailableAlert();
            return;
        }
        // The current series and the shared state listener go to the action handler, which carries
        // out the stop.
        recordingActions.handleStopSeriesRecording(recordingsModel.getSeries(), recordingStateListener);
    }

    /**
     * Called at the end of bindViews, each time the view is created.
     */
    public abstract void updateTitle();
    /**
     * Expected to load the episodes and fill rowsAdapter.
     */
    public abstract void setupUI();
    /**
     * Also used as the child fragment manager tag of the grid in onViewCreated.
     */
    public abstract String getFragmentTag();
}
