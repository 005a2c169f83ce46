/*
 * Drives the TV app through the StartedTvOnBackend rule with the basic offer. Playback starts, the
 * guide opens, and the test waits until a title from NEWS shows. pressLeft then moves focus left
 * until the filter button appears. After clicking the filter and its News row, the test waits for
 * the host to show a FilteredLiveFragment holding a news title, and checks that the other
 * programme names are absent. Every wait and assertion reads the same flat list of visible texts
 * that texts() gathers.
 */
package app.tv;

import static app.tv.StartedTvOnBackend.shown;
import static app.tv.StartedTvOnBackend.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.buckeye.tv.platform.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.epg.window.FilteredLiveFragment;
import app.playback.PlaybackJobsTest;
import app.tv.menu.UiFragmentInterface;

/** On the signed-in TV: LEFT at the guide's first programme opens its side panel, whose News filter lists only news. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television", shadows = PlaybackJobsTest.SessionTransportControls.class)
public class TvGuideFilterTest {
    @Rule
    public final StartedTvOnBackend app = new StartedTvOnBackend("offer-basic");

    /**
     * A row list counts as filtered once any one of these titles appears, not all three.
     */
    private static final List<String> NEWS = Arrays.asList("Morning Report", "World Desk", "Market Watch");

    /**
     * LEFT pressed and released as a user does, apart from the one before (the guide takes presses
     * under 100 ms apart as a held key). An arrow key the screen leaves unhandled moves the focus,
     * as the system's window does (Robolectric's window hands keys to the activity alone).
     */
    private void pressLeft() throws InterruptedException {
        // The pause comes before the key-down, so even a loop's first press stands apart from any
        // press just before it.
        Thread.sleep(250);
        long t = SystemClock.uptimeMillis();
        // dispatchKeyEvent returns false when nothing in the activity consumed the key-down, and
        // only then is focus moved by hand.
        if (!app.tv.get().dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT, 0))) {
            View focused = app.tv.get().getWindow().getDecorView().findFocus();
            // With no focused view there is nothing to search from, and the press amounts to its
            // key-up alone.
            View next = focused == null ? null : focused.focusSearch(View.FOCUS_LEFT);
            // At an edge focusSearch can return the focused view itself; requesting focus then
            // would change nothing, so it is skipped.
            if (next != null && next != focused) next.requestFocus(View.FOCUS_LEFT);
        }
        // The key-up keeps the key-down's down time and is stamped 80 ms later, so the pair reads
        // as one short press.
        app.tv.get().dispatchKeyEvent(new KeyEvent(t, t + 80, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT, 0));
        // Runs the posted main-looper work, so the focus change and any panel it opens are in
        // place before the caller checks filter.isShown().
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks the tree depth-first, adding the text of each shown TextView in view order, and
     * returns the same list it was given. isShown also tests the ancestors, so text under a hidden
     * parent is left out.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    @Test
    public void leftAtTheFirstProgrammeOpensTheFiltersAndNewsListsOnlyNews() throws Exception {
        UiFragmentInterface host = app.startPlaying();
        app.press(KeyEvent.KEYCODE_GUIDE);
        View window = app.tv.get().getWindow().getDecorView();
        waitFor(() -> texts(window, new ArrayList<>()).stream().anyMatch(NEWS::contains)); // the first channel's programmes
        View filter = window.findViewById(R.id.button_filter);
        // At most ten presses: the loop stops once the filter button shows, and the assertion
        // below reports when ten were not enough.
        for (int i = 0; i < 10 && !filter.isShown(); i++) pressLeft(); // to the first programme, then on
        assertTrue("no side panel", filter.isShown());

        filter.performClick();
        waitFor(() -> shown(window, "News") != null);
        shown(window, "News").performClick();
        // Both parts are needed: the screen must become a FilteredLiveFragment and its rows must
        // have loaded before absent titles mean anything.
        waitFor(() -> host.getUIFragment() instanceof FilteredLiveFragment
                && texts(host.getUIFragment().getView(), new ArrayList<>()).stream().anyMatch(NEWS::contains));
        List<String> rows = texts(host.getUIFragment().getView(), new ArrayList<>());
        assertTrue(rows.toString(), rows.stream().anyMatch(NEWS::contains));
        // Titles that are not news; none may be among the visible texts of the filtered screen.
        for (String other : new String[]{"River Derby Live", "Sports Tonight", "Sing Along", "Planet Kitchen", "Harbor Ridge", "The Last Lantern", "Laugh Track"}) {
            assertFalse(rows.toString(), rows.contains(other));
        }
    }
}
