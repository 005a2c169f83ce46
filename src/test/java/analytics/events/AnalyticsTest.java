/*
 * Drives the static Analytics facade and reads back what its tracker recorded. Each test sets
 * state through setters such as the profile id, navigation fields or media stats, fires one log
 * call, and then checks parameters of the newest hit. That state is static and outlives a single
 * test, so the metrics test resets the media stats before it sets its own.
 */
package analytics.events;

import com.symerex.client.crashlytics.Crashlytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Screen views and browse events go to Google Analytics with the current dimensions. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * Takes the newest of the tracker's sent hits; with nothing sent, hits.size() - 1 is -1 and
     * get throws, so this must follow a log call.
     */
    private static Map<String, String> lastHit() {
        List<Map<String, String>> hits = Analytics.getTracker().getSentHits();
        return hits.get(hits.size() - 1);
    }

    @Test
    public void screenViewCarriesProfileAndIsKeptInCrashHistory() {
        Analytics.setProfileID("profile-1");
        Analytics.logScreenView("Switch Profile");

        Map<String, String> hit = lastHit();
        assertEquals("screenview", hit.get("&t"));
        assertEquals("Switch Profile", hit.get("&cd"));
        assertEquals("profile-1", hit.get("&cd65"));
        // Mobile screen code for "Switch Profile"
        assertTrue(Crashlytics.getString("screen_view_history").endsWith("m"));
    }

    @Test
    public void unsetNavigationFieldsGoOutAsNA() {
        // Empty strings and a null go in for the other fields; the asserts show the NA
        // substitution is per field, since &cd97 becomes NA while &cd79 keeps the empty string.
        Analytics.fillNavigationInfo("", "type:movies", null, "", "", "", "");
        Analytics.logFilterInfo();

        Map<String, String> hit = lastHit();
        assertEquals("Browse", hit.get("&ec"));
        assertEquals("Filter Selected", hit.get("&ea"));
        assertEquals("type:movies", hit.get("&el"));
        assertEquals("NA", hit.get("&cd97"));
        assertEquals("", hit.get("&cd79"));
    }

    @Test
    public void unparsableMetricIsSentAsZero() {
        // Clears stats left by earlier tests so they can't reach this hit; below, "n/a" fails to
        // parse and is sent as 0.0, while "1500" is sent in floating form as 1500.0.
        Analytics.resetMediaStatsInfo();
        Analytics.updateBitRate("n/a");
        Analytics.updateBytesReceived("1500");
        Analytics.logVideoStart("Channel 1");

        Map<String, String> hit = lastHit();
        assertEquals("video start", hit.get("&ea"));
        assertEquals("0.0", hit.get("&cm10"));
        assertEquals("1500.0", hit.get("&cm11"));
    }
}
