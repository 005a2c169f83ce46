/*
 * A plain subclass of BaseSearchFragment that adds only a factory, which passes the caller's
 * Bundle through as the fragment's arguments, and the analytics screen name.
 */
package com.symerex.client.connect.mobile.search.result;

import android.os.Bundle;

import analytics.events.AnalyticsNames;

/**
 * The mobile search results screen: runs the search for the keyword passed in its arguments
 * (key "com.symerex.client.connect.core.SELECTED_KEYWORD") and lists the result sections.
 */
public class SearchResultFragment extends BaseSearchFragment {

    public static SearchResultFragment newInstance(Bundle args) {
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getScreenName() {
        return AnalyticsNames.SEARCH_RESULTS_LOG_NAME;
    }
}
