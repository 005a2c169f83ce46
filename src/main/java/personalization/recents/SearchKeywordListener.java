/*
 * Callback for a profile's search keywords: the loaded list, or whether clearing them succeeded.
 */
package personalization.recents;

import java.util.List;

/**
 * Receives the recently searched keywords of the profile, or the outcome of clearing them.
 */
public interface SearchKeywordListener {
    void onSearchKeywordQuerySuccess(List<String> keywords);

    void onSearchKeywordCleared(boolean cleared);
}
