/*
 * Extends SearchQueryParams but keeps its own unordered queryParamsMap, which hides the parent's
 * field. The overridden getter returns this map, so inherited methods that go through
 * getQueryParamsMap read and write it. Paging, cache expiry and profile are kept in fields, not in
 * the map.
 */
package app.cache.paging;

import com.symerex.client.rest.MobiRestConnector;

import app.blur.SearchQueryParams;

import java.util.HashMap;
import java.util.Map;

/**
 * The query of a guide search request (sent as the query map of GuideAPI.search/searchDetails),
 * with its paging, cache expiry and profile.
 */
public class SearchRequestBuilder extends SearchQueryParams {
    /**
     * A plain HashMap, so unlike the parent's map, parameters come back in no particular order.
     */
    protected final HashMap<String, String> queryParamsMap = new HashMap<>();
    private Integer offset;
    private int maxResults;
    private String cacheExpireTime = MobiRestConnector.CACHE_TIME_DEFAULT;
    /**
     * getProfileID and setProfileID here both use this field, so the parent's own profile field is
     * left untouched.
     */
    private String profileID;

    public HashMap<String, String> getQueryParamsMap() {
        return queryParamsMap;
    }

    /**
     * Adds a query parameter as text; a null value adds nothing.
     */
    public SearchRequestBuilder addQueryParam(String key, Object value) {
        // Unlike the parent's version, a null key is not filtered out and is stored as the map's
        // null key.
        if (value != null) {
            queryParamsMap.put(key, String.valueOf(value));
        }
        return this;
    }

    public SearchRequestBuilder addQueryParams(Map<String, ?> params) {
        // Unlike the parent's version, a null map throws here instead of being ignored.
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            addQueryParam(entry.getKey(), entry.getValue());
        }
        return this;
    }

    public String getQueryParam(String key) {
        return queryParamsMap.get(key);
    }

    /**
     * The "offset" query value once set (inRange), otherwise the default offset.
     */
    public Integer getOffset() {
        // An "offset" entry in the map, set through addQueryParam or addAllFromEncodedQuery, wins
        // over the field. Integer.valueOf throws NumberFormatException when that text isn't a
        // number.
        String value = queryParamsMap.get("offset");
        return value != null ? Integer.valueOf(value) : offset;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public int getMaxResults() {
        return maxResults;
    }

    public void setMaxResults(int maxResults) {
        this.maxResults = maxResults;
    }

    public String getCacheExpireTime() {
        return cacheExpireTime;
    }

    public void setCacheExpireTime(String cacheExpireTime) {
        this.cacheExpireTime = cacheExpireTime;
    }

    public String getProfileID() {
        return profileID;
    }

    public void setProfileID(String profileID) {
        this.profileID = profileID;
    }
}
