/*
 * Hosts the mobile video player: it starts playback from a deep-link URI, switches between inline
 * and full-screen layouts, and drives the on-screen controls, the tap gestures, the buffering
 * spinner and the error alerts. In onStart a session handle from MediaSessionManager supplies the
 * media session. A MediaControllerCompat built on that session's token feeds state changes into
 * mediaControllerCallback, while sessionListener receives start, end and live-program events. Each
 * time applyLayoutForMode runs, a new BasePlaybackController is built over the active controls,
 * and most methods query it for position, seekability and pause state. Shared fields such as
 * controlsVisible, playbackMode, liveMode and pendingStop coordinate the main-thread handler tasks
 * with the lifecycle callbacks: onStart resumes, onStop releases and onDestroyView tears down.
 */
package com.symerex.client.connect.mobile.playback;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.epg.EpgDmaManager;
import com.symerex.client.connect.core.featureflags.FeatureFlags;
import com.symerex.client.connect.core.lifecycle.AppLifecycle;
import com.symerex.client.connect.core.log.event.payload.MediaStats;
import com.symerex.client.connect.core.log.event.screen.ViewedScreenEvent;
import com.symerex.client.connect.core.media.audio.AudioTrackPresenter;
import com.symerex.client.connect.core.media.constants.MediaConstants;
import com.symerex.client.connect.core.media.constants.MediaSessionType;
import com.symerex.client.connect.core.media.data.ResumableContent;
import com.symerex.client.connect.core.media.playback.ui.InterceptableFrameLayout;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.connect.core.ui.ToastHelper;
import com.symerex.client.connect.core.ui.alert.ErrorType;
import com.symerex.client.rest.data.ProgramData;
import com.symerex.client.rest.data.Recording;

import app.playback.DmaUpdateCallback;
import app.core.config.ConfigOverrides;
import app.content.source.ContentDataMapper;
import app.deeplink.DeepLinkKeys;
import app.deeplink.DeepLinks;
import app.diagnostics.DiagnosticCode;
import app.epg.Channel;
import app.logging.AppLogger;
import app.tv.client.connect.core.session.OptionsStore;
import app.content.parental.ParentalControlResolution;
import app.content.parental.ParentalRatingUtils;
import app.media.url.MediaSessionManager;
import app.media.url.PlaybackEligibility;
import app.media.url.PlaybackUtils;
import app.client.core.playback.audio.AudioModel;
import app.client.core.playback.metrics.BufferingTracker;
import playback.metrics.PlaybackMetrics;
import app.playback.session.PlaybackSession;
import app.playback.session2.LiveFallbackHandler;
import app.playback.session2.MediaSessionController;
import app.playback.session2.PlaybackOptions;
import app.playback.session2.SessionRepository;
import app.client.core.playback.start.StartOverAlertHandler;
import app.recording.ContentLoader;
import app.ui.alert.dialog.AuthError;
import app.ui.alert.dialog.ErrorAlert;
import app.blur.AppUtils;
import app.dictionary.ClientDictionary;
import app.playback.options3.DialogManager;
import app.mobile.playback.BasePlaybackController;
import app.mobile.playback.ParentalPinResolver;
import app.client.mobile.playback.PlaybackViewModel;
import app.recording.ui.PresenterFactory;
import device.screen.AudioTrack;
import app.media.stats.MediaStats2;
import app.util.DataUtils;

import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Also acts as the controls' listener and as the live-fallback handler; the interface methods are
 * the ones marked with Override below.
 */
public class MobilePlaybackFragment extends Fragment implements MobilePlaybackControlsView.PlaybackControlsListener, LiveFallbackHandler {
    private static final String TAG = MobilePlaybackFragment.class.getSimpleName();

    /**
     * Buffering must last this many seconds before the spinner appears, so short stalls never
     * flash it.
     */
    private static final int BUFFERING_THRESHOLD_SECS = 1;
    /**
     * If buffering is still going after this many seconds, onBufferingTimeout finishes playback
     * and shows a network error.
     */
    private static final int BUFFERING_TIMEOUT_SECS = 15;
    /**
     * Default delay before visible controls fade out; the next constant replaces it while the
     * skipping overlay is on screen.
     */
    private static final int SCHEDULED_FADE_OUT_DELAY_MS = 8000;
    private static final int SCHEDULED_FADE_OUT_DELAY_MS_FOR_SKIPPING_OVERLAY = 2000;
    /**
     * The system bars are hidden again this long after they reappear during active playback.
     */
    private static final int SCHEDULED_FADE_OUT_SYSTEM_UI_MS = 3000;
    /**
     * Gap between removing the video views after an error alert is dismissed and calling
     * finishPlayback.
     */
    private static final long ERROR_ALERT_DISMISS_CALLBACK_EXECUTION_DELAY_MS = 100;

    private Window window;
    private InterceptableFrameLayout rootLayout;
    private ProgressBar mediaBufferingSpinner;
    private ProgressBar playbackSpinner;
    private FrameLayout videoContainer;
    private FullScreenPlaybackControlsView fullScreenControls;
    private InlinePlaybackControlsView inlineControls;
    /**
     * Points at either inlineControls or fullScreenControls. It is assigned only in
     * applyLayoutForMode, so it stays null until media has started at least once.
     */
    private MobilePlaybackControlsView activeControls;
    private View rewindTapArea;
    private View fastForwardTapArea;
    private TextView mediaStatsView;
    private PlaybackViewModel viewModel;

    private PlaybackListener playerListener;
    private SessionRepository.SessionHandle sessionHandle;
    /**
     * IDLE means no active player; resume and the re-hiding of the system bars are skipped in this
     * mode.
     */
    private PlaybackMode playbackMode = PlaybackMode.IDLE;
    /**
     * Captured in releasePlayer; resumePlayback asks whether the program can be resumed only when
     * this is set.
     */
    private ContentData lastProgram;
    private BufferingTracker bufferingTracker;
    private Subscription bufferingCountdownSubscription;
    private Subscription bufferingTimeoutSubscription;
    /**
     * The requested visibility of the controls. It changes at once, while the real view change
     * happens later on the main handler or at the end of an animation.
     */
    private boolean controlsVisible;
    private Uri playbackUri;
    private PlaybackOptions playbackOptions;
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set when a stop is requested before a controller exists; onStartOfMedia performs the
     * deferred stop.
     */
    private boolean pendingStop = false;
    private GestureDetector rewindGestureDetector;
    private GestureDetector fastForwardGestureDetector;
    private ContentLoader recordingUiDelegate;
    private AudioModel audioModel;
    /**
     * Id of the last program whose parental PIN was accepted; that program is not prompted for
     * again.
     */
    private String lastContentId = "";
    private BasePlaybackController playbackController;
    private MediaControllerCompat mediaController;
    /**
     * When set, the end of a recording chains into the next catch-up recording instead of ending
     * playback.
     */
    private boolean liveMode;

    /**
     * Attached to the global media session in onStart and detached in onStop.
     */
    private MediaSessionController.MediaSessionListener statsListener = new SessionStatsListener(this);

    /**
     * Requires playbackUri to be non-null. A missing media-type parameter counts as not live, and
     * Enum.valueOf throws for a name the enum lacks.
     */
    private boolean isLiveMedia() {
        String mediaType = playbackUri.getQueryParameter(DeepLinkKeys.MEDIA_TYPE);
        return null != mediaType && MediaConstants.MEDIA_TYPE.valueOf(mediaType) == MediaConstants.MEDIA_TYPE.LIVE;
    }

