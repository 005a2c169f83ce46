/*
 * Base for searches through the on-demand search call, with the content type chosen by the
 * subclass. createObservable adds a page window from the offset and maxResults, the preferred user
 * regions when none were given, a timezone filter and any blocked adult genres. It then emits the
 * result items and copies the result's more-data flag. addTimesliceQuery lets callers set start
 * time and timeslice from ContentLoader.
 */
package app.content.source;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.ondemand.SearchRequest;

import app.blur.CatalogTimeslice;
import app.blur.ContentLoader;
import app.blur.FilterManager;
import app.cache.paging.ContentResult;
import app.util.DataUtils;

import rx.Observable;

public abstract class SearchDataSource extends ContentDataSource<SearchRequest> {

    public SearchDataSource(Type type) {
        super(type, SearchRequest.class);
    }

    @Override
    public boolean requiresAuth() {
        return false;
    }

    // Updates the paging state and emits the items of a search result
    private Observable<ContentData> fromSearchResponse(ContentResult searchResult) {
        // Paging state comes from the result itself and is not computed from item counts here.
        setHasMoreData(searchResult.hasMoreData());
        return Observable.from(searchResult.getItems());
    }

    public void addTimesliceQuery(SearchRequest request, boolean nearNow) {
        // nearNow is passed through, and the second argument is always false.
        CatalogTimeslice timeslice = ContentLoader.createCatalogTimeslice(nearNow, false);
        request.addQuery("start_time", timeslice.getStartTime());
        request.addQuery("timeslice", timeslice.getTimeslice());
    }

    @Override
    public Observable<ContentData> createObservable(SearchRequest request) {
        // page (a maxResults of 0 means no limit)
        int limit = maxResults > 0 ? maxResults : -1;
        // With maxResults 0, or any value below one, no range is added to the request.
        if(limit != -1)
            request.inRange(getOffset(), limit);
        // region filter
        if( !request.containsKey("regions") )
            request.withRegions(AppManager.getDependencyProvider().provideEpgDmaManager().getSortedPreferredUserRegions());
        // timezone filter
        FilterManager.applyTimezoneIfSupported(request);
        // adult filter
        String excludeGenres = FilterManager.getSortedBlockedAdultGenresIfEnabled();
        // Added only when DataUtils.isValid accepts the string, so when no genres come back no
        // exclude_genre parameter is sent.
        if (DataUtils.isValid(excludeGenres))
            request.addQueryParam("exclude_genre", excludeGenres);
        // fetch and map
        return AppManager.getModels().getOnDemand().search(request).flatMap(this::fromSearchResponse);
    }
}
