/*
 * Movies screen fragment. It builds a MOVIE content source whose page size is a whole multiple of
 * the poster grid's column count, shows the results through MovieCell and reloads when the
 * universal filter changes. Before a request goes out, updateSearchRequest takes the source's
 * composite request, applies the shared filter settings and a cache policy to its search fallback,
 * and returns the composite.
 */
package com.symerex.client.connect.mobile.movies;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.ondemand.SearchRequest;
import com.symerex.client.connect.mobile.BaseContentFragment;
import com.symerex.client.rest.MobiRestConnector;

import app.content.source.CompositeRequest;
import app.content.source.ContentDataSourceFactory;
import app.blur.FilterManager;
import app.movies.cell.MovieCell;

public class MoviesFragment extends BaseContentFragment {
    @Override
    public String getTAG() {
        return "MoviesFragment";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.movies_fragment;
    }

    @Override
    public String getScreenName() {
        return "Home/Movies";
    }

    @Override
    public ContentDataSource<?> createContentAdapter() {
        ContentDataSource dataSource = ContentDataSourceFactory.createSource(ContentDataSource.Type.MOVIE);

        // round down to multiple of the number of columns
        int columnsCount = getResources().getInteger(R.integer.poster_grid_column_count);
        int maxResults = 100;
        int pageSize = maxResults - (maxResults % (columnsCount));
        dataSource.setMaxResults(pageSize);

        return dataSource;
    }

    @Override
    public void notifyUniversalFilterChanged()
    {
        // Any universal filter change triggers a full reload of the data.
        refreshData();
    }

    @Override
    public Object updateSearchRequest()
    {
        // Only a CompositeRequest whose fallback is a SearchRequest is accepted; any other shape
        // falls through to the exception at the end.
        Object data = dataSource.createRequestData();
        if(data instanceof CompositeRequest)
        {
            Object fallback = ((CompositeRequest) data).getFallbackRequest();
            if(fallback instanceof SearchRequest)
            {
                SearchRequest searchRequest =  (SearchRequest) fallback;
                // The fragment tag doubles as the filter cache key, so the settings are applied
                // under "MoviesFragment".
                String cacheKey = getTAG();

                FilterManager.getInstance().applyFilterSettings(cacheKey, searchRequest);
                // When refreshing is set the request asks for "no-cache"; otherwise the connector's
                // default cache time is used.
                searchRequest.applyCacheExpireTime(refreshing ? "no-cache" : MobiRestConnector.CACHE_TIME_DEFAULT);
                // The whole composite is returned, carrying the same fallback object that was just
                // configured.
                return data;
            }
        }
        throw new IllegalStateException("Expecting Composite request where we first attemptpopularity & then fallback to search");
    }

    @Override
    public MovieCell createListAdapter() {
        return new MovieCell(getActivity(), contentList);
    }
}
