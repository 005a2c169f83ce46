/*
 * Starts the phone app signed in on the offer-basic backend and uses the app's own EpgDataLoader
 * to read the lineup, look up channels and find the program on now. The second test works on a
 * lone ChannelRow: it merges two loaded programs into the row's window and checks that TBA
 * programs fill the gaps, so the row covers its whole span without holes or overlaps.
 */
package app.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.mobile.StartedAppOnBackend;
import com.symerex.client.rest.data.ChannelData;
import com.symerex.client.rest.data.ProgramData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import app.util.DateUtils;

/** The guide's lineup, programs on now and the rows of the grid, from the guide stand-in, in the phone app started from its launcher. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    @Rule
    public final StartedAppOnBackend started = new StartedAppOnBackend("offer-basic");
    private EpgDataLoader loader;

    /** The phone started from its launcher and signed in; the guide loader is the app's own. */
    @Before
    public void setUp() throws Exception {
        started.startAndSignIn();
        // Taken from the app's models after sign-in, so it serves the backend's guide.
        loader = AppManager.getModels().getEpgDataLoader();
    }

    @Test
    public void loadsTheLineupInChannelOrderAndFindsWhatIsOnNow() {
        List<Channel> channels = loader.getChannels().toBlocking().single();
        // Six channels with strictly rising numbers, so the lineup is sorted and has no repeated
        // number.
        assertEquals(6, channels.size());
        for (int i = 1; i < channels.size(); i++) {
            assertTrue(channels.get(i - 1).getChannelNumber() < channels.get(i).getChannelNumber());
        }
        // "0103" finds ch-103, so leading zeros don't block the match; "9x" finds nothing and
        // gives null.
        assertEquals("ch-103", loader.getChannelByChannelNumber("0103").getId());
        assertNull(loader.getChannelByChannelNumber("9x"));
        assertEquals(3, loader.getMaxChannelCharLimit());

        long now = DateUtils.getCurrentTimeSeconds();
        ProgramData onNow = loader.getProgramDataFromChannelId("ch-101", now).toBlocking().value();
        // A real program, not a placeholder, is on now, and its span holds now with the end
        // excluded.
        assertFalse(onNow.id.startsWith(ProgramRepository.TBA_PREFIX));
        assertTrue(onNow.start_time <= now && now < onNow.end_time);
        assertEquals(onNow.id, loader.getProgramData(onNow.id).toBlocking().value().id);
    }

    @Test
    public void loadedProgramsReplacePlaceholdersAndGapsStayCovered() {
        ChannelData data = new ChannelData();
        data.id = "ch-x";
        ChannelRow row = new ChannelRow(new Channel(data), 0, 4000, 2000);
        EpgProgram first = new EpgProgram(program("a", 0, 900));
        EpgProgram second = new EpgProgram(program("b", 1200, 2400));

        // The programs come out of order and cover only 0 to 2000; the merge sorts them and
        // reports that two entries from position 0 were replaced, leaving a TBA program over the
        // gap 900 to 1200.
        ProgramRepository.Update update = row.mergePrograms(Arrays.asList(second, first), 0, 2000);

        List<EpgProgram> programs = row.getPrograms();
        assertEquals(0, update.position);
        assertEquals(2, update.removedCount);
        assertEquals("a", programs.get(0).getId());
        assertTrue(programs.get(1).isTbaProgram());
        assertEquals("b", programs.get(2).getId());
        // Each program must start where the previous one ended, from 0 to the row end 4000, so the
        // span after b (2400 to 4000) is covered too.
        long cursor = 0;
        for (EpgProgram program : programs) {
            assertEquals(cursor, program.getStartTime());
            cursor = program.getEndTime();
        }
        assertEquals(4000, cursor);
        // Rebuilding the gap program from its id alone gives an end of 1200, the start of b, so
        // the id carries its span.
        assertEquals(ProgramRepository.createTbaProgramDataFromId(programs.get(1).getId()).end_time, 1200);
    }

    /**
     * duration is end minus start, e.g. 900 for a (0 to 900).
     */
    private static ProgramData program(String id, long start, long end) {
        ProgramData data = new ProgramData();
        data.id = id;
        data.channel_id = "ch-x";
        data.start_time = start;
        data.end_time = end;
        data.duration = end - start;
        return data;
    }
}
