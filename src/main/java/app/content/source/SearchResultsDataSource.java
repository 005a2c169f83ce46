/*
 * Runs an on-demand search in pages of at most maxResults, which starts at 25, from the current
 * offset. Each response sets the has-more flag, records the total result count for getTotalResults
 * and emits the items. An empty page ends paging.
 */
package app.content.source;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.ondemand.SearchRequest;

import app.blur.FilterManager;
import app.cache.paging.ContentResult;
import app.util.DataUtils;

import rx.Observable;
import rx.functions.Func1;

/**
 * <p>Performs search using the provided search request object.</p>
 */
public class SearchResultsDataSource extends ContentDataSource<SearchRequest> {
  /**
   * Total from the latest non-empty response; an empty response leaves it unchanged.
   */
  private int totalResults = 0;

  public SearchResultsDataSource() {
    super(Type.SEARCH_RESULT, SearchRequest.class);
    maxResults = 25;
  }

  private Observable updateFromResponse(final ContentResult response) {
    setHasMoreData(response.hasMoreData());

    if (DataUtils.isEmpty(response.getItems())) {
      // Overrides the response's own flag: an empty page stops paging even if the response
      // reported more.
      setHasMoreData(false);
      return Observable.empty();
    }

    totalResults = response.getTotalResults();
    return Observable.from(response.getItems());
  }

  @Override
  public Observable<ContentData> createObservable(final SearchRequest request) {
    // The timezone is applied only when the request allows defaults.
    if(request.getAllowDefaults()) {
      FilterManager.applyTimezoneIfSupported(request);
    }

    SearchRequest effectiveRequest = request.inRange(getOffset(), maxResults);

    return AppManager.getModels().getOnDemand()
        .search(effectiveRequest)
        .flatMap(new Func1<ContentResult, Observable<ContentData>>() {
          @Override
          public Observable<ContentData> call(final ContentResult response) {
            return updateFromResponse(response);
          }
        });
  }

  public int getTotalResults() {
    return totalResults;
  }

  @Override
  public boolean requiresAuth() {
    return false;
  }
}
