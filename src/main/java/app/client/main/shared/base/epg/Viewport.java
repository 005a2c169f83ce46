/*
 * An immutable value for one state of the guide grid: the fields are set once in the constructor
 * and only read afterwards. The channel id list is stored as passed in, so it is exactly as
 * mutable as the caller's list.
 */
package app.client.main.shared.base.epg;

import java.util.List;

/**
 * What the guide grid shows: the ids of the channel rows on screen, the time at the window's left
 * edge and the time focus is anchored to (seconds).
 */
public class Viewport
{
    private final List<String> channelIds;
    private final long startTime;
    private final long focusTime;

    public Viewport(List<String> channelIds, long startTime, long focusTime) {
        this.channelIds = channelIds;
        this.startTime = startTime;
        this.focusTime = focusTime;
    }

    public List<String> getChannelIds() {
        return channelIds;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getFocusTime() {
        return focusTime;
    }
}
