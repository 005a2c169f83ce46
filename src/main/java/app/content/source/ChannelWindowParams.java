package app.content.source;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds a list of channel ids together with a start time and a timeslice
 * (one day by default).
 */
public class ChannelWindowParams {
    private List<String> channels = new ArrayList<>();
    private long startTime = 0;
    /**
     * Default timeslice is one day counted in seconds: 24 * 60 * 60 = 86400.
     */
    private long timeslice = 24 * 60 * 60;

    public List<String> getChannels() {
        // Callers get a read-only view; add channels only through addChannels, which appends and
        // keeps duplicates.
        return Collections.unmodifiableList(channels);
    }

    public void addChannels(List<String> channelIds) {
        channels.addAll(channelIds);
    }

    public long getStartTime() {
        return startTime;
    }

    public long getTimeslice() {
        return timeslice;
    }

    public void setStartTime(long start) {
        startTime = start;
    }

    public void setTimeslice(long timeslice) {
        this.timeslice = timeslice;
    }

}
