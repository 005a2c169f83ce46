/*
 * Holds the search text that search events serialize as "search_value". update is the single
 * setter, and equality depends only on that field.
 */
package com.symerex.client.connect.core.log.event.payload;

import com.google.gson.annotations.SerializedName;

import app.logging.CachedJsonMap;

import java.util.Objects;

/**
 * Analytics payload of a search: the text searched for.
 */
public class SearchInfo extends CachedJsonMap {
    @SerializedName("search_value") public String SearchValue = "NA";

    /**
     * Accepts null as it is, with no check; a search run for the same text keeps equals and
     * hashCode unchanged.
     */
    public void update(String searchValue) {
        SearchValue = searchValue;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        return Objects.equals(SearchValue, ((SearchInfo) obj).SearchValue);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(SearchValue);
    }
}
