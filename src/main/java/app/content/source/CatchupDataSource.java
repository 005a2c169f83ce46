/*
 * Searches the guide for catch-up-enabled programs in a channel and time window, one page at a
 * time. createObservable defers the work, so the request, which reads the current offset, is built
 * at subscription time. searchCatchup sends it, handleSearchResponse sets the has-more flag from
 * the hit counts, hits without a program are dropped and the rest become ContentData. Any failure
 * ends the stream empty instead of with an error.
 */
package app.content.source;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.ondemand.SearchRequest;
import com.symerex.client.rest.MobiRestConnector;
import com.symerex.client.rest.data.SearchDetailsResponse;
import com.symerex.client.rest.data.SearchHitDetails;

import app.blur.SearchQueryParams;
import app.logging.AppLogger;
import app.util.DataUtils;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * <p>Catchup search data source.</p>
 */
public class CatchupDataSource extends ContentDataSource<ChannelWindowParams> {

  private static final String TAG = "CatchupDataSource";

  public CatchupDataSource() {
    super(Type.CATCHUP, ChannelWindowParams.class);
  }

  /**
   * Because of onErrorResumeNext, an error anywhere in the search or the mapping reaches the
   * caller as a page with no items.
   */
  private Observable searchCatchup(final ChannelWindowParams channelWindowParams) {
    SearchQueryParams params = buildCatchupRequest(channelWindowParams);

    return AppManager.getModels().getGuideAPI()
        .searchDetails(MobiRestConnector.CACHE_TIME_DEFAULT, params.getQueryParamsMap())
        .flatMap(new Func1<SearchDetailsResponse, Observable<SearchHitDetails>>() {
          @Override
          public Observable<SearchHitDetails> call(final SearchDetailsResponse results) {
            return handleSearchResponse(results);
          }
        })
        .filter(new Func1<SearchHitDetails, Boolean>() {
          @Override
          public Boolean call(final SearchHitDetails result) {
            // Hits whose result or program is null are skipped, so a page can emit fewer items
            // than the hits it returned.
            return result.result != null &&
                (result.result.program != null);
          }
        })
        .map(new Func1<SearchHitDetails, ContentData>() {
          @Override
          public ContentData call(final SearchHitDetails result) {
            return ContentDataMapper.fromProgram(result.result.program);
          }
        })
        .onErrorResumeNext(Observable.<ContentData>empty());
  }

  private Observable handleSearchResponse(final SearchDetailsResponse response) {
    AppLogger.getLog().v(TAG, "Got {} hits", response.hits.size());
    // With offset 100, 100 hits and total 250, 250 > 200 gives true; with total 200 it gives
    // false. An empty page always ends paging, whatever the total says.
    boolean hasMore = response.hits.size() > 0 && response.total > getOffset() + response.hits.size();
    setHasMoreData(hasMore);
    return Observable.from(response.hits);
  }

  /**
   * Build a search request for catchup list with provided params.
   *
   * @param params channels and time window that contain the programs.
   */
  private SearchRequest buildCatchupRequest(final ChannelWindowParams params) {
    // Channel ids are joined as comma-separated values; when that string is not valid per
    // DataUtils, the request carries no channel_id param.
    String channelIds = DataUtils.listToCSV(params.getChannels());

    SearchRequest searchRequest = new SearchRequest();
    searchRequest.addQueryParam("ref_types", "program");
    searchRequest.addQueryParam("sort_by", "start_time");
    searchRequest.addQueryParam("sort_direction", "desc");
    searchRequest.addQueryParam("is_catchup_enabled", true);
    searchRequest.addQueryParam("start_time", params.getStartTime());
    searchRequest.addQueryParam("timeslice", params.getTimeslice());

    if (DataUtils.isValid(channelIds)) {
      searchRequest.addQueryParam("channel_id", channelIds);
    }

    // Asks for up to 100 hits from the current offset; the hit count that comes back feeds the
    // has-more check.
    searchRequest.inRange(getOffset(), 100);

    return searchRequest;
  }

  @Override
  public Observable<ContentData> createObservable(final ChannelWindowParams channelWindowParams) {
    // Deferring means getOffset is read when a subscriber arrives, and every subscription builds
    // and sends a fresh request.
    return Observable.defer(new Func0<Observable<ContentData>>() {
      @Override
      public Observable<ContentData> call() {
        return searchCatchup(channelWindowParams);
      }
    });
  }

  @Override
  public boolean requiresAuth() {
    return false;
  }
}
