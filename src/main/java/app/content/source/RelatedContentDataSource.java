/*
 * Loads related content for a reference item through one of two paths chosen by a feature flag.
 * With the enhanced recommendations API, pages come from the guide API's related-content call,
 * keyed by "series|<id>" or "shared_ref|<id>" and the active profile. Otherwise a legacy search
 * request built from the legacy reference id and type returns one unpaged list. Authentication is
 * required only on the enhanced path.
 */
package app.content.source;

import com.symerex.client.auth.AuthController;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.ondemand.SearchRequest;
import com.symerex.client.rest.GuideAPI;
import com.symerex.client.rest.data.RecommendationsResponse;

import app.blur.AppUtils;
import app.cache.paging.ContentResult;
import app.util.DataUtils;

import rx.Observable;

public class RelatedContentDataSource extends RecommendationsSource {

    private final AuthController authController;

    public RelatedContentDataSource(AuthController authController) {
        super(ContentDataSource.Type.RELATED_CONTENT);
        this.authController = authController;
    }

    @Override
    public int getPageSize() {
        return maxResults;
    }

    /**
     * Only a ref type equal to "series", ignoring case, keeps the series prefix. For example,
     * refType "Series" with refId "42" gives "series|42", while "movie" gives "shared_ref|42".
     */
    @Override
    public Observable<RecommendationsResponse> fetchRecommendations(QueryParams pageQueryParams) {
        GuideAPI guideApi = AppManager.getModels().getGuideAPI();

        String contentId = "series".equalsIgnoreCase(pageQueryParams.getRefType()) ? "series" : "shared_ref";
        contentId = contentId + "|" + pageQueryParams.getRefId();

        return guideApi.getRelatedContent(
                ProfileManager.getInstance().getActiveProfileId(),
                contentId,
                authController.getAccessTokenBearer(),
                pageQueryParams.getQueryParamsMap());
    }

    @Override
    public Observable<ContentData> createObservable(QueryParams requestData) {
        // The flag is read on each call, so the path can change between requests.
        if (AppUtils.isEnhancedRecommendationApiEnabled()) {
            return fetchEnhancedRelated(requestData);
        } else {
            SearchRequest legacySearchRequest = buildLegacyRequest(requestData);
            if (legacySearchRequest == null) {
                return Observable.empty();
            }
            return fetchLegacyRelated(legacySearchRequest);
        }
    }

    /**
     * The out-of-home query parameter is added only when the user is out of home, so the "false"
     * value is never sent. It is added to the caller's QueryParams object.
     */
    private Observable<ContentData> fetchEnhancedRelated(QueryParams requestData) {
        if (AppUtils.isUserOutOfHome()) {
            requestData.addQueryParam("is_out_of_home_enabled", Boolean.toString(AppUtils.isUserOutOfHome()));
        }
        return loadPage(requestData);
    }

    private Observable<ContentData> fetchLegacyRelated(SearchRequest legacySearchRequest) {
        return AppManager.getModels()
                .getOnDemand()
                .getLegacyRelatedContent(legacySearchRequest)
                .flatMap(this::handleLegacyResponse);
    }

    /**
     * The legacy call returns every item at once, so paging ends here even when the result is null
     * or empty.
     */
    private Observable handleLegacyResponse(ContentResult result) {
        setHasMoreData(false);
        if (result != null && DataUtils.hasFirstItem(result.getItems())) {
            return Observable.from(result.getItems());
        }
        return Observable.empty();
    }

    /**
     * Returns null when either legacy field is missing. createObservable then completes with no
     * items instead of calling the server.
     */
    private SearchRequest buildLegacyRequest(QueryParams requestData) {
        String refId = requestData.getLegacyRefId();
        String refType = requestData.getLegacyRefType();
        if (refId == null || refType == null) {
            return null;
        }
        SearchRequest request = new SearchRequest();
        request.refId(refId);
        request.ofRefType(refType);
        request.addQuery("recommendation_type", requestData.getQueryParam("recommendation_type"));
        // The legacy call sends a length; without one it fails before it is made.
        request.inRange(0, request.getMaxResults());
        return request;
    }

    /**
     * Tied to the same flag as createObservable, so the legacy path makes no authenticated
     * requests.
     */
    @Override
    public boolean requiresAuth() {
        return AppUtils.isEnhancedRecommendationApiEnabled();
    }

    @Override
    public QueryParams createRequestData() {
        return new QueryParams();
    }
}
