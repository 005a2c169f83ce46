package com.symerex.client.connect.core.search.suggestion;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.ondemand.SearchRequest;

import java.util.Collections;
import java.util.List;

import app.media.client.main.core.search.RecentSearchStore;
import app.util.DataUtils;
import rx.Single;

/**
 * Gives the search screen its list: the recent searches for an empty keyword, otherwise the
 * backend's suggestions for the keyword.
 */
public class SuggestionProvider {

    public enum Type {
        RECENT,
        SUGGESTION
    }

    private final SearchRequest request;
    private final RecentSearchStore recentSearchStore;

    public SuggestionProvider(SearchRequest request, RecentSearchStore recentSearchStore) {
        this.request = request;
        this.recentSearchStore = recentSearchStore;
    }

    public Single<List<String>> loadSuggestions(String keyword) {
        if (DataUtils.isEmpty(keyword)) {
            return Single.fromCallable(recentSearchStore::loadRecentItems);
        }
        return AppManager.getModels().getOnDemand()
                .getSearchSuggestions(request.withSearchString(keyword))
                .firstOrDefault(Collections.<String>emptyList())
                .toSingle();
    }

    public void clearRecentSearch() {
        recentSearchStore.clearRecentSearches();
    }
}
