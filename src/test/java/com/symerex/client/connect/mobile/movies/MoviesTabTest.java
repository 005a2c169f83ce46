/*
 * Tests the Movies and Shows tabs of the signed-in main screen: each test drives the real pager,
 * fragments and filter dialog on the main looper and reads what the grids and dialog show. The
 * helper open switches the pager to a tab and polls its grid until the adapter holds the expected
 * number of non-null items. The helper shown reads the titles of the laid-out cells. The helper
 * filter drives one tab's dialog, and the assertions check that the choice narrows or restores
 * both grids. Each helper returns only after the main looper has been idled, so it must run on the
 * test thread.
 */
package com.symerex.client.connect.mobile.movies;

import static com.symerex.client.connect.mobile.StartedAppOnBackend.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.symerex.client.connect.core.datasources.ContentData;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.mobile.MainActivity;
import com.symerex.client.connect.mobile.StartedAppOnBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The Movies and Shows tabs list the catalog; the filter bar's dialog offers the client config's
 * categories, and a picked genre narrows both grids until Reset brings them back.
 */
@RunWith(RobolectricTestRunner.class)
public class MoviesTabTest {
    @Rule
    public final StartedAppOnBackend started = new StartedAppOnBackend();

    @Test
    public void filterNarrowsMoviesAndShows() throws Exception {
        MainActivity main = started.startAndSignIn();
        // Passing 0 accepts any non-empty grid, and these unfiltered lists are what Reset must
        // bring back later.
        List<String> allMovies = shown(open(main, R.string.movies_tab_class, 0));
        List<String> allShows = shown(open(main, R.string.shows_tab_class, 0));

        // Drama: the one drama movie and the one drama series.
        filter(main, R.string.movies_tab_class, "Drama");
        // Asking for exactly one cell makes open wait until the filter set from the Movies tab has
        // reached the grid; the Shows check then shows that the same choice applies to both tabs.
        assertEquals(List.of("The Last Lantern"), shown(open(main, R.string.movies_tab_class, 1)));
        assertEquals(List.of("Harbor Ridge"), shown(open(main, R.string.shows_tab_class, 1)));

        // Reset is pressed in the Shows tab's dialog, and waiting for the original sizes proves
        // both grids are widened again.
        filter(main, R.string.shows_tab_class, null);
        assertEquals(allMovies, shown(open(main, R.string.movies_tab_class, allMovies.size())));
        assertEquals(allShows, shown(open(main, R.string.shows_tab_class, allShows.size())));
    }

    @Test
    public void tabNameThatTheDownloadedDictionaryLeavesNullComesFromTheApp() throws Exception {
        started.backend.stop();
        // The edit only takes effect if the data holds that exact app_name text; it puts a null
        // movies_menu entry before it.
        started.backend = StartedAppOnBackend.startOnDefaultHost(data -> data.replace(
                "\"app_name\": \"Buckeye TV\",", "\"movies_menu\": null, \"app_name\": \"Buckeye TV\","));
        MainActivity main = started.startAndSignIn();
        assertEquals("Movies", main.viewPager.getAdapter().getPageTitle(place(main, R.string.movies_tab_class)).toString());
    }

    /** Opens the tab's filter dialog, picks the category (or Reset when null) and applies it. */
    private static void filter(MainActivity main, int tabClass, String category) {
        tab(main, tabClass).getView().findViewById(R.id.filter_bar_text_layout).performClick();
        // Idling lets the click's posted work open the dialog before getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog filters = ShadowDialog.getLatestDialog();
        assertTrue(filters.isShowing());
        if (category == null) {
            filters.findViewById(R.id.dialog_filters_reset).performClick();
        } else {
            // The categories list each once; the viewer opens the genre to pick from it.
            ExpandableListView list = filters.findViewById(R.id.dialog_filters_container);
            // The count covers visible text views only, so a category repeated in the list or in a
            // header would fail here.
            assertEquals(1, shownTimes(list, "Genre"));
            View genre = find(list, "Genre");
            // Clicking the group row expands it, so its child rows exist for the next count and
            // find.
            list.performItemClick(genre, list.getPositionForView(genre), genre.getId());
            assertEquals(1, shownTimes(list, category));
            find(list, category).performClick();
        }
        filters.findViewById(R.id.dialog_filters_apply_btn).performClick();
        assertTrue(!filters.isShowing());
    }

    /** How many views of the dialog show the text, laid out on a phone's screen. */
    private static int shownTimes(View list, String text) {
        View root = list.getRootView();
        // Measuring and laying out at 1080 by 1920 makes the expandable list create its row views;
        // without a layout pass it has no children to count.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return times(root, text);
    }

    private static int times(View view, String text) {
        // contentEquals compares against any CharSequence, so styled text still matches; hidden
        // views count 0.
        int times = view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText()) ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            times += times(((ViewGroup) view).getChildAt(i), text);
        }
        return times;
    }

    /** The titles of the cells the grid shows. */
    private static List<String> shown(AdapterView<?> grid) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Child i shows adapter position firstVisible + i; null items, such as the footer,
            // give no title.
            Object item = grid.getItemAtPosition(grid.getFirstVisiblePosition() + i);
            if (item != null) {
                titles.add(((ContentData) item).getTitle());
            }
        }
        return titles;
    }

    private static androidx.fragment.app.Fragment tab(MainActivity main, int tabClass) {
        // This is null until the pager has created the tab's fragment, which open checks before
        // using it.
        return main.fragmentTabs.getFragmentInstanceIfExistsByClass(main.getString(tabClass));
    }

    /** The tab's place in the main screen's tabs. */
    private static int place(MainActivity main, int tabClass) {
        for (int i = 0; i < main.fragmentTabs.getSize(); i++) {
            if (main.getString(tabClass).equals(main.fragmentTabs.getFragmentClass(i))) {
                return i;
            }
        }
        throw new AssertionError("no tab " + main.getString(tabClass));
    }

    /** Opens the tab and waits until its grid shows this many cells (0: any; the footer row aside). */
    private static AdapterView<?> open(MainActivity main, int tabClass, int cells) throws InterruptedException {
        String name = main.getString(tabClass);
        main.viewPager.setCurrentItem(place(main, tabClass));
        int count = -1;
        AdapterView<?> grid = null;
        // 200 rounds with a 50 ms sleep each give the data roughly ten seconds to arrive.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            grid = tab(main, tabClass) == null ? null : tab(main, tabClass).getView().findViewById(R.id.base_grid);
            if (grid != null && grid.getAdapter() != null) {
                // The 6000 px height lets every cell get a child view, so getChildCount can reach
                // the item count.
                grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
                grid.layout(0, 0, 1080, 6000);
                count = 0;
                for (int c = 0; c < grid.getAdapter().getCount(); c++) {
                    count += grid.getAdapter().getItem(c) != null ? 1 : 0;
                }
                // For example, after Drama with cells 1, open returns once one non-null item
                // exists and at least one child is laid out.
                if ((cells == 0 ? count > 0 : count == cells) && grid.getChildCount() >= count) {
                    return grid;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError(name + " shows " + count + " cells, not " + cells + ": " + (grid == null ? null : shown(grid)));
    }
}
