/*
 * Watches a live session's position updates, resumes paused playback near the start of the
 * timeshift buffer, and detects when the position passes the end of the current program. Each
 * update is scheduled onto the main thread, where updatePlaybackState reads the session's playback
 * state, sends it through the state machine to get a position, and checks both conditions.
 * Crossing the program end records the program and sets a pending flag, tells the listener, and
 * reloads the session model. The reload callback compares program ids, reports a change, and
 * clears the flag so a later program end can trigger again.
 */
package app.playback.session2;

import android.content.Context;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.symerex.client.connect.core.media.constants.MediaConstants;
import com.symerex.client.rest.data.ProgramData;

import app.epg.Channel;
import app.logging.AppLogger;
import app.playback.session.PlaybackSession;

import rx.Completable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Monitors a live playback responsible for maintaining live playback position, canonical live playback features, etc.
 * Position updates are processed on the main thread.
 */

public class LivePlaybackMonitor implements MediaSessionController.MediaSessionListener {
    private static final String TAG = LivePlaybackMonitor.class.getSimpleName();

    private final MediaSessionController player;
    private final MediaControllerCompat mediaController;
    private final MediaSessionController.MediaSessionListener listener;
    private final Context appContext;

    /**
     * The program that was playing when its end was crossed; compared by id against the reloaded
     * current program.
     */
    private ProgramData pendingProgram;
    /**
     * Stays true from the program-end check until the reload callback runs, so repeated position
     * updates raise only one change per program end.
     */
    private boolean programChangePending;
    private boolean autoResumeEnabled = true;

    public LivePlaybackMonitor(Context context, MediaSessionController player, MediaControllerCompat controller,
                               MediaSessionController.MediaSessionListener listener) {
        appContext = context.getApplicationContext();
        this.player = player;
        mediaController = controller;
        this.listener = listener;
    }

    // true when the position is within two minutes of the start of the timeshift buffer
    private boolean isNearLiveEdge(PlaybackSession psit) {
        ProgramData programData = psit.getCurrentPlayingProgramData();
        Channel channel = psit.getCurrentPlayingItem().getChannelData();
        // Example: a buffer start of 1000 gives a threshold of 1120, so a media time of 1100
        // counts as near and 1121 does not.
        long nearDuration = 60*2;
        long ringBufferStartTime = player.getTimeshiftHelper().getTimeshiftBufferAbsStartTimeSecs(channel);
        long playBackTime = ringBufferStartTime + nearDuration;

        // False whenever there is no program data or no player engine, whatever the position.
        return (programData != null && player.player != null && player.player
                .getMediaTime() <= playBackTime) ? true : false;
    }

    private void updatePlaybackState() {
        PlaybackStateCompat state = mediaController.getPlaybackState();
        // The returned position is compared with duration*1000L below; for a duration of 1800 the
        // threshold is 1,800,000.
        long updatedPosition =
                player.stateMachine.setAndroidMediaSessionPlaybackState(state.getState(), null, 0L, null);

        PlaybackSession psit = player.playbackSessionModel;
        if (psit != null && psit.getMediaType() == MediaConstants.MEDIA_TYPE.LIVE) {
            ProgramData current = psit.getCurrentPlayingProgramData();
            // Auto-resume needs all of these: it is enabled, the program lacks catchup/startover
            // or seeking is unsupported, the position is near the buffer start, the session is
            // paused, and there is no blackout.
            if (autoResumeEnabled && (!psit.playingLiveProgramSupportingCatchupOrStartover() ||
                    !player.stateMachine.seekSupported()) && isNearLiveEdge(psit) &&
                    state.getState() == PlaybackStateCompat.STATE_PAUSED && !player.isCurrentlyInBlackout()) {
                AppLogger.getLog().d(TAG, "auto-resuming");
                mediaController.getTransportControls().play();
            }

            // A null current program skips the end check entirely.
            if (current != null && updatedPosition > current.duration*1000L && !programChangePending) {
                programChangePending = true;
                pendingProgram = current;
                listener.onLiveProgramChanging();
                waitForProgramChange();
            }
        }
    }

    private boolean hasLiveProgramChanged() {
        if (player != null && player.playbackSessionModel != null) {
            ProgramData current = player.playbackSessionModel.getCurrentPlayingProgramData();
            // With both programs present, the ids decide; otherwise it reports a change only when
            // a current program exists, so a missing pending program with a loaded current one
            // counts as changed.
            return pendingProgram != null && current != null ? !pendingProgram.id.equals(current.id) :
                    current != null;
        }
        return false;
    }

    private void notifyProgramChanged() {
        if (hasLiveProgramChanged() && listener != null) {
            listener.onLiveProgramChanged();
        }
        // Cleared whether or not a change was found, so an unchanged program lets the next
        // position past its end retry.
        programChangePending = false;
    }

    private void waitForProgramChange() {
        // notifyProgramChanged runs only when loadSessionModel invokes this callback; until then
        // the pending flag stays set.
        player.loadSessionModel(appContext, player.request, () -> notifyProgramChanged());
    }

    public void setAutoResumeEnabled(boolean shouldAutoResume) {
        autoResumeEnabled = shouldAutoResume;
    }

    /**
     * MediaSessionController.MediaSessionListener conformance
     */

    @Override
    public void onPlaybackPositionUpdate(long positionSecs) {
        // The positionSecs argument is unused; the position comes from the state machine. Errors
        // are logged and not rethrown.
        Completable.fromAction(() -> updatePlaybackState())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {},
                        e -> AppLogger.getLog().e("PositionUpdateTimer",
                                "Error during position update timer: " + e));
    }
}
