/*
 * Process-wide singleton that parses the filter list the first time it is needed and remembers the
 * viewer's pick. Every method is synchronized on the instance, so the first parse and the pick
 * stay consistent across threads. Picks are matched by display name ignoring case, and clean()
 * makes the next call parse the config again and fall back to the first filter.
 */
package app.epg;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.symerex.client.connect.core.epg.LiveFilter;

import app.blur.config.ConfigKeys;
import app.core.AppServices;
import app.logging.AppLogger;
import app.util.DataUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The live guide's content filters (categories, genres, ratings) from the client config key
 * tv_live_filters, and the one the viewer picked. The first filter is the default.
 */
public class ContentFilter
{
    private static final String TAG = "ContentFilter";
    /**
     * Category or display name that marks the subscribed-only filter, compared ignoring case.
     */
    private static final String SUBSCRIBED = "subscribed";
    private static ContentFilter instance;

    private List<LiveFilter> availableFilters;
    private LiveFilter activeFilter;

    public static synchronized ContentFilter getInstance() {
        if (instance == null) {
            instance = new ContentFilter();
        }
        return instance;
    }

    public synchronized List<LiveFilter> getAvailableFilters() {
        if (availableFilters == null) {
            // Parsed only once, so later config changes are seen only after clean().
            availableFilters = parseFilters(AppServices.getClientConfig().getString(ConfigKeys.LIVE_FILTER_KEY));
        }
        return availableFilters;
    }

    static List<LiveFilter> parseFilters(String json) {
        // A value DataUtils rejects, malformed JSON and a JSON null all give an empty list rather
        // than null, so callers can loop over the result without checks.
        if (!DataUtils.isValid(json)) {
            return Collections.emptyList();
        }
        try {
            List<LiveFilter> filters = new Gson().fromJson(json, new TypeToken<List<LiveFilter>>() {}.getType());
            return filters != null ? filters : Collections.emptyList();
        } catch (JsonParseException e) {
            AppLogger.getLog().e(TAG, "Bad live filter config: " + e.getMessage());
            return Collections.emptyList();
        }
    }

    /**
     * The picked filter, else the first configured one, else an empty filter.
     */
    public synchronized LiveFilter getActiveFilter() {
        if (activeFilter == null) {
            List<LiveFilter> filters = getAvailableFilters();
            // With no configured filters a new empty LiveFilter becomes the pick, so later calls
            // keep returning that same object.
            activeFilter = filters.isEmpty() ? new LiveFilter() : filters.get(0);
        }
        return activeFilter;
    }

    /**
     * Picks the filter shown under the given name; an unknown name leaves the choice unchanged.
     */
    public synchronized void setActiveFilter(String displayName) {
        for (LiveFilter filter : getAvailableFilters()) {
            // The first filter whose name matches wins, and a null argument matches nothing.
            if (filter.display_name != null && filter.display_name.equalsIgnoreCase(displayName)) {
                activeFilter = filter;
                return;
            }
        }
    }

    /**
     * True when the picked filter lists only the channels the viewer subscribes to.
     */
    public synchronized boolean isSubscribedOnly() {
        LiveFilter filter = getActiveFilter();
        // Either field can mark the filter, and a null field simply does not match.
        return SUBSCRIBED.equalsIgnoreCase(filter.category) || SUBSCRIBED.equalsIgnoreCase(filter.display_name);
    }

    /**
     * Drops the parsed filters and the choice (e.g. after a locale change, as names are localized).
     */
    public synchronized void clean() {
        availableFilters = null;
        activeFilter = null;
    }
}
