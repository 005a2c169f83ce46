/*
 * Stores the active profile's recent search queries as a JSON list in the preferences, under a key
 * that holds the profile id. Each store reads the whole list, moves or inserts the query at the
 * front, trims the list to the cap, writes it back and passes the new list to the callback.
 * Clearing writes null and passes the callback an empty list.
 */
package app.media.client.main.core.search;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.symerex.client.connect.core.login.ProfileManager;

import java.util.ArrayList;
import java.util.List;

import app.blur.AppPreferences;

/**
 * Keeps the recent search queries of the active profile in the app preferences, newest first,
 * without duplicates and at most {@link #MAX_RECENT_SEARCHES} of them.
 */
public class RecentSearchStore {
    public static final int MAX_RECENT_SEARCHES = 10;
    /**
     * Key prefix; the active profile's id is appended to it, so each profile keeps its own list.
     */
    private static final String KEY_RECENT_SEARCHES = "recent_searches_";

    private final ProfileManager profileManager;
    private final AppPreferences preferences;
    @Nullable
    private final RecentSearchCallback callback;
    private final Gson gson = new Gson();

    public RecentSearchStore(ProfileManager profileManager, AppPreferences preferences, @Nullable RecentSearchCallback callback) {
        this.profileManager = profileManager;
        this.preferences = preferences;
        this.callback = callback;
    }

    private String key() {
        // A null manager gives the bare prefix as the key; a null profile id is concatenated as
        // the text "null".
        String profileId = profileManager == null ? "" : profileManager.getActiveProfileId();
        return KEY_RECENT_SEARCHES + profileId;
    }

    /** The stored queries of the active profile, newest first (empty if none). */
    @NonNull
    public List<String> loadRecentItems() {
        // A missing key yields a fresh empty list. Stored JSON that cannot be parsed as a list of
        // strings is also treated as empty, not as an error.
        String json = preferences.getString(key(), null);
        if (json == null) {
            return new ArrayList<>();
        }
        try {
            List<String> items = gson.fromJson(json, new TypeToken<List<String>>() { }.getType());
            // Gson can return null, for example for a JSON "null", so that case is turned into an
            // empty list too.
            return items == null ? new ArrayList<>() : items;
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }

    /** Puts the query first (moving it up if already stored); blank queries are ignored. */
    public void storeRecentSearch(String query) {
        if (query == null || TextUtils.isEmpty(query.trim())) {
            return;
        }
        // The query is stored trimmed, so "  news " and "news" count as the same entry.
        String trimmed = query.trim();
        List<String> items = loadRecentItems();
        // remove(Object) drops the first equal entry. For example, [a, news, b] becomes [news, a,
        // b] when "news" is stored.
        items.remove(trimmed);
        items.add(0, trimmed);
        // Drops the oldest entries from the end, so storing an 11th distinct query removes the
        // last one.
        while (items.size() > MAX_RECENT_SEARCHES) {
            items.remove(items.size() - 1);
        }
        preferences.setString(key(), gson.toJson(items));
        if (callback != null) {
            // The callback gets the same list object that was just written.
            callback.updateItems(items);
        }
    }

    public void clearRecentSearches() {
        // Writes null instead of an empty JSON list; the callback is then told the list is empty.
        preferences.setString(key(), null);
        if (callback != null) {
            callback.setItems(new ArrayList<>());
        }
    }
}
