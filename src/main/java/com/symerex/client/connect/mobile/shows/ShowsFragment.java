/*
 * Supplies the Shows grid with a series content source, a cell presenter over the shared content
 * list, and the request used to load each page. Page size is trimmed so that every full page fills
 * whole grid rows. updateSearchRequest takes the composite request from the data source and
 * changes only its fallback SearchRequest: it applies this fragment's filter settings and sets a
 * cache expiry. The whole composite is returned. Any other request shape throws
 * IllegalStateException.
 */
package com.symerex.client.connect.mobile.shows;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.ondemand.SearchRequest;
import com.symerex.client.connect.mobile.BaseContentFragment;
import com.symerex.client.rest.MobiRestConnector;

import app.content.source.CompositeRequest;
import app.content.source.ContentDataSourceFactory;
import app.blur.FilterManager;
import app.ui.core.ContentListAdapter;
import app.ui.shows.ShowsCellPresenter;

public class ShowsFragment extends BaseContentFragment {

    @Override
    public ContentDataSource<?> createContentAdapter() {
        ContentDataSource source = ContentDataSourceFactory.createSource(ContentDataSource.Type.SERIES);

        // The column count must be positive; a zero count makes the modulo below throw
        // ArithmeticException.
        int multiple = getResources().getInteger(R.integer.poster_grid_column_count);
        // Rounds 100 down to a multiple of the column count. With 3 columns, 100 % 3 = 1, so the
        // page holds 99 items, which is 33 full rows.
        source.setMaxResults(100 - (100 % multiple)); // aim for a max items per page so last row in column is full
        return source;
    }

    @Override
    public ContentListAdapter createListAdapter() {
        return new ShowsCellPresenter(getActivity(), contentList);
    }

    @Override
    public void notifyUniversalFilterChanged() {
        refreshData();
    }

    /**
     * Augment the search request with our specific params
     *
     * @return request the request to load for next page
     */
    @Override
    public Object updateSearchRequest() {
        // The fresh request data is built on every call, so filter and cache settings are
        // reapplied to each page request.
        Object requestData = dataSource.createRequestData();
        // The ContentDataSource for Shows creates the SearchRequest as the fallback inside the CompositeRequest
        if (requestData instanceof CompositeRequest) {
            Object fallbackRequest = ((CompositeRequest) requestData).getFallbackRequest();
            if (fallbackRequest instanceof SearchRequest) {
                SearchRequest request = (SearchRequest) fallbackRequest;
                // The fragment's tag string is passed along with the request, so changing getTAG
                // changes which filter settings are applied.
                FilterManager.getInstance().applyFilterSettings(getTAG(), request);

                String cacheExpire= MobiRestConnector.CACHE_TIME_DEFAULT;
                // While refreshing is set, the literal "no-cache" replaces the connector's default
                // cache time.
                if (refreshing) {
                    cacheExpire = "no-cache";
                }
                request.applyCacheExpireTime(cacheExpire);

                // The composite is returned, not the SearchRequest alone; the changed fallback
                // travels inside it.
                return requestData;
            }
        }

        // Unexpected!
        throw new IllegalStateException("Expecting Composite request where we first attempt" +
                "popularity & then fallback to search");
    }

    @Override
    public String getScreenName() {
        return "Home/Shows";
    }

    @Override
    public String getTAG() {
        return "ShowsFragment";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.shows_fragment;
    }
}
