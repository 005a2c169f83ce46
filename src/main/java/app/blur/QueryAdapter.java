/*
 * Builds a fresh SearchQueryParams from a QueryParams: the allow-defaults flag and profile id are
 * copied over, then every entry of the source map is added again under its search-API name, taken
 * from searchName.
 */
package app.blur;

import com.symerex.client.connect.core.Constants;

import java.util.Map;

import app.content.source.QueryParams;

/**
 * Turns the query of a personalized request into the older search API's query for the same
 * content: the parameters are copied, with the names the search API uses where they differ.
 */
public class QueryAdapter {

    public SearchQueryParams adaptToSearchQueryParams(QueryParams query) {
        SearchQueryParams search = new SearchQueryParams();
        search.setAllowDefaults(query.getAllowDefaults());
        search.setProfileID(query.getProfileID());
        for (Map.Entry<String, String> entry : query.getQueryParamsMap().entrySet()) {
            // Entries with a null value are dropped by addQueryParam, so they never reach the
            // search query.
            search.addQueryParam(searchName(entry.getKey()), entry.getValue());
        }
        return search;
    }

    /**
     * Renames three parameters: parental rating becomes child-protection rating, region becomes
     * regions, and start index becomes offset. Every other name passes through unchanged, and a
     * null name throws in the string switch.
     */
    static String searchName(String name) {
        switch (name) {
            case Constants.QueryParams.PARENTAL_RATING:
                return Constants.QueryParams.CHILD_PROTECTION_RATING;
            case "region":
                return "regions";
            case Constants.QueryParams.START_INDEX:
                return Constants.QueryParams.OFFSET;
            default:
                return name;
        }
    }
}
