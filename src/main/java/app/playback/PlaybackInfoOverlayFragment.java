/*
 * Drives the playback control overlay for a remote-driven UI. It inflates the seek bar and button
 * row, passes button clicks and remote key events to a PlaybackControlsPresenter, and implements
 * PlaybackControlsView so the presenter can push back seek ranges, progress, duration and button
 * states. Key events arrive through dispatchOnKeyDown and onKeyUpEvent, and a key that opened the
 * overlay can come in the arguments, to be replayed once in onStart. Seeking moves the seek bar's
 * millisecond progress, one step per press or as a repeating Rx interval while a key is held;
 * playback itself is moved by the presenter. A visual seek listener, registered per media session
 * token, builds a thumbnail bubble that follows the seek bar.
 */
package app.playback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.media.audio.AudioTrackPresenter;
import com.symerex.client.connect.core.models.StartOverPlaybackOptionModel;
import com.symerex.client.connect.core.ui.AnimatedButton;
import com.symerex.client.connect.core.ui.RangedSeekBar;
import com.symerex.client.connect.core.ui.ToastHelper;
import com.symerex.client.connect.core.util.DeviceType;
import com.symerex.client.connect.core.util.clientconfig.ClientConfig;
import com.symerex.client.rest.data.ProgramData;
import com.symerex.visualseek.BubbleOverlay;
import com.symerex.visualseek.MobiVisualSeekProvider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.blur.AppUtils;
import app.logging.AppLogger;
import app.media.session.MediaSessionHelper;
import app.media.url.MediaSessionManager;
import app.media.url.PlaybackUtils;
import app.playback.audio.AudioOptionsPresenter;
import app.playback.session.PlaybackSession;
import app.playback.fade.PlaybackControlsPresenter;
import app.playback.fade.PlaybackControlsView;
import app.playback.flow.PlaybackFlowController;
import app.client.core.playback.start.StartOverAlertHandler;
import app.recording.PlaybackSettings;
import app.ui.legal.n.PlaybackSourceFactory;
import app.support.StringHelpers;
import app.core.AppResources.DrawableIds;
import app.core.AppResources.LayoutIds;
import app.core.AppResources.StringIds;
import app.core.AppResources.ViewIds;
import app.tv.menu.BaseUiFragment;
import app.tv.view.ChannelGridHelper;
import app.ui.alert.FocusScaleListener;
import app.dictionary.ClientDictionary;
import app.util.DataUtils;
import app.visualseek.VisualSeekBubble;
import app.media.seek.VisualSeekListener;
import app.media.seek.VisualSeekResponse;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class PlaybackInfoOverlayFragment extends BaseUiFragment implements PlaybackControlsView {
    /**
     * Direction signs multiply the seek step, so forward adds milliseconds to the seek bar
     * progress and reverse subtracts them.
     */
    public static final int DIRECTION_FORWARD = 1;
    public static final int DIRECTION_REVERSE = -1;
    private static final String TAG = PlaybackInfoOverlayFragment.class.getSimpleName();
    // 12 sec
    private static final int SEEK_STEP_MS = 12000;
    // maximum multiplier for seek step
    private static final int SEEK_STEP_MAX_FACTOR = 20;
    /**
     * Tick period of the long-press seek interval. seekOnTick also compares the interval to this
     * value to decide whether the tick count may grow the step, so any other interval always seeks
     * by single steps.
     */
    private static final int DEFAULT_SEEK_INTERVAL_MS = 25;
    /**
     * These alphas are swapped between the button row and the duration text, so whichever part
     * lacks focus looks dimmed.
     */
    private static final float ALPHA_OPAQUE = 1.0f;
    private static final float ALPHA_DIM = 0.4f;

    /**
     * Progress, start range and end range share one unit, milliseconds of content. This progress
     * is the working seek position that the presenter reads back through getSeekBarProgress.
     */
    private RangedSeekBar seekBar;
    private TextView durationText;
    private TextView liveClockView;
    private AnimatedButton playPauseButton;
    private AnimatedButton recordButton;
    private AnimatedButton infoButton;
    private AnimatedButton restartButton;
    private AnimatedButton liveButton;
    private AnimatedButton audioButton;
    private ClientDictionary clientDictionary;
    private PlaybackControlsPresenter playbackController;
    private PlaybackSourceFactory recordingPresenter;
    private MediaSessionHelper mediaSessionHelper;
    private AudioOptionsPresenter audioOptionsPresenter;
    private VisualSeekBubble visualSeekBubble;
    private VisualSeekCallback visualSeekCallback;
    /**
     * Thumb drawable kept so setSeekThumbVisibility can hide it by alpha without replacing it.
     */
    private Drawable seekThumb;
    private View playOptionControls;
    private View audioOptionsView;
    private LinearLayout buttonRow;
    /**
     * Key event taken from the fragment arguments. It steers initial focus and is replayed once in
     * onStart, then cleared. While it is set, isPendingKey lets left/right seek even before the
     * seek bar holds focus.
     */
    private KeyEvent pendingKeyEvent;
    /**
     * Non-null only while a long-press seek runs. startLongPressSeek uses it as a guard, so
     * auto-repeated key downs never start a second interval.
     */
    private Subscription continuousSeekSubscription;
    /**
     * Live clock refresh subscription; it is replaced whenever live mode is shown and dropped on
     * stop.
     */
    private Subscription clockSubscription;
    private AccessibilityAnnouncer accessibilityAnnouncer;
    private AccessibilityHolder accessibilityHolder;

    /**
     * One click listener shared by the buttons, dispatching by identity. The record button is not
     * wired here; it is bound through bindRecordBtn.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (v == playPauseButton) {
                togglePlayback();
            } else if (v == infoButton) {
                showDetails();
            } else if (v == restartButton) {
                startOver();
            } else if (v == liveButton) {
                goLiveAndPop();
            } else if (v == audioButton) {
                showAudioOptions();
            }
        }
    };

    private final View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        // Installed on the seek bar only while it has focus and voice-over is enabled. User-driven
        // progress changes then enter seek mode and move the thumbnail bubble, while programmatic
        // updates (fromUser false) are ignored.
        private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    enterSeekMode();
                    showBubbleAt(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // do nothing
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //do nothing
            }
        };

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Focus arriving on the seek bar dims the button row and brightens the duration. Any
            // other focus change, including the seek bar losing focus, does the reverse.
            if (hasFocus && v == seekBar) {
                buttonRow.setAlpha(ALPHA_DIM);
                durationText.setAlpha(ALPHA_OPAQUE);
                // Allow user to set progress using D-pad
                if (AppManager.getModels().getVoiceOver().isEnabled()) {
                    // With voice-over on, whether the D-pad may set progress directly follows
                    // canTrickplay at the moment focus arrives.
                    seekBar.setUserCanSetProgress(canTrickplay());
                    seekBar.setOnSeekBarChangeListener(seekBarListener);
                }
            } else {
                buttonRow.setAlpha(ALPHA_OPAQUE);
                durationText.setAlpha(ALPHA_DIM);
                // The listener is detached again so progress changes made while the seek bar is
                // unfocused cannot enter seek mode.
                if (AppManager.getModels().getVoiceOver().isEnabled()) {
                    seekBar.setOnSeekBarChangeListener(null);
                }
            }

        }
    };

    /**
     * Shows the live clock and restarts its refresh. It unsubscribes first, so repeated calls from
     * updateMediaInfo never leave two refresh subscriptions running.
     */
    private void setLiveClockVisible(boolean inLiveMode) {
        if (inLiveMode) {
            liveClockView.setVisibility(View.VISIBLE);
            unsubscribeClock();
            clockSubscription = ChannelGridHelper.startClockRefresh(liveClockView);
        } else {
            liveClockView.setVisibility(View.GONE);
            unsubscribeClock();
        }
    }

    /**
     * Progress is in milliseconds while the bubble takes whole seconds, so 65432 ms shows the
     * bubble at 65 s. Nothing happens when no bubble exists yet, the content is not seekable, or
     * progress exceeds the seek bar maximum.
     */
    private void showBubbleAt(int progress) {
        if (visualSeekBubble != null && playbackController.isContentSeekable() && progress <= seekBar.getMax()) {
            visualSeekBubble.showBubbleFor(progress / 1000);
        }
    }

    @Override
    public String getScreenName() {
        return "Playback Info Overlay";
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     * This is optional, and non-graphical fragments can return null (which
     * is the default implementation).  This will be called between
     * {@link #onCreate(Bundle)} and {@link #onActivityCreated(Bundle)}.
     * <p/>
     * <p>If you return a View from here, you will later be called in
     * {@link #onDestroyView} when the view is being released.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate
     *                           any views in the fragment,
     * @param container          If non-null, this is the parent view that the fragment's
     *                           UI should be attached to.  The fragment should not add the view itself,
     *                           but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     * @return Return the View for the fragment's UI, or null.
     */
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Relies on onCreate having created clientDictionary, audioOptionsPresenter and
        // playbackController, since Android calls onCreate before onCreateView.
        final int layoutId = LayoutIds.tv_playback_overlay_fragment;
        View view = inflater.inflate(layoutId, container, false);
        // The holder wraps the inflated view. The announcer binds to it in updateMediaInfo and
        // announces from it in onStart.
        accessibilityHolder = new AccessibilityHolder(view);
        buttonRow = (LinearLayout) view.findViewById(ViewIds.playback_overlay_button_row);
        seekBar = (RangedSeekBar) view.findViewById(ViewIds.tv_playback_control_seekbar);
        seekThumb = seekBar.getThumb();
        durationText = (TextView) view.findViewById(ViewIds.txt_content_duration);
        infoButton = (AnimatedButton) view.findViewById(ViewIds.btn_playback_info);
        liveClockView = (TextView) view.findViewById(ViewIds.live_playback_clock_view);
        audioButton = (AnimatedButton) view.findViewById(ViewIds.btn_playback_audio);
        liveButton = (AnimatedButton) view.findViewById(ViewIds.btn_live_playback);
        playPauseButton = (AnimatedButton) view.findViewById(ViewIds.btn_play_pause_playback);
        restartButton = (AnimatedButton) view.findViewById(ViewIds.btn_restart_playback);
        recordButton = (AnimatedButton) view.findViewById(ViewIds.btn_rec_playback);
        recordButton.setContentDescription(clientDictionary.getString(StringIds.accessibility_record_btn));
        playOptionControls = view.findViewById(ViewIds.play_option_controls);

        // With voice-over on the device type checked here, the play option container itself
        // becomes focusable.
        if (StringHelpers.isVoiceOverEnabled() && AppManager.getDeviceType() == DeviceType.FIRE_TV) {
            playOptionControls.setFocusable(true);
        }

        audioOptionsView = view.findViewById(ViewIds.audio_options);
        // Audio options start hidden. showAudioOptions and showPlayOptions swap this view with the
        // play option controls.
        audioOptionsView.setVisibility(View.GONE);

        infoButton.setOnClickListener(clickListener);
        audioButton.setOnClickListener(clickListener);
        audioButton.setContentDescription(clientDictionary.getString(StringIds.accessibility_audio_options_btn));
        durationText.setAlpha(ALPHA_DIM);
        // The audio options view is bound to the shared media controller from MediaSessionManager.
        audioOptionsPresenter.bindView(view.findViewById(ViewIds.audio_options), MediaSessionManager.getInstance().getMediaControllerCompat());

        liveButton.setOnClickListener(clickListener);
        playPauseButton.setOnClickListener(clickListener);
        playPauseButton.setOnFocusChangeListener(new FocusScaleListener(1.2f));
        restartButton.setOnClickListener(clickListener);

        // Focus changes on the seek bar drive the dimming and the voice-over progress listener in
        // focusListener.
        seekBar.setOnFocusChangeListener(focusListener);

        if (!playbackController.isTrickplaySupported()) {
            //if trick play is not supported, the playback control buttons should be hidden
            liveButton.setVisibility(View.GONE);
            playPauseButton.setVisibility(View.GONE);
            restartButton.setVisibility(View.GONE);
            recordButton.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public boolean isOverlayFragment() {
        return true;
    }

    /**
     * Returns from the audio options panel to the normal control row; the back key uses it.
     */
    private void showPlayOptions() {
        playOptionControls.setVisibility(View.VISIBLE);
        audioOptionsView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearContinuousSeek();
        if (audioOptionsPresenter != null) {
            audioOptionsPresenter.clear();
        }
        accessibilityHolder = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Tells the presenter the control view is no longer shown once the fragment leaves its
        // activity.
        playbackController.setPlaybackControlsViewVisible(false);
    }

    private boolean isAudioOptionsVisible() {
        return audioOptionsView.getVisibility() == View.VISIBLE;
    }

    /**
     * Outside live mode this always returns true. In live mode, trick play needs a current
     * playback session with a playing program item and presenter support; if any is missing, it
     * returns false.
     */
    private boolean canTrickplay() {
        PlaybackSession playbackSession = MediaSessionManager.getInstance().getCurrentPlaybackSessionModel();
        if (isInLiveMode() && (playbackSession == null || playbackSession.getPlayingProgramItem() == null || !playbackController.isTrickplaySupported())) {
            return false;
        }
        return true;
    }

    /**
     * Start over takes one of three paths. While disaster recovery mode is active it shows a
     * toast. For non-live content it does a plain restart, then resumes and closes the overlay.
     * For live content the session's start-over option model decides: with several options a
     * picker is pushed, and a null model does nothing.
     */
    private void startOver() {
        if (AppManager.getDependencyProvider().provideDisasterRecoveryManager().isDisasterRecoveryModeActive()) {
            ToastHelper.show(getContext(), clientDictionary.getString(StringIds.disaster_recovery_restart_message), ToastHelper.Duration.SHORT);
        } else if (!playbackController.isLive()) {
            playbackController.restart();
            resumeIfPausedAndPop();
        } else {
            PlaybackSession playbackSession = MediaSessionManager.getInstance().getCurrentPlaybackSessionModel();
            StartOverPlaybackOptionModel startOverModel = playbackSession != null ? playbackSession.getStartOverPlaybackOptionModel() : null;
            if (startOverModel != null) {
                if (startOverModel.getStartOverOptions().size() == 1) {
                    ProgramData currentProgramData = ((ContentData) startOverModel.getStartOverOptions().get(0)).getProgramData();
                    // When start over is unavailable for the single option, playback is paused and
                    // stopped and the fragment stack is unwound before the alert shows. The alert
                    // callback then plays a fallback channel.
                    if (currentProgramData != null && !PlaybackUtils.isStartOverAvailable(currentProgramData, MediaSessionManager.getInstance().getMobiMediaSession())) {
                        pausePlayback();
                        playbackController.stop();
                        uiFragmentInterface.popToFirstFragment();
                        StartOverAlertHandler.INSTANCE.showAlert(() -> playFallbackChannel());
                    } else if (!playbackSession.getCurrentPlayingProgram().canContentSeekToStart()) {
                        showAssetUnavailable();
                    } else {
                        restartPlayback((ContentData) startOverModel.getStartOverOptions().get(0));
                    }
                } else {
                    showStartOverOptions(startOverModel);
                }
            }
        }
    }

    /**
     * Delegates to PlaybackHelper, which starts the most recent channel or else the first
     * available one.
     */
    private void playFallbackChannel() {
        PlaybackHelper playbackHelper = new PlaybackHelper(uiFragmentInterface, uiActionListener);
        playbackHelper.playMostRecentChannelOrFirstAvailable();
    }

    /**
     * Hands the chosen program to the shared restart flow together with the fragment navigation
     * and action listener.
     */
    private void restartPlayback(ContentData program) {
        PlaybackFlowController.restartPlaybackFlow(program, uiFragmentInterface, uiActionListener);
    }

    /**
     * Pushes a separate overlay that lists the start-over options so one can be chosen.
     */
    private void showStartOverOptions(StartOverPlaybackOptionModel startOverModel) {
        PlaybackOptionsOverlayFragment playbackOptions = new PlaybackOptionsOverlayFragment();
        playbackOptions.enablePlaybackOptionsForStartOver(startOverModel);
        uiFragmentInterface.pushUIFragment(playbackOptions);
    }

    /**
     * Opens details for the program now playing; it does nothing if there is no session or
     * program.
     */
    private void showDetails() {
        PlaybackSession session = MediaSessionManager.getInstance().getCurrentPlaybackSessionModel();
        if (session != null) {
            ContentData content = session.getCurrentPlayingProgram();
            if (content != null) {
                uiFragmentInterface.pushDetails(content);
            }
        }
    }

    /**
     * Jumps to the live position and closes the overlay.
     */
    private void goLiveAndPop() {
        playbackController.goLive();
        uiFragmentInterface.popUIFragment();
    }

    /**
     * Resumes only if paused, then pops the overlay, passing false to popUIFragment, unlike the
     * argumentless pop used elsewhere.
     */
    public void resumeIfPausedAndPop() {
        if (isPaused()) {
            resumePlayback();
        }

        uiFragmentInterface.popUIFragment(false);
    }

    /**
     * After resuming, a seek is issued only when the presenter's seek position differs from the
     * seek bar progress. An unmoved thumb therefore resumes in place without an extra seek.
     */
    private void resumePlayback() {
        playbackController.resume();
        if (playbackController.getSeekPositionMs() != getSeekBarProgress()) {
            playbackController.seek();
        }
    }

    @Override
    public void onDestroy() {
        if (mediaSessionHelper != null) {
            mediaSessionHelper.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clientDictionary = AppManager.getDependencyProvider().provideClientDictionary();
        playbackController = new PlaybackControlsPresenter(Objects.requireNonNull(getContext()), this, MediaSessionManager.getInstance().getMediaControllerCompat());
        mediaSessionHelper = new MediaSessionHelper(MediaSessionManager.getInstance().getMediaControllerCompat(), MediaSessionManager.getInstance().getMobiMediaSession());
        ClientConfig config = AppManager.getDependencyProvider().provideClientConfig();
        AudioTrackPresenter presenter = new AudioTrackPresenter(config, clientDictionary);
        audioOptionsPresenter = new AudioOptionsPresenter(mediaSessionHelper, presenter, clientDictionary);
        accessibilityAnnouncer = new AccessibilityAnnouncer();
        readArguments();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The record button presenter is created on each start, so bindRecordBtn does nothing
        // until onStart has run.
        recordingPresenter = new PlaybackSourceFactory(uiFragmentInterface, uiActionListener);
        // Order matters here. Focus is chosen from the pending key, non-live playback is paused,
        // and the not-pausable warning reads the pending key. Only then is the key replayed and
        // cleared.
        playbackController.onStart();
        restoreFocus();
        // Opening the overlay on non-live content pauses playback; in live mode playback
        // continues.
        if (!playbackController.isLive() && !uiActionListener.inLiveMode()) {
            pausePlayback(); // pauses the playback
        }
        warnIfNotPausable();
        replayPendingKeyEvent();
        accessibilityAnnouncer.announceAccessibilityInfo(accessibilityHolder);
    }

    /**
     * Confirm or play/pause keys focus the play/pause button if it is visible. Seek keys focus the
     * seek bar if it is focusable. Anything else, including a null pending key, focuses the button
     * row.
     */
    private void restoreFocus() {
        if ((isConfirmKey(pendingKeyEvent) || isPlayPauseKey(pendingKeyEvent)) && playPauseButton.getVisibility() == View.VISIBLE) {
            playPauseButton.requestFocus();
        } else if (isSeekKey(pendingKeyEvent) && seekBar.isFocusable()) {
            seekBar.requestFocus();
        } else {
            focusButtonRow();
        }
    }

    /**
     * Requests focus only when the row does not already contain it, so a focused child keeps its
     * focus.
     */
    private void focusButtonRow() {
        if (buttonRow != null) {
            if (!buttonRow.hasFocus()) {
                buttonRow.requestFocus();
            }
        }
    }

    private void warnIfNotPausable() {
        // Only a confirm key that opened the overlay triggers the warning, and only when the
        // content cannot be paused.
        if (isConfirmKey(pendingKeyEvent) && !playbackController.isContentPausable()) {
            showContentNotPausableToast();
        }
    }

    public void showContentNotPausableToast() {
        Context context = getContext();
        if (context != null) {
            ToastHelper.show(context, clientDictionary.getString(StringIds.playback_control_pause_not_allowed_msg), ToastHelper.Duration.SHORT, false);
        }
    }

    /**
     * Only seek and play/pause keys are replayed, as a copy, through the matching up or down
     * handler. The event stays in pendingKeyEvent during the replay, so isPendingKey lets
     * dispatchOnKeyDown seek with left/right before the seek bar reports focus. It is cleared
     * afterwards whether or not it was replayed.
     */
    private void replayPendingKeyEvent() {
        if ((pendingKeyEvent != null) && (isSeekKey(pendingKeyEvent) || isPlayPauseKey(pendingKeyEvent))) {
            if (pendingKeyEvent.getAction() == KeyEvent.ACTION_UP) {
                onKeyUpEvent(new KeyEvent(pendingKeyEvent));
            } else if (pendingKeyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                dispatchOnKeyDown(new KeyEvent(pendingKeyEvent));
            }
        }
        pendingKeyEvent = null;
    }

    @Override
    public void updateMediaInfo() {
        accessibilityAnnouncer.bind(accessibilityHolder);
        setLiveClockVisible(isInLiveMode());
        // Tearing down first removes the previous listener and bubble, so a new token never leaves
        // a stale callback behind.
        tearDownVisualSeek();
        MediaSessionCompat.Token token = MediaSessionManager.getInstance().getMediaSessionToken();
        registerVisualSeek(token);
    }

    @Override
    public void playbackStateChanged() {
        // Nothing interested
    }

    private void unsubscribeClock() {
        if (clockSubscription != null) {
            clockSubscription.unsubscribe();
            clockSubscription = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        unsubscribeClock();
        tearDownVisualSeek();
        playbackController.onStop();
        accessibilityAnnouncer.unSubscriber();
        playbackController.setSavedSeekbarProgress(seekBar.getProgress());
    }

    /**
     * Hides and drops the bubble, then removes the listener using the token it was registered
     * with.
     */
    private void tearDownVisualSeek() {
        if (visualSeekBubble != null) {
            visualSeekBubble.hide();
            visualSeekBubble = null;
        }
        if (visualSeekCallback != null) {
            MobiVisualSeekProvider.getInstance().removeVisualSeekListener(visualSeekCallback, visualSeekCallback.token);
            visualSeekCallback = null;
        }
    }

    /**
     * Play/pause, pause and stop keys all count as play/pause for focus and replay; null never
     * matches.
     */
    private boolean isPlayPauseKey(KeyEvent keyEvent) {
        return keyEvent != null && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyEvent.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PAUSE
                || keyEvent.getKeyCode() == KeyEvent.KEYCODE_MEDIA_STOP);
    }

    /**
     * Media fast-forward and rewind plus D-pad left and right count as seek keys; media next and
     * previous do not.
     */
    private boolean isSeekKey(KeyEvent keyEvent) {
        return keyEvent != null && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD
                || keyEvent.getKeyCode() == KeyEvent.KEYCODE_MEDIA_REWIND
                || keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
                || keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT);

    }

    private boolean isConfirmKey(KeyEvent keyEvent) {
        return keyEvent != null && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER);
    }

    /**
     * Reads the key event stored under "triggerKeyEvent"; with no arguments, pendingKeyEvent stays
     * null.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            pendingKeyEvent = arguments.getParcelable("triggerKeyEvent");
        }
    }

    @Override
    public boolean dispatchOnKeyDown(KeyEvent keyEvent) {
        if (!isVisible()) {
            return false;
        }
        int keyCode = keyEvent.getKeyCode();
        switch (keyCode) {
            // Down from the seek bar moves focus to the button row; elsewhere it is left to
            // default handling.
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                AppLogger.getLog().d(TAG, "KEYCODE_DPAD_DOWN");
                if (seekBar.isFocused()) {
                    focusButtonRow();
                    return true;
                }
                return false;
            }

            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS: {
                // D-pad left and media previous seek only from the focused seek bar or when
                // replaying the key that opened the overlay; otherwise they navigate normally.
                if (seekBar.isFocused() || isPendingKey(keyEvent.getKeyCode())) {
                    onSeekLeft(keyEvent);
                    return true;
                }
                return false;
            }

            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_MEDIA_NEXT: {
                if (!seekBar.isFocused() && !isPendingKey(keyEvent.getKeyCode())) {
                    return false;
                }
                onSeekRight(keyEvent);
                return true;
            }

            // Media rewind and fast forward seek regardless of focus, because onSeekLeft and
            // onSeekRight pull focus to the seek bar themselves.
            case KeyEvent.KEYCODE_MEDIA_REWIND: {
                onSeekLeft(keyEvent);
                return true;
            }

            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD: {
                onSeekRight(keyEvent);
                return true;
            }

            // Stop is consumed on key down; onKeyUpEvent then treats it as a pause.
            case KeyEvent.KEYCODE_MEDIA_STOP: {
                return true;
            }
        }
        return false;
    }

    /**
     * Focus moves to the seek bar even when seeking is refused. A first press (repeat count 0)
     * seeks one step. Auto-repeated presses start the long-press interval, and its guard ignores
     * further repeats.
     */
    private void onSeekRight(final KeyEvent keyEvent) {
        requestFocusForSeekbar();

        if (!canTrickplay()) {
            return;
        }

        if (!playbackController.isContentForwardSeekable()) {
            showFastForwardBlocked();
        } else if (keyEvent.getRepeatCount() == 0) {
            AppLogger.getLog().d(TAG, "seek right");
            seekBy(DIRECTION_FORWARD, 0);
        } else {
            startLongPressSeek(DIRECTION_FORWARD);
        }
    }

    /**
     * Reverse seeking also needs the playing program to allow seeking back to its start; otherwise
     * an unavailable toast is shown.
     */
    private void onSeekLeft(final KeyEvent keyEvent) {
        requestFocusForSeekbar();

        if (!canTrickplay()) {
            return;
        }

        PlaybackSession playbackSession = MediaSessionManager.getInstance().getCurrentPlaybackSessionModel();
        if (!playbackController.isContentSeekable()) {
            showRewindBlocked();
        } else if (!playbackSession.getCurrentPlayingProgram().canContentSeekToStart()) {
            showAssetUnavailable();
        } else if (keyEvent.getRepeatCount() == 0) {
            AppLogger.getLog().d(TAG, "seek left");
            seekBy(DIRECTION_REVERSE, 0);
        } else {
            startLongPressSeek(DIRECTION_REVERSE);
        }
    }

    public void requestFocusForSeekbar() {
        if (!seekBar.hasFocus()) {
            seekBar.requestFocus();
        }
    }

    @SuppressLint("ShowToast")
    private void showFastForwardBlocked() {
        final Context context = getContext();
        if (context != null) {
            ToastHelper.show(context, clientDictionary.getString(StringIds.playback_control_ff_not_allowed_msg), ToastHelper.Duration.SHORT, false);
        }
    }

    @SuppressLint("ShowToast")
    private void showRewindBlocked() {
        final Context context = getContext();
        if (context != null) {
            ToastHelper.show(context, clientDictionary.getString(StringIds.playback_control_rw_not_allowed_msg), ToastHelper.Duration.SHORT, false);
        }
    }

    /**
     * Enters seek mode, pausing once, then moves only the seek bar. Playback itself moves through
     * the presenter on key up (endSeeking) or on resume.
     */
    private void seekBy(int direction, long tick) {
        enterSeekMode();
        long value = computeSeekTarget(direction, tick);
        AppLogger.getLog().d(TAG, "set progress: seek to {} in seekContent", value);
        updateSeekBarProgress((int) value);
    }

    /**
     * Step size grows with the tick count: stepFactor is tick/10+1, capped at 20. Tick 0 moves
     * 12000 ms, tick 25 moves 3 × 12000 = 36000 ms, and from tick 190 on each tick moves 240000
     * ms. The sum with current progress is passed through DataUtils.getValueWithMinMaxBounds with
     * the seek bar's start and end range.
     */
    private long computeSeekTarget(final int direction, final long tick) {

        int stepFactor = Math.min(SEEK_STEP_MAX_FACTOR, (int) tick / 10 + 1);

        int progress = (int) (direction * SEEK_STEP_MS * stepFactor) + seekBar.getProgress();
        int startRange = seekBar.getStartRange();
        int endRange = seekBar.getEndRange();

        long newValue = DataUtils.getValueWithMinMaxBounds(progress, startRange, endRange);
        // A forward seek that reaches the end range stops exactly there.
        if (newValue == endRange && direction == DIRECTION_FORWARD) {
            //scrolling forward, stop
            return endRange;
        }
        // When reversing lands exactly one step before the end, the position snaps to the highest
        // multiple of SEEK_STEP_MS below endRange. With endRange 100000, diff is 4000 and the
        // result is 96000; with endRange 96000, diff is 0 and the result stays 84000.
        int step = endRange - SEEK_STEP_MS;
        if (newValue == step && direction == DIRECTION_REVERSE) {
            //one step before the end, align to a multiple of SEEK_STEP_MS
            long diff = endRange % SEEK_STEP_MS;
            if (diff == 0) {
                newValue = endRange - SEEK_STEP_MS;
            } else {
                newValue = endRange - diff;
            }

        }
        return newValue;
    }

    /**
     * Only the default interval lets the tick count speed up the step. Any other interval passes
     * 0, so every tick moves a single 12000 ms step.
     */
    private void seekOnTick(int interval, int direction, Long tick) {
        long currentTick = interval == DEFAULT_SEEK_INTERVAL_MS ? tick : 0;
        seekBy(direction, currentTick);
    }

    public void startLongPressSeek(int direction) {
        startLongPressSeek(direction, DEFAULT_SEEK_INTERVAL_MS);
    }

    /**
     * Starts an interval on the main thread that fires at once and then every interval ms, with
     * ticks 0, 1, 2 and so on. Nothing starts if one is already running or the direction is not
     * allowed. It runs until clearContinuousSeek, which is called on seek key up and when the view
     * is destroyed.
     */
    public void startLongPressSeek(int direction, int interval) {
        if (continuousSeekSubscription == null && isSeekAllowed(direction)) {
            continuousSeekSubscription = Observable.interval(0, interval, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe(t -> seekOnTick(interval, direction, t));
        }
    }

    /**
     * @param direction DIRECTION_FORWARD or DIRECTION_REVERSE
     */
    private boolean isSeekAllowed(final int direction) {
        // Forward needs forward-seekable content. Reverse needs seekable content whose playing
        // program can seek to its start. Each refusal shows its own toast and returns false.
        if (direction == DIRECTION_FORWARD && !playbackController.isContentForwardSeekable()) {
            showFastForwardBlocked();
            return false;
        } else if (direction == DIRECTION_REVERSE && !playbackController.isContentSeekable()) {
            showRewindBlocked();
            return false;
        } else if (direction == DIRECTION_REVERSE && playbackController.isContentSeekable()) {
            PlaybackSession playbackSession = MediaSessionManager.getInstance().getCurrentPlaybackSessionModel();
            if (!playbackSession.getCurrentPlayingProgram().canContentSeekToStart()) {
                showAssetUnavailable();
                return false;
            }
        }
        return true;
    }

    /**
     * Listens for visual seek events for one session token and creates the thumbnail bubble
     * through uiHandler. It reads and writes the fragment's visualSeekBubble, so its null checks
     * decide whether a bubble already exists.
     */
    public class VisualSeekCallback implements VisualSeekListener {
        private final String TAG = VisualSeekCallback.class.getSimpleName();
        /**
         * Kept so tearDownVisualSeek can remove this listener with the same token it was added
         * with.
         */
        private final MediaSessionCompat.Token token;

        public VisualSeekCallback(MediaSessionCompat.Token token) {
            this.token = token;
        }


        @Override
        public void onInitialized(VisualSeekResponse visualSeekResponse, int i, boolean success) {
            AppLogger.getLog().d(TAG, "VisualSeekListener: onInitialized {}", i);
            // A successful init with status 404 and no bubble yet creates a bubble with isCapable
            // false, while a failed init creates one with isCapable true. A success with any other
            // status creates nothing here, leaving it to onPassDownloaded.
            if (success && visualSeekResponse.getResponseStatus() == 404 && visualSeekBubble == null) {
                AppLogger.getLog().d(TAG, "VisualSeekListener: Response {}, {}", visualSeekResponse.getResponseStatus(), visualSeekResponse.getResponseMessage());
                uiHandler.post(() -> hideBubble());
            } else if (!success) {
                uiHandler.post(() -> showBubble());
            }
        }

        /**
         * Creates a bubble with isCapable false, but only if the overlay is still visible when the
         * posted task runs.
         */
        private void hideBubble() {
            if (isVisible()) {
                createVisualSeekBubble(this.token, false);
            }
        }

        private void showBubble() {
            if (isVisible()) {
                createVisualSeekBubble(this.token, true);
            }
        }

        /**
         * Creates a capable bubble and places it at once at the current seek bar progress.
         */
        private void showBubbleAndSeek() {
            if (isVisible()) {
                createVisualSeekBubble(this.token, true);
                showBubbleAt((int) getSeekBarProgress());
            }
        }

        @Override
        public void onPassDownloaded(float v) {
            AppLogger.getLog().d(TAG, "VisualSeekListener: onPassDownloaded {}", v);
            if (visualSeekBubble == null) {
                uiHandler.post(() -> showBubbleAndSeek());
            }
        }

        @Override
        public void onImagesDownloaded() {
            AppLogger.getLog().d(TAG, "VisualSeekListener: onImagesDownloaded");

        }

        @Override
        public void onError(String s) {
            AppLogger.getLog().d(TAG, "VisualSeekListener: onError, {}", s);
        }
    }

    @Override
    public boolean onKeyUpEvent(KeyEvent keyEvent) {
        if (!isVisible()) {
            return false;
        }
        int keyCode = keyEvent.getKeyCode();

        switch (keyCode) {
            case KeyEvent.KEYCODE_MEDIA_RECORD:
                // Record forwards to the presenter's recording button setup through
                // handlePlayableAction, whose result is returned.
                return handlePlayableAction((isRecord, currentState) -> playbackController.setupRecordingBtn());
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                if (isPaused()) {
                    resumeIfPausedAndPop();
                } else {
                    pauseWithFeedback();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_ENTER:
                resumeIfPausedAndPop();
                return true;
            case KeyEvent.KEYCODE_MEDIA_STOP:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                pauseWithFeedback();
                return true;
            case KeyEvent.KEYCODE_BACK:
                // Back first closes the audio options panel and returns focus to the audio button,
                // keeping the overlay open.
                if (isAudioOptionsVisible()) {
                    showPlayOptions();
                    audioButton.requestFocus();
                    return true;
                } else {
                    // When paused, leaving the overlay resumes playback. Outside the voice-over
                    // branch, the presenter's seek progress is first set to the current playback
                    // position and seek mode is cleared before resuming. With voice-over on the
                    // other device types, resume goes ahead from the seek bar as moved.
                    if (isPaused()) {
                        if (StringHelpers.isVoiceOverEnabled() && AppManager.getDeviceType() != DeviceType.FIRE_TV) {
                            resumePlayback();
                        } else {
                            playbackController.setSeekProgressToCurrentPlaybackPosition(MediaSessionManager.getInstance().getCurrentPlaybackSessionModel());
                            playbackController.setInSeekMode(false);
                            resumePlayback();
                        }
                    }
                    uiFragmentInterface.popUIFragment();
                    return true;
                }
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_MEDIA_REWIND:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                // Releasing any seek key stops the repeating interval and tells the presenter that
                // seeking has ended.
                clearContinuousSeek();
                playbackController.endSeeking();
                return true;
        }
        return super.onKeyUpEvent(keyEvent);
    }

    /**
     * Pauses when the content allows it; otherwise the key gives the not-pausable toast instead of
     * doing nothing.
     */
    private void pauseWithFeedback() {
        if (playbackController.isContentPausable()) {
            pausePlayback();
        } else {
            showContentNotPausableToast();
        }
    }

    @Override
    public void updateSeekRange(long startRange, long endRange) {
        // Ranges arrive as long milliseconds and are narrowed to int for the seek bar.
        seekBar.setRangeProgress((int) startRange, (int) endRange);
    }

    @Override
    public void setSeekThumbVisibility(boolean isVisible) {
        // mutate() gives this thumb its own drawable state, so the alpha change does not spread to
        // other views sharing the drawable. A hidden thumb also makes the seek bar unfocusable,
        // which restoreFocus checks.
        if (isVisible) {
            seekThumb.mutate().setAlpha(255);
            seekBar.setFocusable(true);
        } else {
            seekThumb.mutate().setAlpha(0);
            seekBar.setFocusable(false);
        }
    }

    @Override
    public void updateSeekBarProgress(int progress) {
        // Setting progress from code also moves the visual seek bubble to that position.
        AppLogger.getLog().v(TAG, "set seek progress to {}", progress);
        seekBar.setProgress(progress);
        showBubbleAt(progress);
    }

    @Override
    public void setPlayBtnState(boolean isPaused) {
        playPauseButton.setBackgroundResource(isPaused ? DrawableIds.btn_mediaplayer_play : DrawableIds.btn_mediaplayer_pause);
        playPauseButton.setContentDescription(isPaused ? clientDictionary.getString(StringIds.accessibility_play_btn) :
                clientDictionary.getString(StringIds.accessibility_pause_btn));
    }


    @Override
    public void setPlayBtnVisibility(boolean isVisible) {
        playPauseButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLivePlaybackBtnVisibility(boolean isVisible) {
        liveButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRestartBtnVisibility(boolean isVisible) {
        restartButton.clearAnimation();
        restartButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setupRecordBtn(@Nullable final ContentData contentData) {
        // Any running animation is cleared; with null content the button is left unbound.
        recordButton.clearAnimation();
        if (contentData != null) {
            bindRecordBtn(contentData, null);
        }
    }

    @Override
    public long getSeekBarProgress() {
        return seekBar.getProgress();
    }

    @Override
    public void seekMaxDuration(int maxDuration) {
        // Max is in milliseconds, while the duration text gets whole seconds; for example, 5400000
        // ms is formatted from 5400.
        seekBar.setMax(maxDuration);
        AppLogger.getLog().d(TAG, "seek bar max {} ms", maxDuration);
        durationText.setText(AppUtils.formatVodPosition(maxDuration / 1000));
    }

    @Override
    public int getSeekBarStartRange() {
        return seekBar.getStartRange();
    }

    @Override
    public boolean isThumbnailOn() {
        // False when no bubble has been created.
        return visualSeekBubble != null && visualSeekBubble.isThumbnailOn();
    }

    @Override
    public boolean isInLiveMode() {
        return uiActionListener.inLiveMode();
    }

    private void pausePlayback() {
        // Pauses only when trick play is supported, media is playing and the content is pausable,
        // and then switches the button to the play icon directly.
        if (playbackController.isTrickplaySupported() && playbackController.isMediaPlaying()
                && playbackController.isContentPausable()) {
            playbackController.pause();
            playPauseButton.setBackgroundResource(DrawableIds.btn_mediaplayer_play);
        }
    }

    private void togglePlayback() {
        // Playing content is paused and the overlay stays; paused content resumes and the overlay
        // closes; in any other state the click does nothing.
        if (playbackController.isMediaPlaying()) {
            playbackController.pause();
        } else if (isPaused()) {
            resumePlayback();
            uiFragmentInterface.popUIFragment();
        }
    }

    private void showAudioOptions() {
        // Hides the play controls and moves focus into the audio options panel; the back key
        // reverses this.
        playOptionControls.setVisibility(View.GONE);
        audioOptionsView.setVisibility(View.VISIBLE);
        audioOptionsView.requestFocus();
    }

    private void showAssetUnavailable() {
        // Logs to the playback sequence log and shows a toast; it is skipped when the fragment has
        // no context.
        if (getContext() != null) {
            AppLogger.getPlaybackSequenceLogger().log("Asset not available");
            ToastHelper.show(getContext(), clientDictionary.getString(StringIds.asset_not_available), ToastHelper.Duration.SHORT, false);
        }
    }

    private void createVisualSeekBubble(MediaSessionCompat.Token token, boolean isCapable) {
        // Builds the bubble only when a visual seek model exists for the token, mapping each
        // bubble part to this layout's view ids, including the seek bar it follows.
        if (MobiVisualSeekProvider.hasVisualSeekModelFor(token)) {
            HashMap<BubbleOverlay.BUBBLE_RESID_KEYWORD, Integer> resolveIdentifier = new HashMap<>();
            resolveIdentifier.put(BubbleOverlay.BUBBLE_RESID_KEYWORD.bubble_fade_in_img, ViewIds.bubble_thumbnail_in);
            resolveIdentifier.put(BubbleOverlay.BUBBLE_RESID_KEYWORD.bubble_fade_out_img, ViewIds.bubble_thumbnail_out);
            resolveIdentifier.put(BubbleOverlay.BUBBLE_RESID_KEYWORD.bubble_time_text, ViewIds.bubble_textview);
            resolveIdentifier.put(BubbleOverlay.BUBBLE_RESID_KEYWORD.bubble_cell_root, ViewIds.bubble_thumbnail_root);
            resolveIdentifier.put(BubbleOverlay.BUBBLE_RESID_KEYWORD.seekbar, ViewIds.tv_playback_control_seekbar);
            visualSeekBubble = new VisualSeekBubble(getActivity(), MobiVisualSeekProvider.getInstance().getVisualSeekModel(token), resolveIdentifier, isCapable);
        }
    }

    private void registerVisualSeek(MediaSessionCompat.Token token) {
        // Without a model for the token no listener is added, so no bubble will be created for
        // this media.
        if (MobiVisualSeekProvider.hasVisualSeekModelFor(token)) {
            visualSeekCallback = new VisualSeekCallback(token);
            MobiVisualSeekProvider.getInstance().addVisualSeekListener(visualSeekCallback, token);
        } else {
            AppLogger.getLog().d(TAG, "No Visual seek model available");
        }
    }

    public void clearContinuousSeek() {
        // Can be called repeatedly; a null subscription is skipped.
        if (continuousSeekSubscription != null) {
            continuousSeekSubscription.unsubscribe();
            continuousSeekSubscription = null;
        }
    }

    public void enterSeekMode() {
        // Only the first call in a seek session pauses and starts seeking; later calls while in
        // seek mode do nothing.
        if (!playbackController.getInSeekMode()) {
            pausePlayback();
            playbackController.startSeeking();
        }
    }


    public void seekTo(int direction, int seconds) {
        // Jumps by whole seconds instead of steps. Direction -1 with 10 seconds subtracts 10000 ms
        // from progress, bounded by the seek bar range. Unlike computeSeekTarget, there is no
        // speed-up or end snapping, and seek mode is not entered here.
        requestFocusForSeekbar();
        if (canTrickplay() && isSeekAllowed(direction)) {
            int target = seconds * direction * 1000;
            long compose = target + seekBar.getProgress();
            int startRange = seekBar.getStartRange();
            int endRange = seekBar.getEndRange();
            long newValue = DataUtils.getValueWithMinMaxBounds((int) compose, startRange, endRange);
            updateSeekBarProgress((int) newValue);
        }
    }

    private boolean isPendingKey(int keyCode) {
        // True only when the key code matches the stored opening key, which is kept only until
        // replayPendingKeyEvent finishes.
        return pendingKeyEvent != null && keyCode == pendingKeyEvent.getKeyCode();
    }

    public void bindRecordBtn(final ContentData contentData, final PlaybackSettings playbackSettings) {
        // Binds through the recording presenter, which exists only after onStart; playbackSettings
        // may be null, as setupRecordBtn passes it.
        if (recordingPresenter != null) {
            recordingPresenter.bindView(recordButton, contentData, 4, playbackSettings);
        }
    }

}
