/*
 * Holds request parameters in an insertion-ordered map that every method reaches only through
 * getQueryParamsMap, so a subclass replacing that getter redirects all reads and writes to its own
 * map. Values are stored as strings: single values through String.valueOf, collections joined with
 * commas, and encoded queries split on '&' and '=' and decoded with Uri.decode. The allowDefaults
 * flag starts true and profileID starts null; both travel alongside the map but are not part of
 * it.
 */
package app.blur;

import android.net.Uri;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The query parameters of a content request (search, recommendations, tiles): a map of names to
 * values, sent as the request's query map, plus whether the default experience parameters may be
 * added and the profile the request is for. Subclasses that keep the map themselves override
 * getQueryParamsMap(); every operation here goes through it.
 */
public class SearchQueryParams {
    /**
     * Declared as a HashMap but created as a LinkedHashMap, so parameters keep their insertion
     * order, and a replaced value keeps its original position.
     */
    protected final HashMap<String, String> queryParamsMap = new LinkedHashMap<>();
    private boolean allowDefaults = true;
    private String profileID;

    public HashMap<String, String> getQueryParamsMap() {
        return queryParamsMap;
    }

    /** The parameters as a new map, e.g. for a Retrofit @QueryMap. */
    public Map<String, String> convertToQueryMap() {
        // The copy is a plain HashMap, so changing it doesn't touch these parameters, but
        // insertion order is not kept.
        return new HashMap<>(getQueryParamsMap());
    }

    /** Sets a parameter as text; a null value adds nothing. */
    public SearchQueryParams addQueryParam(String key, Object value) {
        if (key != null && value != null) {
            getQueryParamsMap().put(key, String.valueOf(value));
        }
        return this;
    }

    public SearchQueryParams addQueryParams(Map<String, ?> params) {
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                addQueryParam(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    /** A parameter with several values, sent comma-separated. */
    public SearchQueryParams addQueryParams(String key, Collection<?> values) {
        // A null or empty collection adds nothing. Each element goes through StringBuilder.append,
        // so a null element becomes the text null. For example, [1, 2, 3] gives "1,2,3".
        if (values != null && !values.isEmpty()) {
            StringBuilder csv = new StringBuilder();
            for (Object value : values) {
                if (csv.length() > 0) {
                    csv.append(',');
                }
                csv.append(value);
            }
            addQueryParam(key, csv.toString());
        }
        return this;
    }

    /** Sets the parameter only when it isn't set yet. */
    public SearchQueryParams addQueryIgnoreIfPresent(String key, Object value) {
        // A key that is already present keeps its current value.
        if (!containsKey(key)) {
            addQueryParam(key, value);
        }
        return this;
    }

    public String getQueryParam(String key) {
        return getQueryParamsMap().get(key);
    }

    /** Removes the parameter and gives its value (null when it wasn't set). */
    public String removeQueryParam(String key) {
        return getQueryParamsMap().remove(key);
    }

    public boolean containsKey(String key) {
        return getQueryParamsMap().containsKey(key);
    }

    public SearchQueryParams addAllFromEncodedQuery(String encodedQuery) {
        return addAllFromEncodedQuery(encodedQuery, false);
    }

    /**
     * Adds the parameters of an encoded query ("a=1&b=x%20y", or a whole URL when queryParamsOnly
     * is false and the text holds a '?'); values are decoded.
     */
    public SearchQueryParams addAllFromEncodedQuery(String encodedQuery, boolean queryParamsOnly) {
        if (encodedQuery == null || encodedQuery.isEmpty()) {
            return this;
        }
        String query = encodedQuery;
        int start = query.indexOf('?');
        // When queryParamsOnly is false, everything up to the first '?' is dropped, so "path?a=1"
        // becomes "a=1". When it is true, only a leading '?' is stripped, and a '?' anywhere else
        // stays in the text.
        if (!queryParamsOnly && start >= 0) {
            query = query.substring(start + 1);
        } else if (query.startsWith("?")) {
            query = query.substring(1);
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            // Splits at the first '=', so "x=1=2" gives x with the value "1=2". A pair without '='
            // gets an empty value, and empty pairs from "&&" are skipped above. Later duplicates
            // overwrite earlier ones, and this direct put bypasses addQueryParam's null checks.
            String name = Uri.decode(eq >= 0 ? pair.substring(0, eq) : pair);
            String value = eq >= 0 ? Uri.decode(pair.substring(eq + 1)) : "";
            getQueryParamsMap().put(name, value);
        }
        return this;
    }

    public boolean getAllowDefaults() {
        return allowDefaults;
    }

    public boolean isAllowDefaults() {
        return allowDefaults;
    }

    public void setAllowDefaults(boolean allowDefaults) {
        this.allowDefaults = allowDefaults;
    }

    public String getProfileID() {
        return profileID;
    }

    public void setProfileID(String profileID) {
        this.profileID = profileID;
    }
}
