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
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.lifecycle.AppLifecycle;
import com.symerex.client.connect.core.lifecycle.AppStartupSequence;
import com.symerex.client.connect.mobile.MainActivity;
import com.symerex.client.connect.mobile.search.result.SearchResultFragment;
import com.symerex.client.connect.mobile.search.suggestion.SuggestionFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.blur.AppPreferences;
import app.core.config.ConfigOverrides;
import app.media.client.main.core.search.RecentSearchStore;
import app.tv.client.connect.mobile.adapter.BindableItem;
import app.home.section.ContentSection;
import rx.Completable;
import stub.backend.BackendServer;
import com.symerex.client.connect.mobile.StartedAppOnBackend;

/**
 * On the phone: the search icon opens the search screen on the recent searches; typing shows
 * suggestions; a submitted query lists the result sections.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = StartedAppOnBackend.startOnDefaultHost(null);
        ConfigOverrides.set("settings.host", backend.url());
        ConfigOverrides.set("settings.secure_host", backend.url());
        // The app has started (the screens below send the user back to the splash screen before that).
        AppLifecycle started = new AppLifecycle(RuntimeEnvironment.getApplication(), new AppStartupSequence(Completable::complete));
        started.getStartupSequence().getSequence().await();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(started);
        AppManager.appLifecycle = started;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void searchIconOpensRecentSearchesAndAQueryListsSections() throws Exception {
        new RecentSearchStore(AppManager.getDependencyProvider().provideProfileManager(),
                new AppPreferences(RuntimeEnvironment.getApplication()), null).storeRecentSearch("news");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities();
        shadowOf(main).clickMenuItem(R.id.action_search);
        Intent open = shadowOf(main).getNextStartedActivity();
        ResolveInfo target = main.getPackageManager().resolveActivity(open, 0);
        assertEquals(SearchActivity.class.getName(), target.activityInfo.name);

        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        waitMainLooper(200);
        SuggestionFragment suggestions = (SuggestionFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("suggestion_fragment");
        ListView list = suggestions.getView().findViewById(R.id.suggestion_list);
        assertEquals("news", list.getAdapter().getItem(0));

        SearchView searchView = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        // Typing shows suggestions (type-ahead) in place of the recent searches.
        searchView.setQuery("harb", false);
        for (int i = 0; i < 500 && !"Harbor Ridge".equals(list.getAdapter().getItem(0)); i++) {
            waitMainLooper(20);
        }
        assertEquals("Harbor Ridge", list.getAdapter().getItem(0));

        searchView.setQuery("harbor", true);
        ShadowLooper.idleMainLooper();
        SearchResultFragment results = (SearchResultFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("search_result_fragment");
        assertNotNull(results);
        for (int i = 0; i < 500 && results.items.isEmpty(); i++) {
            waitMainLooper(20);
        }
        List<String> sections = new ArrayList<>();
        for (BindableItem item : results.items) {
            ContentSection section = (ContentSection) item.getData();
            sections.add(section.getName() + ":" + section.getData().get(0).getTitle());
        }
        assertTrue(sections.toString(), sections.contains("TV:Harbor Ridge"));
    }

    private static void waitMainLooper(long ms) throws InterruptedException {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        Thread.sleep(10);
    }
}
