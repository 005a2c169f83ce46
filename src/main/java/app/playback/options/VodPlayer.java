/*
 * Media player for on-demand videos that fills in the MediaPlayer2 callbacks with VOD data. It
 * builds playback parameters from the video, its purchased SKU and the caller's options, and
 * reports content info and analytics at start, initiation and stop. Recents are written at end of
 * media with the full duration, or on stop with the current media time when end of media was not
 * reached.
 */
package app.playback.options;

import android.app.Activity;
import android.view.ViewGroup;

import com.symerex.client.connect.core.log.event.media.PlaybackStartedEvent;
import com.symerex.client.connect.core.login.LoginStatus;
import com.symerex.client.connect.core.media.PlayableParams;
import com.symerex.client.connect.core.media.constants.MediaConstants;
import com.symerex.client.rest.data.VideoOnDemandData;
import com.symerex.client.vending.VendingManager;

import analytics.events.Analytics;
import app.core.Recents;
import app.logging.AppLogger;
import app.playback.resolution.MediaPlayer2;

import java.util.List;

public class VodPlayer extends MediaPlayer2 {

    public static final String TAG = "s";

    public final VideoOnDemandData videoData;

    public final BasePlayerBuilder playOptions;

    public VodPlayer(final VideoOnDemandData videoData, BasePlayerBuilder playOptions,
            Activity activity, final ViewGroup playerContainer) {
        super(activity, playerContainer, MediaConstants.MEDIA_TYPE.VOD);

        this.videoData = videoData;
        this.playOptions = playOptions;
    }

    /**
     * Does nothing when recents are disabled or no playback instance exists; otherwise the entry
     * records the current media time as the watched position.
     */
    private void addRecentsForVod() {
        AppLogger.getLog().v(TAG, "Recents Add VOD");
        if (recentsEnabled) {
            if (videoData != null && playbackInstance != null) {
                Recents.addRecentsForVod(videoData, getMediaTime());
            }
        }
    }

    @Override
    public void onPlaybackStarted() {
        // Progress starts from the current media time, measured against the video's own duration
        // field.
        progressTracker.initiate(MediaConstants.MEDIA_TYPE.VOD, getPlaybackPosition(), videoData.duration, getSkuIds());
        Analytics.fillContentInfo(videoData, null);
        Analytics.fillOfferInfoBySkuId(getSkuIds());
        AppLogger.getLog().getContentInfo().update(videoData, null);
        AppLogger.getLog().getMediaStats().update(playbackStats);
        AppLogger.getLog().v(TAG, "Log video start for on demand item named {}",
            videoData.name);
        Analytics.logVideoStart(videoData.name);
        AppLogger.getLog().handleEvent(new PlaybackStartedEvent());
    }

    public VideoOnDemandData getCurrentContent() {
        return videoData;
    }

    @Override
    public String getPlayingItemId() {
        return videoData.id;
    }

    @Override
    public PlayableParams buildPlayable(long seekPositionSecs) {
        return new VodPlayableParams.VodPlayableParamsBuilder(
            activityRef.get().getApplicationContext(), videoData)
            .copyOptions(playOptions)
            .skuID(VendingManager.getInstance().getPurchasedSkuId(videoData.sku_ids))
            .duration(videoData.duration)
            .seekPosition(seekPositionSecs)
            .build();
    }

    @Override
    public String getItemName() {
        return videoData.name;
    }

    @Override
    public long getPlaybackPosition() {
        // Returned as is, without the start-time offset the recording player subtracts.
        return getMediaTime();
    }

    @Override
    public void onEndOfMedia() {
        super.onEndOfMedia();

        // Unlike the stop path, this one has no pending flag and does not require a playback
        // instance.
        if (recentsEnabled && videoData != null) {
            Recents.addRecentsForVod(videoData, videoData.duration);
        }
    }

    @Override
    public void onStopped() {
        AppLogger.getLog().v(TAG, "onStopped()");
        Analytics.fillContentInfo(videoData, null);
        AppLogger.getLog().getContentInfo().update(videoData, null);

        super.onStopped();
    }

    @Override
    public List<String> getSkuIds() {
        return videoData.sku_ids;
    }

    @Override
    public void playbackInitiated(boolean success) {
        super.playbackInitiated(success);

        // Runs only for a successful start that is not a resume.
        if (success && !playbackResumed) {
            Analytics.fillContentInfo(videoData, null);
            Analytics.fillOfferInfoBySkuId(getSkuIds());
            AppLogger.getLog().getContentInfo().update(videoData, null);
            Analytics.logVideoPlay(videoData.name);
        }
    }

    @Override
    public void stopPlayback() {
        AppLogger.getLog().v(TAG, "stop PlaybackInstance: {}", playbackInstance);
        // The position is saved and recents are added only with a live playback instance and a
        // logged-in user, before the superclass stops playback.
        if (playbackInstance != null && profileManager.getLoginStatus() == LoginStatus.LoggedIn) {
            savedMediaTime = Math.max(0, getMediaTime());
            if (!endOfMediaReached) {
                addRecentsForVod();
            }
        }

        super.stopPlayback();
    }
}
