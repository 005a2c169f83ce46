/*
 * Pins down how QuotaChangeEvent classifies a change from its old and new quota types, its old and
 * new amounts and a boolean flag, by checking getQuotaChangeType on four fixed cases.
 */
package app.recording;

import static org.junit.Assert.assertEquals;

import com.symerex.client.connect.core.recording.QuotaChangeType;
import com.symerex.client.connect.core.recording.QuotaType;

import org.junit.Test;

/** A rule the recording jobs rest on: when a quota change is a downgrade. */
public class RecordingRulesTest {

    @Test
    public void quotaDowngradeIsReportedOnlyWhenTheQuotaShrinks() {
        // FIXED 600 to ZERO 0 and FIXED 600 to FIXED 300 both shrink the quota, so both are
        // downgrades; ZERO 0 to UNLIMITED 100000 grows it into an upgrade.
        assertEquals(QuotaChangeType.DOWNGRADE,
                new QuotaChangeEvent(QuotaType.FIXED, QuotaType.ZERO, 600, 0, true).getQuotaChangeType());
        assertEquals(QuotaChangeType.DOWNGRADE,
                new QuotaChangeEvent(QuotaType.FIXED, QuotaType.FIXED, 600, 300, true).getQuotaChangeType());
        assertEquals(QuotaChangeType.UPGRADE,
                new QuotaChangeEvent(QuotaType.ZERO, QuotaType.UNLIMITED, 0, 100000, true).getQuotaChangeType());
        // An unchanged FIXED 600 with the flag false reports NONE.
        assertEquals(QuotaChangeType.NONE,
                new QuotaChangeEvent(QuotaType.FIXED, QuotaType.FIXED, 600, 600, false).getQuotaChangeType());
    }
}
