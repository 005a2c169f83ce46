package ui.catchup;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.List;
import java.util.Map;

import rx.functions.Func2;

/**
 * Adds ended programs to their channel list and passes each program on unchanged.
 */
public final class ProgramMapper implements Func2<ContentData, Long, ContentData> {

    public final Map<String, List<ContentData>> channelMap;

    public ProgramMapper(Map<String, List<ContentData>> channelMap) {
        this.channelMap = channelMap;
    }

    @Override
    public ContentData call(ContentData data, Long currentTime) {
        // Passes each program through unchanged; the map is filled as a side effect.
        return CatchupChannelLoader.collectEndedPrograms(channelMap, data, currentTime);
    }
}
