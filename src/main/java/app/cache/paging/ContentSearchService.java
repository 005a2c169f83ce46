/*
 * Wraps two GuideAPI clients in RxJava pipelines that turn search, related-content,
 * recommendation, series and on-demand responses into ContentResult pages. Public entry points
 * check the request first and report bad input as an error emission, not a thrown exception.
 * Private helpers pick the endpoint variant and map hits through ContentDataMapper. Paging is
 * derived the same way throughout: more data exists when the total exceeds the offset plus the
 * number of hits returned. Related and recommendation responses carry only ids, so toContentResult
 * loads their details before building a page.
 */
package app.cache.paging;

import com.symerex.client.auth.AuthController;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.ondemand.SearchRequest;
import com.symerex.client.rest.GuideAPI;
import com.symerex.client.rest.MobiRestConnector;
import com.symerex.client.rest.data.Navigator;
import com.symerex.client.rest.data.SearchDetailsResponse;
import com.symerex.client.rest.data.SearchHit;
import com.symerex.client.rest.data.SearchHitDetails;
import com.symerex.client.rest.data.SearchResponse;
import com.symerex.client.rest.data.SearchSuggestionResponse;
import com.symerex.client.rest.data.SeriesData;
import com.symerex.client.rest.data.SeriesResponse;
import com.symerex.client.rest.data.SuggestionData;
import com.symerex.client.rest.data.VideoOnDemandData;
import com.symerex.client.rest.data.sharedref.SharedRef;
import com.symerex.client.rest.data.sharedref.SharedRefDetailsResponse;

import app.blur.AppUtils;
import app.blur.ContentLoader;
import app.content.source.ContentDataMapper;
import app.util.DataUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Single;

import rx.schedulers.Schedulers;

public class ContentSearchService {
  /**
   * Message shared by the validation errors of the public methods.
   */
  private static final String INVALID_PARAMS_MESSAGE = "Request parameters are invalid";
  private final GuideAPI guideApi;
  private final GuideAPI recommendationApi;
  private final AuthController authController;

  public ContentSearchService(GuideAPI guideApi, GuideAPI recommendationApi, AuthController authController) {
    this.guideApi = guideApi;
    this.recommendationApi = recommendationApi;
    this.authController = authController;
  }

  /**
   * A null response or null hit list gives an empty page instead of an error, and null hits or
   * hits without a result are dropped. Example: total 50, offset 20 and 10 hits gives 50 > 30, so
   * hasMore is true; with total 30 it is false. totalResults is the server total, not the item
   * count.
   */
  private Observable<ContentResult> toSearchResult(Observable<SearchDetailsResponse> result, int offset) {
    return result
        .map(data -> {
          if (data != null && data.hits != null) {
            boolean hasMore = data.total > data.hits.size() + offset;
            List<ContentData> items = new ArrayList<>();
            for (SearchHitDetails hit : data.hits) {
              if (hit != null && hit.result != null) {
                items.add(ContentDataMapper.fromSearchResult(hit.result));
              }
            }
            return new ContentResult(items, hasMore, data.total);
          } else {
            return new ContentResult();
          }
        });
  }

  /**
   * toSingle fails the pipeline if the response observable completes without a value or emits more
   * than one.
   */
  private Single<ContentResult> toSearchResultSingle(Observable<SearchDetailsResponse> result, int offset) {
    return result
      .toSingle()
      .flatMap(data -> mapDetailsWithSharedRefs(offset, data));
  }

  private Observable<SearchResponse> fetchSearchResponse(SearchRequest request) {
    // The grouped endpoint is used only when the request allows shared episodes.
    return request.allowSharedEpisodes() ?
        guideApi.searchWithSharedGrouping(request.getCacheExpireTime(), request.getQueryParamsMap()) :
        guideApi.search(request.getCacheExpireTime(), request.getQueryParamsMap());
  }

  private Observable<SearchDetailsResponse> searchDetailsByQuery(String cacheTime, Map<String, String> request) {
    // A null cache time falls back to the connector default; performSearchDetails passes the
    // request's value as is.
    cacheTime = cacheTime == null ? MobiRestConnector.CACHE_TIME_DEFAULT : cacheTime;
    return guideApi.searchDetails(cacheTime, request);
  }

