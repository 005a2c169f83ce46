/*
 * Plain settings for the frame-rate meter; the one-argument constructor keeps the frame time in
 * step with the rate.
 */
package com.symerex.client.connect.core.util.tinydancer;

/**
 * Settings of the frame-rate meter: the display's refresh rate and the share of dropped frames
 * past which a sample is flagged medium (yellow) or bad (red).
 */
public class FPSConfig {
    /**
     * These are shares, not percents: 0.2 is 20% of frames dropped and 0.05 is 5%.
     */
    public float redFlagPercentage = 0.2f;
    public float yellowFlagPercentage = 0.05f;
    /** Frames per second of the display. */
    public float refreshRate = 60f;
    /** One frame's time at that rate, in milliseconds. */
    public float deviceRefreshRateInMs = 1000f / 60f;

    public FPSConfig() {
    }

    /** A config for a display of the given refresh rate. */
    public FPSConfig(float refreshRate) {
        this.refreshRate = refreshRate;
        // For example, 120 Hz gives 8.33 ms per frame; the defaults give 16.67 ms for 60 Hz.
        this.deviceRefreshRateInMs = 1000f / refreshRate;
    }
}
