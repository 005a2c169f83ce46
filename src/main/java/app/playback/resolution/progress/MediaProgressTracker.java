/*
 * Reports playback engagement to analytics through a self-rescheduling loop on a main-thread
 * handler. initiate resets the analytics and media stats, clears the milestone flags, cancels any
 * pending tick and schedules the first one. Each tick copies metrics from the source's playback
 * log, then either logs live engagement in 15-minute steps or checks VOD completion milestones,
 * and schedules the next tick. cancelTask ends the loop.
 */
package app.playback.resolution.progress;

import android.os.Handler;
import android.os.Looper;

import com.symerex.client.connect.core.media.constants.MediaConstants;

import analytics.events.Analytics;
import app.logging.AppLogger;
import playback.metrics.PlaybackMetrics;

import java.util.ArrayList;
import java.util.List;

import static java.util.Objects.isNull;
import static java.util.Objects.nonNull;

public class MediaProgressTracker {
    public static final String TAG = "a";

    private final Handler handler;
    private final MediaProgressSource mediaSource;
    private MediaConstants.MEDIA_TYPE mediaType;
    private long mediaDuration;
    /**
     * Indexes 0 to 4 stand for 25, 50, 75, 95 and 100 percent. The list stays empty until
     * resetMilestones fills it with five false entries.
     */
    private List<Boolean> milestoneReached = new ArrayList<>();
    /**
     * Each live tick adds 15 minutes to the reported engagement. Only cancelTask resets this count
     * to 0.
     */
    private int liveTicks = 0;
    private List<String> offerSkuIds = new ArrayList<>();