    /**
     * Records the screen view, works out live mode, applies the layout chosen by the inline-player
     * flag, stores the URI and options, and then hands the URI to the session to authorize and
     * start. The PlaybackListener must already be set, because both layout methods call it
     * directly.
     */
    public void startPlayback(Uri uri, PlaybackOptions options) {
        AppLogger.getLog().handleEvent(new ViewedScreenEvent("Media Player"));

        String mediaType = null;
        if (uri != null) {
            mediaType = uri.getQueryParameter(DeepLinkKeys.MEDIA_TYPE);
        }
        // Live mode is set for live media and cleared when a different non-live URI starts.
        if (null != mediaType && MediaConstants.MEDIA_TYPE.valueOf(mediaType) == MediaConstants.MEDIA_TYPE.LIVE) {
            liveMode = true;
        } else if (uri != null && !uri.equals(playbackUri)) {
            liveMode = false;
        }
        AppLogger.getLog().i(TAG, "play URI == {}", uri);

        // With the inline player enabled every start begins inline; otherwise the controls are
        // hidden before switching to full screen.
        if (FeatureFlags.getEnableInlinePlayer()) {
            applyInlineLayout();
        } else {
            setControlsVisible(false, false);
            applyFullScreenLayout();
        }
        // Stored so that restartPlayback, retryPlayback and resumePlayback can replay the same
        // request later.
        playbackUri = uri;
        playbackOptions = options;

        // sessionHandle is created in onStart, so this call needs the fragment to have been
        // started.
        sessionHandle.getSession().authorizeAndStartPlaybackForUri(uri, options);
    }

    /**
     * Resolves a resolution request into a playable URI and delegates to the URI overload. If
     * resolution throws IllegalArgumentException, the error is logged and nothing starts.
     */
    public void startPlayback(app.playback.resolution.PlaybackOptions request, PlaybackOptions options) {
        Uri uriToPlay;
        try {
            uriToPlay = PlaybackEligibility.getUriToPlay(request);
        } catch (IllegalArgumentException e) {
            AppLogger.getLog().e(TAG, "exception in getting uri to startPlayback: {}", e);
            return;
        }
        startPlayback(uriToPlay, options);
        // This runs after the URI overload, which may have cleared liveMode for a new non-live
        // URI. Setting it here keeps live mode for requests such as the catch-up continuation
        // built in playCatchupFromPair.
        if (request.shouldPlayInLiveMode()) {
            liveMode = true;
        }
    }

    /**
     * Receives blackout and media-statistics events from the global session while the fragment is
     * started.
     */
    private class SessionStatsListener implements MediaSessionController.MediaSessionListener {

        private final MobilePlaybackFragment playbackFragment;

        public SessionStatsListener(MobilePlaybackFragment playbackFragment) {
            this.playbackFragment = playbackFragment;
        }

        @Override
        public void onBlackoutMediaSwitched(Channel channel, MediaSessionType mediaType, boolean externalHdmi) {
            // The toast appears only when the blackout switch involves external HDMI; the seek bar
            // and buttons are refreshed in every case.
            if (externalHdmi) {
                ToastHelper.show(playbackFragment.getActivity(), ClientDictionary.getInstance().getString(R.string.partial_blackout_media_control), 7L);
            }
            if (activeControls != null) {
                activeControls.updateSeekBarAndButtonState();
            }
        }

        @Override
        public void onMediaStatsChange(MediaStats2 mediaStats, PlaybackMetrics mediaLog) {
            // The statistics text is built only when the diagnostics override returns TRUE; a null
            // result counts as off.
            Boolean dev_build = ConfigOverrides.DiagnosticsConfig.showVideoDiagnosticsInfo();
            if (dev_build != null && dev_build) {
                StringBuilder mediaStatsValues = new StringBuilder();
                if (mediaLog != null) {
                    mediaStatsValues.append("Avg.BR: " + mediaLog.getFormattedAvgBitrate() + "\n");
                }
                if (mediaStats != null) {
                    mediaStatsValues.append(mediaStats.getBitrateStats());
                }
                final String statsText = mediaStatsValues.toString();
                // The text view is written only while the activity is alive and the fragment is
                // visible.
                if (playbackFragment.getActivity() != null && !playbackFragment.getActivity().isDestroyed() && playbackFragment.isVisible()) {
                    mediaStatsView.setText(statsText);
                }
            }
        }
    }

    /**
     * Lets StartOverAlertHandler decide whether expired start-over content must leave; it gets
     * stopVideo and restartPlayback as callbacks. The session is passed as null when no handle
     * exists.
     */
    @Override
    public boolean skipToLiveIfContentIsStartOverAndGotExpired() {
        MediaSessionController mobiMediaSession = sessionHandle != null ? sessionHandle.getSession() : null;
        return StartOverAlertHandler.INSTANCE.validateAndShowAlertIfRequired(this::stopVideo, this::restartPlayback, mobiMediaSession);
    }

    /**
     * Hides the controls, restores the system bars, reports the last position and duration to the
     * listener, and then returns to IDLE. The mode changes last, so the listener callbacks still
     * see the previous mode.
     */
    private void endPlayback() {
        if (getCurrentPlaybackMode() == PlaybackMode.INLINE) {
            inlineControls.stopEqualizerAnimation();
        }
        if (activeControls != null) {
            activeControls.setVisibility(View.GONE);
        }
        showSystemUi();
        // -1 is reported for position and duration when no controller exists. Once the screen is
        // gone (onDestroyView dropped the listener) nobody is left to tell.
        long lastPos = playbackController != null ? playbackController.getSeekPosition() : -1;
        long mediaLength = playbackController != null ? playbackController.getMediaDuration() : -1;
        if (playerListener != null) {
            playerListener.enableScreenOrientation(false);
            playerListener.onPlaybackEnded(lastPos, mediaLength);
        }

        setCurrentPlaybackMode(PlaybackMode.IDLE);
    }

    /**
     * Reads the global session from MediaSessionManager rather than sessionHandle; with no session
     * the answer is false.
     */
    private boolean isProgramBlackedOut() {
        MediaSessionController mobiMediaSession = MediaSessionManager.getInstance().getMobiMediaSession();
        return mobiMediaSession != null && mobiMediaSession.isProgramBlackedOut();
    }

    /**
     * The animated path only starts a fade, and the shared listener from setupFadeAnimations
     * changes visibility at its start or end. The direct path sets visibility at once.
     * updateControlsVisibility passes the new visibility as isTaskVisible, so hiding without
     * animation also hides the skipping overlay.
     */
    private void animateControlsVisibility(final boolean animate, final boolean isTaskVisible) {
        if (animate) {
            activeControls.startAnimation(controlsVisible ? fadeInAnimation : fadeOutAnimation);
        } else {
            activeControls.setVisibility(controlsVisible ? View.VISIBLE : View.GONE);
            if (!isTaskVisible && playbackController != null) {
                activeControls.hideSkippingOverlay(playbackController.isContentPausable(), playbackController.isContentSeekable(), playbackController.isContentForwardSeekable());
            }
        }
    }

    /**
     * Cancels any pending hide first, so that at most one hide task is queued. A new one is posted
     * only when the controls exist and are meant to be shown.
     */
    private void postHideControlsTask(int delay) {
        cancelHideControlTask();

        if (activeControls != null && controlsVisible) {
            mainHandler.postDelayed(hideControlsRunnable, delay);
        }
    }

    private void cancelSystemUiHide() {
        mainHandler.removeCallbacks(hideSystemUiRunnable);
    }

