/*
 * Singleton holding the guide's time model and pixel scale. The scope starts at the half hour at
 * or before construction or resetToNow and lasts fullEpgDuration seconds; the window of
 * windowDuration seconds slides inside it through setStartTime, which clamps. Pixel conversions
 * all go through pixelsPerSecond, which setWindowWidth sets from the measured width, so widths
 * stay proportional to durations. epg_config values fall back to built-in defaults when missing or
 * not positive; the span is read only in resetToNow, batch sizes on every call.
 */
package app.epg;

import com.symerex.client.connect.core.AppManager;

import org.json.JSONObject;

import app.blur.config.ConfigKeys;
import app.core.AppServices;
import app.util.DateUtils;

import java.util.concurrent.TimeUnit;

/**
 * Time layout of the guide (all times in seconds). The scope is the whole span the rows and the
 * time ruler cover: from the current half hour to the end of the guide (today plus eight days).
 * The window is the visible part of it, starting at getStartTime(); the grid scrolls by moving the
 * window. Catch-up looks the same span back from now. The span and the size of the program
 * batches come from the client config's epg_config.
 */
public class EpgConfig implements EpgTimelineLayout
{
    /** Days the guide covers when the client config does not say (today plus eight days). */
    public static final int FULL_EPG_DAYS = 8;
    private static final int DEFAULT_BATCH_CHANNELS = 10;
    private static final int DEFAULT_BATCH_HOURS = 6;
    /**
     * The grid step; the scope start is rounded down to a multiple of it.
     */
    public static final long TIME_SLOT_SECONDS = TimeUnit.MINUTES.toSeconds(30);
    private static final long DEFAULT_WINDOW_SECONDS = TimeUnit.HOURS.toSeconds(2);
    /** Space kept between a focused program and the window edges. */
    private static final long PADDING_SECONDS = TimeUnit.MINUTES.toSeconds(5);
    /** Width of one half-hour slot when no width has been measured yet. */
    private static final int DEFAULT_SLOT_WIDTH_PX = 480;

    private static EpgConfig instance;

    private final boolean tvLayout;
    private long fullEpgDuration;
    private long scopeStartTime;
    private long startTime;
    private long focusTime;
    private long windowDuration = DEFAULT_WINDOW_SECONDS;
    /**
     * The starting scale is 480 px per 1800 s, about 0.267 px/s, and it is used until
     * setWindowWidth is called.
     */
    private double pixelsPerSecond = DEFAULT_SLOT_WIDTH_PX / (double) TIME_SLOT_SECONDS;
    private boolean hasPrograms;

    public static synchronized EpgConfig getInstance() {
        if (instance == null) {
            instance = new EpgConfig(AppManager.isTVDevice());
        }
        return instance;
    }

    public EpgConfig(boolean tvLayout) {
        this.tvLayout = tvLayout;
        // The constructor sets scope, window and focus, so the instance can be used before any
        // other call.
        resetToNow();
    }

    /**
     * Moves the scope and the window to the current half hour (and rereads the guide's span).
     */
    public void resetToNow() {
        // Phones and TV read different keys, and the day count is turned into seconds, e.g. 8 days
        // gives 691200 s.
        fullEpgDuration = TimeUnit.DAYS.toSeconds(epgSetting(tvLayout ? "epg_max_days" : "epg_max_days_mobile", FULL_EPG_DAYS));
        // E.g. 10:47 rounds down to 10:30, so the first cell can start up to 30 minutes in the
        // past.
        scopeStartTime = DateUtils.roundDownToNearestXMinutes(DateUtils.getCurrentTimeSeconds(), 30);
        startTime = scopeStartTime;
        // The focus starts at the real current time, which falls inside the first half-hour slot.
        focusTime = getNow();
    }

    /**
     * The guide's full span in seconds (epg_max_days, or epg_max_days_mobile on phones).
     */
    public long getFullEpgDuration() {
        return fullEpgDuration;
    }

    /** Channels asked for in one program batch (channels_in_batch_request). */
    public int getChannelsPerBatch() {
        return epgSetting("channels_in_batch_request", DEFAULT_BATCH_CHANNELS);
    }

    /** Hours of programs asked for in one program batch (hours_in_batch_request), in seconds. */
    public long getBatchDuration() {
        return TimeUnit.HOURS.toSeconds(epgSetting("hours_in_batch_request", DEFAULT_BATCH_HOURS));
    }

