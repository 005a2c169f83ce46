/*
 * Pages through personalized recommendations. loadPage fills in default query parameters, adds the
 * paging window and passes the params to the subclass's fetchRecommendations. Each response
 * updates the next start index and the has-more flag. Its items are then split by ref type into
 * series ids and shared-ref ids, fetched with at most one details call per group, and zipped back
 * into one stream. nextIndex is the only paging state kept here, and clear sets it back to zero so
 * the next load starts over.
 */
package app.content.source;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.rest.GuideAPI;
import com.symerex.client.rest.data.Recommendation;
import com.symerex.client.rest.data.RecommendationsResponse;
import com.symerex.client.rest.data.SeriesData;
import com.symerex.client.rest.data.SeriesResponse;
import com.symerex.client.rest.data.sharedref.SharedRef;
import com.symerex.client.rest.data.sharedref.SharedRefDetailsResponse;

import app.blur.AppUtils;
import app.blur.FilterManager;
import app.util.DataUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Content source that retrieves personalized recommendations
 * from the server.
 */
public abstract class RecommendationsSource extends ContentDataSource<QueryParams> {

    /**
     * Start index of the next page as reported by the server. It is zero before the first page,
     * and handleRecommendations treats zero as "no further page".
     */
    private long nextIndex = 0;

    public RecommendationsSource(Type dataSource) {
        super(dataSource);
    }

    public abstract Observable<RecommendationsResponse> fetchRecommendations(QueryParams queryParams);

    /**
     * Makes sure all the required query params exist.
     */
    private void applyQueryDefaults(QueryParams params) {
        params.addQueryIgnoreIfPresent("region", AppUtils.getUserRegions());
        // Moves a caller-supplied child_protection_rating value under the parental_rating key.
        // This happens before the filter-manager default below is considered.
        params.addQueryParam("parental_rating", params.removeQueryParam("child_protection_rating"));
        // Any drm_rights value is dropped whenever defaults are applied.
        params.removeQueryParam("drm_rights");
        params.addQueryIgnoreIfPresent("parental_rating", FilterManager.getChildProtectionRatingsIfEnabled());
        params.addQueryIgnoreIfPresent("device", AppManager.getDeviceTypeAsStringForMedia());

        // exclude_genre is added only when the blocked-genre string passes DataUtils.isValid.
        String genres = FilterManager.getSortedBlockedAdultGenresIfEnabled();
        if (DataUtils.isValid(genres)) {
            params.addQueryParam("exclude_genre", genres);
        }
    }

    /**
     * Takes the given list of recommendations, and converts to list of content data.
     *
     * @param recommendations the recommendations to convert
     * @return the content data in recommendation order
     */
    private Observable<ContentData> toContentData(List<Recommendation> recommendations) {
        // An empty page emits no items but still completes, so the paging flags already set by
        // handleRecommendations stay as they are.
        if (DataUtils.isEmpty(recommendations)) {
            return Observable.empty();
        }

        List<String> ids = new ArrayList<>();
        // allIds is the same list object as ids, not a copy. It holds the root ids in the server's
        // recommendation order.
        List<String> allIds = ids;
        List<String> seriesIds = new ArrayList<>();
        List<String> sharedRefIds = new ArrayList<>();

        for (Recommendation recommendation : recommendations) {
            ids.add(recommendation.metadata_root_id);

            // Anything whose ref type is not series, including a null ref type, is treated as a
            // shared ref.
            if ("series".equalsIgnoreCase(recommendation.refType)) {
                seriesIds.add(recommendation.metadata_root_id);
            } else {
                sharedRefIds.add(recommendation.metadata_root_id);
            }
        }


        GuideAPI guideAPI = AppManager.getModels().getGuideAPI();
        // An empty id group becomes a single empty list instead of a network call, so zip still
        // gets one emission from each side.
        Observable<List<ContentData>> seriesCall = DataUtils.isEmpty(seriesIds) ? Observable.just(Collections.<ContentData>emptyList()) :
                guideAPI.getSeriesDetailsV2(null, null, DataUtils.listToCSV(seriesIds))
                        .map((SeriesResponse seriesResponse) -> {
                            List<ContentData> contentData = new ArrayList<>();
                            // A null response or empty inventory gives an empty list rather than
                            // an error.
                            if (seriesResponse != null && DataUtils.hasFirstItem(seriesResponse.inventories)) {
                                for (SeriesData series : seriesResponse.inventories) {
                                    contentData.add(ContentDataMapper.fromSeries(series));
                                }
                            }
                            return contentData;
                        });
        Observable<List<ContentData>> sharedRefsCall = DataUtils.isEmpty(sharedRefIds) ? Observable.just(Collections.<ContentData>emptyList()) :
                guideAPI.getSharedRefDetails(AppManager.getDependencyProvider().provideProfileManager().getDynamicSortedUserRegion(), null, null, DataUtils.listToCSV(sharedRefIds))
                        .map((SharedRefDetailsResponse sharedRefDetailsResponse) -> {
                            List<ContentData> contentData = new ArrayList<>();
                            if (sharedRefDetailsResponse != null && DataUtils.hasFirstItem(sharedRefDetailsResponse.shared_refs)) {
                                for (SharedRef ref : sharedRefDetailsResponse.shared_refs) {
                                    contentData.add(ContentDataMapper.fromSharedRef(ref));
                                }
                            }
                            return contentData;
                        });

        // zip waits for both detail results, and an error from either call fails the whole page.
        // The merged list is then flattened back into single items.
        return Observable.zip(seriesCall, sharedRefsCall, (List<ContentData> series, List<ContentData> sharedRefs) -> {
            return orderByRecommendations(allIds, series, sharedRefs);
        }).flatMap(Observable::from);
    }

