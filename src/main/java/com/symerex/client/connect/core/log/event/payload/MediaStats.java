/*
 * Accumulates playback statistics for a media event: startup time, consumed duration, bit rate,
 * data received, variant, seek and pause counts, timestamps, end reason and playback session id.
 * The constructor resets every field except the session id, which stays null until
 * resetPlaybackSessionID or updatePlaybackSessionID sets it. update copies figures from
 * PlaybackMetrics, updateCount tallies user actions, and the timestamp methods stamp the current
 * time from ServerClock. Most values are kept as strings; only the consumed duration is a Long.
 */
package com.symerex.client.connect.core.log.event.payload;

import com.google.gson.annotations.SerializedName;
import com.symerex.client.rest.data.DefaultConstants;
import com.symerex.client.util.ServerClock;

import app.logging.CachedJsonMap;
import playback.metrics.PlaybackMetrics;

import java.util.Objects;

public class MediaStats extends CachedJsonMap {
    @SerializedName("media_startup_time")           public String MediaStartupTimeSeconds;
    /**
     * Whole seconds; update fills it by dividing the metrics duration in milliseconds by 1000.
     */
    @SerializedName("media_consumption_duration")   public Long MediaConsumedDurationSeconds;
    @SerializedName("video_end_reason")             public String VideoEndReason;
    @SerializedName("video_end_reason_details")     public String VideoEndReasonDetail;
    @SerializedName("media_started_timestamp")      public String MediaStartedTimestamp;
    @SerializedName("media_ended_timestamp")        public String MediaLastTimestamp;
    @SerializedName("bit_rate")                     public String BitRate;
    @SerializedName("megabytes_received")           public String MegaBytesReceived;
    @SerializedName("highest_variant")              public String HighestVariant;
    @SerializedName("video_start_position")         public String VideoStartPosition;
    @SerializedName("video_last_position")          public String VideoLastPosition;
    @SerializedName("fast_forward_count")           public String FastForwardCount;
    @SerializedName("rewind_count")                 public String RewindCount;
    @SerializedName("pause_count")                  public String PauseCount;
    @SerializedName("program_started_timestamp")    public String PlayStartedTimestamp;
    @SerializedName("program_ended_timestamp")      public String PlayEndedTimestamp;
    @SerializedName("playback_session_id")          public String PlayBackSessionId;

    /**
     * Stores the enum constant's name, so USER becomes "USER". This overload leaves any earlier
     * detail in place.
     */
    public void setEndReason(EndReason videoEndReason) {
        this.VideoEndReason = videoEndReason.toString();
    }

    public void setEndReason(EndReason videoEndReason, String videoEndReasonDetail) {
        this.VideoEndReason = videoEndReason.toString();
        this.VideoEndReasonDetail = videoEndReasonDetail;
    }

    public void setMediaConsumedDurationSeconds(Long mediaConsumptionDurationSeconds) {
        this.MediaConsumedDurationSeconds = mediaConsumptionDurationSeconds;
    }

    public MediaStats() {
        resetMediaStatsInfo();
    }

    /**
     * Text form of the default session id from DefaultConstants, restored by
     * resetPlaybackSessionID.
     */
    private static final String DEFAULT_PLAYBACK_SESSION_ID =
                                    String.valueOf(DefaultConstants.DEFAULT_PLAYBACK_SESSION_ID);
    /**
     * "0" is both the reset value of every counter and the marker updateCount checks before it
     * increments.
     */
    private static final String DEFAULT_INT      = String.valueOf(0);

    private String getCurrentServerTimeMillis() {
        return String.valueOf(ServerClock.getInstance().getCurrentServerTimeMillis());
    }

    private String getCurrentServerTimeSeconds() {
        return String.valueOf(ServerClock.getInstance().getCurrentServerTimeSeconds());
    }

    /**
     * Kept apart from resetMediaStatsInfo, so resetting the statistics never touches the session
     * id.
     */
    public void resetPlaybackSessionID() {
        PlayBackSessionId = DEFAULT_PLAYBACK_SESSION_ID;
    }

    /**
     * Restores every statistic to its starting value. Counters go to "0"; the end reason, its
     * detail and the variant go to "NA". The consumed duration goes to 0, and the remaining text
     * fields become empty strings.
     */
    public void resetMediaStatsInfo() {
        clearCounts();

        MediaStartupTimeSeconds     = "";
        VideoEndReason              = "NA";
        VideoEndReasonDetail        = "NA";
        MediaStartedTimestamp       = "";
        MediaLastTimestamp          = "";
        BitRate                     = "";
        MegaBytesReceived           = "";
        HighestVariant              = "NA";
        VideoStartPosition          = "";
        VideoLastPosition           = "";
        PlayStartedTimestamp        = "";
        PlayEndedTimestamp          = "";
        MediaConsumedDurationSeconds= 0L;
    }

    /**
     * Resets only the three action counters, leaving timings and timestamps intact.
     */
    public void clearCounts() {
        RewindCount = DEFAULT_INT;
        PauseCount  = DEFAULT_INT;
        FastForwardCount = DEFAULT_INT;
    }

