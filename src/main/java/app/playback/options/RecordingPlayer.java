/*
 * Plays a recording as catch-up on top of RecordingPlayer2, adding recents and analytics tied to
 * an optional EPG program. A recent is written once while the pending flag is set. At end of media
 * it carries the full duration; on stop it carries the time played so far, capped at the program
 * duration. Start-over is allowed only for a live program whose data enables it. Content info
 * reports a catch-up or start-over state and, for live programs, a movie or show label.
 */
package app.playback.options;

import android.app.Activity;

import com.symerex.client.connect.core.login.LoginStatus;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.mediaengine.VideoView;
import com.symerex.client.rest.data.ProgramData;
import com.symerex.client.rest.data.Recording;
import com.symerex.client.vending.VendingManager;

import app.core.Recents;
import analytics.events.Analytics;
import app.epg.Channel;
import app.epg.EpgProgram;
import app.logging.AppLogger;

public class RecordingPlayer extends RecordingPlayer2 {
    private static final String TAG3 = "MobiRecordingPlayer";
    private final Channel channel;
    private final Recording recording2;
    private final EpgProgram programInfo;
    private final BasePlayerBuilder playbackOptions;
    /**
     * Computed once at construction and passed along with every catch-up recent.
     */
    private final boolean startOverAllowed;

    public RecordingPlayer(final Channel channel, Recording recording, EpgProgram program, BasePlayerBuilder options, Activity parentActivity, VideoView videoView) {
        super(channel, recording, options, parentActivity, videoView);
        this.channel = channel;
        this.recording2 = recording;
        this.programInfo = program;
        this.playbackOptions = options;
        this.startOverAllowed = RecordingUtils.INSTANCE.isLiveProgram(recording) && program != null
                && program.getData() != null && program.getData().is_startover_enabled;
    }

    @Override
    public void onEndOfMedia() {
        super.onEndOfMedia();
        // Needs playing, a pending recent and a program; clearing the flag keeps a later stop from
        // adding a second recent.
        if (playing && recentsPending && programInfo != null) {
            recentsPending = false;
            Recents.addRecentsEventForCatchup(programInfo, recording2, programInfo.getDuration(), startOverAllowed);
        }
    }

    @Override
    public void stopPlayback() {
        if (this.videoView != null && this.loginManager.getLoginStatus() == LoginStatus.LoggedIn) {
            // Kept non-negative, so a negative media time is saved as 0.
            this.lastPosition = Math.max(0L, getMediaTime());
            // Recents are added only if playback was not already stopped.
            if (!this.stopped) {
                addRecentsOnPlaybackStopped();
            }

        }
        super.stopPlayback();
    }

    @Override
    public void addRecentsOnPlaybackStopped() {
        if (playing && recentsPending && programInfo != null && videoView != null) {
            recentsPending = false;
            // Example: program start 1000, media time 4000 and duration 2500 give 3000, which is
            // recorded as 2500. A negative result records nothing, although the flag is already
            // cleared.
            long timePlayed = getMediaTime() - programInfo.getStartTime();
            if (timePlayed >= 0L) {
                Recents.addRecentsEventForCatchup(programInfo, recording2,
                        Math.min(timePlayed, programInfo.getDuration()), startOverAllowed);
            }
        }
    }

    @Override
    public void updateContentInfo() {
        ProgramData data = null;
        if (programInfo != null) {
            data = programInfo.getData();
        }

        String playbackState = "";
        // Catch-up takes precedence over start-over; with neither flag, or with no program data,
        // the state stays empty.
        if (data != null) {
            if (data.is_catchup_enabled) {
                playbackState = "catchup";
            } else if (data.is_startover_enabled) {
                playbackState = "startover";
            }
        }

        if (recording2 != null) {
            AppLogger.getLog().getContentInfo().update(recording2, playbackState);
            Analytics.fillContentInfo(recording2, playbackState);
        }

        if (data != null && RecordingUtils.INSTANCE.isLiveProgram(data)) {
            // A substring match on the category picks the movie or the show label for live-program
            // recordings.
            String type = data.category.contains("movies") ? "Live - Catchup (Movie)" : "Live - Catchup (Show)";
            AppLogger.getLog().getContentInfo().ContentType_2 = type;
        }

        AppLogger.getLog().getMediaStats().update(this.metrics);
    }

    @Override
    public RecordingPlayableParams buildPlayableParams(long startPosition) {
        // The purchased SKU is looked up from the recording's own SKU, and the parameters are
        // always marked as catch-up.
        return new RecordingPlayableParams
                .RecordingPlayableParamsBuilder(this.contextProvider.get().getApplicationContext(),
                        this.channel, this.recording2)
                .copyOptions(playbackOptions)
                .seekPosition(startPosition)
                .skuID(VendingManager.getInstance().getPurchasedSkuId(this.recording2.sku_id))
                .catchup(true)
                .build();
    }
}