    /**
     * A single shared instance, so removeCallbacks in cancelTask finds and removes the pending
     * post.
     */
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            reportProgress();
        }
    };

    public MediaProgressTracker(MediaProgressSource mediaSource) {
        this.mediaSource = mediaSource;
        handler = new Handler(Looper.getMainLooper());
    }

    // Milliseconds until the next VOD milestone is reached.
    private long computeDelay() {
        // Without a source or a positive duration, the loop simply polls every second.
        if (isNull(mediaSource) || mediaDuration <= 0) {
            return 1000;
        }

        long mediaPosition = mediaSource.getMediaTime();
        long duration = mediaDuration;
        // The percentage is truncated by integer division, and the delay multiplies the duration
        // by 1000, which treats it as seconds. Example: duration 600 and position 90 give 15
        // percent, so the delay is 600*1000*10/100 = 60000 ms, landing at position 150, which is
        // 25 percent.
        int percentage = (int) ((mediaPosition * 100) / duration);

        // Exactly on a boundary the formula would give 0 and the loop would spin, so the delay
        // becomes one second instead.
        if (percentage <= 25) {
            if (percentage == 25) {
                return 1000;
            } else {
                return duration * 1000 * (25 - percentage) / 100;
            }
        }

        if (percentage <= 50) {
            if (percentage == 50) {
                return 1000;
            } else {
                return duration * 1000 * (50 - percentage) / 100;
            }
        }

        if (percentage <= 75) {
            if (percentage == 75) {
                return 1000;
            } else {
                return duration * 1000 * (75 - percentage) / 100;
            }
        }

        if (percentage <= 95) {
            if (percentage == 95) {
                return 1000;
            } else {
                return duration * 1000 * (95 - percentage) / 100;
            }
        }

        // At 100 percent the delay drops to 100 ms. Positions past the duration fall through to
        // the final 1000 ms.
        if (percentage <= 100) {
            if (percentage == 100) {
                return 100;
            } else {
                return duration * 1000 * (100 - percentage) / 100;
            }
        }

        return 1000;
    }

    private boolean isMilestoneReached(int pivot) {
        return milestoneReached.get(pivot);
    }

    private void checkMilestones(long mediaPosition) {
        int completionPercent = 0;
        String analyticsPercent = null;

        if (mediaDuration <= 0) {
            return;
        }

        // Truncates like computeDelay, so position 599 of 600 counts as 99. Only an exact end
        // reaches 100, and a position past the duration lands in the 95 branch.
        completionPercent = (int) (100 * mediaPosition / mediaDuration);

        // Each tick checks only the highest band reached. Because setMilestone also marks all
        // lower bands, a seek from 20 to 80 percent reports 75% once and never reports 25% or 50%.
        if (completionPercent == 100) {
            if (!isMilestoneReached(4)) {
                analyticsPercent = "100%";
                setMilestone(4, true);
            }
        } else if (completionPercent >= 95) {
            if (!isMilestoneReached(3)) {
                analyticsPercent = "95%";
                setMilestone(3, true);
            }
        } else if (completionPercent >= 75) {
            if (!isMilestoneReached(2)) {
                analyticsPercent = "75%";
                setMilestone(2, true);
            }
        } else if (completionPercent >= 50) {
            if (!isMilestoneReached(1)) {
                analyticsPercent = "50%";
                setMilestone(1, true);
            }
        } else if (completionPercent >= 25) {
            if (!isMilestoneReached(0)) {
                analyticsPercent = "25%";
                setMilestone(0, true);
            }
        }

        if (nonNull(analyticsPercent)) {
            Analytics.updateMediaEndPosition(String.valueOf(mediaPosition));
            Analytics.logVodPlaybackEngagement(analyticsPercent);
            AppLogger.getLog().getMediaStats().VideoLastPosition = String.valueOf(mediaPosition);
        }
    }

    private void resetMilestones() {
        milestoneReached.clear();

        for (int i = 0; i < 5; i++) {
            milestoneReached.add(i, false);
        }
    }

    /**
     * Reports once, right away, on the caller's thread. reportProgress ends by posting another
     * tick, so this adds a post even if one is already pending.
     */
    public static void tick(MediaProgressTracker task) {
        task.reportProgress();
    }

    private void scheduleNextTick() {
        // Live content ticks every 15 minutes, which matches the 15 added per tick in
        // reportProgress. Any other type, including null, uses the milestone delay.
        long delay = mediaType == MediaConstants.MEDIA_TYPE.LIVE ? (15 * 60 * 1000) : computeDelay();
        handler.postDelayed(progressTick, delay);
    }

    /**
     * VOD milestones (25%, 50%, 75%, 95%, 100%) are cumulative: setting a milestone also sets
     * every lower one to the same status.
     *
     * @param milestone the milestone to be set.
     * @param status    the status of the milestone.
     */
    private void setMilestone(int milestone, Boolean status) {
        milestoneReached.set(milestone, status);

        if (milestone > 0) {
            setMilestone(milestone - 1, status);
        }
    }

    private void reportProgress() {
        if (nonNull(mediaSource)) {
            Analytics.fillOfferInfoBySkuId(offerSkuIds);
            PlaybackMetrics mediaLog = mediaSource.getMediaLog();

            if (nonNull(mediaLog)) {

                if (mediaType == MediaConstants.MEDIA_TYPE.VOD) {
                    Analytics.fillBufferingInfo(
                            String.valueOf(mediaLog.getTotalPlaybackBufferDuration()),
                            String.valueOf(mediaLog.getPlaybackBufferCount()));
                }
                Analytics.updateMediaStartupTime(String.valueOf(mediaLog.getStartupTime()));
                Analytics.updateConsumedMediaDuration(String.valueOf(mediaLog.getDuration()));
                Analytics.updateBitRate(String.valueOf(mediaLog.getAvgBitrate()));
                Analytics.updateBytesReceived(String.valueOf(mediaLog.getBytesReceived()));
                Analytics.updateHighestVariant(mediaLog.getBestKnownVariant());
                Analytics.updateConsumedMediaDuration(String.valueOf(mediaLog.getDuration()));
                AppLogger.getLog().getMediaStats().update(mediaLog);
            }
        }

        if (mediaType == MediaConstants.MEDIA_TYPE.LIVE) {
            // Pre-increment: the first live tick, 15 minutes after initiate, reports 15, and the
            // second reports 30.
            Analytics.logLivePlaybackEngagement(String.valueOf(15L * ++liveTicks));
            if (nonNull(mediaSource)) {
                long pos = mediaSource.getMediaTime();
                AppLogger.getLog().d(TAG, "media time: {}", pos);
            }
        } else if (mediaType == MediaConstants.MEDIA_TYPE.VOD) {
            if (nonNull(mediaSource)) {
                long position = mediaSource.getMediaTime();
                AppLogger.getLog().d(TAG, "media time: {}", position);
                checkMilestones(position);
            }
        }

        // Reschedules unconditionally, so the loop keeps running until cancelTask, even without a
        // source or a recognised type.
        scheduleNextTick();
    }

    public void cancelTask() {
        if (nonNull(handler)) {
            handler.removeCallbacks(progressTick);
            liveTicks = 0;
        }
    }

    public void initiate(MediaConstants.MEDIA_TYPE mediaType, long startPosition,
                         long duration, List<String> offerSkuIds) {
        this.mediaType = mediaType;
        this.mediaDuration = duration;
        this.offerSkuIds = offerSkuIds;
        Analytics.resetMediaStatsInfo();
        Analytics.updateMediaStartTimestamp();
        Analytics.updateMediaEndPosition(String.valueOf(0));
        Analytics.updateMediaStartPosition(String.valueOf(startPosition));
        AppLogger.getLog().getMediaStats().resetMediaStatsInfo();
        AppLogger.getLog().getMediaStats().VideoLastPosition = String.valueOf(0);
        AppLogger.getLog().getMediaStats().VideoStartPosition = String.valueOf(startPosition);
        AppLogger.getLog().getMediaStats().updateMediaStartedTimestamp();
        // Milestones are cleared so the new session can report 25% again. cancelTask then drops
        // any tick left from an earlier session before the new one is scheduled.
        resetMilestones();
        cancelTask();
        scheduleNextTick();
    }

    /**
     * getMediaTime is compared against the duration given to initiate. getMediaLog may return
     * null, in which case a tick skips all metric updates.
     */
    public interface MediaProgressSource {
        long getMediaTime();

        PlaybackMetrics getMediaLog();
    }
}
