/*
 * Keeps the TV playback controls in step with the media session. It uses a MediaControllerCompat
 * callback and a one-second progress timer, both started in onStart and stopped in onStop. A state
 * change refreshes the play button and progress. A metadata change rebuilds the button set and the
 * seek range from the current PlaybackSession. The capability checks combine the session's own
 * flags with the action bits that the playback state advertises. Progress is drawn only while the
 * controls are visible, not seeking and playing. For live content the seek range moves forward
 * with the wall clock.
 */
package app.playback.fade;

import android.content.Context;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.media.constants.MediaConstants;
import com.symerex.client.rest.data.ProgramData;

import java.util.concurrent.TimeUnit;

import app.logging.AppLogger;
import app.media.url.MediaSessionManager;
import app.playback.session.PlaybackSession;
import app.playback.session2.MediaSessionController;
import app.util.DateUtils;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Drives the TV playback controls from the media session: it follows the session's playback
 * state (play button, seek bar position and range, live/restart/record buttons) and sends the
 * user's play, pause, seek, restart and go-live commands to it. While the user seeks the bar is
 * left alone until the seek ends.
 */
public class PlaybackControlsPresenter {

    private static final String TAG = "PlaybackControlsPresenter";
    /**
     * The progress timer ticks once a second, with the first tick one second after onStart.
     */
    private static final long PROGRESS_INTERVAL_MS = 1000;

    private final Context context;
    private final PlaybackControlsView view;
    private final MediaControllerCompat mediaController;

    /**
     * Gates updateProgress. It is set through setPlaybackControlsViewVisible, which onStart calls
     * with true.
     */
    private boolean viewVisible;
    /**
     * True from startSeeking until seek. While it is set, timer ticks leave the seek bar where the
     * user put it.
     */
    private boolean inSeekMode;
    /**
     * -1 means nothing is saved. endSeeking stores the bar's value so that onStart can show it
     * again while playback is paused.
     */
    private int savedSeekbarProgress = -1;
    private Subscription progressSubscription;

