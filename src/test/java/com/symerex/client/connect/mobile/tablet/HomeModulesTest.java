package com.symerex.client.connect.mobile.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.symerex.client.connect.mobile.StartedAppOnBackend.waitForText;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.mobile.MainActivity;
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

/** The home tab shows the featured page's modules from the aggregator. */
@RunWith(RobolectricTestRunner.class)
public class HomeModulesTest {
    @Rule
    public final StartedAppOnBackend started = new StartedAppOnBackend();

    @Test
    public void homeTabShowsTheFeaturedModules() throws Exception {
        MainActivity main = started.startAndSignIn();
        RecyclerView rows = main.findViewById(R.id.recycler_view);
        List<String> texts = waitForText(rows, "Popular Movies");
        System.out.println("Home shows: " + texts);
        // The carousel first, then the rows with their titles.
        assertTrue(rows.getChildViewHolder(rows.getChildAt(0)) instanceof FullBleedModule.FullBleedHolder);
        assertTrue(withText(rows.getChildAt(0), "Orbit of Nine") != null); // the carousel's first item's title
        assertTrue(texts.contains("Popular Movies"));

        // The Browse row's button opens its sub-navigation page with the button's query; the page lists what it finds.
        withText(rows, "All Movies").performClick();
        Intent link = StartedAppOnBackend.next();
        assertEquals(SubNavigationChildActivity.class.getName(),
                link.resolveActivity(main.getPackageManager()).getClassName());
        assertEquals("search.json?ref_types=vod&category=movies", link.getStringExtra(ModuleConstants.SUB_NAVIGATION_PAGE_SOURCE_QUERY));
        SubNavigationChildActivity page = Robolectric.buildActivity(SubNavigationChildActivity.class, link).setup().get();
        StartedAppOnBackend.waitFor(() -> !page.items.isEmpty());
        assertEquals("All Movies", page.getTitle().toString());
        assertEquals("Home/Sub-Navigation Buttons/All Movies", page.getScreenName());
        assertEquals(6, page.items.size()); // the stand-in's six movies
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
