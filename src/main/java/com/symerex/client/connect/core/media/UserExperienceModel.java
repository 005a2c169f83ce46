package com.symerex.client.connect.core.media;

import android.support.v4.media.session.PlaybackStateCompat;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.rest.data.ProgramData;

import app.playback.session.PlaybackSession;

/**
 * Class serving as model for user experience through out different modes
 * like Live Mode, Non-Live Mode etc.
 */
public class UserExperienceModel {

    private Mode currentMode = Mode.NON_LIVE_MODE;

    // Content Data of the last played Content.
    private ContentData lastPlayedContentData;

    // Stores the last played progress
    private long leftOffRelativePositionMs;

    private long leftOffAbsolutePositionMs;

    // Specifies the mode in which different operations can be performed.
    public enum Mode {
        LIVE_MODE,
        NON_LIVE_MODE
    }

    public UserExperienceModel() {
    }

    public Mode getCurrentMode() {
        return currentMode;
    }

    public ContentData getLastPlayedContentData() {
        return lastPlayedContentData;
    }

    public long getLeftOffAbsolutePositionMs() {
        return leftOffAbsolutePositionMs;
    }

    public long getLeftOffRelativePositionMs() {
        return leftOffRelativePositionMs;
    }

    /**
     * Records where the user stopped. The relative position comes straight from the playback
     * state, and the absolute position stays -1 unless it can be derived.
     */
    public void saveLeftOffPosition(PlaybackSession currentPlaybackSession,
            PlaybackStateCompat playbackState) {
        leftOffRelativePositionMs = playbackState.getPosition();
        leftOffAbsolutePositionMs = -1;
        // A position of -1 means the position is unknown, and without a session there is no start
        // time, so the absolute position is left at -1.
        if (!(leftOffRelativePositionMs == -1 || currentPlaybackSession == null)) {
            long startTime;
            switch (currentPlaybackSession.getMediaType()) {
                case LIVE:
                    final ProgramData programData = currentPlaybackSession.getCurrentPlayingProgramData();
                    // Live content without current program data has no known start, so it falls
                    // back to the -1 sentinel.
                    startTime = programData != null ? programData.start_time : -1;
                    break;
                case RECORDING:
                    startTime = currentPlaybackSession.getPlayingRecordingItem().recording_start_time;
                    break;
                default:
                    startTime = -1;
                    break;
            }
            // Start time is in seconds and the position in milliseconds; for example, a start of
            // 1000 s and a position of 5000 ms give 1005000 ms.
            if (startTime != -1) {
                leftOffAbsolutePositionMs = (startTime * 1000) + leftOffRelativePositionMs;
            }
        }
    }

    /**
     * Sets the current mode i.e LIVE_MODE NON_LIVE_MODE.
     *
     * @param currentMode current mode
     */
    public void setCurrentMode(Mode currentMode) {
        this.currentMode = currentMode;
    }

    /**
     * Update the Content Data of the last played Content.
     *
     * @param lastPlayedContentData {@link ContentData} of last played content
     */
    public void setLastPlayedContentData(ContentData lastPlayedContentData) {
        this.lastPlayedContentData = lastPlayedContentData;
    }
}
