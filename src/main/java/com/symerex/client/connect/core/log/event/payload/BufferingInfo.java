/*
 * Holds buffering totals for a playback event: total buffering time in whole seconds and the
 * number of occurrences. update replaces both values instead of adding to them. Equality and
 * hashing cover both fields.
 */
package com.symerex.client.connect.core.log.event.payload;

import com.google.gson.annotations.SerializedName;

import app.logging.CachedJsonMap;

import java.util.Objects;

public class BufferingInfo extends CachedJsonMap {
    @SerializedName("buffering_duration_total") public long   BufferingDurationTotalSeconds   = 0;
    @SerializedName("buffering_occurences")     public int    BufferingOccurrences            = 0;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BufferingInfo that = (BufferingInfo) o;
        return Objects.equals(BufferingDurationTotalSeconds, that.BufferingDurationTotalSeconds) &&
                Objects.equals(BufferingOccurrences, that.BufferingOccurrences);
    }

    @Override
    public int hashCode() {
        return Objects.hash(BufferingDurationTotalSeconds, BufferingOccurrences);
    }

    /**
     * The duration arrives in milliseconds and integer division drops the remainder, so 2500
     * becomes 2 and anything under 1000 becomes 0.
     */
    public void update(long playbackMetricsDuration, int playbackMetricsBufferingCount) {
        BufferingDurationTotalSeconds = playbackMetricsDuration / 1000L;
        BufferingOccurrences = playbackMetricsBufferingCount;
    }
}
