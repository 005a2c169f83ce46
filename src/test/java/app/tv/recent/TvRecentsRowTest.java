/*
 * Plays a movie on the TV app, closes the app mid-play, starts it again from the launcher and
 * looks for the movie's title in the menu. The rule starts a backend owning the basic offer, and
 * PlaybackJobsTest's session transport controls shadow is installed for the run. collect gathers
 * the texts of the laid-out view tree, taking an image card's content description as its text.
 * waitFor repeats the layout and the collection until a text starting with the title appears.
 */
package app.tv.recent;

import static app.tv.StartedTvOnBackend.waitFor;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symerex.client.connect.tv.presenters.DraweeCardView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.core.config.ConfigOverrides;
import app.playback.PlaybackJobsTest;
import app.tv.StartedTvOnBackend;
import app.tv.TvMoviePlaybackTest;
import app.tv.menu.NavMenuFragment;
import app.tv.menu.UiFragmentInterface;

/**
 * A movie the signed-in profile left unfinished shows in the menu's recently watched row
 * (NavMenuFragment, RecentlyWatchedPresenter cards) when the TV app is opened again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television", shadows = PlaybackJobsTest.SessionTransportControls.class)
public class TvRecentsRowTest {
    @Rule
    public final StartedTvOnBackend app = new StartedTvOnBackend("offer-basic");

    @After
    public void stop() {
        // Setting null drops the in-home override that the test set.
        ConfigOverrides.set("in_home.check_enabled", null);
    }

    /** The viewer plays The Last Lantern, leaves the TV app while it plays and opens it again from the launcher. */
    @Test
    public void menuShowsTheUnfinishedMovieInTheRecentlyWatchedRow() throws Exception {
        ConfigOverrides.set("in_home.check_enabled", false); // watching at home
        TvMoviePlaybackTest.playTheLastLantern(app.startPlaying());
        app.close(); // the playback stops where it was

        // A null intent is a plain launcher start, with no deep link.
        UiFragmentInterface host = app.start(null);
        List<String> texts = new ArrayList<>();
        // texts is cleared on every pass, so it holds only the last pass's texts, which the print
        // and the final assertion read.
        waitFor(() -> {
            View menu = host.getUIFragment().getView();
            // The row arrives on the io thread; lay the menu out again as the next frame would.
            menu.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
            menu.layout(0, 0, 1920, 1080);
            texts.clear();
            collect(menu, texts);
            return texts.stream().anyMatch(t -> t.startsWith("The Last Lantern"));
        });
        System.out.println(host.getUIFragment().getClass().getSimpleName() + " shows " + texts);
        assertTrue(host.getUIFragment() instanceof NavMenuFragment);
        assertTrue(texts.stream().anyMatch(t -> t.startsWith("The Last Lantern")));
    }

    private static void collect(View view, List<String> out) {
        // Empty TextViews add nothing. A view adds its own text or card description, and its
        // children are then searched in either case.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof DraweeCardView && view.getContentDescription() != null) {
            out.add(view.getContentDescription().toString()); // an image card: its title in the description
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