  private Observable<SearchDetailsResponse> searchDetailsWithSharedGroupingByQuery(String cacheTime, Map<String, String> request) {
    cacheTime = cacheTime == null ? MobiRestConnector.CACHE_TIME_DEFAULT : cacheTime;
    // AppUtils decides between the V2 and the older grouped endpoint.
    return AppUtils.shouldUseV52Api() ?
        guideApi.searchDetailsWithSharedGroupingV2(cacheTime, request) :
        guideApi.searchDetailsWithSharedGrouping(cacheTime, request);
  }

  private Observable<SearchSuggestionResponse> fetchSearchSuggestions(String searchString, int length, String refType) {
    return guideApi.searchSuggestions(searchString, length, refType);
  }

  private Observable<ContentResult> getContentByIds(List<String> ids, boolean isSeries) {
    // An empty id list makes no request, so the merge in toContentResult simply gets nothing from
    // this source.
    if (ids.isEmpty()) {
      return Observable.empty();
    }
    // Each lookup runs on its own new thread, so the series and VOD fetches proceed concurrently.
    // onErrorReturn turns a failure into an empty page, so one failing lookup does not fail the
    // merged result.
    return (isSeries ? getSeries(new IdsQuery(ids)) : getInventories(new IdsQuery(ids)))
        .subscribeOn(Schedulers.newThread())
        .onErrorReturn(EmptyOnError.INSTANCE);
  }

  // Loads series and VOD details for the hits and returns them in the hits' order.
  private Single<ContentResult> toContentResult(final SearchRequest request, final SearchResponse data) {
    if (data == null || DataUtils.isEmpty(data.hits)) {
      return Single.just(new ContentResult());
    }

    final List<String> refIds = new ArrayList<>();
    final List<String> vodRefIds = new ArrayList<>();
    final List<String> seriesRefIds = new ArrayList<>();
    
    // Every hit's id goes into refIds to fix the final order, including hits of other types, which
    // are never loaded and so drop out later.
    for (SearchHit hit : data.hits) {
      refIds.add(hit.ref_id);
      if ("series".equals(hit.ref_type)) {
        seriesRefIds.add(hit.ref_id);
      } else if ("vod".equals(hit.ref_type)) {
        vodRefIds.add(hit.ref_id);
      }
    }

    Observable<ContentResult> seriesResult = getContentByIds(seriesRefIds, true);
    Observable<ContentResult> vodResults = getContentByIds(vodRefIds, false);

    // toList waits for both sources and collects all items, whatever order the threads finish in.
    return Observable.merge(vodResults, seriesResult)
        .flatMap(result -> DataUtils.hasFirstItem(result.getItems()) ?
            Observable.from(result.getItems()) : Observable.<ContentData>empty())
        .toList()
        .toSingle()
        .map(items -> {
          // Items are keyed by id; if two loaded items share an id, the later one wins.
          final HashMap<String, ContentData> itemsMap = new HashMap<>();
          for (ContentData item : items) {
            itemsMap.put(item.getId(), item);
          }

          final List<ContentData> result = new ArrayList<>();
          // Example: hits [s1 series, v1 vod, x1 other] give refIds [s1, v1, x1]; loaded items
          // arrive as v1, s1; the result is [s1, v1] and x1 is left out.
          for (String id : refIds) {
            final ContentData item = itemsMap.get(id);
            if (item != null) {
              result.add(item);
            }
          }
          final int total = data.total;
          final int offset = request.getOffset();
          // hasMore counts the hits, not the items actually loaded. For example, total 100, offset
          // 0 and 20 hits gives true, even if fewer than 20 items resolved.
          final boolean hasMore = total > offset + data.hits.size();
          return new ContentResult(result, hasMore, data.total);
        });
  }

  /**
   * A null response or empty inventory list yields a page with no items, hasMore false and total
   * zero.
   */
  private Observable<ContentResult> mapSeriesResponse(Observable<SeriesResponse> result) {
    return result
        .flatMap(data -> {
          final List<ContentData> result1 = new ArrayList<>();
          if (data != null && DataUtils.hasFirstItem(data.inventories)) {
            for (SeriesData item : data.inventories) {
              result1.add(ContentDataMapper.fromSeries(item));
            }
          }
          return Observable.just(new ContentResult(result1));
        });

  }

  /**
   * Collects, in hit order, the ids of the shared refs of non-null hits and fetches them in one
   * ContentLoader call as CSV. With no shared refs it emits null instead of calling.
   */
  private Single<SharedRefDetailsResponse> fetchSharedRefDetails(List<SearchHitDetails> searchResult) {
    return Observable.from(searchResult)
        .filter(data -> data != null && data.result != null && data.result.shared_ref != null)
        .map(data -> data.result.shared_ref.id)
        .toList()
        .toSingle()
        .flatMap(sharedRefs -> {
          if (!sharedRefs.isEmpty()) {
            return ContentLoader.getSharedRefDetailsObservable(DataUtils.listToCSV(sharedRefs)).toSingle();
          } else {
            return Single.just(null);
          }
        });
  }

