/*
 * Drives a player controls layout from a BasePlaybackController and the current PlaybackSession.
 * The constructor calls the subclass's initView, then setMediaController fills in the title and
 * the seek bar and button state. The screen calls updateSeekBarAndButtonState again as playback
 * moves. Taps go to the controller or, for back, details and skip-to-live, to the
 * PlaybackControlsListener. Rewind and forward taps build up counts that the skip overlay shows;
 * hideSkippingOverlay resets them and brings the normal controls back. Every view access checks
 * for null because each layout binds only some views, and clear drops the references that link the
 * view to the screen and the player.
 */
package com.symerex.client.connect.mobile.playback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.media.audio.AudioTrackPresenter;

import java.util.Locale;

import app.client.core.playback.audio.AudioModel;
import app.media.url.MediaSessionManager;
import app.mobile.playback.BasePlaybackController;
import app.mobile.playback.MobilePlaybackControllersView;
import app.mobile.playback.SeekArrowAnimator;
import app.playback.options3.DialogManager;
import app.playback.session.PlaybackSession;
import app.recording.ui.PresenterFactory;

/**
 * The mobile player's controls: title header, play/pause, rewind/forward skips with their tap
 * overlay, seek bar with times, skip-to-live, audio options, details and record buttons. A
 * subclass inflates its own layout in {@link #initView()} and looks up the views it has; views a
 * layout lacks stay null and are left alone.
 */
public abstract class MobilePlaybackControlsView extends RelativeLayout implements MobilePlaybackControllersView {

    /** Each rewind or forward tap moves the position by this much. */
    protected static final long SKIP_STEP_MS = 10_000L;

    /** What the controls ask of the screen that shows them. */
    public interface PlaybackControlsListener {
        /**
         * Called when a seek drag ends, so the controls hide again after the usual delay.
         */
        void scheduleHideControlTask();

        /**
         * Called when a seek drag starts.
         */
        void cancelHideControlTask();

        /**
         * onBackClicked ignores the returned value.
         */
        boolean onBackPressed();

        void onDetailsBtnPressed();

        /**
         * Returning true means the screen has handled skip-to-live itself, and onSkipClicked does
         * not seek.
         */
        boolean skipToLiveIfContentIsStartOverAndGotExpired();
    }

    protected TextView headerTextView1;
    protected ImageView headerThumb;
    protected TextView headerTextView2;
    protected TextView parentalRating;
    protected TextView mediaQuality;
    protected ImageButton playPauseBtn;
    protected ImageButton forwardBtn;
    protected ImageButton rewindBtn;
    protected TextView seekbarCurrentText;
    protected SeekBar seekBar;
    protected TextView seekbarTotalText;
    protected TextView seekbarTimeIndicator;
    protected View skipBtn;
    protected View audioOptionsBtn;
    protected Button recordButton;
    protected View backBtn;
    protected View playBackHeaderView;
    protected ViewGroup playbackControlsHolder;
    protected View seekControlsHolder;
    protected TextView rewindCounter;
    protected ViewGroup rewindSymbol;
    protected TextView forwardCounter;
    protected ViewGroup forwardSymbol;
    protected View detailsButton;
    protected SeekArrowAnimator ffAnimator;
    protected SeekArrowAnimator rwdAnimator;
    /**
     * Stored so that each call to updateSeekBarAndButtonState applies the last requested skip
     * button visibility again.
     */
    protected boolean showSkipBtn = true;

    protected PlaybackControlsListener playbackControlsListener;
    protected BasePlaybackController mediaController;
    protected AudioModel audioModel;
    protected AudioTrackPresenter audioTrackPresenter;
    protected PresenterFactory recordButtonPresenter;

    /** Skip taps since the overlay was shown, in steps of SKIP_STEP_MS. */
    private int rewindCount;
    /**
     * Counts forward taps in the same way as rewindCount; hideSkippingOverlay resets both to 0.
     */
    private int forwardCount;
    /**
     * While true, periodic updates leave the thumb alone, so they don't fight the user's drag.
     */
    private boolean userSeeking;

