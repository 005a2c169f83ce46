/*
 * Exercises search from the main screen's icon. openSearch resolves the intent the icon started,
 * builds SearchActivity and gives it 200 ms of looper time. Suggestions are read from the fragment
 * tagged suggestion_fragment and results from the one tagged search_result_fragment. Both load
 * asynchronously, so the test polls with waitMainLooper. A second openSearch at the end builds a
 * new activity whose first suggestion must be the submitted query, which shows the query outlived
 * the first activity.
 */
package com.symerex.client.connect.mobile.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.appcompat.widget.Toolbar;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.mobile.MainActivity;
import com.symerex.client.connect.mobile.StartedAppOnBackend;
import com.symerex.client.connect.mobile.search.result.SearchResultFragment;
import com.symerex.client.connect.mobile.search.suggestion.SuggestionFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.tv.client.connect.mobile.adapter.BindableItem;
import app.home.section.ContentSection;

/**
 * On the phone: the search icon opens the search screen; typing shows suggestions; a submitted
 * query lists the result sections and is kept: the next search screen opens on it as a recent search.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Rule
    public final StartedAppOnBackend started = new StartedAppOnBackend();

    @Test
    public void searchIconOpensSearchAQueryListsSectionsAndIsKeptAsRecent() throws Exception {
        MainActivity main = started.startAndSignIn();
        SearchActivity activity = openSearch(main);
        SearchView searchView = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        // Typing shows suggestions (type-ahead).
        searchView.setQuery("harb", false);
        ListView list = suggestions(activity);
        // Polls at most 500 times (20 ms of looper time plus a 10 ms sleep each) until the first
        // suggestion is the series title. If that never happens, the assertion below reports it.
        for (int i = 0; i < 500 && (list.getAdapter().getCount() == 0 || !"Harbor Ridge".equals(list.getAdapter().getItem(0))); i++) {
            waitMainLooper(20);
        }
        assertEquals("Harbor Ridge", list.getAdapter().getItem(0));

        // Passing true submits the query, which is what brings up the result fragment.
        searchView.setQuery("harbor", true);
        ShadowLooper.idleMainLooper();
        SearchResultFragment results = (SearchResultFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("search_result_fragment");
        assertNotNull(results);
        // The fragment's items list is read directly, and the loop polls until it is non-empty.
        for (int i = 0; i < 500 && results.items.isEmpty(); i++) {
            waitMainLooper(20);
        }
        List<String> sections = new ArrayList<>();
        for (BindableItem item : results.items) {
            ContentSection section = (ContentSection) item.getData();
            // Each entry is the section name joined to its first item's title, e.g. "TV:Harbor
            // Ridge". A section with no data makes get(0) throw.
            sections.add(section.getName() + ":" + section.getData().get(0).getTitle());
        }
        assertTrue(sections.toString(), sections.contains("TV:Harbor Ridge"));

        // The next search screen opens on the recent searches.
        assertEquals("harbor", suggestions(openSearch(main)).getAdapter().getItem(0));
    }

    /** Taps the main screen's search icon and opens the screen it starts. */
    private static SearchActivity openSearch(MainActivity main) throws InterruptedException {
        // The shadow invokes the menu item as if it were tapped; the started intent is then taken
        // with next().
        shadowOf(main).clickMenuItem(R.id.action_search);
        Intent open = StartedAppOnBackend.next();
        ResolveInfo target = main.getPackageManager().resolveActivity(open, 0);
        assertEquals(SearchActivity.class.getName(), target.activityInfo.name);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        waitMainLooper(200);
        return activity;
    }

    private static ListView suggestions(SearchActivity activity) {
        SuggestionFragment suggestions = (SuggestionFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("suggestion_fragment");
        return suggestions.getView().findViewById(R.id.suggestion_list);
    }

    private static void waitMainLooper(long ms) throws InterruptedException {
        // Idling advances the main looper's clock by ms and runs the tasks that fall due. The
        // short real sleep gives background threads time to post their results.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        Thread.sleep(10);
    }
}
