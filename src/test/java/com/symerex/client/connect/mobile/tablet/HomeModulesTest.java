package com.symerex.client.connect.mobile.tablet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.symerex.client.connect.mobile.StartedAppOnBackend.waitForText;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.mobile.MainActivity;
import com.symerex.client.connect.mobile.modules.featured.ModuleChildActivity;
import com.symerex.client.connect.mobile.modules.featured.SubNavigationChildActivity;
import com.symerex.client.connect.mobile.StartedAppOnBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.home.modules.layouts.FullBleedModule;
import app.home.modules.layouts.HorizontalScrollModule;
import app.home.section.Section;
import app.modules.ModuleConstants;
import app.ui.presenter.ModuleViewHolderContract;

/** The home tab shows the featured page's modules from the aggregator. */
@RunWith(RobolectricTestRunner.class)
public class HomeModulesTest {
    @Rule
    public final StartedAppOnBackend started = new StartedAppOnBackend();

    @Test
    public void homeTabShowsTheFeaturedModules() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = main.findViewById(R.id.recycler_view);
        List<String> texts = waitForText(rows, "Popular Movies");
        System.out.println("Home shows: " + texts);
        // The carousel first, then the rows with their titles.
        assertTrue(rows.getChildViewHolder(rows.getChildAt(0)) instanceof FullBleedModule.FullBleedHolder);
        assertTrue(withText(rows.getChildAt(0), "Orbit of Nine") != null); // the carousel's first item's title
        assertTrue(texts.contains("Popular Movies"));

        // Tapping a movie of the "Popular Movies" row opens its details page.
        ModuleViewHolderContract movie = null;
        for (int i = 1; i < rows.getChildCount() && movie == null; i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.module_title);
            if ("Popular Movies".contentEquals(title.getText())) {
                RecyclerView items = rows.getChildAt(i).findViewById(R.id.module_recycler);
                movie = (ModuleViewHolderContract) items.getChildViewHolder(items.getChildAt(0));
            }
        }
        View tap = movie.getDetailsNavigationView() != null ? movie.getDetailsNavigationView() : movie.getRootView();
        tap.performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        System.out.println("Opens: " + details.getData());
        assertTrue(details.getData().getPath().contains("/details/movie"));

        // The Browse row's button opens its sub-navigation page with the button's query.
        withText(rows, "All Movies").performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(SubNavigationChildActivity.class.getName(),
                page.resolveActivity(main.getPackageManager()).getClassName());
        assertEquals("search.json?ref_types=vod&category=movies", page.getStringExtra(ModuleConstants.SUB_NAVIGATION_PAGE_SOURCE_QUERY));
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void rowOffersSeeAllOnlyPastItsLimitAndOpensTheChildPage() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HorizontalScrollModule<Section> module = new HorizontalScrollModule<>();
        List<ContentData> items = new ArrayList<>();
        for (int i = 0; i < 16; i++) {
            ContentData movie = new ContentData();
            movie.type = ContentData.Type.VOD;
            movie.title = "Movie " + i;
            items.add(movie);
        }
        Section row = new Section("Popular Movies", "home-movies", "ref_types=vod&category=movies", items.subList(0, 15), "landscape_horizontal");
        row.setSeeMoreVisible(true);
        HorizontalScrollModule.HorizontalScrollHolder holder = module.createViewHolder(new FrameLayout(main));

        module.bindHeader(row, holder, main);
        assertEquals(View.GONE, holder.getSeeAllView().getVisibility());

        row.setData(items);
        module.bindHeader(row, holder, main);
        assertEquals(View.VISIBLE, holder.getSeeAllView().getVisibility());
        holder.getSeeAllView().performClick();
        Intent child = shadowOf(main).getNextStartedActivity();
        assertEquals(ModuleChildActivity.class.getName(),
                child.resolveActivity(main.getPackageManager()).getClassName());
        assertEquals("home-movies", child.getStringExtra("module_section_id"));
        assertEquals("ref_types=vod&category=movies", child.getStringExtra("fullSearchQuery"));

        // The child page runs the row's bare query as a search: the stand-in's six movies.
        ModuleChildActivity page = Robolectric.buildActivity(ModuleChildActivity.class, child).setup().get();
        ListView list = (ListView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        StartedAppOnBackend.waitFor(() -> list.getAdapter().getCount() >= 6);
        assertEquals(6, list.getAdapter().getCount());
    }
}
