/*
 * Builds RecentSearchStore instances over the application's AppPreferences, with a callback that
 * logs every list it receives into updates, prefixed "set" or "update". Each store() call makes a
 * new store on the same preferences. Reading through a fresh store therefore checks what was
 * saved, not only what one instance holds.
 */
package app.media.client.main.core.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.blur.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class RecentSearchStoreTest {

    private final List<String> updates = new ArrayList<>();

    /**
     * The first constructor argument is passed as null; the tests use only the preferences and the
     * callback.
     */
    private RecentSearchStore store() {
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        return new RecentSearchStore(null, prefs, new RecentSearchCallback() {
            @Override public void setItems(List<String> items) { updates.add("set " + items); }
            @Override public void updateItems(List<String> items) { updates.add("update " + items); }
        });
    }

    @Test
    public void newestFirstWithoutDuplicatesAndBlanksIgnored() {
        RecentSearchStore store = store();
        store.storeRecentSearch("news");
        store.storeRecentSearch("  ");
        store.storeRecentSearch("movies");
        // Trimmed to "news", this moves the earlier entry to the front instead of adding a second
        // one, giving [news, movies]; the blank "  " added nothing.
        store.storeRecentSearch(" news ");

        assertEquals(Arrays.asList("news", "movies"), store().loadRecentItems());
        assertEquals("update [news, movies]", updates.get(updates.size() - 1));
    }

    @Test
    public void keepsOnlyTheLastTenAndClears() {
        RecentSearchStore store = store();
        for (int i = 0; i < 12; i++) {
            store.storeRecentSearch("q" + i);
        }
        List<String> items = store.loadRecentItems();
        // Twelve searches against a limit of MAX_RECENT_SEARCHES keep the newest ones, so q11
        // comes first and the two oldest are dropped.
        assertEquals(RecentSearchStore.MAX_RECENT_SEARCHES, items.size());
        assertEquals("q11", items.get(0));

        store.clearRecentSearches();
        assertTrue(store.loadRecentItems().isEmpty());
        assertEquals("set []", updates.get(updates.size() - 1));
    }
}
