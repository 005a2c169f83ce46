/*
 * Declares only queries; the three padding flags let the implementer separately decide whether
 * titles are padded at all, when idle, and on bind.
 */
package app.epg;

/**
 * What a guide program cell needs to size itself and place its title: the time span the rows
 * cover, the time-to-pixel scale and where titles are kept visible (the time indicator).
 */
public interface EpgTimelineLayout
{
    long getViewportStartTime();

    long getViewportDuration();

    int durationToWidth(long seconds);

    long getTimeIndicatorTime();

    boolean shouldPadTitles();

    boolean shouldPadTitlesWhenIdle();

    boolean shouldPadTitlesOnBind();
}
