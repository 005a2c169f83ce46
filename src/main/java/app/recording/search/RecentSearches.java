/*
 * Keeps the recent-search list shown on the search screen. A RecentSearchStore built from the
 * profile manager and app preferences saves and clears queries, and it reports list contents
 * through a callback that copies them into the RecentSearchAdapter. addToRecents stores every
 * non-empty query but logs a SearchEvent only when the query differs from the previous one.
 */
package app.recording.search;

import androidx.annotation.NonNull;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.log.event.browse.SearchEvent;

import app.blur.AppPreferences;
import app.logging.AppLogger;
import app.media.client.main.core.search.RecentSearchCallback;
import app.media.client.main.core.search.RecentSearchStore;
import app.util.DataUtils;

import java.util.ArrayList;
import java.util.List;

public class RecentSearches {
    /**
     * The last query logged as a SearchEvent; null until the first one.
     */
    private String lastQuery;

    private RecentSearchStore store;
    private RecentSearchAdapter adapter;

    public RecentSearches(RecentItemListener listener) {
        RecentSearchCallback callback = new RecentSearchCallback() {
            @Override
            public void setItems(@NonNull List<String> items) {
                // The list is copied because the adapter's setItems clears its own list before
                // adding; passing that same list would empty it.
                adapterOf(RecentSearches.this).setItems(new ArrayList<>(items));
            }

            @Override
            public void updateItems(@NonNull List<String> items) {
                applyItemsOf(RecentSearches.this, items);
            }
        };

        this.store = new RecentSearchStore(AppManager.getDependencyProvider().provideProfileManager(), AppPreferences.getInstance(), callback);
        // The store's initial list becomes the adapter's backing list, and later updates refill
        // it.
        this.adapter = new RecentSearchAdapter(listener, this.store.loadRecentItems());
    }

    private void applyItems(List<String> items) {
        this.adapter.setItems(new ArrayList<>(items));
    }

    public void addToRecents(String query) {
        // Null or empty queries are neither logged nor stored.
        if (DataUtils.isEmpty(query)) {
            return;
        }
        // For example, adding "cat" twice logs one event but calls storeRecentSearch twice.
        if (!query.equals(lastQuery)) {
            AppLogger.getLog().handleEvent(new SearchEvent(query));
            lastQuery = query;
        }

        store.storeRecentSearch(query);
    }

    public void clearRecents() {
        // Only the store is cleared here; the adapter changes when the store reports new items
        // through the callback.
        store.clearRecentSearches();
    }

    public RecentSearchAdapter getRecentSearchListAdapter() {
        return adapter;
    }

    public static void applyItemsOf(RecentSearches recentSearches, List list) {
        recentSearches.applyItems(list);
    }

    public static RecentSearchAdapter adapterOf(RecentSearches recentSearches) {
        return recentSearches.adapter;
    }

    public interface RecentItemListener {
        void onRecentItemClicked(String query);
    }
}
