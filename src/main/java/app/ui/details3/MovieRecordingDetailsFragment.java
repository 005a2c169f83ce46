/*
 * Shows details for a movie recording with play, info and record buttons. It refreshes the
 * recording from RecordingManager when it is stale and falls back to the data it was given on
 * error. A subscription opened in onCreate watches recording changes and marks the data stale when
 * the changed recording matches, so the next view creation fetches again; otherwise the cached
 * ContentData is re-emitted. Once data arrives, the buttons are bound in order and focus returns
 * to the view stored in onStop. A missing recording shows a not-found alert the first time and
 * simply pops the fragment later; the alert, record results and refresh requests all leave through
 * popUIFragment, some after an optional dismissed action.
 */
package app.ui.details3;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.connect.core.ui.AnimatedButton;
import com.symerex.client.connect.core.util.DeviceType;
import com.symerex.client.util.NetworkUtil;

import androidx.annotation.Nullable;

import app.support.StringHelpers;
import app.content.source.ContentDataMapper;
import app.dictionary.ClientDictionary;
import app.logging.AppLogger;
import app.media.url.PlaybackEligibility;
import app.playback.flow.PlaybackFlowController;
import app.recording.RecordingButtonBinder;
import app.recording.PlaybackSettings;
import app.core.AppResources;
import app.tv.menu.BaseUiFragment;
import app.ui.alert.dialog.Alert2;
import app.ui.alert.dialog.ErrorAlert;
import app.ui.legal.n.PlaybackSourceFactory;
import app.util.DataUtils;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

public class MovieRecordingDetailsFragment extends BaseUiFragment
{

    private static final String TAG = MovieRecordingDetailsFragment.class.getSimpleName();

    /**
     * Set by setData before display and replaced by fetched or changed data; every binder and
     * action reads the recording from it.
     */
    private ContentData mContentData;
    private AnimatedButton mRecordButton;
    private AnimatedButton mPlayButton;
    private TextView       mDiscontinuityText;
    private AnimatedButton mInfoButton;

    /**
     * Optional action run by popAndRunCallback just before the fragment is popped.
     */
    private Action0 mOverlayDismissedAction;

    /**
     * Id of the view to focus on restore; -1 means none chosen yet, which lets setupPlayButton and
     * then setupRecordButton claim it.
     */
    private int mLastFocusedViewId = -1;

    public Subscription mActionSubscription;
    /**
     * Starts true so the first view creation fetches fresh details; onRecordingLoaded clears it
     * and onRecordingChanged sets it again.
     */
    public boolean      mNeedsRefresh = true;
    public Subscription mRefreshSubscription;
    private float mDiscontinuityFontSize;
    /**
     * Delay in milliseconds, so 5000 is five seconds, before the discontinuity notice is announced
     * after the play button gains focus.
     */
    private static final int DISCONTINUITY_DELAY = 5000;
    /**
     * True until the first refresh result is handled, so only the first missing recording shows
     * the not-found alert.
     */
    private boolean mPopOnMissing = true;

    public MovieRecordingDetailsFragment()
    {
    }

    public void setData(ContentData item)
    {
        mContentData = item;
    }

    @Override
    public String getScreenName()
    {
        return "Movie Recording Details";
    }

