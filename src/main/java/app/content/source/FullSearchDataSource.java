/*
 * Runs an on-demand search from a full query string and pages through it. fetchFullSearch adds the
 * current offset and, unless defaults are switched off, the timezone, blocked adult genres and
 * user regions, then picks the shared-episode or plain search. toContentItems copies the result's
 * has-more flag and emits its items.
 */
package app.content.source;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;

import app.blur.AppUtils;
import app.blur.FilterManager;
import app.cache.paging.ContentResult;
import app.util.DataUtils;
import app.util.DateUtils;

import rx.Observable;
import rx.functions.Func1;

/**
 * <p>Searches with the full query string of the request.</p>
 */
public class FullSearchDataSource extends ContentDataSource<SearchQueryRequest> {
  public FullSearchDataSource() {
    super(Type.FULL_SEARCH_QUERY, SearchQueryRequest.class);
  }

  private Observable<ContentResult> fetchFullSearch(final SearchQueryRequest params) {
    // The current offset goes into the query params and also, as its own argument, into the search
    // call below.
    params.addQueryParam("offset", getOffset());

    if (params.isAllowDefaults()) {
      // Apply timezone if supported.
      if (AppUtils.isTimezoneParameterSupported()) {
        params.addQueryParam("timezone", DateUtils.getCurrentTimeZoneOffsetFromGMT());
      }

      // Block genres if set
      String chips = FilterManager.getSortedBlockedAdultGenresIfEnabled();
      // exclude_genre is sent only when the blocked-genre string is valid per DataUtils.
      if(DataUtils.isValid(chips)){
        params.addQueryParam("exclude_genre", chips);
      }
      params.addQueryParam("regions", AppManager.getDependencyProvider().provideProfileManager().getDynamicSortedUserRegion());
    }

    // Both search variants get the same param map, null as the second argument, and the offset.
    if (params.isSharedEpisodesAllowed()) {
      return AppManager.getModels().getOnDemand().searchWithFullQueryStringWithSharedGrouping(params.getQueryParamsMap(),
          null, getOffset());
    } else {
      return AppManager.getModels().getOnDemand().searchWithFullQueryString(params.getQueryParamsMap(), null,
          getOffset());
    }
  }

  private Observable toContentItems(final ContentResult response) {
    setHasMoreData(response.hasMoreData());

    // A result without a first item emits nothing, but its has-more flag has already been copied,
    // so paging state still follows the response.
    if (DataUtils.hasFirstItem(response.getItems())) {
      return Observable.from(response.getItems());
    } else {
      return Observable.empty();
    }
  }

  @Override
  public Observable<ContentData> createObservable(final SearchQueryRequest params) {
    return fetchFullSearch(params).flatMap(new Func1<ContentResult, Observable<ContentData>>() {
      @Override
      public Observable<ContentData> call(final ContentResult response) {
        return toContentItems(response);
      }
    });
  }

  @Override
  public boolean requiresAuth() {
    return false;
  }
}