    public void update(PlaybackMetrics playbackMetrics) {
        // A null metrics object leaves every field as it was.
        if (playbackMetrics == null) {
            return;
        }

        // Startup and duration arrive in milliseconds and integer division truncates them, so 2999
        // ms becomes 2 seconds.
        MediaStartupTimeSeconds = String.valueOf(playbackMetrics.getStartupTime() / 1000L);
        MediaConsumedDurationSeconds = playbackMetrics.getDuration() / 1000L;
        BitRate = String.valueOf(playbackMetrics.getAvgBitrate());
        // Bytes are divided by 1024 squared as a double, so 5242880 bytes gives "5.0" and 1572864
        // gives "1.5".
        MegaBytesReceived = String.valueOf(playbackMetrics.getBytesReceived() / (1024.0 * 1024.0));
        HighestVariant = playbackMetrics.getBestKnownVariant();
    }

    /**
     * Counters are held as decimal strings. "0" becomes "1"; otherwise the text is parsed,
     * incremented and stored back, so a second "forward" turns "1" into "2". Matching ignores
     * case, any other action changes nothing, and a null action throws NullPointerException.
     */
    public void updateCount(String action) {
        if (action.equalsIgnoreCase("forward")) {
            FastForwardCount = DEFAULT_INT.equals(FastForwardCount) ? "1" :
                    String.valueOf(Integer.parseInt(FastForwardCount) + 1);
        } else if (action.equalsIgnoreCase("rewind")) {
            RewindCount = DEFAULT_INT.equals(RewindCount) ? "1" :
                    String.valueOf(Integer.parseInt(RewindCount) + 1);
        } else if (action.equalsIgnoreCase("pause")) {
            PauseCount = DEFAULT_INT.equals(PauseCount) ? "1" :
                    String.valueOf(Integer.parseInt(PauseCount) + 1);
        }
    }

    /**
     * Media timestamps are in server seconds, while the program timestamps set by
     * updatePlayEndedTimestamp and updatePlayStartedTimestamp are in server milliseconds.
     */
    public void updateMediaLastTimestamp() {
        MediaLastTimestamp = getCurrentServerTimeSeconds();
    }

    public void updateMediaStartedTimestamp() {
        MediaStartedTimestamp = getCurrentServerTimeSeconds();
    }

    public void updatePlayEndedTimestamp() {
        PlayEndedTimestamp = getCurrentServerTimeMillis();
    }

    public void updatePlayStartedTimestamp() {
        PlayStartedTimestamp = getCurrentServerTimeMillis();
    }

    /**
     * Stores the int id as decimal text, replacing the default from resetPlaybackSessionID.
     */
    public void updatePlaybackSessionID(int sessionId) {
        PlayBackSessionId = Integer.toString(sessionId);
    }

    /**
     * Compares every statistic except PlayBackSessionId, and hashCode uses the same fields, so the
     * two stay consistent.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        MediaStats that = (MediaStats) obj;
        return Objects.equals(MediaStartupTimeSeconds, that.MediaStartupTimeSeconds) &&
                Objects.equals(MediaConsumedDurationSeconds, that.MediaConsumedDurationSeconds) &&
                Objects.equals(VideoEndReason, that.VideoEndReason) &&
                Objects.equals(VideoEndReasonDetail, that.VideoEndReasonDetail) &&
                Objects.equals(MediaStartedTimestamp, that.MediaStartedTimestamp) &&
                Objects.equals(MediaLastTimestamp, that.MediaLastTimestamp) &&
                Objects.equals(BitRate, that.BitRate) &&
                Objects.equals(MegaBytesReceived, that.MegaBytesReceived) &&
                Objects.equals(HighestVariant, that.HighestVariant) &&
                Objects.equals(VideoStartPosition, that.VideoStartPosition) &&
                Objects.equals(VideoLastPosition, that.VideoLastPosition) &&
                Objects.equals(FastForwardCount, that.FastForwardCount) &&
                Objects.equals(RewindCount, that.RewindCount) &&
                Objects.equals(PauseCount, that.PauseCount) &&
                Objects.equals(PlayStartedTimestamp, that.PlayStartedTimestamp) &&
                Objects.equals(PlayEndedTimestamp, that.PlayEndedTimestamp);
    }

    @Override
    public int hashCode() {
        return Objects.hash(MediaStartupTimeSeconds, MediaConsumedDurationSeconds, VideoEndReason, VideoEndReasonDetail, MediaStartedTimestamp, MediaLastTimestamp, BitRate, MegaBytesReceived, HighestVariant, VideoStartPosition, VideoLastPosition, FastForwardCount, RewindCount, PauseCount, PlayStartedTimestamp, PlayEndedTimestamp);
    }

    /**
     * Reasons passed to setEndReason; their constant names are what gets stored.
     */
    public enum EndReason {
        END_OF_MEDIA, USER, ERROR, SYSTEM_INTERRUPT, PLAYBACK_NOT_ENDED;
    }
}