  /**
   * Matches the Func1 shape of onErrorReturn, so it can serve as a method reference that turns any
   * failure into an empty page.
   */
  public static ContentResult emptyResultOnError(Throwable ignored) {
    return new ContentResult();
  }

  /**
   * This and toRelatedObservable both return the toContentResult pipeline as an untyped Observable
   * so it fits the flatMap in the public methods.
   */
  private Observable toSearchObservable(SearchRequest request, SearchResponse data) {
    return toContentResult(request, data).toObservable();
  }
  private Observable toRelatedObservable(SearchRequest request, SearchResponse data) {
    return toContentResult(request, data).toObservable();
  }

  // Hits that belong to a shared ref are replaced by the shared ref details, in order.
  private Single mapDetailsWithSharedRefs(int offset, SearchDetailsResponse response) {
    if (response != null && response.hits != null) {
      // hasMore is computed once, before the asynchronous shared-ref fetch.
      boolean hasMore = response.total > offset + response.hits.size();
      return fetchSharedRefDetails(response.hits)
          .map(response1 -> response1 != null ? new LinkedList<>(response1.shared_refs) : new LinkedList<SharedRef>())
          .flatMap(sharedRefs -> Observable.from(response.hits)
              .filter(item -> item != null && item.result != null)
              .map(item -> item.result.shared_ref != null && sharedRefs.size() > 0 ? ContentDataMapper.fromSharedRef(sharedRefs.pop()) : ContentDataMapper.fromSearchResult(item.result))
              .toList()
              .toSingle())
          .map(items -> new ContentResult(items, hasMore, response.total));
    } else {
      return Single.just(new ContentResult());
    }
  }

  public Observable<ContentResult> getLegacyRelatedContent(SearchRequest request) {
    // Both a ref id and ref types are required; otherwise an IllegalArgumentException is emitted.
    if (DataUtils.isEmpty(request.getRefId()) || DataUtils.isEmpty(request.getRefTypes())) {
      return Observable.error(new IllegalArgumentException(INVALID_PARAMS_MESSAGE));
    }

    return guideApi.getRelatedContent(request.getRefTypes(), request.getRefId(), request.getRecommendationTypes(),
            request.getFacets(), request.getLength(), request.getRegions())
        .flatMap(n -> toRelatedObservable(request, n));
  }

  public Observable<ContentResult> getInventories(String ids) {
    // A blank id is reported as a plain Throwable; a valid one becomes a one-element IdsQuery with
    // the default cache time.
    if (DataUtils.isEmpty(ids)) {
      return Observable.error(new Throwable("Inventory ID is empty!"));
    }
    List<String> inventoryIds = new ArrayList<>(1);
    inventoryIds.add(ids);
    return getInventories(new IdsQuery(inventoryIds));
  }

  public Observable<ContentResult> getRecommendation(SearchRequest request) {
    // There is no validation here. The bearer token and request values are read when this method
    // is called, not when the observable is subscribed.
    return recommendationApi.getRecommendations(request.getProfileID(), authController.getAccessTokenBearer(),
        request.getRecommendationTypes(), request.getFacets(), request.getOffset(),
        request.getLength(), request.getRegions())
        .flatMap(n -> toRelatedObservable(request, n));
  }

  public Observable<List<String>> getSearchSuggestions(SearchRequest request) {
    return fetchSearchSuggestions(request.getSearchString(), request.getLength(), request.getRefTypes())
        .map(response -> {
          // Suggestion names keep the response order; a response without suggestions maps to an
          // empty list.
          if (DataUtils.hasFirstItem(response.search_suggestions)) {
            List<String> result = new ArrayList<>();
            for (SuggestionData item : response.search_suggestions) {
              result.add(item.name);
            }
            return result;
          } else {
            return new ArrayList<>();
          }
        });
  }

  public Observable<ContentResult> getSeries(String id) {
    if (DataUtils.isEmpty(id)) {
      return Observable.error(new Throwable("Series ID is empty!"));
    }
    // Shares the batched IdsQuery path; getSeriesVidless below goes to a separate endpoint with
    // only the id.
    return getSeries(new IdsQuery(Arrays.asList(id)));
  }

