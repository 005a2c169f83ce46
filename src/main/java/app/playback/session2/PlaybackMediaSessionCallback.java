/*
 * Turns MediaSessionCompat transport commands into operations on a shared MediaSessionController,
 * whose state machine decides what each command does. Live seeks arrive as millisecond offsets and
 * are converted into absolute wall-clock seconds from the playing program's start. They are
 * clamped to the live point, then either served inside the timeshift buffer or redirected to
 * catchup. Custom actions go to a MediaSessionCustomActions built on the same controller. An
 * optional LiveFallbackHandler may replace a catchup switch or a resume with a jump to live.
 */
package app.playback.session2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.TimingLogger;

import com.symerex.client.connect.core.media.constants.MediaConstants.MEDIA_TYPE;
import com.symerex.client.connect.core.media.session.State;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.mediaengine.PlayerState;
import com.symerex.client.rest.data.ProgramData;
import com.symerex.client.rest.data.Recording;

import app.deeplink.DeepLinks;
import app.epg.Channel;
import app.logging.AppLogger;
import app.media.url.PlaybackUtils;
import app.util.DateUtils;

public class PlaybackMediaSessionCallback extends MediaSessionCompat.Callback {
    private final MediaSessionController controller;
    private final MediaSessionCustomActions customActionHandler;
    /**
     * May be null; every use checks for null first, and a null handler is treated as if it
     * declined to skip to live.
     */
    private final LiveFallbackHandler liveFallback;

    /**
     * Converts a millisecond offset into absolute seconds by adding the current program's
     * start_time: 90000 ms with a start of 1000 gives 1090. A program must be playing, because
     * getCurrentPlayingProgram() is dereferenced.
     */
    private long toAbsoluteTime(long millis) {
        return (millis / 1000) + this.controller.playbackSessionModel.getCurrentPlayingProgram().getProgramData().start_time;
    }

    public PlaybackMediaSessionCallback(MediaSessionController controller, LiveFallbackHandler liveFallback) {
        this.controller = controller;
        this.customActionHandler = new MediaSessionCustomActions(this.controller);
        this.liveFallback = liveFallback;
    }