    private static int epgSetting(String key, int fallback) {
        JSONObject epgConfig = AppServices.getClientConfig().getJSONObject(ConfigKeys.EPG_CONFIG);
        // optInt gives the fallback when the key is missing, and zero or negative values are
        // replaced as well, so the span and the batch sizes are always positive.
        int value = epgConfig != null ? epgConfig.optInt(key, fallback) : fallback;
        return value > 0 ? value : fallback;
    }

    // region scope (whole timeline)

    public long getScopeStartTime() {
        return scopeStartTime;
    }

    public long getScopeEndTime() {
        return scopeStartTime + getScopeDuration();
    }

    public long getScopeDuration() {
        return getFullEpgDuration();
    }

    public long getTimelineStartTime() {
        return scopeStartTime;
    }

    public long getTimeSlotDuration() {
        return TIME_SLOT_SECONDS;
    }

    // endregion

    // region window (visible part)

    public long getStartTime() {
        return startTime;
    }

    /**
     * Moves the window, kept inside the scope; returns the start actually used.
     */
    public long setStartTime(long seconds) {
        // The latest start puts the window's end at the scope end, and a scope shorter than the
        // window keeps the start at scopeStartTime. E.g. a scope of 0..691200 with a 7200 s window
        // allows starts from 0 to 684000.
        long latest = Math.max(scopeStartTime, getScopeEndTime() - windowDuration);
        startTime = Math.max(scopeStartTime, Math.min(seconds, latest));
        return startTime;
    }

    public long getEndTime() {
        // The end is derived, so it moves with every setStartTime.
        return startTime + windowDuration;
    }

    public long getWindowDuration() {
        return windowDuration;
    }

    public long getFocusTime() {
        return focusTime;
    }

    public void setFocusTime(long focusTime) {
        this.focusTime = focusTime;
    }

    public long getPadding() {
        return PADDING_SECONDS;
    }

    // endregion

    public long getNow() {
        return DateUtils.getCurrentTimeSeconds();
    }

    public long getCurrentTime() {
        return getNow();
    }

    public boolean hasPrograms() {
        return hasPrograms;
    }

    public void setHasPrograms(boolean hasPrograms) {
        this.hasPrograms = hasPrograms;
    }

    // region scale

    /**
     * Sets the scale so the window fills the given width.
     */
    public void setWindowWidth(int widthPx) {
        // A zero or negative width keeps the previous scale; e.g. 1920 px over the 7200 s window
        // gives about 0.267 px/s.
        if (widthPx > 0) {
            pixelsPerSecond = widthPx / (double) windowDuration;
        }
    }

    public double getPixelsPerSecond() {
        return pixelsPerSecond;
    }

    public double getSecondsPerPixel() {
        return 1d / pixelsPerSecond;
    }

    public int timeToPixels(long seconds) {
        // Rounds to the nearest pixel; at 0.267 px/s a 1800 s slot comes out as 480 px.
        return (int) Math.round(seconds * pixelsPerSecond);
    }

    public long pixelsToTime(int pixels) {
        // Inverse of timeToPixels up to rounding, so a round trip can be off by up to half a
        // pixel's worth of time, about 1.9 s at 0.267 px/s.
        return Math.round(pixels / pixelsPerSecond);
    }

    // endregion

    // region behaviour

    /** On TV the date label follows the focused program; on phones it follows the scroll. */
    public boolean isDateFollowingScroll() {
        return !tvLayout;
    }

    public boolean isTimeLabelPaddingEnabled() {
        return true;
    }

    public boolean shouldDeactivateRowsOnScroll() {
        return !tvLayout;
    }

    // endregion

    // region EpgTimelineLayout

    @Override
    public long getViewportStartTime() {
        // The timeline layout sees the whole scope rather than the visible window, so cell
        // positions are measured from the scope start.
        return getScopeStartTime();
    }

    @Override
    public long getViewportDuration() {
        return getScopeDuration();
    }

    @Override
    public int durationToWidth(long seconds) {
        // Negative durations are drawn with zero width.
        return timeToPixels(Math.max(0, seconds));
    }

    /**
     * Titles of programs cut by the window's left edge are moved right to stay readable.
     */
    @Override
    public long getTimeIndicatorTime() {
        return startTime;
    }

    @Override
    public boolean shouldPadTitles() {
        return true;
    }

    @Override
    public boolean shouldPadTitlesWhenIdle() {
        // Exactly one of idle and bind padding is on in each layout: idle padding on phones, bind
        // padding on TV.
        return !tvLayout;
    }

    @Override
    public boolean shouldPadTitlesOnBind() {
        return tvLayout;
    }

    // endregion
}
