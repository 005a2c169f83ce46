/*
 * Collects recent item ids into four per-type lists that callers read back to build one request
 * per type. addIdForType() routes by the lower-cased ref type. It skips nulls, unknown types and
 * ids already in that type's list. Each has/get pair reports on or returns one list as it stands.
 */
package app.content.source;

import java.util.ArrayList;
import java.util.List;

/**
 * The ids of the recent items, grouped by ref type ("vod", "recording", "program", "channel") in
 * the order they were added, so each type can be fetched with its own request. An id is kept once
 * per type; other ref types are ignored.
 */
public class RecentIds {
    /**
     * Insertion order is kept. The getters return these lists themselves, so changes made through
     * them show up here.
     */
    private final List<String> vodIds = new ArrayList<>();
    private final List<String> recordingIds = new ArrayList<>();
    private final List<String> programIds = new ArrayList<>();
    private final List<String> channelIds = new ArrayList<>();

    public void addIdForType(String id, String refType) {
        // A null id or type is ignored rather than stored.
        if (id == null || refType == null) {
            return;
        }
        List<String> ids;
        // Lower-cased first, so "VOD" and "Vod" land with "vod". The default case drops any other
        // type, such as "series".
        switch (refType.toLowerCase()) {
            case "vod":
                ids = vodIds;
                break;
            case "recording":
                ids = recordingIds;
                break;
            case "program":
                ids = programIds;
                break;
            case "channel":
                ids = channelIds;
                break;
            default:
                return;
        }
        // Duplicates are checked per list only, so an id added as "vod" and again as "program" is
        // stored in both. The check scans the list, so each add takes time in proportion to the
        // list's length.
        if (!ids.contains(id)) {
            ids.add(id);
        }
    }

    public boolean hasVodIds() {
        return !vodIds.isEmpty();
    }

    public List<String> getVodIds() {
        return vodIds;
    }

    public boolean hasRecordings() {
        return !recordingIds.isEmpty();
    }

    public List<String> getRecordingIds() {
        return recordingIds;
    }

    public boolean hasPrograms() {
        return !programIds.isEmpty();
    }

    public List<String> getProgramIds() {
        return programIds;
    }

    public boolean hasChannels() {
        return !channelIds.isEmpty();
    }

    public List<String> getChannelIds() {
        return channelIds;
    }
}
