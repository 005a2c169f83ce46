package app.analytics.hit;

/**
 * Playback Info custom dimensions and metrics provide detailed information on video play
 * sessions.
 *
 * Dimension Name                          Dimension Index   Metric Index
 * . Highest Available Variant                 66                --
 * . Consumed Media Duration                   --                 2
 * . Video End Reason                          17                --
 * . Video End Timestamp                       70                13
 * . Video End Position                        69                15
 * . Video Start Timestamp                     62                9
 * . Video Start Position                      68                14
 * . Play Started Timestamp                    134               --
 * . Play Ended Timestamp                      135               --
 * . Media Startup Time                        --                 1
 * . BitRate                                   --                10
 * . Bytes Received                            --                11
 * . Forward Count                             --                24
 * . Rewind Count                              --                25
 * . Pause Count                               --                26
 */
public class PlaybackInfo extends CustomHitData {

    /**
     * Sets bit rate of the playback.
     *
     * @param value 1000
     */
    public void setBitRate(String value) {
        // All count and size values are stored as float metrics; for example "120000" becomes
        // 120000.0f, and a non-numeric value becomes 0.
        setMetric(10, value);
    }

    /**
     * Sets the number of bytes received.
     *
     * @param value 120000
     */
    public void setBytesReceived(String value) {
        setMetric(11, value);
    }

    /**
     * The total amount of time that a piece of content is consumed.
     *
     * @param value 1500
     */
    public void setConsumedMediaDuration(String value) {
        setMetric(2, value);
    }

    /**
     * Measures the number of times user chooses 'forward'.
     *
     * @param value 1
     */
    public void setForwardCount(String value) {
        setMetric(24, value);
    }

    /**
     * The highest variant available in a video asset.
     *
     * @param value 1080p29_97
     */
    public void setHighestVariant(String value) {
        setDimension(66, value);
    }

    /**
     * The amount of time needed to prepare a video for playback when it starts.
     *
     * @param value 1000
     */
    public void setMediaStartupTime(String value) {
        setMetric(1, value);
    }

    /**
     * Measures the number of times user chooses 'pause'.
     *
     * @param value 1
     */
    public void setPauseCount(String value) {
        setMetric(26, value);
    }

    /**
     * Indexes 134 and 135 are dimensions only, so the timestamp text is sent unparsed.
     */
    public void setPlayEndedTimestamp(String value) {
        setDimension(135, value);
    }

    public void setPlayStartedTimestamp(String value) {
        setDimension(134, value);
    }

    /**
     * Measures the number of times user chooses 'rewind'.
     *
     * @param value 1
     */
    public void setRewindCount(String value) {
        setMetric(25, value);
    }

    /**
     * Video end position, stored both as metric and as dimension.
     *
     * @param value 1500
     */
    public void setVideoEndPosition(String value) {
        // The metric gets the parsed number; the dimension keeps the raw text.
        setMetric(15, value);
        // same value as for video end position metric
        setDimension(69, String.valueOf(value));
    }

    /**
     * The reason why the video playback ended.
     */
    public void setVideoEndReason(String value) {
        setDimension(17, value);
    }

    /**
     * Video end timestamp: the first value is stored as dimension, the second as metric.
     *
     * @param value 1000
     * @param timestamps (wall clock mode)
     */
    public void setVideoEndTimestamp(String value, String timestamps) {
        // The two arguments go to different places: timestamps is parsed into metric 13 and value
        // is kept as text in dimension 70.
        setMetric(13, timestamps);
        setDimension(70, value);
    }

    /**
     * Video start timestamp: the first value is stored as dimension, the second as metric.
     *
     * @param value 1000
     * @param timestamps (wall clock mode)
     */
    public void setVideoStartTimestamp(String value, String timestamps) {
        // Same split as the end timestamp: timestamps becomes metric 9 and value becomes dimension
        // 62.
        setMetric(9, timestamps);
        setDimension(62, value);
    }

    /**
     * Video start position, stored both as dimension and as metric.
     *
     * @param value 1000
     */
    public void setVideoStartPosition(String value) {
        // Dimension 68 keeps the text while metric 14 holds its parsed float.
        setDimension(68, value);
        setMetric(14, value);
    }
}