  public Observable<ContentResult> getSeriesVidless(String id) {
    if (DataUtils.isEmpty(id)) {
      return Observable.error(new Throwable("Series ID is empty!"));
    }
    return mapSeriesResponse(guideApi.getSeriesDetailsVidless(id));
  }

  public Observable<SearchDetailsResponse> performSearchDetails(SearchRequest request) {
    // Only the ref types are checked; cache time and query parameters come straight from the
    // request.
    if (request.getRefTypesList().isEmpty()) {
      return Observable.error(new Exception(INVALID_PARAMS_MESSAGE));
    }
    if (request.allowSharedEpisodes()) {
      return AppUtils.shouldUseV52Api() ?
          guideApi.searchDetailsWithSharedGroupingV2(request.getCacheExpireTime(), request.getQueryParamsMap()) :
          guideApi.searchDetailsWithSharedGrouping(request.getCacheExpireTime(), request.getQueryParamsMap());
    } else {
      return guideApi.searchDetails(request.getCacheExpireTime(), request.getQueryParamsMap());
    }
  }

  public Observable<ContentResult> search(SearchRequest request) {
    // The same check runs again inside performSearchDetails.
    if (request.getRefTypesList().size() == 0) {
      return Observable.error(new Exception(INVALID_PARAMS_MESSAGE));
    }
    Observable<SearchDetailsResponse> searchResult = performSearchDetails(request);
    Integer offset = request.getOffset();
    // A null offset makes the result complete with no page at all. Otherwise the request's
    // shared-ref flag picks the plain mapping or the shared-ref replacement.
    if (offset != null) {
      if (!request.getReturnSharedRefDetails()) {
        return toSearchResult(searchResult, offset);
      } else {
        return toSearchResultSingle(searchResult, offset).toObservable();
      }
    } else {
      return Observable.empty();
    }
  }

  public Observable<List<SearchHit>> searchHits(SearchRequest request) {
    if (request.getRefTypesList().size() == 0) {
      return Observable.error(new Exception(INVALID_PARAMS_MESSAGE));
    }
    // Hits are returned as the response's own list; no hits gives a new empty list.
    return fetchSearchResponse(request).map(data -> {
      if (DataUtils.hasFirstItem(data.hits)) {
        return data.hits;
      } else {
        return new ArrayList<>();
      }
    });
  }

  public Observable<List<Navigator>> searchNetworks(SearchRequest request) {
    if (request.getRefTypesList().isEmpty()) {
      return Observable.error(new Exception(INVALID_PARAMS_MESSAGE));
    }
    return fetchSearchResponse(request).map(data -> {
      // Navigators come from the same search response as the hits; none gives an empty list.
      if (DataUtils.hasFirstItem(data.navigators)) {
        return data.navigators;
      } else {
        return new ArrayList<>();
      }
    });
  }

  public Observable<ContentResult> searchWithFullQueryString(Map<String, String> request, String cacheTime, int offset) {
    // The caller supplies the full query map; offset is used only to work out hasMore.
    return toSearchResult(searchDetailsByQuery(cacheTime, request), offset);
  }

  public Observable<ContentResult> searchWithFullQueryStringWithSharedGrouping(Map<String, String> request, String cacheTime, int offset) {
    return toSearchResult(searchDetailsWithSharedGroupingByQuery(cacheTime, request), offset);
  }

  public Observable<ContentResult> getSeries(IdsQuery data) {
    // Ids are sent as one CSV string together with the query's cache time.
    if (DataUtils.isEmpty(data.getIds())) {
      return Observable.error(new Throwable("Series ids list is empty!"));
    }
    return mapSeriesResponse(guideApi.getSeriesDetails(data.getCacheTime(), DataUtils.listToCSV(data.getIds())));
  }

  public Observable<ContentResult> getInventories(IdsQuery data) {
    if (DataUtils.isEmpty(data.getIds())) {
      return Observable.error(new Throwable("Inventory ids list is empty!"));
    }
    String ids = DataUtils.listToCSV(data.getIds());
    // A null response or empty inventory list gives a page with no items. toList still emits, so
    // each response yields exactly one page, in response order. ContentResult::new resolves to the
    // list constructor, so total stays zero.
    return guideApi.getOnDemand(ids)
        .flatMap(response -> response != null && DataUtils.hasFirstItem(response.inventories) ? Observable.from(response.inventories) : Observable.<VideoOnDemandData>empty())
        .map(ContentDataMapper::fromVod)
        .toList()
        .map(ContentResult::new);
  }
}
