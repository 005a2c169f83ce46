/*
 * Holds the contents listed for one guide time slot, given by a start and a length in seconds, and
 * answers overlap and point-in-slot questions through SegmentUtils. Callers fill it with
 * addContent, may order it with sortByChannelNumber, and read it through getContents, which hands
 * back the same list the window keeps.
 */
package app.epg.window;

import com.symerex.client.connect.core.datasources.ContentData;

import app.blur.SegmentUtils;
import app.support.StringHelpers;
import app.util.DataUtils;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EpgWindow {

    private String title;
    private List<ContentData> channelContents = new ArrayList<>();
    private final long startTime;
    private final int durationSeconds;

    public EpgWindow(long startTime, int durationSeconds) {
        this.startTime = startTime;
        this.durationSeconds = durationSeconds;
    }

    public void addContent(ContentData content) {
        channelContents.add(content);
    }

    public List<ContentData> getContents() {
        return channelContents;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        // End is the start plus the length in seconds: a start of 3600 with 1800 seconds gives
        // 5400.
        return startTime + durationSeconds;
    }

    public boolean overlapsRange(long s, long e) {
        return SegmentUtils.segmentsIntersect(s, e, startTime, getEndTime());
    }

    public boolean containsTime(long time) {
        return SegmentUtils.pointWithinSegment(time, startTime, getEndTime());
    }

    public String getTitle() {
        return title;
    }

    public void sortByChannelNumber() {
        if (DataUtils.isEmpty(channelContents)) {
            return;
        }

        // Sorts in place by ascending linked channel number; Collections.sort is stable, so equal
        // numbers keep their insertion order.
        Collections.sort(channelContents, (first, second) -> {
            return Long.compare(first.getProgramData().linked_channel_number, second.getProgramData().linked_channel_number);
        });
    }

    public boolean isEmpty() {
        return channelContents.isEmpty();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Times are held in seconds, so they are multiplied by 1000 to give the milliseconds
        // passed to the formatter.
        return StringHelpers.startBuilder("Window ").append(DateUtils.getDateInFormatHMM(startTime * 1000L)).append(" - ")
                .append(DateUtils.getDateInFormatHMM(getEndTime() * 1000L)).toString();
    }
}
