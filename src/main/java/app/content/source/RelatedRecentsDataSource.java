/*
 * Recommends content related to the most recently watched item. It takes the first item from a
 * recents source and swaps it for its series when the item has a series id, is not itself a
 * series, and enhanced recommendations are on. It then records that item and asks a
 * related-content source for matches. Paging and max results are handed to the related source.
 */
package app.content.source;

import com.symerex.client.auth.AuthController;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;

import app.blur.AppUtils;
import app.blur.SearchQueryParams;
import app.series.RelatedVideosRequest;
import app.series.SeriesLookup;
import app.util.DataUtils;

import rx.Observable;
import rx.functions.Func1;

public class RelatedRecentsDataSource extends ContentDataSource<RelatedRecentsRequest> {
  private ContentDataSource<?> recentsSource;
  private ContentDataSource<?> relatedSource;
  /**
   * The item the latest recommendations were built from; set in relatedFor and read through
   * getRecentContent.
   */
  private ContentData recentContent;

  public RelatedRecentsDataSource(final AuthController authController) {
    super(Type.RELATED_TO_RECENTS, RelatedRecentsRequest.class);

    recentsSource = new RecentlyWatchedSource(true);
    relatedSource = new RelatedContentDataSource(authController);
  }

  private Observable<ContentData> fetchRelated(final ContentData recentsItem, final String query) {
    final SearchQueryParams relatedParams = new RelatedVideosRequest().createRelatedRequest(recentsItem, false);

    // No related params could be built for this item, so the stream completes without results.
    if (null == relatedParams) {
      return Observable.empty();
    }

    // The request's query is merged in only when it is valid and the enhanced recommendation API
    // is on.
    if (DataUtils.isValid(query) && AppUtils.isEnhancedRecommendationApiEnabled()) {
      relatedParams.addAllFromEncodedQuery(query);
    }

    return relatedSource.getData(relatedParams);
  }

  private Observable relatedFor(final RelatedRecentsRequest requestData, final ContentData src) {
    recentContent = src;
    return fetchRelated(src, requestData.getQuery());
  }

  @Override
  public Observable<ContentData> createObservable(final RelatedRecentsRequest request) {
    // take(1) keeps only the first recent item, so one item is the basis for the results.
    return recentsSource.getData(request.createRecentsRequest())
        .take(1)
        .flatMap(new Func1<ContentData, Observable<ContentData>>() {
          @Override
          public Observable<ContentData> call(final ContentData recentContentData) {
            if(DataUtils.isValid(recentContentData.getSeriesId())
              && !"series".equalsIgnoreCase(recentContentData.getRefType())
              && AppUtils.isEnhancedRecommendationApiEnabled()) {
              return SeriesLookup.loadSeries(recentContentData.getSeriesId()).toObservable();
            } else {
              return Observable.just(recentContentData);
            }
          }
        })
        .flatMap(new Func1<ContentData, Observable<ContentData>>() {
          @Override
          public Observable<ContentData> call(final ContentData recentContentData) {
            return relatedFor(request, recentContentData);
          }
        });
  }

  public ContentData getRecentContent() {
    return recentContent;
  }

  @Override
  public boolean hasMoreData() {
    // Paging follows the related source, since it produces the emitted items.
    return relatedSource.hasMoreData();
  }

  @Override
  public boolean requiresAuth() {
    return recentsSource.requiresAuth() || relatedSource.requiresAuth();
  }

  @Override
  public void setMaxResults(final int maxResults) {
    super.setMaxResults(maxResults);
    // Stores the limit here and also passes it to the related source, which does the fetching.
    relatedSource.setMaxResults(maxResults);
  }
}