    @Override
    public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
        // Returning true reports every media button intent as handled, so MediaSessionCompat does
        // not turn buttons into onPlay, onPause or other transport callbacks.
        return true;
    }

    @Override
    public void onCustomAction(String action, Bundle payload) {
        super.onCustomAction(action, payload);
        this.customActionHandler.handleCustomAction(action, payload);
    }

    /**
     * Seeks only when the target differs from the player's media time, and then restarts the
     * blackout manager for the same channel. A paused player is resumed whether or not a seek
     * happened, so this also acts as play.
     */
    private void seekPlayer(long pos) {
        AppLogger.getLog().d("MediaSession", "current media time {}, requested time {}", this.controller.player.getMediaTime(), pos);
        if (pos != this.controller.player.getMediaTime()) {
            AppLogger.getLog().d("MediaSession", "seeking to position {}", Long.valueOf(pos));
            this.controller.player.seek(pos);
            this.controller.blackoutManager.restartForSameChannel();
        }
        if (this.controller.player.isPaused()) {
            AppLogger.getLog().d("MediaSession", "resuming playback on live player directly");
            this.controller.player.resumePlayback();
        }
    }

    /**
     * Expects absolute wall-clock seconds. The earliest reachable position is the later of the
     * channel's initial live position and the timeshift buffer start. A target at or after it goes
     * to seekPlayer; an earlier one leaves live playback.
     */
    private void seekToLivePoint(long contentTime) {
        long livePoint = PlaybackUtils.getLivePointWalltimeSecs(this.controller);

        // a seek past the live point is clamped to the live point
        if (contentTime >= livePoint) {
            AppLogger.getLog().d("MediaSession", "tried to seek past the live point, jumping to live");
            contentTime = livePoint;
        }

        Channel channel = this.controller.playbackSessionModel.getCurrentPlayingItem().getChannelData();
        long timeshiftEnd = Math.max(this.controller.getTimeshiftHelper().getInitialPlaybackPositionForLiveChannel(channel), this.controller.getTimeshiftHelper().getTimeshiftBufferAbsStartTimeSecs(channel));
        long requestedPos = contentTime;

        // a seek before the timeshift buffer leaves live playback unless content-only timeshift is enabled
        if (requestedPos < timeshiftEnd && !this.controller.playbackSessionModel.isContentOnlyTimeshiftEnabled()) {

            // if the live program can't be resumed from catchup or start over, jump to live
            if (!this.controller.playbackSessionModel.liveProgramResumableFromCatchupOrStartOver()) {
                // The program cannot be replayed from catchup or start over, so the target is
                // replaced by the live point rather than dropped.
                seekPlayer(livePoint);
            } else if (this.liveFallback == null || !this.liveFallback.skipToLiveIfContentIsStartOverAndGotExpired()) {
                // back to catchup
                switchToCatchup(contentTime);
            }
        } else {
            seekPlayer(requestedPos);
        }
    }

    /**
     * Restarts the current program as catchup through a deep-link URI whose offset is relative to
     * the program start: a target of 1300 with start_time 1000 gives 300. The player's current
     * state is copied to the controller before authorization, and the existing playerOptions are
     * reused.
     */
    private void switchToCatchup(long playbackPositionSecs) {
        ProgramData program = this.controller.playbackSessionModel.getCurrentPlayingProgram().getProgramData();

        AppLogger.getLog().d("MediaSession", "Switch to catchup: seek to absolute timestamp {} (current time is {})", playbackPositionSecs, DateUtils.getCurrentTimeSeconds());

        Uri uri = DeepLinks.getTVPlaybackUriForCatchup(program.id, playbackPositionSecs - program.start_time);
        this.controller.setPlayerState(this.controller.player.getPlayerState());
        this.controller.authorizeAndStartPlaybackForUri(uri, this.controller.playerOptions);
    }

    @Override
    public void onSeekTo(long pos) {
        super.onSeekTo(pos);
        // Counts the seek as forward only when the target exceeds the last reported session
        // position; an equal target counts as rewind.
        if (pos - this.controller.mediaController.getPlaybackState().getPosition() > 0) {
            AppLogger.getLog().getMediaStats().updateCount("forward");
        } else {
            AppLogger.getLog().getMediaStats().updateCount("rewind");
        }
        AppLogger.getLog().d("MediaSession", "got command: SEEK to offset {} in state: {}", Long.valueOf(pos), this.controller.stateMachine.getState());
        switch (this.controller.stateMachine.getState()) {
            case AUTHORIZING_PLAYBACK:
            case STARTING_PLAYBACK:
            case RESTARTING_PLAYBACK:
                // Before playback is running, the target is not sent to the player; it is only
                // recorded, in seconds, on the pending request.
                this.controller.request.seekPosition = ((int) pos) / 1000;
                break;
            case STOPPED:
                break;
            case PLAYING:
                if ((this.controller.playbackSessionModel.getMediaType() == MEDIA_TYPE.LIVE && this.controller.playbackSessionModel.getCurrentPlayingProgram() != null)) {
                    long absoluteTime = toAbsoluteTime(pos);
                    AppLogger.getLog().d("MediaSession", "LIVE seeking to absolute timetamp {}", Long.valueOf(absoluteTime));
                    seekToLivePoint(absoluteTime);
                    return;
                } else if (this.controller.playbackSessionModel.getMediaType() == MEDIA_TYPE.RECORDING && this.controller.playbackSessionModel.getCurrentPlayingItem().representsLiveProgram() && this.controller.playbackSessionModel.isCatchup() && (pos > PlaybackUtils.getRecordingThresholdSecs() || toAbsoluteTime(pos) >= PlaybackUtils.getRecordingThresholdSecs())) {
                    long absoluteTime2 = toAbsoluteTime(pos);
                    this.controller.switchToLive(this.controller.playbackSessionModel.getCurrentPlayingProgramData(), absoluteTime2);
                    AppLogger.getLog().d("MediaSession", "ONGOING RECORDING seeking to live timestamp {}", Long.valueOf(absoluteTime2));
                    return;
                } else if (this.controller.playbackSessionModel.getMediaType() == MEDIA_TYPE.RECORDING) {
                    Recording recording = this.controller.playbackSessionModel.getPlayingRecordingItem();
                    // Other recordings seek in absolute seconds: 60000 ms on a recording whose
                    // absolute start is 5000 seeks to 5060.
                    long seekTime = (pos / 1000) + RecordingUtils.INSTANCE.getRecordingStartAndEndTime(recording).getStartTimeAbsTimestamp();
                    AppLogger.getLog().d("MediaSession", "RECORDING seeking to absolute timestamp {}", Long.valueOf(seekTime));
                    this.controller.player.seek(seekTime);
                    return;
                } else if (this.controller.playbackSessionModel.getMediaType() == MEDIA_TYPE.VOD) {
                    AppLogger.getLog().d("MediaSession", "VOD seeking to relative offset {}", Long.valueOf(pos));
                    this.controller.player.seek(pos / 1000);
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogger.getLog().d("MediaSession", "got command: PAUSE in state: {}", this.controller.stateMachine.getState());
        switch (this.controller.stateMachine.getState()) {
            case STOPPED:
                return;
            case PLAYING:
                this.controller.player.pausePlayback();
                return;
            default:
                return;
        }
    }

    @Override
    public void onPlayFromUri(Uri uri, Bundle extras) {
        super.onPlayFromUri(uri, extras);
        this.controller.authorizeAndStartPlaybackForUri(uri, new PlaybackOptions().timingLogger(new TimingLogger("PlaybackStartTime", "remote uri playback invoke")));
    }

    @Override
    public void onPlay() {
        super.onPlay();
        // Resumes only when the state ordinal is 4 and the player is paused; every other
        // combination is ignored.
        if (this.controller.stateMachine.getState().ordinal() == 4 && this.controller.player.isPaused()) {
            if (this.controller.playbackSessionModel.getMediaType() == MEDIA_TYPE.LIVE) {
                // Live resume passes the current media time through seekToLivePoint. An in-buffer
                // position simply resumes, because seekPlayer skips an unchanged seek. A position
                // that has fallen behind the buffer goes to live or catchup.
                seekToLivePoint(this.controller.player.getMediaTime());
                this.controller.setPlayerState(PlayerState.PLAY);
            } else if (this.controller.playbackSessionModel.getMediaType() == MEDIA_TYPE.VOD || this.controller.playbackSessionModel.getMediaType() == MEDIA_TYPE.RECORDING) {
                if (this.liveFallback == null || !this.liveFallback.skipToLiveIfContentIsStartOverAndGotExpired()) {
                    //resume in content
                    this.controller.player.resumePlayback();
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLogger.getLog().d("MediaSession", "got command: STOP in state: {}", this.controller.stateMachine.getState());
        switch (this.controller.stateMachine.getState()) {
            case STOPPED:
                return;
            case AUTHORIZING_PLAYBACK:
                // No player is running during authorization, so the state moves straight to
                // STOPPED.
                this.controller.stateMachine.setState(State.STOPPED);
                return;
            case STARTING_PLAYBACK:
            case PLAYING:
                if (this.controller.player != null) {
                    // subscribe() is what runs the stop; its completion is not observed here.
                    this.controller.stopPlayer(this.controller.player).subscribe();
                    return;
                }
                return;
            case RESTARTING_PLAYBACK:
                // A stop during restart returns the state machine to PLAYING, with false as the
                // second argument, instead of stopping the player.
                this.controller.stateMachine.setState(State.PLAYING, false);
                return;
            default:
                return;
        }
    }
}
