/*
 * Signs in and checks the home tab's rows built from the featured page. The first row is a
 * full-bleed carousel and titled rows follow; a browse button opens its sub-navigation page, and a
 * row's See all opens the row's child page. The second test restarts the backend with a transform
 * of the served data so poster rows come out short, which decides which rows offer See all. find,
 * waitFor, waitForText and next come from StartedAppOnBackend, and seeAll locates a row's button
 * by its module_title text.
 */
package com.symerex.client.connect.mobile.tablet;

import static com.symerex.client.connect.mobile.StartedAppOnBackend.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.symerex.client.connect.mobile.StartedAppOnBackend.waitForText;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.mobile.MainActivity;
import com.symerex.client.connect.mobile.modules.featured.ModuleChildActivity;
import com.symerex.client.connect.mobile.modules.featured.SubNavigationChildActivity;
import com.symerex.client.connect.mobile.StartedAppOnBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.home.modules.layouts.FullBleedModule;
import app.modules.ModuleConstants;
import app.ui.module.ModuleViewHolder;

/** The home tab shows the featured page's modules from the aggregator. */
@RunWith(RobolectricTestRunner.class)
public class HomeModulesTest {
    @Rule
    public final StartedAppOnBackend started = new StartedAppOnBackend();

    @Test
    public void homeTabShowsTheFeaturedModules() throws Exception {
        MainActivity main = started.startAndSignIn();
        RecyclerView rows = main.findViewById(R.id.recycler_view);
        // Waits until Popular Movies appears and keeps every text found, which is printed for
        // diagnosis.
        List<String> texts = waitForText(rows, "Popular Movies");
        System.out.println("Home shows: " + texts);
        // The carousel first, then the rows with their titles.
        assertTrue(rows.getChildViewHolder(rows.getChildAt(0)) instanceof FullBleedModule.FullBleedHolder);
        // The first title must be found inside the first child itself, not anywhere in the list.
        assertTrue(find(rows.getChildAt(0), "Orbit of Nine") != null); // the carousel's first item's title
        assertTrue(texts.contains("Popular Movies"));

        // The Browse row's button opens its sub-navigation page with the button's query; the page lists what it finds.
        find(rows, "All Movies").performClick();
        // The button's click starts a link that next hands back, and the page is built from it.
        Intent link = StartedAppOnBackend.next();
        assertEquals(SubNavigationChildActivity.class.getName(),
                link.resolveActivity(main.getPackageManager()).getClassName());
        // The button's query is passed to the page as an extra and must match exactly.
        assertEquals("search.json?ref_types=vod&category=movies", link.getStringExtra(ModuleConstants.SUB_NAVIGATION_PAGE_SOURCE_QUERY));
        SubNavigationChildActivity page = Robolectric.buildActivity(SubNavigationChildActivity.class, link).setup().get();
        // The page fills items asynchronously, so waitFor polls until it holds anything.
        StartedAppOnBackend.waitFor(() -> !page.items.isEmpty());
        assertEquals("All Movies", page.getTitle().toString());
        // The screen name joins home, the section and the button label with slashes.
        assertEquals("Home/Sub-Navigation Buttons/All Movies", page.getScreenName());
        assertEquals(6, page.items.size()); // the stand-in's six movies
    }

    @Test
    public void rowOffersSeeAllOnlyPastItsLimitAndOpensTheChildPage() throws Exception {
        // The stand-in serves its poster rows as short ones (three items shown): six movies go
        // past that, the three kids' titles do not.
        started.backend.stop();
        // Replaces the rule's running backend with one on the default host whose served data has
        // poster_horizontal swapped for poster_brief, stored back in the rule's field.
        started.backend = StartedAppOnBackend.startOnDefaultHost(data -> data.replace("poster_horizontal", "poster_brief"));
        MainActivity main = started.startAndSignIn();
        RecyclerView rows = main.findViewById(R.id.recycler_view);
        waitForText(rows, "For the Kids");
        // seeAll returns null for a row that is not laid out, so the getVisibility call would
        // throw rather than fail the assertion.
        assertEquals(View.GONE, seeAll(rows, "For the Kids").getVisibility());
        View seeAll = seeAll(rows, "Popular Movies");
        assertEquals(View.VISIBLE, seeAll.getVisibility());

        seeAll.performClick();
        Intent child = StartedAppOnBackend.next();
        assertEquals(ModuleChildActivity.class.getName(),
                child.resolveActivity(main.getPackageManager()).getClassName());
        // The child page's module_section_id extra names the row's section.
        assertEquals("home-movies", child.getStringExtra("module_section_id"));
        // The child page runs the row's query as a search: the stand-in's six movies.
        ModuleChildActivity page = Robolectric.buildActivity(ModuleChildActivity.class, child).setup().get();
        // The child page's list is taken as the first child of the content view, so the cast fails
        // if that layout changes.
        ListView list = (ListView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // Waits for at least six entries, then asserts exactly six, so extra entries still fail
        // the test.
        StartedAppOnBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 6);
        assertEquals(6, list.getAdapter().getCount());
    }

    /** The "See all" button of the home row with this title. */
    private static View seeAll(RecyclerView rows, String title) {
        // Only children currently attached to the RecyclerView are scanned; a row outside them
        // yields null.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.module_title);
            // contentEquals compares against the view's CharSequence without converting it to a
            // String.
            if (name != null && title.contentEquals(name.getText())) {
                return ((ModuleViewHolder) rows.getChildViewHolder(rows.getChildAt(i))).getSeeAllView();
            }
        }
        return null;
    }
}
