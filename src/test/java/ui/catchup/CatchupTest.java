/*
 * Feeds three catch-up programs, one at a time, through CatchupChannelLoader.collectEndedPrograms.
 * It checks that only the program that has ended, on a channel already keyed in the rows map, is
 * added.
 */
package ui.catchup;

import static org.junit.Assert.assertEquals;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.rest.data.ProgramData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.content.source.ContentDataMapper;

/** Only programs that have ended, on the catch-up channels asked for, are offered for replay. */
@RunWith(RobolectricTestRunner.class)
public class CatchupTest {

    @Test
    public void onlyEndedProgramsOfTheRowsChannelsAreCollected() {
        // With now = 1,000,000, the first program ended at 996,400 and the second ends at
        // 1,000,600, so the second is still airing.
        long now = 1_000_000L;
        Map<String, List<ContentData>> rows = new LinkedHashMap<>();
        // Only ch-101 is keyed, so the ch-999 program must add neither a row nor a key.
        rows.put("ch-101", new ArrayList<>());
        ContentData ended = ContentDataMapper.fromProgram(program("p1", "ch-101", now - 7200, now - 3600));
        ContentData airing = ContentDataMapper.fromProgram(program("p2", "ch-101", now - 600, now + 600));
        ContentData otherChannel = ContentDataMapper.fromProgram(program("p3", "ch-999", now - 7200, now - 3600));

        for (ContentData data : new ContentData[]{ended, airing, otherChannel}) {
            CatchupChannelLoader.collectEndedPrograms(rows, data, now);
        }

        assertEquals(Collections.singletonList(ended), rows.get("ch-101"));
        assertEquals(1, rows.size());
    }

    /**
     * Catch-up is always enabled here, so only the times and the channel decide.
     */
    private static ProgramData program(String id, String channelId, long start, long end) {
        ProgramData data = new ProgramData();
        data.id = id;
        data.channel_id = channelId;
        data.start_time = start;
        data.end_time = end;
        data.is_catchup_enabled = true;
        return data;
    }
}
