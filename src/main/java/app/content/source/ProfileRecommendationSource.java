/*
 * Supplies recommendations for the active profile as a stream of ContentData, passed through
 * ProfileRecommendationMapper.INSTANCE. createObservable defers its work, so the page size, active
 * profile id and feature flag are read at subscription. The enhanced path uses loadPage, while the
 * legacy path fetches through the on-demand model and flattens each page in pageToItems, which
 * updates hasMoreData. fetchRecommendations separately calls the filtered recommendations API with
 * a bearer token.
 */
package app.content.source;

import com.symerex.client.auth.AuthController;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.ondemand.SearchRequest;
import com.symerex.client.rest.data.RecommendationsResponse;

import app.blur.AppUtils;
import app.cache.paging.ContentResult;
import app.util.DataUtils;
import rx.Observable;

public class ProfileRecommendationSource extends RecommendationsSource {

    private final AuthController authController;

    public ProfileRecommendationSource(AuthController authController) {
        super(ContentDataSource.Type.PROFILE_RECOMMENDATION);
        this.authController = authController;
    }

    @Override
    public boolean requiresAuth() {
        return true;
    }

    /**
     * Copies the profile id and recommendation_type from the query params into the search request
     * used by the legacy path.
     */
    private SearchRequest buildSearchRequest(QueryParams params) {
        SearchRequest searchRequest = new SearchRequest();
        searchRequest.applyProfileId(params.getProfileID());
        searchRequest.addQueryParam("recommendation_type", params.getQueryParam("recommendation_type"));
        return searchRequest;
    }

    @Deprecated
    private Observable<ContentData> legacyRecommendations(SearchRequest searchRequest) {
        return AppManager.getModels().getOnDemand().getRecommendation(searchRequest)
                .flatMap(this::pageToItems);
    }

    private Observable<ContentData> enhancedRecommendations(QueryParams queryParams) {
        return loadPage(queryParams);
    }

    /**
     * A page size of 0 clears hasMoreData and emits nothing. Otherwise the caller's queryParams is
     * changed in place to carry the active profile id before either path runs.
     */
    private Observable loadRecommendations(QueryParams queryParams) {
        // Nothing requested: stop paging right away.
        if (getPageSize() == 0) {
            setHasMoreData(false);
            return Observable.empty();
        }
        queryParams.setProfileID(ProfileManager.getInstance().getActiveProfileId());
        if (AppUtils.isEnhancedRecommendationApiEnabled()) {
            return enhancedRecommendations(queryParams);
        } else {
            return legacyRecommendations(buildSearchRequest(queryParams));
        }
    }

    /**
     * Tags the item in place and returns the same instance.
     */
    public static ContentData markAsProfileRecommendation(ContentData contentData) {
        contentData.dataSourceType = ContentDataSource.Type.PROFILE_RECOMMENDATION;
        return contentData;
    }

    /**
     * hasMoreData is updated before the items are emitted, including when the page is empty.
     */
    private Observable pageToItems(ContentResult contentResult) {
        setHasMoreData(contentResult.hasMoreData());
        if (DataUtils.hasFirstItem(contentResult.getItems())) {
            return Observable.from(contentResult.getItems());
        }
        return Observable.empty();
    }

    private Observable fetchFilteredRecommendations(QueryParams queryParams) {
        String accessToken = authController.getAccessTokenBearer();
        return AppManager.getDependencyProvider().provideSecureGuideApi()
                .getRecommendationsWithFilters(queryParams.getProfileID(),
                        accessToken, queryParams.getQueryParamsMap());
    }

    @Override
    public Observable<RecommendationsResponse> fetchRecommendations(final QueryParams queryParams) {
        // Deferring makes the access token and API call happen at each subscription rather than
        // when this method is called.
        return Observable.defer(() -> fetchFilteredRecommendations(queryParams));
    }

    @Override
    public Observable<ContentData> createObservable(final QueryParams queryParams) {
        return Observable.defer(() -> loadRecommendations(queryParams))
                .map(ProfileRecommendationMapper.INSTANCE);
    }
}
