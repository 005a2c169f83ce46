/*
 * Media player for recordings that adds recording-specific behaviour to the MediaPlayer2 lifecycle
 * callbacks. It builds its playback parameters from the recording, the optional channel and the
 * caller's options, reports positions relative to the recording's start time, and sends content
 * info and media stats to the logger and analytics. Recents entries are written either at end of
 * media or when playback stops, guarded by recentsPending so that each reset adds at most one
 * entry.
 */
package app.playback.options;

import android.app.Activity;

import com.symerex.client.connect.core.log.event.media.PlaybackStartedEvent;
import com.symerex.client.connect.core.login.LoginStatus;
import com.symerex.client.connect.core.media.constants.MediaConstants;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.mediaengine.VideoView;
import com.symerex.client.rest.data.Recording;

import androidx.annotation.Nullable;

import analytics.events.Analytics;
import app.core.Recents;
import app.epg.Channel;
import app.logging.AppLogger;
import app.media.url.Playable;
import app.playback.resolution.MediaPlayer2;
import app.blur.AppUtils;

import java.util.Collections;
import java.util.List;

public class RecordingPlayer2 extends MediaPlayer2 {

    private static final String TAG = "MobiRecordingPlayer";

    /**
     * Optional channel that supplies the SKU list and the aspect-ratio fallback; when it is null
     * the SKU list is empty.
     */
    private final Channel contentItem;

    /**
     * The recording which is being played.
     */
    private final Recording recording;

    private final BasePlayerBuilder playOptions;

    /**
     * Set by onPlaybackReset and cleared whenever a recents entry is written, so end of media and
     * stop do not both add one.
     */
    public boolean recentsPending;

    public RecordingPlayer2(@Nullable final Channel channel, final Recording recording,
            BasePlayerBuilder playOptions, Activity activity, final VideoView videoView) {

        super(activity, videoView, MediaConstants.MEDIA_TYPE.RECORDING);

        contentItem = channel;

        if (RecordingUtils.INSTANCE.isValidIndividualRecording(recording)) {
            this.recording = recording;
        } else {
            throw new IllegalArgumentException(
                "Recording object should be full details recording!");
        }

        this.playOptions = playOptions;
    }

    @Override
    public void onPlaybackStarted() {
        Analytics.fillOfferInfoBySkuId(getSkuIds());

        // Progress is tracked under the VOD media type, with the recording's length taken as its
        // end time minus its start time.
        progressTracker.initiate(MediaConstants.MEDIA_TYPE.VOD, getPlaybackPosition(),
            recording.recording_end_time - recording.recording_start_time, getSkuIds());

        updateContentInfo();
        AppLogger.getLog().v(TAG, "log video start for recording named {}",
            recording.name);
        Analytics.logVideoStart(recording.name);
        AppLogger.getLog().handleEvent(new PlaybackStartedEvent());
    }

    @Override
    public String getPlayingItemId() {
        return recording != null ? recording.id : null;
    }

    @Override
    public String getItemName() {
        return recording.name;
    }

    @Override
    public long getPlaybackPosition() {
        // Media time here is absolute, so the recording start is subtracted and negative results
        // clamp to zero. A saved time of 5000 with a start of 2000 gives 3000, and a saved time of
        // 1500 gives 0.
        return (savedMediaTime - recording.recording_start_time) > 0
            ? (savedMediaTime - recording.recording_start_time) : 0;
    }

    @Override
    public void onEndOfMedia() {
        super.onEndOfMedia();

        // Adds an entry only when recents are enabled and none has been added since the last
        // reset, and stores the full recording duration.
        if (recentsEnabled && recentsPending) {
            if (recording != null) {
                AppLogger.getLog().v(TAG, "Add recents for recording player on EOM.");

                recentsPending = false;
                Recents.addRecentsForRecording(
                    recording, AppUtils.getRecordingDuration(recording));
            }
        }
    }

    @Override
    public void onStopped() {
        AppLogger.getLog().v(TAG, "onStopped()");
        // Content info is refreshed before the superclass handles the stop.
        updateContentInfo();

        super.onStopped();
    }

    @Override
    public List<String> getSkuIds() {
        return (contentItem != null) ? contentItem.getSKUIds() : Collections.emptyList();
    }

    @Override
    public void playbackInitiated(boolean success) {
        super.playbackInitiated(success);

        if (success && !playbackResumed) {
            updateContentInfo();
            Analytics.fillOfferInfoBySkuId(getSkuIds());
            String analyticsPos = String.valueOf(getPlaybackPosition());
            Analytics.updateMediaStartPosition(analyticsPos);
            AppLogger.getLog().getMediaStats().VideoStartPosition = analyticsPos;
            Analytics.logVideoPlay(recording.name);
        }
    }

    @Override
    public void onPlaybackReset() {
        super.onPlaybackReset();
        recentsPending = true;
    }

    @Override
    public void stopPlayback() {
        // The position is saved only while a playback instance exists and the user is logged in,
        // and before super.stopPlayback runs. After end of media no stop-time entry is added, so
        // the end-of-media entry stands.
        if (playbackInstance != null && profileManager.getLoginStatus() == LoginStatus.LoggedIn) {
            savedMediaTime = java.lang.Math.max(0, getMediaTime());
            if (!endOfMediaReached) {
                addRecentsOnPlaybackStopped();
            }
        }

        super.stopPlayback();
    }

    public void addRecentsOnPlaybackStopped() {
       AppLogger.getLog().v(TAG, "Add recents for recording player on playback stopped.");
        if (recentsEnabled && recentsPending) {
            if (recording != null && playbackInstance != null) {
                recentsPending = false;
                final RecordingUtils.StartEndTime timeRange = RecordingUtils.INSTANCE
                    .getRecordingStartAndEndTime(recording);
                final long start = timeRange.getStartTimeAbsTimestamp();
                // Stores the watched point as the current media time minus the recording's
                // absolute start, the same offset getPlaybackPosition uses.
                final long duration = getMediaTime() - start;
                Recents.addRecentsForRecording(recording, duration);
            }
        }
    }

    @Override
    public Playable buildPlayable(long seekPositionSecs) {
        // copyOptions runs first, so the caller's stream group, if valid, replaces the one the
        // builder resolved. The SKU is the first entry of the recording's list.
        return new RecordingPlayableParams.RecordingPlayableParamsBuilder(
            activityRef.get().getApplicationContext(), contentItem, recording)
            .copyOptions(playOptions)
            .skuID(recording.sku_id.get(0))
            .seekPosition(seekPositionSecs)
            .build();
    }

    public void updateContentInfo() {
        if (recording != null) {
            AppLogger.getLog().getContentInfo().update(recording, "recording");
            Analytics.fillContentInfo(recording, "recording");

            if (RecordingUtils.INSTANCE.isLiveProgram(recording)) {
                // Live recordings get a second content type, chosen by whether the category
                // contains "movies".
                String contentType = recording.category.contains("movies") ?
                    "Live - Recording (Movie)" : "Live - Recording (Show)";
                    AppLogger.getLog().getContentInfo().ContentType_2 = contentType;
            }
        }
        AppLogger.getLog().getMediaStats().update(playbackStats);
    }
}
