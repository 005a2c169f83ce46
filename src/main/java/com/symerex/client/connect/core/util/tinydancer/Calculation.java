/*
 * Turns frame timestamps, in nanoseconds, into frame-drop counts and a rating. getFrameDrops asks
 * countSkippedFrames how many refresh intervals each gap between consecutive timestamps spans.
 * computeMetric weighs those drops against the frames elapsed over the whole span to give an fps
 * estimate and a GOOD, MEDIUM or BAD rating.
 */
package com.symerex.client.connect.core.util.tinydancer;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Calculation {

    public enum Metric {
        GOOD,
        BAD,
        MEDIUM,
    }

    /**
     * The timestamp list must be non-empty, since its first and last entries bound the span. Every
     * drop lowers the fps, but only drops of 2 or more count toward the rating.
     */
    public static AbstractMap.SimpleEntry<Metric, Long> computeMetric(
            FPSConfig config,
            List<Long> chreographerTimestamps,
            List<Integer> frameDrops
        ) {
        long endTimeStamp = chreographerTimestamps.get(chreographerTimestamps.size() - 1);
        long totalElapsedFrames = getElapsedFrames(endTimeStamp - chreographerTimestamps.get(0), config);
        int totalFrameDrops = 0;
        int filteredFrameDrops = 0;
        for (Integer frameDrop : frameDrops) {
            totalFrameDrops += frameDrop;
            if (frameDrop >= 2) {
                filteredFrameDrops += frameDrop;
            }
        }

        long fps = Math.round((config.refreshRate / totalElapsedFrames) * (totalElapsedFrames-totalFrameDrops));
        // For example, 12 such drops over 120 elapsed frames gives 0.1. The red threshold is
        // checked first, so a value that meets both thresholds rates BAD.
        float percentageDrops = filteredFrameDrops / (float) totalElapsedFrames;
        Metric metric = Metric.GOOD;
        if (percentageDrops >= config.redFlagPercentage) {
            metric = Metric.BAD;
        } else if (percentageDrops >= config.yellowFlagPercentage) {
            metric = Metric.MEDIUM;
        }

        return new AbstractMap.SimpleEntry<Metric, Long>(metric, fps);
    }

    /**
     * The gap is truncated to whole milliseconds and divided by the rounded rate. A 50 ms gap
     * against 16.67, rounded to 17, gives 2; a gap of one interval or less gives 0.
     */
    public static int countSkippedFrames(long d1, long d2, float refreshRate) {
        long diff = d2 - d1;
        long convertedDiff = TimeUnit.MILLISECONDS.convert(diff, TimeUnit.NANOSECONDS);
        long refreshRateInMs = Math.round(refreshRate);
        if (convertedDiff > refreshRateInMs) {
            return (int) (convertedDiff / refreshRateInMs);
        }
        return 0;
    }

    /**
     * The first timestamp only seeds previousTimeStamp, and gaps without skipped frames are left
     * out, so the list holds only positive counts.
     */
    public static List<Integer> getFrameDrops(FPSConfig config, List<Long> chreographerTimestamps) {
        List<Integer> frameDrops = new ArrayList<Integer>();
        long previousTimeStamp = -1L;
        for (Long chreographerTimestamp : chreographerTimestamps) {
            if (previousTimeStamp == -1L) {
                previousTimeStamp = chreographerTimestamp;
                continue;
            }
            long timeStamp = chreographerTimestamp;
            int droppedFrames = countSkippedFrames(previousTimeStamp, timeStamp, config.deviceRefreshRateInMs);
            if (droppedFrames > 0) {
                frameDrops.add(droppedFrames);
            }
            previousTimeStamp = timeStamp;
        }
        return frameDrops;
    }

    private static long getElapsedFrames(long timeTaken, FPSConfig config) {
        long timeTakenInMs = TimeUnit.MILLISECONDS.convert(timeTaken, TimeUnit.NANOSECONDS);
        return Math.round(timeTakenInMs / config.deviceRefreshRateInMs);
    }
}
