package com.symerex.client.connect.mobile.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ListView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.mobile.search.suggestion.SuggestionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.blur.AppPreferences;
import app.media.client.main.core.search.RecentSearchStore;
import com.symerex.client.connect.core.AppManager;

/** Job 27: the search screen opens on the user's recent searches. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void searchScreenOpensOnRecentSearches() {
        new RecentSearchStore(AppManager.getDependencyProvider().provideProfileManager(),
                new AppPreferences(RuntimeEnvironment.getApplication()), null).storeRecentSearch("news");

        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        SuggestionFragment fragment = (SuggestionFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("suggestion_fragment");
        assertNotNull(fragment);
        ListView list = fragment.getView().findViewById(R.id.suggestion_list);
        assertEquals("news", list.getAdapter().getItem(0));
    }
}