    private final MediaControllerCompat.Callback callback = new MediaControllerCompat.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            // The play button and bar are updated before the view is told, so they already match
            // the new state.
            updatePlaybackState();
            view.playbackStateChanged();
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            view.updateMediaInfo();
            updateControls();
        }
    };

    public PlaybackControlsPresenter(Context context, PlaybackControlsView view, MediaControllerCompat mediaController) {
        this.context = context;
        this.view = view;
        this.mediaController = mediaController;
    }

    public void onStart() {
        setPlaybackControlsViewVisible(true);
        if (mediaController != null) {
            mediaController.registerCallback(callback);
        }
        view.updateMediaInfo();
        updateControls();
        if (savedSeekbarProgress >= 0 && !isMediaPlaying()) {
            // A bar moved while paused keeps its place when the controls come back.
            view.updateSeekBarProgress(savedSeekbarProgress);
        }
        // Emits on the main thread every 1000 ms after an initial 1000 ms delay. An error is
        // logged and ends the timer.
        progressSubscription = Observable.interval(PROGRESS_INTERVAL_MS, PROGRESS_INTERVAL_MS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(tick -> updateProgress(), error -> AppLogger.getLog().e(TAG, "progress update failed: {}", error));
    }

    public void onStop() {
        if (mediaController != null) {
            mediaController.unregisterCallback(callback);
        }
        if (progressSubscription != null) {
            progressSubscription.unsubscribe();
            progressSubscription = null;
        }
    }

    public void setPlaybackControlsViewVisible(boolean visible) {
        viewVisible = visible;
    }

    public void setSavedSeekbarProgress(int progress) {
        savedSeekbarProgress = progress;
    }

    // ---- what the session allows ----

    private PlaybackSession session() {
        return MediaSessionManager.getInstance().getCurrentPlaybackSessionModel();
    }

    private PlaybackStateCompat state() {
        return mediaController != null ? mediaController.getPlaybackState() : null;
    }

    /**
     * Tests a single action bit against the state's action mask. For example, a mask holding PAUSE
     * but not SEEK_TO makes isContentPausable true and isContentSeekable false.
     */
    private boolean hasAction(long action) {
        PlaybackStateCompat state = state();
        return state != null && (state.getActions() & action) != 0;
    }

    public boolean isTrickplaySupported() {
        PlaybackSession session = session();
        // Either play/pause support or seek support is enough to show the play button.
        return session != null && (session.playPauseSupported() || session.isSeekSupported());
    }

    public boolean isContentSeekable() {
        PlaybackSession session = session();
        // Both the session and the playback state must allow seeking.
        return session != null && session.isSeekSupported() && hasAction(PlaybackStateCompat.ACTION_SEEK_TO);
    }

    public boolean isContentForwardSeekable() {
        PlaybackSession session = session();
        // Forward seeking also needs the session's forward flag.
        return isContentSeekable() && session.isSeekForwardEnabled();
    }

    public boolean isContentPausable() {
        return hasAction(PlaybackStateCompat.ACTION_PAUSE);
    }

    public boolean isLive() {
        PlaybackSession session = session();
        // Only MEDIA_TYPE.LIVE counts as live. Any other type, or no session, is treated as not
        // live.
        return session != null && session.getMediaType() == MediaConstants.MEDIA_TYPE.LIVE;
    }

    public boolean isMediaPlaying() {
        PlaybackStateCompat state = state();
        return state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING;
    }

    // ---- commands ----

    public void pause() {
        if (mediaController != null) {
            mediaController.getTransportControls().pause();
        }
    }

    public void resume() {
        if (mediaController != null) {
            mediaController.getTransportControls().play();
        }
    }

    public void stop() {
        if (mediaController != null) {
            mediaController.getTransportControls().stop();
        }
    }

    /** Seeks to the position the seek bar shows and leaves seek mode. */
    public void seek() {
        // Leaves seek mode before seeking, so the next tick can move the bar again.
        inSeekMode = false;
        if (mediaController != null) {
            // Sends the bar's current value as the seek target.
            mediaController.getTransportControls().seekTo(view.getSeekBarProgress());
        }
    }

    /** Plays on-demand content and recordings again from the start. */
    public void restart() {
        if (mediaController != null) {
            // Seeks to 0 and then plays, so a paused item also starts moving from the beginning.
            mediaController.getTransportControls().seekTo(0);
            mediaController.getTransportControls().play();
        }
    }

    /** Live content that was paused or rewound jumps back to the live point. */
    public void goLive() {
        MediaSessionController controller = MediaSessionManager.getInstance().getMobiMediaSession();
        PlaybackSession session = session();
        ProgramData program = session != null ? session.getCurrentPlayingProgramData() : null;
        if (controller != null && program != null) {
            // Switches at the current time in seconds. With no controller or no current program,
            // nothing happens.
            controller.switchToLive(program, DateUtils.getCurrentTimeSeconds());
        }
    }

    /** Position of the playback now, in ms, as the session reports it. */
    public long getSeekPositionMs() {
        PlaybackStateCompat state = state();
        if (state == null) {
            return 0;
        }
        long position = state.getPosition();
        if (state.getState() == PlaybackStateCompat.STATE_PLAYING) {
            // While playing, the reported position is moved forward by the realtime elapsed since
            // its last update, times the speed. For example, 60,000 ms reported 2,000 ms ago at
            // speed 1.0 gives 62,000 ms.
            position += (long) ((SystemClock.elapsedRealtime() - state.getLastPositionUpdateTime()) * state.getPlaybackSpeed());
        }
        // Clamped at zero, so a negative result, such as from a negative speed, never reaches the
        // bar.
        return Math.max(0, position);
    }

    public void setupRecordingBtn() {
        PlaybackSession session = session();
        view.setupRecordBtn(session != null ? session.getCurrentPlayingProgram() : null);
    }

    public void setSeekProgressToCurrentPlaybackPosition(PlaybackSession session) {
        if (session != null) {
            // The session argument only gates the call; the position itself comes from the
            // playback state. The cast to int holds up to about 24.8 days of ms.
            view.updateSeekBarProgress((int) getSeekPositionMs());
        }
    }

    // ---- seek mode ----

    public boolean getInSeekMode() {
        return inSeekMode;
    }

    public void setInSeekMode(boolean inSeekMode) {
        this.inSeekMode = inSeekMode;
    }

    public void startSeeking() {
        inSeekMode = true;
    }

    /** The seek key was released: the bar keeps the chosen place until playback resumes. */
    public void endSeeking() {
        // Saves the bar's value but leaves inSeekMode set; seek() is what clears it.
        savedSeekbarProgress = (int) view.getSeekBarProgress();
    }

    // ---- view updates ----

    private void updateControls() {
        PlaybackSession session = session();
        boolean live = isLive();
        view.setPlayBtnVisibility(isTrickplaySupported());
        // The go-live button needs a session that is both live and seekable.
        view.setLivePlaybackBtnVisibility(live && isContentSeekable());
        // Restart shows for any non-live session. For live, it shows only when the program
        // supports catch-up or start-over.
        view.setRestartBtnVisibility(session != null && (!live || session.playingLiveProgramSupportingCatchupOrStartover()));
        view.setSeekThumbVisibility(isContentSeekable());
        view.setupRecordBtn(session != null ? session.getCurrentPlayingProgram() : null);
        updateRange(session);
        // Runs last, so the play button and progress reflect the state after the range has been
        // set.
        updatePlaybackState();
    }

    /** The bar covers the program (live) or the whole content; live can't go past now. */
    private void updateRange(PlaybackSession session) {
        long max;
        long end;
        ContentData program = session != null ? session.getCurrentPlayingProgram() : null;
        if (isLive() && program != null) {
            long startSec = program.getProgramStartTime();
            // For example, a start of 1000 s, an end of 4600 s and a current time of 2800 s give
            // max 3,600,000 ms and end 1,800,000 ms. Before the program starts, end is 0; after it
            // ends, end is capped at max.
            max = Math.max(0, (program.getProgramEndTime() - startSec) * 1000L);
            end = Math.min(max, Math.max(0, (DateUtils.getCurrentTimeSeconds() - startSec) * 1000L));
        } else {
            MediaMetadataCompat metadata = mediaController != null ? mediaController.getMetadata() : null;
            // For non-live content the duration comes from metadata, or 0 when there is none. end
            // equals max, so the whole bar can be reached.
            max = metadata != null ? metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) : 0;
            end = max;
        }
        // Cast to int, so durations above about 24.8 days would not fit.
        view.seekMaxDuration((int) max);
        view.updateSeekRange(0, end);
    }

    private void updatePlaybackState() {
        // isPaused is true whenever the state is not STATE_PLAYING, including buffering, stopped
        // or no state at all.
        view.setPlayBtnState(!isMediaPlaying());
        updateProgress();
    }

    private void updateProgress() {
        // Skipped while the user seeks, while the controls are hidden and while not playing, so a
        // paused bar keeps its position.
        if (inSeekMode || !viewVisible || !isMediaPlaying()) {
            return;
        }
        if (isLive()) {
            // For live content the end of the range moves forward with the clock on every tick,
            // letting the bar reach the live point.
            updateRange(session());
        }
        view.updateSeekBarProgress((int) getSeekPositionMs());
    }
}
