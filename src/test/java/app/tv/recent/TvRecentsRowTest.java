package app.tv.recent;

import static app.tv.StartedTvOnBackend.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.tv.presenters.DraweeCardView;
import com.symerex.client.personalization.PrefsDataModel;
import com.symerex.client.rest.data.RecentsListItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.core.config.ConfigOverrides;
import app.tv.StartedTvOnBackend;
import app.tv.menu.NavMenuFragment;
import app.tv.menu.UiFragmentInterface;

/**
 * What the signed-in profile left unfinished shows in the menu's recently watched
 * row (NavMenuFragment, RecentlyWatchedPresenter cards); what it watched to the end does not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class TvRecentsRowTest {
    @Rule
    public final StartedTvOnBackend app = new StartedTvOnBackend("offer-basic");

    @Before
    public void signIn() throws Exception {
        ConfigOverrides.set("in_home.check_enabled", false); // watching at home
        app.startSignedIn();
        app.pickProfile();
        app.close(); // the viewer leaves the TV app
    }

    @After
    public void stop() {
        ConfigOverrides.set("in_home.check_enabled", null);
    }

    private static RecentsListItem watched(String id, String position) {
        RecentsListItem item = new RecentsListItem();
        item.ref_id = id;
        item.ref_type = "vod";
        item.category = "movies";
        item.current_stream_position = position;
        item.duration = "5400";
        return item;
    }

    @Test
    public void menuShowsTheUnfinishedMovieInTheRecentlyWatchedRow() throws Exception {
        PrefsDataModel prefs = AppManager.getModels().getPrefDataModel();
        assertTrue(prefs.addRecentEvent(watched("mv-lantern", "600")).toBlocking().value());
        assertTrue(prefs.addRecentEvent(watched("mv-orbit", "5400")).toBlocking().value());

        UiFragmentInterface host = app.start(null); // and opens it again from the launcher
        List<String> texts = new ArrayList<>();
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
        assertFalse(texts.stream().anyMatch(t -> t.startsWith("Orbit of Nine")));
    }

    private static void collect(View view, List<String> out) {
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