    /**
     * Nothing in this class attaches this listener; a subclass sets it on its seek bar.
     */
    protected final SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            if (fromUser && seekbarTimeIndicator != null) {
                // Progress is in milliseconds because the max is set to the duration; for example,
                // 75000 shows "01:15".
                seekbarTimeIndicator.setText(formatTime(progress));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            userSeeking = true;
            // The controls stay up while the thumb is dragged.
            if (playbackControlsListener != null) {
                playbackControlsListener.cancelHideControlTask();
            }
            setVisible(seekbarTimeIndicator, true);
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            userSeeking = false;
            setVisible(seekbarTimeIndicator, false);
            if (mediaController != null) {
                // The player seeks once, on release, not on every progress change during the drag.
                mediaController.seekTo(bar.getProgress());
            }
            if (playbackControlsListener != null) {
                playbackControlsListener.scheduleHideControlTask();
            }
        }
    };

    public MobilePlaybackControlsView(Context context) {
        this(context, null, 0);
    }

    public MobilePlaybackControlsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MobilePlaybackControlsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView runs before any subclass constructor body or field initializer, so it must not
        // rely on those.
        initView();
    }

    /** Inflates the layout and finds the views. */
    protected abstract void initView();

    /** @return true when the header shows the content thumbnail */
    protected boolean isThumbnailOn() {
        return true;
    }

    public void setPlaybackControlsListener(PlaybackControlsListener listener) {
        playbackControlsListener = listener;
    }

    public void setMediaController(BasePlaybackController controller) {
        mediaController = controller;
        updateMediaInfo();
        updateSeekBarAndButtonState();
    }

    public void setAudioModel(AudioModel model) {
        audioModel = model;
        updateAudioButton();
        if (model != null) {
            // post queues the refresh on the UI thread, whichever thread the model calls back on.
            model.setListener(option -> post(this::updateAudioButton));
        }
    }

    public void setAudioTrackPresenter(AudioTrackPresenter presenter) {
        audioTrackPresenter = presenter;
    }

    public void setRecordButtonPresenter(PresenterFactory presenter) {
        recordButtonPresenter = presenter;
    }

    public ViewGroup getPlaybackControlsHolder() {
        return playbackControlsHolder;
    }

    public long getSeekBarProgress() {
        // Returns 0 when the layout has no seek bar.
        return seekBar != null ? seekBar.getProgress() : 0;
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private static void setEnabled(View view, boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
            // A disabled button is also dimmed to 40% opacity so its state is visible.
            view.setAlpha(enabled ? 1f : 0.4f);
        }
    }

    static String formatTime(long ms) {
        // Negative input is clamped to 0, and partial seconds are dropped. For example, 3725000 ms
        // gives 3725 s, which is h=1, m=2, s=5, shown as "1:02:05"; 65000 ms has no hours and
        // shows "01:05". Locale.US keeps ASCII digits.
        long totalSec = Math.max(0, ms) / 1000;
        long h = totalSec / 3600;
        long m = (totalSec % 3600) / 60;
        long s = totalSec % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    private PlaybackSession sessionModel() {
        return MediaSessionManager.getInstance().getCurrentPlaybackSessionModel();
    }

    /** Shows the title and extras of what is playing now. */
    public void updateMediaInfo() {
        PlaybackSession session = sessionModel();
        // With no session or no content, the title is empty and the thumbnail is hidden.
        ContentData content = session != null ? session.getCurrentPlayingProgramOrContent() : null;
        if (headerTextView1 != null) {
            headerTextView1.setText(content != null ? content.getTitle() : "");
        }
        setVisible(headerThumb, isThumbnailOn() && content != null);
        if (recordButton != null && recordButtonPresenter != null && content != null) {
            // Mode 4: the button only shows the state of the next recording action, no label.
            recordButtonPresenter.bindView(recordButton, content, 4);
        }
    }

    @Override
    public void updateSeekBarAndButtonState() {
        // Without a controller, the controls keep their current state.
        if (mediaController == null) {
            return;
        }
        long position = mediaController.getSeekPosition();
        long duration = mediaController.getMediaDuration();
        boolean seekable = mediaController.isContentSeekable();
        if (seekBar != null) {
            seekBar.setEnabled(seekable);
            // A duration of 0 or less leaves the previous max in place, and the total time text is
            // blank.
            if (duration > 0) {
                seekBar.setMax((int) duration);
            }
            // A negative position leaves the thumb where it is, but the current time text still
            // shows "00:00".
            if (!userSeeking && position >= 0) {
                seekBar.setProgress((int) position);
            }
        }
        if (seekbarCurrentText != null) {
            seekbarCurrentText.setText(formatTime(position));
        }
        if (seekbarTotalText != null) {
            seekbarTotalText.setText(duration > 0 ? formatTime(duration) : "");
        }
        if (playPauseBtn != null) {
            playPauseBtn.setImageResource(mediaController.isPlaying() ? R.drawable.btn_mediaplayer_pause : R.drawable.btn_mediaplayer_play);
            setEnabled(playPauseBtn, mediaController.isContentPausable());
        }
        // Both enable methods also ask the controller, so rewind is enabled only when the content
        // is seekable.
        enableRewindBtn(seekable);
        enableForwardBtn(mediaController.isContentForwardSeekable());
        setSkipBtnVisibility(showSkipBtn);
    }

    @Override
    public void setSkipBtnVisibility(boolean visible) {
        showSkipBtn = visible;
        setVisible(skipBtn, visible);
    }

    private void updateAudioButton() {
        setVisible(audioOptionsBtn, audioModel != null && audioModel.hasAudioChoice());
    }

    public void setPlayBtnVisibility(boolean visible) {
        if (playPauseBtn != null) {
            // INVISIBLE keeps the button's space, unlike the GONE used by setVisible, so the
            // neighbouring buttons don't shift.
            playPauseBtn.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void enableForwardBtn(boolean enable) {
        // Enabled only when the caller and the controller both allow it; with no controller, only
        // the caller's flag counts.
        setEnabled(forwardBtn, enable && (mediaController == null || mediaController.isContentForwardSeekable()));
    }

    public void enableRewindBtn(boolean enable) {
        setEnabled(rewindBtn, enable && (mediaController == null || mediaController.isContentSeekable()));
    }

    public void rewind() {
        if (mediaController == null) {
            return;
        }
        // Each tap seeks 10 s back from the current position, never below 0. The counter shows the
        // total of the run; for example, three taps show "30".
        rewindCount++;
        mediaController.seekTo(Math.max(0, mediaController.getSeekPosition() - SKIP_STEP_MS));
        if (rewindCounter != null) {
            rewindCounter.setText(String.valueOf(rewindCount * SKIP_STEP_MS / 1000));
        }
        if (rwdAnimator != null) {
            // The animator is told whether this tap is the first since the counts were last reset.
            rwdAnimator.animate(rewindCount == 1);
        }
    }

    public void fastForward() {
        if (mediaController == null) {
            return;
        }
        forwardCount++;
        long target = mediaController.getSeekPosition() + SKIP_STEP_MS;
        long duration = mediaController.getMediaDuration();
        // Clamped to the duration when it is known. For example, position 55000 with duration
        // 60000 seeks to 60000; with no known duration, the target is used as is.
        mediaController.seekTo(duration > 0 ? Math.min(duration, target) : target);
        if (forwardCounter != null) {
            forwardCounter.setText(String.valueOf(forwardCount * SKIP_STEP_MS / 1000));
        }
        if (ffAnimator != null) {
            ffAnimator.animate(forwardCount == 1);
        }
    }

    /** Swaps the buttons for the skip overlay of one direction. */
    public void showSkippingOverlay(boolean isRewind) {
        // Hides the header, buttons and seek row, and shows only the symbol and counter for the
        // chosen direction.
        setVisible(playbackControlsHolder, false);
        setVisible(playBackHeaderView, false);
        setVisible(seekControlsHolder, false);
        setVisible(rewindSymbol, isRewind);
        setVisible(rewindCounter, isRewind);
        setVisible(forwardSymbol, !isRewind);
        setVisible(forwardCounter, !isRewind);
    }

    public boolean isSkippingOverlayVisible() {
        // The overlay state is read from the symbols' visibility, not from a flag, so a layout
        // without symbols always reports false.
        return (rewindSymbol != null && rewindSymbol.getVisibility() == View.VISIBLE)
                || (forwardSymbol != null && forwardSymbol.getVisibility() == View.VISIBLE);
    }

    /** Ends the skip overlay and brings back the buttons, as the content allows them. */
    public void hideSkippingOverlay(boolean pausable, boolean seekable, boolean forwardSeekable) {
        // Resetting the counts makes the next run start again at 10.
        rewindCount = 0;
        forwardCount = 0;
        if (ffAnimator != null) {
            ffAnimator.clearAnimation();
        }
        if (rwdAnimator != null) {
            rwdAnimator.clearAnimation();
        }
        setVisible(rewindSymbol, false);
        setVisible(rewindCounter, false);
        setVisible(forwardSymbol, false);
        setVisible(forwardCounter, false);
        setVisible(playbackControlsHolder, true);
        setVisible(playBackHeaderView, true);
        setVisible(seekControlsHolder, true);
        // These use the flags passed in, without asking the controller as enableRewindBtn and
        // enableForwardBtn do.
        setEnabled(playPauseBtn, pausable);
        setEnabled(rewindBtn, seekable);
        setEnabled(forwardBtn, forwardSeekable);
    }

    protected void onPlayPauseClicked() {
        // Non-pausable content ignores the tap even if the button still looks enabled.
        if (mediaController != null && mediaController.isContentPausable()) {
            mediaController.togglePlayPause();
        }
    }

    protected void onForwardClicked() {
        fastForward();
    }

    protected void onRewindClicked() {
        rewind();
    }

    protected void onBackClicked() {
        if (playbackControlsListener != null) {
            playbackControlsListener.onBackPressed();
        }
    }

    /** Skips to the live point; expired start-over content is handled by the screen instead. */
    protected void onSkipClicked() {
        if (playbackControlsListener != null && playbackControlsListener.skipToLiveIfContentIsStartOverAndGotExpired()) {
            return;
        }
        // Seeks to the end of the known range; nothing happens when the duration is unknown.
        if (mediaController != null && mediaController.getMediaDuration() > 0) {
            mediaController.seekTo(mediaController.getMediaDuration());
        }
    }

    protected void onAudioOptionsClicked() {
        // All three are needed to build the dialog; if any is missing, the tap does nothing.
        if (audioModel == null || audioTrackPresenter == null || mediaController == null) {
            return;
        }
        DialogManager.getInstance().showAudioOptionsDialog(getContext(), audioModel.getAudioTrackOption(), audioTrackPresenter, mediaController);
    }

    protected void onDetailsClicked() {
        if (playbackControlsListener != null) {
            playbackControlsListener.onDetailsBtnPressed();
        }
    }

    /** Lets go of the screen, controller, model and binder before the view is dropped. */
    public void clear() {
        // The audio listener is removed so the model no longer posts updates to this view. The
        // record presenter is cleaned, but its reference and the audio track presenter stay set.
        clearAnimation();
        if (audioModel != null) {
            audioModel.setListener(null);
        }
        if (recordButtonPresenter != null) {
            recordButtonPresenter.clean();
        }
        playbackControlsListener = null;
        mediaController = null;
        audioModel = null;
    }
}