    /**
     * Fetches the recording details again if they are stale, otherwise emits the given data.
     *
     * @return single emitting the content data used to update the details UI
     */
    private Single<ContentData> fetchRecordingDetails(ContentData contentData)
    {

        // The recording's program id is the lookup key; doOnSuccess clears mNeedsRefresh only when
        // the fetch succeeds, so a failed fetch is tried again on the next refresh.
        if (mNeedsRefresh) {
            return RecordingManager.INSTANCE.fetchProgramDetailsWithIndividualRecording(contentData.getRecordingData().program_id)
                .doOnSuccess(this::onRecordingFetched);
        } else {
            return Single.just(contentData);
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        mRecordButton = view.findViewById(AppResources.ViewIds.movie_recording_details_record_button);
        mPlayButton = view.findViewById(AppResources.ViewIds.movie_recording_details_play_button);
        mDiscontinuityText = view.findViewById(AppResources.ViewIds.discontinuity_recording_text);
        mInfoButton = view.findViewById(AppResources.ViewIds.movie_recording_details_info_button);

        refreshRecordingDetails();
    }

    private void refreshRecordingDetails()
    {

        // show a loading spinner
        uiActionListener.showSpinner();

        // Cancels a refresh still in flight so an older result cannot bind over a newer one.
        if (mRefreshSubscription != null) {
            mRefreshSubscription.unsubscribe();
        }

        mRefreshSubscription = fetchRecordingDetails(mContentData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SingleSubscriber<ContentData>()
            {
                @Override
                public void onSuccess(ContentData contentData)
                {
                    // Results that arrive after the fragment is detached or while it is being
                    // removed are dropped.
                    if (isDetached() || isRemoving()) {
                        return;
                    }
                    // hide the loading spinner
                    uiActionListener.hideSpinner();

                    if (contentData != null) {
                        mContentData = contentData;
                        bindViewsAndFocus();
                    }
                    else if(mPopOnMissing) {
                        showNotFoundDialog();
                    }
                    else if (uiFragmentInterface != null) {
                        uiFragmentInterface.popUIFragment();
                    }

                    // Cleared after any successful result, so later refreshes of this instance pop
                    // instead of alerting.
                    mPopOnMissing = false;
                    unsubscribe();
                }

                @Override
                public void onError(Throwable error)
                {
                    // hide the loading spinner
                    uiActionListener.hideSpinner();

                    AppLogger.getLog().e(TAG, "Error in Refreshing Recording", error.getMessage());
                    AppLogger.getLog().d("NET003DEBUG", "error in MovieRecordingDetailsFragment refreshing recording: {}, network available: {}",
                                                error, NetworkUtil.isNetworkAvailable(getContext()));
                    // bind the views with the contentdata we were given after error.
                    bindViewsAndFocus();

                    unsubscribe();
                }
            });
    }

    public void onRecordingLoaded(ContentData contentData)
    {
        mNeedsRefresh = false;
    }

    /**
     * When the recording has been fetched, mark it as having been refreshed.
     */
    private void onRecordingFetched(ContentData contentData)
    {
        onRecordingLoaded(contentData);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(AppResources.LayoutIds.tv_movies_recording_details, container, false);

        // On Fire TV with voice-over, the root is made focusable so it can take focus itself when
        // restoreFocus falls back to it.
        if (StringHelpers.isVoiceOverEnabled() && AppManager.getDeviceType() == DeviceType.FIRE_TV) {
            view.setFocusable(true);
        }

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        screenViewLogged = true;
        // This subscription lives until onDestroy, so recording changes are tracked across view
        // recreations.
        mActionSubscription = RecordingManager.INSTANCE.getRecordingActionObservable().subscribe(this::onRecordingChanged);
    }

    private void onInfoClicked(View view)
    {
        uiFragmentInterface.pushDetails(mContentData);
    }

    private void onPlayFocusChanged(View view, boolean hasFocus)
    {
        // Reads focus from the view rather than from the hasFocus argument. On gaining focus with
        // the notice shown, the notice switches to its zoomed font size, becomes important for
        // accessibility and is announced after DISCONTINUITY_DELAY. On losing focus, it always
        // returns to the normal size.
        if (view.hasFocus()) {
            if (mDiscontinuityText.getVisibility() == View.VISIBLE) {
                mDiscontinuityFontSize = getResources().getDimension(
                    AppResources.DimenIds.movie_recording_details_discontinuity_text_zoom_state_font_size);
                mDiscontinuityText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDiscontinuityFontSize);
                mDiscontinuityText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                view.postDelayed(this::announceDiscontinuity, DISCONTINUITY_DELAY);
            }
        }
        else {
            mDiscontinuityFontSize = getResources().getDimension(AppResources.DimenIds.movie_recording_details_discontinuity_text_normal_state_font_size);
            mDiscontinuityText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDiscontinuityFontSize);
        }
    }

    private void onPlayClicked(View view)
    {
        startPlayback();
    }

    private void onRecordButtonResult(boolean recording, int recordedCount)
    {
        // A true recording flag with a count of exactly 2 or 4 runs the dismissed action before
        // popping; any other result, for example recording with a count of 3, only pops.
        if (recording && (recordedCount == 4 || recordedCount == 2)) {
            popAndRunCallback();
        }
        else {
            uiFragmentInterface.popUIFragment();
        }
    }

    @Override
    public void onDestroy()
    {
        // Both subscriptions are released here because onDestroy ends the fragment, not just its
        // view.
        if (mActionSubscription != null) {
            mActionSubscription.unsubscribe();
        }
        if (mRefreshSubscription != null) {
            mRefreshSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void setupPlayButton()
    {
        // The play button is made visible and described only for playable content, but its click
        // listener is attached in every case.
        if (PlaybackEligibility.hasPlayableContent(mContentData)) {
            mPlayButton.setVisibility(View.VISIBLE);
            // Play takes the initial focus only when no focus was stored or claimed before.
            if (mLastFocusedViewId == -1) {
                mLastFocusedViewId = mPlayButton.getId();
            }

            // The discontinuity notice is only made visible here; this class never hides it again.
            if (RecordingUtils.INSTANCE.isDiscontinuedRecording(mContentData.getRecordingData())) {
                mDiscontinuityText.setVisibility(View.VISIBLE);
            }

            // The description joins the button label, the title and the dictionary string for
            // accessibility_recording with DataUtils.listToSpacedString; the info and record
            // buttons use the same pattern.
            mPlayButton.setContentDescription(DataUtils.listToSpacedString(mPlayButton.getText(),
                                                                           mContentData.getTitle(),
                                                                           ClientDictionary.getInstance().getString(
                                                                               AppResources.StringIds.accessibility_recording)));

            mPlayButton.setOnFocusChangeListener(this::onPlayFocusChanged);
        }

        mPlayButton.setOnClickListener(this::onPlayClicked);
    }


    private void announceDiscontinuity()
    {
        mDiscontinuityText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
    }

    private void setupInfoButton()
    {
        mInfoButton.setVisibility(View.VISIBLE);
        mInfoButton.setContentDescription(DataUtils.listToSpacedString(
            mInfoButton.getText(), mContentData.getTitle(), ClientDictionary.getInstance().getString(AppResources.StringIds.accessibility_recording)));
        mInfoButton.setOnClickListener(this::onInfoClicked);
    }

    private void setupRecordButton()
    {
        // PlaybackSourceFactory serves as the RecordingButtonBinder, and its result callback
        // routes to onRecordButtonResult.
        RecordingButtonBinder binder = new PlaybackSourceFactory(uiFragmentInterface, uiActionListener);
        PlaybackSettings callback = (recording, recordedCount) -> onRecordButtonResult(recording, recordedCount);
        binder.bindView(mRecordButton, mContentData, 3, callback);

        // Runs after setupPlayButton, so record takes the initial focus only when play is not
        // shown and nothing claimed focus earlier.
        if (!mPlayButton.isShown() && mLastFocusedViewId == -1) {
            mLastFocusedViewId = mRecordButton.getId();
        }

        mRecordButton.setContentDescription(DataUtils.listToSpacedString(
            mRecordButton.getText(),
            mContentData.getTitle(),
            ClientDictionary.getInstance().getString(AppResources.StringIds.accessibility_recording)));
    }

    private void onRecordingChanged(ContentData contentData)
    {
        // refresh when the changed recording is the one shown here
        if (contentData.getRecordingData().id.equals(mContentData.getRecordingData().id) ||
            contentData.getSharedId().equals(mContentData.getSharedId())) {
            // Replacing the data and flagging it stale means the next view creation fetches fresh
            // details for the changed recording rather than reusing the cached copy.
            mNeedsRefresh = true;
            mContentData = contentData;
        }
    }

    public void onDialogCancelled(DialogInterface dialog)
    {
        if (uiFragmentInterface != null) {
            uiFragmentInterface.popUIFragment();
        }
    }

    private void onCancelAlert(DialogInterface dialog)
    {
        if (uiFragmentInterface != null) {
            uiFragmentInterface.popUIFragment();
        }
    }

    private void onAlertButton(int which)
    {
        // Only the positive button pops; other buttons leave the fragment in place.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (uiFragmentInterface != null) {
                uiFragmentInterface.popUIFragment();
            }
        }
    }

    @Override
    public boolean onKeyUpEvent(KeyEvent event)
    {
        // make the previous page available to accessibility services again
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                // The top back stack entry is looked up by its index used as a tag, so three
                // entries give the tag "2"; if no fragment carries that tag, nothing changes.
                int index = fragmentManager.getBackStackEntryCount() - 1;
                Fragment page = fragmentManager.findFragmentByTag(String.valueOf(index));

                if (page != null) {
                    page.getView()
                        .setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                }
            }
        }
        // The key is always passed on to the base class afterward, whether or not it was BACK.
        return super.onKeyUpEvent(event);
    }

    @Override
    public void onRefreshRequested()
    {
        popAndRunCallback();
    }

    private void popAndRunCallback()
    {
        // The optional action runs before popping, while the fragment is still on the stack.
        if (mOverlayDismissedAction != null) {
            mOverlayDismissedAction.call();
        }
        uiFragmentInterface.popUIFragment();
    }

    public void setOnMovieRecordingOverlayDismissedAction(@Nullable Action0 overlayDismissedAction)
    {
        mOverlayDismissedAction = overlayDismissedAction;
    }

    private void startPlayback()
    {
        // Playback looks the recording up by id through RecordingUtils and maps it with
        // ContentDataMapper.fromIndividualRecording, rather than playing mContentData directly.
        PlaybackFlowController.startPlaybackFlow(
            ContentDataMapper.fromIndividualRecording(RecordingUtils.INSTANCE.getRecordingForId(mContentData.getRecordingData().id)),
            uiFragmentInterface, uiActionListener, false);
    }

    @Override
    public void onStop()
    {
        super.onStop();

        // store the focused view before the view is destroyed
        View focusedView = getView().findFocus();
        if (focusedView != null) {
            mLastFocusedViewId = focusedView.getId();
        }
    }

    private void restoreFocus()
    {
        if (getView() == null) {
            return;
        }
        View focusedView = getView().findViewById(mLastFocusedViewId);
        // A stored id that is missing or not visible falls back to focusing the root view.
        if (focusedView != null && focusedView.getVisibility() == View.VISIBLE) {
            focusedView.requestFocus();
        }
        else {
            getView().requestFocus();
        }
    }

    private void bindViewsAndFocus()
    {
        // Order matters: play and record both read and set mLastFocusedViewId, and record checks
        // whether play is shown.
        setupPlayButton();
        setupInfoButton();
        setupRecordButton();

        if (StringHelpers.isVoiceOverEnabled()) {
            // With voice-over on, focus is restored in a later handler message instead of
            // immediately.
            uiHandler.post(this::restoreFocus);
        }
        else {
            restoreFocus();
        }
    }

    private void showNotFoundDialog()
    {
        // Resets Alert2's dialog state before the alert is built; cancelling and the OK button
        // both pop the fragment.
        Alert2.resetDialog();
        new ErrorAlert.Builder()
            .positiveButtonText(AppResources.StringIds.ok)
            .title(AppResources.StringIds.rec_not_found_alert_title)
            .message(AppResources.StringIds.movie_rec_not_found_alert_msg)
            .onCancelListener(this::onCancelAlert)
            .buttonListener(this::onAlertButton)
            .show(getActivity());
    }
}