    /**
     * Unsubscribes only if the countdown is still live, then drops the reference so that the next
     * startBufferingTimers call creates a fresh timer.
     */
    private void cancelBufferingCountdown() {
        if (bufferingCountdownSubscription != null && !bufferingCountdownSubscription.isUnsubscribed()) {
            bufferingCountdownSubscription.unsubscribe();
        }
        bufferingCountdownSubscription = null;
    }

    /**
     * The video views are removed at once; the full teardown waits
     * ERROR_ALERT_DISMISS_CALLBACK_EXECUTION_DELAY_MS on the main handler.
     */
    private void onErrorAlertDismissed(ErrorType type) {
        videoContainer.removeAllViews();
        mainHandler.postDelayed(this::finishPlayback, ERROR_ALERT_DISMISS_CALLBACK_EXECUTION_DELAY_MS);
    }

    /**
     * Clearing the field matters because startBufferingTimers starts a new timeout only while this
     * field is null.
     */
    private void cancelBufferingTimeout() {
        if (bufferingTimeoutSubscription != null) {
            bufferingTimeoutSubscription.unsubscribe();
        }
        bufferingTimeoutSubscription = null;
    }

    /**
     * Tells the controller which layout is in use, then positions the controls holder. Inline, its
     * top margin is a quarter of screen height plus inline player height: with a 1920 px screen
     * and a 600 px player, (1920 + 600) × 0.25 = 630 px. Full screen, the holder fills the parent
     * and centres its children vertically, which relies on the holder being a RelativeLayout.
     */
    private void applyOrientationLayout(boolean inlineLayout) {
        DisplayMetrics masterMetrics = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(masterMetrics);
        int screenHeight = masterMetrics.heightPixels;

        playbackController.onOrientationChanged(inlineLayout);
        RelativeLayout.LayoutParams layoutParam;
        if (inlineLayout) {
            int inlineHeight = (int) getResources().getDimension(R.dimen.inline_player_height);
            final int inlinePlayerControlsMiddlePoint = screenHeight + inlineHeight;
            final int inlinePlayerControlsMiddleQuarterPoint = (int) (inlinePlayerControlsMiddlePoint * 0.25);
            layoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParam.topMargin = inlinePlayerControlsMiddleQuarterPoint;
        } else {
            layoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((RelativeLayout)activeControls.getPlaybackControlsHolder()).setGravity(Gravity.CENTER_VERTICAL);
        }
        activeControls.getPlaybackControlsHolder().setLayoutParams( layoutParam);
    }

    /**
     * Returns early while no controls, holder or controller exist. Otherwise the flag is forwarded
     * as the inline-layout choice, so true lays the controls out for the inline player.
     */
    public void animateControls(boolean isOrientationChanged) {
        if (null == activeControls || null == activeControls.getPlaybackControlsHolder() || null == playbackController) {
            // Player is not active
            return;
        }

        applyOrientationLayout(isOrientationChanged);
    }

    /**
     * The controller is bound to whichever controls are active now, so activeControls must be
     * assigned before this runs. It uses the global MediaControllerCompat from
     * MediaSessionManager, not the mediaController field.
     */
    private BasePlaybackController createPlaybackController() {
        MediaControllerCompat mediaController = MediaSessionManager.getInstance().getMediaControllerCompat();
        return new BasePlaybackController(getActivity(), activeControls, mediaController);
    }

    /**
     * Kept in a field so that cancelSystemUiHide can remove this exact instance from the handler.
     */
    private Runnable hideSystemUiRunnable = () -> hideSystemUi();

    private void restartPlayback() {
        startPlayback(playbackUri, playbackOptions);
    }

    private void hideSystemUi() {
        AppUtils.setSystemUiVisibility(window, false);
    }

    private void showSystemUi() {
        AppUtils.setSystemUiVisibility(window, true);
    }

    /**
     * Removes any pending hide before posting, so repeated calls push the hide back instead of
     * queuing several.
     */
    private void scheduleSystemUiHide() {
        cancelSystemUiHide();
        mainHandler.postDelayed(hideSystemUiRunnable, SCHEDULED_FADE_OUT_SYSTEM_UI_MS);
    }

