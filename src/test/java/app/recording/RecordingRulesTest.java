package app.recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.symerex.client.connect.core.recording.QuotaChangeType;
import com.symerex.client.connect.core.recording.QuotaType;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.recording.cursor.FilteringCursor;
import app.recording.cursor.ListRecordingCursor;
import app.recording.cursor.PagedRecordingCursor;
import app.recording.cursor.RecordingCursor;
import kotlin.jvm.functions.Function0;

/** Rules the recording jobs rest on: quota downgrade alerts, de-duplicated paging, series rules. */
public class RecordingRulesTest {

    @Test
    public void quotaDowngradeIsReportedOnlyWhenTheQuotaShrinks() {
        assertEquals(QuotaChangeType.DOWNGRADE,
                new QuotaChangeEvent(QuotaType.FIXED, QuotaType.ZERO, 600, 0, true).getQuotaChangeType());
        assertEquals(QuotaChangeType.DOWNGRADE,
                new QuotaChangeEvent(QuotaType.FIXED, QuotaType.FIXED, 600, 300, true).getQuotaChangeType());
        assertEquals(QuotaChangeType.UPGRADE,
                new QuotaChangeEvent(QuotaType.ZERO, QuotaType.UNLIMITED, 0, 100000, true).getQuotaChangeType());
        assertEquals(QuotaChangeType.NONE,
                new QuotaChangeEvent(QuotaType.FIXED, QuotaType.FIXED, 600, 600, false).getQuotaChangeType());
    }

    /** As RecentlyRecordedSource's SeriesDedupCursor: a series shown on one page never repeats on a later one. */
    @Test
    public void dedupCursorFillsEveryPageAndNeverRepeatsASeries() {
        final List<String> seriesOfRecordings = Arrays.asList("a", "a", "b", "c", "b", "d", "a", "e", "f");
        Function0<List<String>> source = () -> seriesOfRecordings;
        RecordingCursor<String> dedup = new FilteringCursor<String>(new ListRecordingCursor<>(2, source), 2) {
            private final Set<String> seen = new HashSet<>();

            @Override
            public boolean filter(String item) {
                return seen.add(item);
            }
        };
        RecordingCursor<String> paged = new PagedRecordingCursor<>(dedup, 2);

        List<List<String>> pages = new ArrayList<>();
        while (paged.hasMore()) {
            pages.add(paged.next());
        }
        assertEquals(Arrays.asList(Arrays.asList("a", "b"), Arrays.asList("c", "d"), Arrays.asList("e", "f")), pages);
        assertTrue(paged.next().isEmpty());
    }
}