    /**
     * Merge recommendations list and the content data list together, mapping them
     * based on root ID
     *
     * @param ids List of root IDs, coming from recommendation
     * @param series list of series content data
     * @param sharedRefs list of shared ref content data
     * @return merged list of content data
     */
    private List<ContentData> mergeRecommendations(List<String> ids, List<ContentData> series, List<ContentData> sharedRefs) {
        return orderByRecommendations(ids, series, sharedRefs);
    }

    /**
     * Takes the given recommendations response and determines next paging and fetches the list of
     * recommendations returned.
     *
     * @param response the recommendations returned from the server
     * @return the appropriate paged items for the given recommendations
     */
    private Observable handleRecommendations(RecommendationsResponse response) {
        // nextIndex is stored before the detail calls run, so the next loadPage already uses the
        // new window.
        nextIndex = response.next_index;
        setHasMoreData(nextIndex > 0);
        return toContentData(response.recommendation);
    }

    private List<ContentData> orderByRecommendations(List<String> ids, List<ContentData> seriesResponse, List<ContentData> sharedRefResponse) {
        List<ContentData> response = new ArrayList<>(seriesResponse);
        response.addAll(sharedRefResponse);
        // If either group is empty, the combined list keeps the order the details calls returned
        // and is not reordered by recommendation.
        if (!DataUtils.isEmpty(seriesResponse) && !DataUtils.isEmpty(sharedRefResponse)) {
            Map<String, ContentData> rootIdToDataMap = new HashMap<>();
            for (ContentData content : response) {
                if ("series".equalsIgnoreCase(content.getRefType())) {
                    // Items are keyed by root id, so a later item with the same root id replaces
                    // an earlier one.
                    rootIdToDataMap.put(content.getSeriesData().metadata_root_id, content);
                } else {
                    rootIdToDataMap.put(content.getSharedRefData().metadata_root_id, content);
                }
            }
            response.clear();
            // Example: ids [a, b, c] with series [a] and shared refs [c, b] gives [a, b, c]. An id
            // whose details were not returned is skipped.
            for (String id : ids) {
                ContentData content = rootIdToDataMap.get(id);
                if (content != null) {
                    response.add(content);
                }
            }
        }
        return response;
    }

    @Override
    public void clear() {
        // The index is reset before super.clear, so the next loadPage asks for start_index 0.
        nextIndex = 0L;
        super.clear();
    }

    public Observable<ContentData> loadPage(QueryParams params) {
        // When defaults are turned off, the caller's params are sent unchanged except for the
        // paging keys added below.
        if (params.getAllowDefaults()) {
            applyQueryDefaults(params);
        }

        // Example: nextIndex 20 and maxResults 10 give start_index 20 and length 10. These keys
        // are written into the caller's params object.
        params.addQueryParam("start_index", Long.toString(nextIndex));
        params.addQueryParam("length", Integer.toString(getPageSize()));
        return fetchRecommendations(params)
                .flatMap(this::handleRecommendations);
    }

    public int getPageSize() {
        // Caps the page length at 50: maxResults 120 gives 50 and maxResults 10 gives 10. A zero
        // or negative maxResults is passed through unchanged.
        return Math.min(maxResults, 50);
    }

}