    /**
     * Looks up the recording that follows the given catch-up recording and observes the result on
     * the main thread. A result continues playback through playCatchupFromPair; an error ends
     * playback.
     */
    private void playNextCatchupRecording(Recording initialRecording) {
        RecordingUtils.INSTANCE.getNextCatchupRecordingWithProgram(initialRecording)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nextItem -> {
                    playCatchupFromPair(initialRecording, nextItem);
                }, err -> {
                    endPlayback();
                });
    }

    private PlaybackSession getSessionModel() {
        return sessionHandle.getSession().getPlaybackSessionModel();
    }

    /**
     * Stops playback when the switch is OOM_TO_IM and the current item is not enabled for in-home
     * playback, or when isOutOfHomeRestricted holds. It records a system-interrupt end reason,
     * stops the video and shows an alert whose callback ends playback.
     */
    private void onDmaSwitch(EpgDmaManager.EpgDmaSwitch epgDmaSwitch) {
        PlaybackSession session = getSessionModel();
        ContentData currentPlayingItem = null;
        if (session != null) {
            currentPlayingItem = session.getCurrentPlayingItem();
        }
        if ((epgDmaSwitch == EpgDmaManager.EpgDmaSwitch.OOM_TO_IM &&
                !PlaybackEligibility.isInHomePlaybackEnabledContent(currentPlayingItem)) || isOutOfHomeRestricted(currentPlayingItem)) {

            AppLogger.getLog().getMediaStats().setEndReason(MediaStats.EndReason.SYSTEM_INTERRUPT, "outofhome_restrictions");
            DmaUpdateCallback callback = () -> endPlayback();
            stopVideo();
            AppUtils.showDmaUpdatePlaybackAlert(epgDmaSwitch, callback);
        }
    }

    /**
     * Without a controller the stop is only recorded in pendingStop, and onStartOfMedia carries it
     * out once media starts. With a controller, the blackout timer is stopped as well.
     */
    public void stopVideo() {
        if (playbackController != null) {
            playbackController.stop();
            sessionHandle.getSession().stopBlackoutTimer();
            pendingStop = false;
        } else {
            pendingStop = true;
        }
    }

    /**
     * True only in a non-IDLE mode, with a non-null item that is either not a recording or a
     * catch-up recording, and only when the session's current item is not enabled for out-of-home
     * playback.
     */
    private boolean isOutOfHomeRestricted(ContentData currentPlayingItem) {
        return getCurrentPlaybackMode() != PlaybackMode.IDLE && currentPlayingItem != null
                && (!currentPlayingItem.isRecording() || currentPlayingItem.isCatchupRecording())
                && !PlaybackEligibility.isOutOfHomePlaybackEnabledContent(getSessionModel().getCurrentPlayingItem());
    }

    /**
     * The user end reason is recorded on every back press. Only in full screen is the press
     * consumed: live content returns to the inline player when that feature is on, and anything
     * else finishes playback.
     */
    @Override
    public boolean onBackPressed() {
        AppLogger.getLog().getMediaStats().setEndReason(MediaStats.EndReason.USER, "player_closed");
        if (getCurrentPlaybackMode() == PlaybackMode.FULL_SCREEN) {
            boolean shouldReturnToInlinePlayer = FeatureFlags.getEnableInlinePlayer() && getSessionModel() != null && getSessionModel().getMediaType() == MediaConstants.MEDIA_TYPE.LIVE;
            if (shouldReturnToInlinePlayer) {
                switchToInlineMode();
            } else {
                finishPlayback();
            }

            return true;
        }

        return false;
    }

    /**
     * The observers are bound to the fragment's lifecycle, so in-home status and DMA switches
     * reach this fragment only while it is active.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = ViewModelProviders.of(this).get(PlaybackViewModel.class);
        viewModel.getCheckInHomeStatus().observe(this, this::refreshOnInHomeStatusChanged);
        viewModel.getDmaUpdate().observe(this, this::onDmaSwitch);
    }

    /**
     * Acts only when the user is no longer at home and the current content is restricted out of
     * home. It stops the video and shows a non-cancelable alert; dismissing the alert ends
     * playback.
     */
    private void refreshOnInHomeStatusChanged(boolean isUserInHome) {
        PlaybackSession session = getSessionModel();
        ContentData currentPlayingItem = session != null ? session.getCurrentPlayingItem() : null;

        if (!isUserInHome && isOutOfHomeRestricted(currentPlayingItem)) {
            AppLogger.getLog().getMediaStats().setEndReason(MediaStats.EndReason.SYSTEM_INTERRUPT, "outofhome_restrictions");
            stopVideo();
            new ErrorAlert.Builder().title(R.string.out_of_home_alert_title).message(R.string.out_of_home_alert_message).diagnosticCode(new DiagnosticCode("MED").withAuxCode(22))
                    .cancelable(false).onDismissListener((dialog) -> endPlayback()).show();
        }
    }

    /**
     * Binds the views and sets up gestures and the system-bar listener. On a fresh view
     * playbackController is null, so setTapAreasEnabled(true) leaves the tap areas without touch
     * listeners. They are attached when showBufferingState(false) runs once a controller exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_playback, container, false);

        window = getActivity().getWindow();
        rootLayout = (InterceptableFrameLayout) root;

        mediaBufferingSpinner = root.findViewById(R.id.media_buffering_spinner);
        playbackSpinner = root.findViewById(R.id.playback_spinner);
        videoContainer = root.findViewById(R.id.playback_video_view);
        inlineControls = root.findViewById(R.id.inline_playback_controls);
        fullScreenControls = root.findViewById(R.id.full_screen_playback_controls);
        rewindTapArea = root.findViewById(R.id.rewind_tap_area);
        fastForwardTapArea = root.findViewById(R.id.fastforward_tap_area);
        mediaStatsView = root.findViewById(R.id.textviewmediastats);

        // Initialize the width of each tap area
        updateTapAreaWidths();

        // Add click listener to inline player
        inlineControls.setOnClickListener(v -> onInlinePlayerSelected());
        rewindGestureDetector = new GestureDetector(getActivity(), new RewindGestureListener());
        fastForwardGestureDetector = new GestureDetector(getActivity(), new FastForwardGestureListener());
        setTapAreasEnabled(true);
        setSystemUiListener();

        bufferingTracker = new BufferingTracker();

        // The statistics overlay is visible only when the diagnostics override is exactly TRUE.
        mediaStatsView.setVisibility(!Boolean.TRUE.equals(ConfigOverrides.DiagnosticsConfig.showVideoDiagnosticsInfo())?View.GONE:View.VISIBLE);
        return root;
    }

    /**
     * Detaches the system-bar listener set in onCreateView and disposes the audio model that
     * createSession built.
     */
    @Override
    public void onDestroy() {
        clearSystemUiListener();
        AppUtils.watchLeaks(getActivity().getApplicationContext(), this);

        if (audioModel != null) {
            audioModel.dispose();
        }

        super.onDestroy();
    }

    /**
     * Stops and drops the controller, clears the global media-playing flag, cancels both buffering
     * timers and releases the session. The listener is dropped before that, so an endPlayback
     * after this point reports to nobody.
     */
    @Override
    public void onDestroyView() {
        if (playbackController != null) {
            stopVideo();
            clearControlsAnimation();
            playbackController = null;
        }

        OptionsStore.getInstance().setMediaPlaying(false);

        cancelBufferingCountdown();
        cancelBufferingTimeout();
        playerListener = null;

        releaseSession();

        if (activeControls != null) {
            activeControls.clear();
        }

        super.onDestroyView();
    }

    /**
     * Needs a live sessionHandle and a registered mediaController. After this, sessionHandle is
     * null and the next onStart creates a new session.
     */
    private void releaseSession() {
        sessionHandle.getSession().removeSessionListener(sessionListener);
        sessionHandle.releaseSession();
        sessionHandle = null;
        mediaController.unregisterCallback(mediaControllerCallback);
    }

    /**
     * The stop comes before endPlayback so the player is halted before the listener hears the
     * final position.
     */
    public void finishPlayback() {
        stopVideo();
        endPlayback();
    }

    /**
     * Hides with a fade, but only if the controls are still on screen when the delay expires.
     */
    private Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            if (activeControls.getVisibility() == View.VISIBLE) {
                setControlsVisible(false, true);
            }
        }
    };

    /**
     * Needs activeControls; it is reached only from onDestroyView after a controller exists, and
     * applyLayoutForMode sets both together.
     */
    private void clearControlsAnimation() {
        activeControls.clearAnimation();
        cancelHideControlTask();
    }

    /**
     * Finishes playback first, then reads the still-held session model to find what was playing.
     * For recordings a local broadcast closes the series list. Navigation to details is posted to
     * the main looper and uses the app's current activity.
     */
    @Override
    public void onDetailsBtnPressed() {
        finishPlayback();

        PlaybackSession session = getSessionModel();
        if (session != null) {
            ContentData programOrContent = session.getCurrentPlayingProgramOrContent();
            if (programOrContent == null) {
                return;
            }

            if (session.getMediaType() == MediaConstants.MEDIA_TYPE.RECORDING) {
                Intent intent = new Intent("com.symerex.mobiconnect.CLOSE_SERIES_RECORDING_LIST");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            }
            new Handler(Looper.getMainLooper()).post(()-> DeepLinks.goToDetails(AppManager.getCurrentActivity(), programOrContent));
        }
    }


    public PlaybackMode getCurrentPlaybackMode() {
        return playbackMode;
    }

    public void setCurrentPlaybackMode(PlaybackMode mode) {
        playbackMode = mode;
    }

    /**
     * Must be set before startPlayback, because the layout methods call this listener without a
     * null check.
     */
    public void setListener(PlaybackListener playerListener) {
        this.playerListener = playerListener;
    }

    public void setRecordingUIDelegate(ContentLoader recordingUIDelegate) {
        this.recordingUiDelegate = recordingUIDelegate;
    }

    /**
     * Returns -1 unless contentId equals the id of the program currently playing and a controller
     * exists. For example, asking about a program that is not the one on screen yields -1.
     */
    public long getMediaSeekPosition(String contentId) {
        PlaybackSession session = getSessionModel();
        ContentData currentPlayingProgram = null;
        if (session != null) {
            currentPlayingProgram = session.getCurrentPlayingProgram();
        }
        long seekPosition = -1;
        if (contentId != null && session != null && currentPlayingProgram != null && contentId.equals(currentPlayingProgram.getId())) {
            if (playbackController != null) {
                seekPosition = playbackController.getSeekPosition();
            }
        }
        return seekPosition;
    }

    /** Determines how the playback will be handled */
    public enum PlaybackMode {
        /**
         * The starting mode, and the mode endPlayback returns to.
         */
        IDLE,
        INLINE,
        FULL_SCREEN
    }

    /**
     * The one-second countdown restarts on every call. A timeout already pending is kept, so a new
     * buffering notice does not extend its 15-second window. Both timers run on a new thread and
     * deliver on the main thread.
     */
    private void startBufferingTimers() {
        cancelBufferingCountdown();

        // Buffering Countdown
        bufferingCountdownSubscription = Observable.timer(BUFFERING_THRESHOLD_SECS, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .toSingle()
                .subscribe(this::onBufferingCountdownTick, err -> AppLogger.getLog().e(TAG, err.getMessage()));

        // Buffering Timeout
        if (bufferingTimeoutSubscription == null) {
            // Any state other than buffering cancels both timers, so the timeout fires only if
            // buffering lasts the full 15 seconds without another state in between.
            bufferingTimeoutSubscription = Observable.timer(BUFFERING_TIMEOUT_SECS, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .toSingle()
                    .subscribe(this::onBufferingTimeout, err -> AppLogger.getLog().e(TAG, err.getMessage()));
        }
    }

    /**
     * Reached only if buffering lasted BUFFERING_THRESHOLD_SECS without another state change.
     */
    private void onBufferingCountdownTick(Long aLong) {
        showBufferingState(true);
    }

    /**
     * Playback is finished before the alert, so the alert appears over an idle player.
     */
    private void onBufferingTimeout(Long aLong) {
        AppLogger.getLog().d(TAG, "Buffering timeout occured");
        finishPlayback();
        showNetworkErrorAlert();
    }

    private void showNetworkErrorAlert() {
        AppLogger.getLog().d(TAG, "Showing network error Alert");
        String code = new DiagnosticCode("NET")
                .withAuxCode(1)
                .build();

        new AuthError.ErrorDialog(ErrorType.NETWORK_ERROR)
                .title(R.string.network_timeout_error_title)
                .message(R.string.network_timeout_error_message)
                .diagnosticCode(code)
                .show();
    }

    /**
     * A tap on the inline controls expands to full screen; in every other mode the tap is ignored.
     */
    public void onInlinePlayerSelected() {
        if (getCurrentPlaybackMode() == PlaybackMode.INLINE) {
            switchToFullScreenMode();
        }
    }

    /**
     * A new session is created when none is held or when the global session has gone. The stats
     * listener is then attached, and playback resumes from the state kept in releasePlayer.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (sessionHandle == null || MediaSessionManager.getInstance().getMobiMediaSession() == null) {
            createSession();
        }
        MediaSessionManager.getInstance().getMobiMediaSession().addSessionListener(statsListener);
        resumePlayback();
    }

    /**
     * Auto-resume is switched off before the player is released, so the session does not restart
     * on its own while the fragment is stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        AppLogger.getLog().d(TAG, "onStop");
        MediaSessionController mobiMediaSession = MediaSessionManager.getInstance().getMobiMediaSession();
        if (mobiMediaSession != null) {
            mobiMediaSession.removeSessionListener(statsListener);
            mobiMediaSession.setAutoResume(false);
        }
        releasePlayer();
    }

    /**
     * Builds a controller over the current activeControls and wires the listeners, presenters and
     * audio model into those controls. The controller's onStart runs last, after the wiring is
     * complete.
     */
    private void setupPlaybackControls() {
        playbackController = createPlaybackController();
        activeControls.setPlaybackControlsListener(this);
        activeControls.setRecordButtonPresenter(new PresenterFactory(recordingUiDelegate, getActivity()));

        activeControls.setMediaController(playbackController);
        activeControls.setAudioModel(audioModel);
        activeControls.setAudioTrackPresenter(new AudioTrackPresenter(AppManager.getDependencyProvider().provideClientConfig(), AppManager.getDependencyProvider().provideClientDictionary()));

        setupFadeAnimations();

        playbackController.onStart();
    }

    /**
     * Both fades share one listener that reads controlsVisible rather than which animation ran. A
     * fade-in makes the controls visible when it starts. A fade-out hides them and the skipping
     * overlay in a task posted after it ends.
     */
    private void setupFadeAnimations() {
        Animation.AnimationListener animationListener = new Animation.AnimationListener() {

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {
                if (controlsVisible) {
                    AppUtils.prepareForAlphaAnimation(activeControls.getPlaybackControlsHolder());
                    activeControls.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!controlsVisible) {
                    AppUtils.resetAfterAlphaAnimation(activeControls.getPlaybackControlsHolder());
                    mainHandler.post(() -> {
                        activeControls.setVisibility(View.GONE);
                        if (playbackController != null) {
                            activeControls.hideSkippingOverlay(playbackController.isContentPausable(), playbackController.isContentSeekable(), playbackController.isContentForwardSeekable());
                        }
                    });
                }
            }
        };

        fadeInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        fadeInAnimation.setAnimationListener(animationListener);

        fadeOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
        fadeOutAnimation.setAnimationListener(animationListener);
    }

    /**
     * Portrait uses heightPixels and landscape uses widthPixels, so the measure is the display's
     * long side. Each tap area gets half of what the pause button leaves, minus the margin: with
     * 1920, 200 and 40, (1920 − 200) / 2 − 40 = 820 px.
     */
    private void updateTapAreaWidths() {
        int screenWidth = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? getResources()
                        .getDisplayMetrics().heightPixels :
                getResources().getDisplayMetrics().widthPixels;

        int margin = getResources().getDimensionPixelSize(R.dimen.playback_controls_margin);
        int pauseBtnWidth = getResources().getDimensionPixelSize(R.dimen.playback_control_pause_button_width);
        int tapAreaWidth = ((screenWidth - pauseBtnWidth) / 2) - margin;

        rewindTapArea.getLayoutParams().width = tapAreaWidth;
        fastForwardTapArea.getLayoutParams().width = tapAreaWidth;
    }

    /**
     * Used to enable or disable the tap areas responsible for skipping
     * @param enable Specifies if the areas should be enabled or not
     */
    private void setTapAreasEnabled(boolean enable) {
        // Listeners are attached only when enabling while a controller exists; any other call
        // removes them from both areas.
        if (enable && playbackController != null) {
            rewindTapArea.setOnTouchListener(this::onRewindTouch);
            fastForwardTapArea.setOnTouchListener(this::onFastForwardTouch);
        } else {
            fastForwardTapArea.setOnTouchListener(null);
            rewindTapArea.setOnTouchListener(null);
        }
    }

    /**
     * The detector decides between single and double taps; returning its result lets the view keep
     * receiving the rest of the gesture.
     */
    private boolean onRewindTouch(View v, MotionEvent event) {
        return rewindGestureDetector.onTouchEvent(event);
    }

    private boolean onFastForwardTouch(View v, MotionEvent event) {
        return fastForwardGestureDetector.onTouchEvent(event);
    }

    /**
     * When the system bars reappear during active playback, with a URI, options and a non-IDLE
     * mode, they are hidden again after SCHEDULED_FADE_OUT_SYSTEM_UI_MS.
     */
    private void onSystemUiVisibilityChanged(int state) {
        if (state == View.VISIBLE && playbackUri != null && playbackOptions != null && getCurrentPlaybackMode() != PlaybackMode.IDLE) {
            scheduleSystemUiHide();
        }
    }

    private void setSystemUiListener() {
        window.getDecorView().setOnSystemUiVisibilityChangeListener(this::onSystemUiVisibilityChanged);
    }

    private void clearSystemUiListener() {
        window.getDecorView().setOnSystemUiVisibilityChangeListener(null);
    }

    /**
     * Remembers the current program for resume. If media is playing it pauses. If it is neither
     * playing nor paused, the seek position is stored in the URI and the player is stopped. The
     * controller is then stopped, the blackout timer halted, the controls hidden, any dialog
     * dismissed and the pending system-bar hide cancelled.
     */
    private void releasePlayer() {

        if (getSessionModel() != null) {
            lastProgram = getSessionModel().getCurrentPlayingProgram();
        }
        if (playbackController != null) {
            if (playbackController.isMediaPlaying()) {
                playbackController.pause();
            } else if (!playbackController.isMediaPaused()) {
                updateSeekPosition();
                playbackController.stop();
            }
            playbackController.onStop();

        }

        sessionHandle.getSession().stopBlackoutTimer();
        setControlsVisible(false, false);

        DialogManager.getInstance().isPINEntryDialogShowing();
        // Force the canceling of this dialog, if it exists.
        DialogManager.getInstance().dismissDialogIfShowing();
        cancelSystemUiHide();
    }

    /**
     * Works only with a controller and an active mode. Non-live content that is paused stays
     * paused. With no session model the stored request starts over. With both a current and a
     * remembered program, PlaybackUtils decides whether to resume; anything else restarts the
     * request.
     */
    private void resumePlayback() {
        if (playbackController != null) {
            playbackController.onStart();
            setControlsVisible(false, false);
            cancelHideControlTask();
            if (playbackUri != null && playbackOptions != null && getCurrentPlaybackMode() != PlaybackMode.IDLE) {
                hideSystemUi();
                if (!isLiveMedia() && playbackController.isMediaPaused()) {
                    return;
                }
                PlaybackSession session = getSessionModel();
                if (session == null) {
                    startPlayback(playbackUri, playbackOptions);
                    return;
                }
                ContentData currentPlayingProgram = session.getCurrentPlayingProgram();
                if (currentPlayingProgram != null && lastProgram != null) {
                    PlaybackUtils.checkProgramCanBeResumed(currentPlayingProgram)
                            .subscribe(this::onResumableContent, err -> startPlayback(playbackUri, playbackOptions));
                } else {
                    startPlayback(playbackUri, playbackOptions);
                }
            }
        }
    }

    /**
     * Releases any previous handle before asking MediaSessionManager for a new one bound to the
     * video container. If building the MediaControllerCompat throws RemoteException, the error is
     * logged and mediaController keeps its previous value. The AudioModel is built with whatever
     * mediaController then holds.
     */
    private void createSession() {
        if (sessionHandle != null) {
            AppLogger.getLog().d(TAG, "release existing session: {}  and creating a new one", sessionHandle.getSession().toString());
            sessionHandle.releaseSession();
        }

        sessionHandle = MediaSessionManager.getInstance().init(getActivity(), videoContainer, "MobilePlaybackFragment", this);
        sessionHandle.getSession().addSessionListener(sessionListener);

        try {
            mediaController = new MediaControllerCompat(getActivity(), sessionHandle.getSession().getSessionToken());
            mediaController.registerCallback(mediaControllerCallback, mainHandler);
        } catch (RemoteException e) {
            AppLogger.getLog().e(TAG, "Failed to create MediaControllerCompat with exception {}", e.getMessage());
        }

        audioModel = new AudioModel(mediaController, sessionHandle.getSession());
    }

    private MediaSessionController.MediaSessionListener sessionListener = new MediaSessionController.MediaSessionListener() {

        // Gives the buffering tracker the new metrics log so that buffering durations are recorded
        // against this playback.
        @Override
        public void onStarted(PlaybackMetrics mediaLog) {
            bufferingTracker.setMediaLog(mediaLog);
        }

        @Override
        public void onStopped() {
            bufferingTracker.resetAllDurations();
        }

        // The first frame has arrived: the start spinner hides and the controls for the current
        // mode are built. A stop requested before the controller existed runs now, and the player
        // is released at once if the app has gone to the background.
        @Override
        public void onStartOfMedia() {
            playbackSpinner.setVisibility(View.GONE);
            applyLayoutForMode();

            if (pendingStop) {
                stopVideo();
            }
            if (AppManager.getAppLifecycle().getState() == AppLifecycle.State.BACKGROUND) {
                releasePlayer();
            }
        }

        // Only in live mode, with a recording in the current session model, does playback continue
        // with the next catch-up recording; every other end returns the player to idle.
        @Override
        public void onEndOfMedia() {
            PlaybackSession model = MediaSessionManager.getInstance().getCurrentPlaybackSessionModel();
            if (liveMode && model != null && model.getPlayingRecordingItem() != null) {
                playNextCatchupRecording(model.getPlayingRecordingItem());
            } else {
                endPlayback();
            }
        }

        // New audio tracks hide the controls without animation.
        @Override
        public void onAudioTracksAvailable(List<AudioTrack> list, AudioTrack audioTrack) {
            setControlsVisible(false, false);
        }

        // A new live program may need a PIN, so the rating is checked first; the media info is
        // refreshed and the per-program buffering time is reset.
        @Override
        public void onLiveProgramChanged() {
            AppLogger.getLog().d(TAG, "onLiveProgramChanged");
            checkContentRating();
            activeControls.updateMediaInfo();
            bufferingTracker.resetProgramBufferDuration();
        }

        // asks for the PIN if the new program's rating is restricted
        private void checkContentRating() {
            handleContentRatingRestriction();
        }
    };

    /**
     * Returns true when a PIN prompt was started, which tells callers not to resume or restart
     * themselves. It needs a session model. A program whose id equals lastContentId, ignoring
     * case, is not checked again. A restricted program pauses playback, auto-resume stays off
     * while the prompt is open, the resolution runs on the io scheduler and any error finishes
     * playback.
     */
    private boolean handleContentRatingRestriction() {
        ContentData currentProgram = getSessionModel().getCurrentPlayingProgram();
        // Content that was already approved is not checked again
        if (currentProgram != null && !currentProgram.getId().equalsIgnoreCase(lastContentId)) {
            // Unrestricted programs return false right away and playback continues untouched.
            if (ParentalRatingUtils.isContentRatingRestricted(currentProgram)) {
                playbackController.pause();
                MediaSessionController sessionController = MediaSessionManager.getInstance().getMobiMediaSession();
                new ParentalControlResolution(new ParentalPinResolver(), getActivity(), currentProgram)
                        .startResolution().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(() -> {
                            if (sessionController != null) {
                                sessionController.setAutoResume(false);
                            }
                        })
                        .subscribe(aBoolean -> onContentRatingResolved(sessionController, currentProgram, aBoolean), err -> finishPlayback());
                return true;
            }
        }
        return false;
    }

    /**
     * Auto-resume is switched back on whichever way the prompt ends. An accepted PIN records the
     * program id and either seeks to zero, when PlaybackUtils reports the content as resumable, or
     * plays. A rejected PIN finishes playback.
     */
    private void onContentRatingResolved(MediaSessionController sessionController, ContentData program, Boolean resolved) {
        if (sessionController != null) {
            sessionController.setAutoResume(true);
        }
        if (resolved) {
            lastContentId = program.getId();
            MediaSessionController session = sessionHandle != null ? sessionHandle.getSession() : null;
            if (PlaybackUtils.isResumable(program, session)) {
                mediaController.getTransportControls().seekTo(0L);
            } else {
                mediaController.getTransportControls().play();
            }
        } else {
            finishPlayback();
        }
    }

    @Override
    public void cancelHideControlTask() {
        mainHandler.removeCallbacks(hideControlsRunnable);
    }

    /**
     * The hide delay is SCHEDULED_FADE_OUT_DELAY_MS_FOR_SKIPPING_OVERLAY while the skipping
     * overlay is shown and SCHEDULED_FADE_OUT_DELAY_MS otherwise.
     */
    @Override
    public void scheduleHideControlTask() {
        int fadeHideDelay = activeControls.isSkippingOverlayVisible() ? SCHEDULED_FADE_OUT_DELAY_MS_FOR_SKIPPING_OVERLAY : SCHEDULED_FADE_OUT_DELAY_MS;
        postHideControlsTask(fadeHideDelay);
    }

    /**
     * Shows the controls without animation and hides them after the shorter overlay delay. It
     * bypasses setControlsVisible, which would queue the longer default delay.
     */
    private void appendOverlayShowAndScheduledHideTasks() {
        updateControlsVisibility(true, false);
        postHideControlsTask(SCHEDULED_FADE_OUT_DELAY_MS_FOR_SKIPPING_OVERLAY);
    }

    /**
     * Keeps the last state seen so that repeated callbacks carrying the same state code are
     * ignored.
     */
    private MediaControllerCompat.Callback mediaControllerCallback = new MediaControllerCompat.Callback() {
        private PlaybackStateCompat lastState;

        // Callbacks that arrive after the fragment is detached are dropped, because the handling
        // touches views.
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            if (!isAdded()) {
                return;
            }
            AppLogger.getLog().d(TAG, "onPlaybackStateChanged - LastState:{}, currentState:{}",
                    lastState != null ? lastState.getState() : -1, state.getState());

            // A state reaches the handling below only when its code differs from the previous one.
            // For example, two buffering callbacks in a row start the timers once.
            if (lastState == null || lastState.getState() != state.getState()) {
                lastState = state;
                OptionsStore.getInstance().setMediaPlaying(lastState.getState() == PlaybackStateCompat.STATE_PLAYING);

                if (lastState.getState() == PlaybackStateCompat.STATE_BUFFERING) {
                    startBufferingTimers();
                } else {
                    cancelBufferingCountdown();
                    cancelBufferingTimeout();
                    showBufferingState(false);

                    // An error stops playback and shows the alert. Clearing lastState lets a later
                    // error with the same code be handled again.
                    if (lastState.getState() == PlaybackStateCompat.STATE_ERROR) {
                        stopVideo();
                        showPlaybackError(state);
                        lastState = null;
                    } else if (lastState.getState() == PlaybackStateCompat.STATE_NONE) {
                        videoContainer.removeAllViews();
                    }
                }
            }
        }
    };

    /**
     * Resumable content resumes unless a PIN prompt took over. Non-resumable start-over content
     * asks through an alert before retrying. Any other content retries at once.
     */
    private void onResumableContent(ResumableContent resumableContent) {
        if (resumableContent.getResumable()) {
            if (!handleContentRatingRestriction()) {
                playbackController.resume();
            }
        } else if (resumableContent.getContentType() == ResumableContent.Type.STARTOVER) {
            Action0 action = () -> retryPlayback();
            StartOverAlertHandler.INSTANCE.showAlert(action);
        } else {
            retryPlayback();
        }
    }

    /**
     * A PIN prompt, when one is needed, replaces the restart; onContentRatingResolved continues
     * from there.
     */
    private void retryPlayback() {
        if (handleContentRatingRestriction()) {
            return;
        }
        startPlayback(playbackUri, playbackOptions);
    }

    // Continues catch-up playback with the recording that follows the finished one
    private void playCatchupFromPair(Recording oldRecordingItem, Pair<ProgramData, Recording> nextItem) {

        if (nextItem == null) {
            //invalid catchup content, lets finish playback
            endPlayback();
            return;
        }
        // The pair carries the program to play first and its recording second.
        ProgramData program = nextItem.getFirst();
        Recording newRecording = nextItem.getSecond();

        // start where the previous recording ended, relative to the start of the next one
        long startOffset = RecordingUtils.INSTANCE.getRecordingStartAndEndTime(oldRecordingItem).getEndTimeAbsTimestamp() -
                RecordingUtils.INSTANCE.getRecordingStartAndEndTime(newRecording).getStartTimeAbsTimestamp();

        // A negative offset means the next recording starts after the old one ended, so playback
        // begins at its start. With the old end at 1000 and the new start at 940, the offset is
        // 60; with a new start of 1010, −10 becomes 0.
        startOffset = startOffset < 0 ? 0 : startOffset;

        ContentData session = ContentDataMapper.fromProgram(program);
        // Requests live mode and forced catch-up, so liveMode stays set and the next end of media
        // chains again.
        startPlayback(new app.playback.resolution.PlaybackOptions(session).startTimeSeconds(startOffset).playInLiveMode(true).forceCatchupPlayback(true), playbackOptions);
    }

    /**
     * No dialog appears for an empty message, a detached fragment, anonymous mode with an expired
     * access token, or a null builder result. Error code and diagnostic code come from the state
     * extras; a Bundle returns 0 and null for missing keys. Dismissing the dialog runs
     * onErrorAlertDismissed.
     */
    private void showPlaybackError(PlaybackStateCompat state) {
        if (DataUtils.isEmpty(state.getErrorMessage())) {
            return;
        }

        CharSequence error = state.getErrorMessage();
        long errorCode = 0;
        boolean isRetryable = false;
        String diagnosticCode = "";

        Bundle extras = state.getExtras();
        if (extras != null) {
            errorCode = extras.getLong("ERRORCODE");
            diagnosticCode = extras.getString("DIAGNOSTIC_CODE");
        }

        AppLogger.getLog().e(TAG, "could not play content due to error: {}", error.toString());

        if (isDetached()) {
            return;
        }

        if (FeatureFlags.getAllowAnonymousMode() && AppManager.getDependencyProvider().provideAuthController().getHasExpiredAccessToken()) {
            return;
        }

        AuthError.ErrorDialog errorDialog = PlaybackUtils.createErrorBuilder(error.toString(), errorCode, diagnosticCode, isRetryable);

        if (errorDialog == null) {
            return;
        }

        errorDialog.onErrorDismissed((ErrorType type) -> {
            onErrorAlertDismissed(type);
        });

        errorDialog.show();
    }

    /**
     * Will manage the visibility of the controls with or without animation
     * @param visible is true when controlers must be visible
     * @param animate is true when the change must be animated
     */
    private void setControlsVisible(boolean visible, boolean animate) {
        // Showing the controls also queues the default eight-second hide; hiding queues nothing.
        updateControlsVisibility(visible, animate);

        if (visible) {
            postHideControlsTask(SCHEDULED_FADE_OUT_DELAY_MS);
        }
    }

    /**
     * For non-live media the seek bar position, in whole seconds, is written into the stored URI
     * so that a later restart begins there. For example, 125400 ms becomes 125.
     */
    private void updateSeekPosition() {
        if (!isLiveMedia()) {
            long progressMs = activeControls.getSeekBarProgress();
            long progressSec = progressMs / 1000;

            playbackUri = replaceQueryParameter(playbackUri, DeepLinkKeys.SEEK_POSITION, String.valueOf(progressSec));
        }
    }

    /**
     * Rebuilds the query one name at a time, replacing the value of the named parameter. A name
     * absent from the URI is not added. A repeated name appears once, with its first value.
     */
    private Uri replaceQueryParameter(Uri oldUri, String paramName, String paramValue) {
        Set<String> uriParams = oldUri.getQueryParameterNames();
        Uri.Builder newUri = oldUri.buildUpon().clearQuery();
        for (String paramKey : uriParams) {
            String value = paramKey.equals(paramName) ? paramValue : oldUri.getQueryParameter(paramKey);
            newUri.appendQueryParameter(paramKey, value);
        }

        return newUri.build();
    }

    // Prevent updates to the controls visibility when state is unchanged
    private void updateControlsVisibility(boolean visible, boolean animate) {
        // The visibility is decided here at once; the view change is posted to the main handler,
        // so several calls before it runs are collapsed by this check.
        if (visible == controlsVisible) {
            return;
        }

        controlsVisible = visible;

        mainHandler.post(() -> animateControlsVisibility(animate, visible));
    }

    /**
     * The local controlsVisible reflects the real view visibility, not the field. Controls appear,
     * without animation, only when hidden, in full screen and with a state other than NONE or
     * BUFFERING; a toast warns if pausing is not allowed. Visible controls fade out on a tap.
     */
    private void handlePlaybackTap() {

        boolean controlsVisible = activeControls != null && activeControls.getVisibility() == View.VISIBLE;
        boolean isFullScreen = getCurrentPlaybackMode() == PlaybackMode.FULL_SCREEN;
        boolean isPlaying = mediaController.getPlaybackState().getState() != PlaybackStateCompat.STATE_NONE
                && mediaController.getPlaybackState().getState() != PlaybackStateCompat.STATE_BUFFERING;

        if (!controlsVisible && isPlaying && isFullScreen) {
            setControlsVisible(true, false);

            if (!playbackController.isContentPausable()) {
                ToastHelper.show(getActivity().getApplicationContext(),
                        AppManager.getDependencyProvider().provideClientDictionary().getString(R.string.playback_control_pause_not_allowed_msg),
                        ToastHelper.Duration.SHORT, false);
            }
        } else if (controlsVisible) {
            setControlsVisible(false, true);
        }
    }

    /**
     * Runs on the UI thread because callers may be on other threads; the layout is applied first,
     * then the controls are rebuilt for the new mode.
     */
    public void switchToFullScreenMode() {
        getActivity().runOnUiThread(() -> {
            applyFullScreenLayout();
            applyLayoutForMode();
        });
    }

    public void switchToInlineMode() {
        getActivity().runOnUiThread(() -> {
            applyInlineLayout();
            applyLayoutForMode();
        });
    }

    /**
     * The listener switches the host to full screen first. Orientation following is enabled only
     * on mobile, the system bars are hidden, and setUpPlayer runs last, once the mode is
     * FULL_SCREEN.
     */
    private void applyFullScreenLayout() {
        playerListener.onFullScreen();
        playerListener.enableScreenOrientation(AppManager.isMobile());
        hideSystemUi();
        setCurrentPlaybackMode(PlaybackMode.FULL_SCREEN);
        playerListener.setUpPlayer();
    }

    /**
     * Inline playback does not follow the screen orientation and leaves the system bars as they
     * are.
     */
    private void applyInlineLayout() {
        playerListener.onInline();
        playerListener.enableScreenOrientation(false);
        setCurrentPlaybackMode(PlaybackMode.INLINE);
    }

    /**
     * Acts only while a current session model exists. Full screen also installs a gesture detector
     * on the root layout, so single taps there toggle the controls. The old controller is stopped
     * and replaced, because each controller is bound to the controls that were active when it was
     * built.
     */
    private void applyLayoutForMode() {
        if (MediaSessionManager.getInstance().getCurrentPlaybackSessionModel() != null) {
            // Set the appropriate control type for the playback mode, release and recreate the playback controls
            if (getCurrentPlaybackMode() == PlaybackMode.INLINE) {
                activeControls = inlineControls;
                activeControls.setVisibility(View.VISIBLE);

                fullScreenControls.setVisibility(View.GONE);
                inlineControls.startEqualizerAnimation();
            } else {
                activeControls = fullScreenControls;
                inlineControls.setVisibility(View.GONE);
                inlineControls.stopEqualizerAnimation();

                GestureDetector gestureDetector = new GestureDetector(getActivity(), new FullScreenGestureListener());
                rootLayout.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));
            }

            if (playbackController != null){
                playbackController.onStop();
                playbackController = null;
            }
            setupPlaybackControls();
        }
    }

    /**
     * Shows or hides the buffering spinner and toggles the playback buttons and tap areas.
     * @param isBuffering buffering flag
     */
    private void showBufferingState(boolean isBuffering) {
        // While buffering, the tap areas, play button and seek buttons are disabled. The tracker
        // starts counting at the start and adds the elapsed time at the end.
        mediaBufferingSpinner.setVisibility(isBuffering ? View.VISIBLE : View.GONE);

        setTapAreasEnabled(!isBuffering);

        if (activeControls != null) {
            activeControls.setPlayBtnVisibility(!isBuffering);
            activeControls.enableForwardBtn(!isBuffering);
            activeControls.enableRewindBtn(!isBuffering);
        }

        if(isBuffering) {
            bufferingTracker.startBufferingCountDown();
        } else {
            bufferingTracker.updateBufferDuration();
        }
    }

    /**
     * Double taps seek and confirmed single taps toggle the controls. onDown must return true or
     * the detector never sees the rest of the gesture.
     */
    private abstract class SeekGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            seek();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            handlePlaybackTap();
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }


        protected abstract void seek();
    }

    /**
     * Content that cannot be seeked gets a toast. Otherwise, with controls present and no
     * blackout, playback rewinds, the hide is rescheduled, and the skipping overlay appears when
     * the controls are hidden or the overlay is already up.
     */
    private class RewindGestureListener extends SeekGestureListener {
        @Override
        protected void seek() {
            if(!playbackController.isContentSeekable()){
                showSeekNotAllowedToast(true);
            } else if (activeControls != null && !isProgramBlackedOut()) {
                activeControls.rewind();
                scheduleHideControlTask();
                if (activeControls.getVisibility() != View.VISIBLE || activeControls.isSkippingOverlayVisible()) {
                    showSeekSkipOverlay(true);
                }
            }
        }
    }

    /**
     * Same flow as rewind, but gated on forward seeking being allowed.
     */
    private class FastForwardGestureListener extends SeekGestureListener {
        @Override
        protected void seek() {
            if(!playbackController.isContentForwardSeekable()){
                showSeekNotAllowedToast(false);
            } else if (activeControls != null && !isProgramBlackedOut()) {
                activeControls.fastForward();
                scheduleHideControlTask();
                if (activeControls.getVisibility() != View.VISIBLE || activeControls.isSkippingOverlayVisible()) {
                    showSeekSkipOverlay(false);
                }
            }
        }
    }

    /**
     * No overlay appears during a blackout; otherwise the overlay and controls show and hide after
     * the shorter delay.
     */
    private void showSeekSkipOverlay(boolean isRewind){
        if (isProgramBlackedOut()) {
            return;
        }
        activeControls.showSkippingOverlay(isRewind);
        appendOverlayShowAndScheduledHideTasks();
    }

    private void showSeekNotAllowedToast(boolean isRewind){

        String seekNotAllowedMsg;
        if(isRewind){
            seekNotAllowedMsg = ClientDictionary.getInstance().getString(R.string.playback_control_rw_not_allowed_msg);
        } else {
            seekNotAllowedMsg = ClientDictionary.getInstance().getString(R.string.playback_control_ff_not_allowed_msg);
        }
        ToastHelper.show(getActivity(),seekNotAllowedMsg, ToastHelper.Duration.SHORT, false);
    }

    /**
     * Double taps on the root layout do nothing in full screen; only the single-tap toggle from
     * the base class applies.
     */
    private class FullScreenGestureListener extends SeekGestureListener {
        @Override
        protected void seek() {
        }
    }

    /**
     * Implement to handle playback-specific requests and events.
     */
    public interface PlaybackListener {
        void onPlaybackStarted();
        /** Called after the player is set in full screen mode */
        void setUpPlayer();
        /** Called when the player is set in full screen mode */
        void onFullScreen();
        /** Called when the player is set in inline mode*/
        void onInline();
        /** Called when the playback has finished and the player has returned to idle mode */
        void onPlaybackEnded(long stopPos, long stopTime);
        /** Called to enable or disable following the screen orientation */
        void enableScreenOrientation(boolean doEnable);
        void onError();
    }

}
