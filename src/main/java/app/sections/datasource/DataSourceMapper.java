/*
 * Translates a tile's id and query string into a DataSourceRequest, which pairs a content data
 * source with its request data. mapToDataSource dispatches on the query. Queries starting with
 * "app:" are split into a key and an optional parameter string. They are then resolved through
 * resolveAppSource, first by tile id and then by key. URL-style queries are recognised by
 * containing popular.json?, search.json? or shared.json?, and they get popularity or full-search
 * sources. Both paths substitute the source's default request data when none was built, and return
 * null when nothing matched.
 */
package app.sections.datasource;

import android.net.Uri;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.Constants;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.datasources.RecordingRequestType;
import com.symerex.client.connect.core.ondemand.SearchRequest;
import com.symerex.client.vending.constants.VendingConstants;

import app.content.source.ContentDataSourceFactory;
import app.content.source.OfferRequest;
import app.content.source.QueryParams;
import app.content.source.RelatedRecentsRequest;
import app.content.source.SearchQueryRequest;
import app.blur.AppUtils;
import app.media.url.PlaybackEligibility;
import app.modules.DataSourceRequest;
import personalization.recents.RecentsQuery;
import app.util.DataUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataSourceMapper {
    /**
     * Group 1 is the key of word characters after "app:", matched possessively; optional question
     * marks follow, and group 2 is the rest. For "app:offers?genre=drama" the key is "offers" and
     * group 2 is "genre=drama". For "app:resume_watching" group 2 does not take part.
     */
    private static final Pattern APP_URI_PATTERN = Pattern.compile("app:(\\w*+)\\?*(.+)?");

    // Maps an "app:" key to its data source and request data.
    private DataSourceRequest resolveAppSource(String tileId, String query) {
        ContentDataSource tileDataSource = null;
        Object tileRequest = null;
        // A null tileId makes this switch throw NullPointerException. An id matching no case
        // leaves tileDataSource null, so the method returns null, which mapToDataSource uses to
        // try the key next.
        switch (tileId) {
            case "my_packages": {
                tileDataSource = ContentDataSourceFactory.createSource(ContentDataSource.Type.OFFER);
                // Lists the purchase states counted as owned. available_packages below uses only
                // MRC_AVAILABLE and TRIAL_AVAILABLE and also restricts purchase type to "content".
                ArrayList<String> states = new ArrayList<>();
                states.add(VendingConstants.PURCHASE_STATE.FREE.name());
                states.add(VendingConstants.PURCHASE_STATE.MRC_ACTIVE.name());
                states.add(VendingConstants.PURCHASE_STATE.MRC_CANCELED.name());
                states.add(VendingConstants.PURCHASE_STATE.TRIAL_ACTIVE.name());
                states.add(VendingConstants.PURCHASE_STATE.TRIAL_CANCELED.name());
                states.add(VendingConstants.PURCHASE_STATE.PREPAID.name());
                tileRequest = new OfferRequest().ofPurchaseStates(states);
                break;
            }
            case "available_packages": {
                tileDataSource = ContentDataSourceFactory.createSource(ContentDataSource.Type.OFFER);
                ArrayList<String> states = new ArrayList<>();
                states.add(VendingConstants.PURCHASE_STATE.MRC_AVAILABLE.name());
                states.add(VendingConstants.PURCHASE_STATE.TRIAL_AVAILABLE.name());
                tileRequest = new OfferRequest().ofPurchaseStates(states)
                        .ofPurchaseTypes(Collections.singletonList("content"));
                break;
            }
            case "offers":
                tileDataSource = ContentDataSourceFactory.createSource(ContentDataSource.Type.OFFER);
                // Only the offers key forwards the query string to the offer request; both package
                // keys ignore it.
                tileRequest = new OfferRequest().withQuery(query);
                break;
            case "related_titles":
                tileDataSource = ContentDataSourceFactory.createSource(ContentDataSource.Type.RELATED_TO_RECENTS);
                // The three related keys share one source type and differ in the first
                // RelatedRecentsRequest argument; the movie and series variants also cap results
                // at 16.
                tileRequest = new RelatedRecentsRequest(3, query);
                break;
            case "related_to_movies":
                tileDataSource = ContentDataSourceFactory.createSource(ContentDataSource.Type.RELATED_TO_RECENTS);
                tileDataSource.setMaxResults(16);
                tileRequest = new RelatedRecentsRequest(1, query);
                break;
            case "related_to_series":
                tileDataSource = ContentDataSourceFactory.createSource(ContentDataSource.Type.RELATED_TO_RECENTS);
                tileDataSource.setMaxResults(16);
                tileRequest = new RelatedRecentsRequest(2, query);
                break;
            case "movies_on_now":
                // The on-now and live keys build no request here, so the default from
                // createRequestData is used below.
                tileDataSource = ContentDataSourceFactory.createSource(ContentDataSource.Type.MOVIES_ON_NOW);
                break;
            case "sports_on_now":
                tileDataSource = ContentDataSourceFactory.createSource(ContentDataSource.Type.SPORTS_ON_NOW);
                break;
            case "news_on_now":
                tileDataSource = ContentDataSourceFactory.createSource(ContentDataSource.Type.NEWS_ON_NOW);
                break;
            case "live_programs":
                tileDataSource = ContentDataSourceFactory.createSource(ContentDataSource.Type.LIVE);
                break;
            case "resume_watching": {
                tileDataSource = ContentDataSourceFactory.createSource(ContentDataSource.Type.RECENTLY_WATCHED);
                tileDataSource.setMaxResults(25); // the query's length: RecentlyWatchedSource caps its VOD ids at it
                // Reads as (out of home and VOD playback out of home disabled) or bulk account. In
                // either case "vod" is left out, so only an in-home or OOH-enabled user without a
                // bulk account gets all three types.
                List<String> types = AppUtils.isUserOutOfHome() && !PlaybackEligibility.isVodPlaybackInOOHEnabled()
                        || AppManager.getDependencyProvider().provideProfileManager().isBulkAccount() ?
                        Arrays.asList("recording", "program") :
                        Arrays.asList("vod", "recording", "program");
                // length(25) equals the setMaxResults(25) value above, so the two must change
                // together.
                tileRequest = new RecentsQuery.Builder()
                        .ofCategories(Constants.CSV_CATEGORIES_ALL)
                        .ofRefTypes(types)
                        .notCompleted()
                        .length(25)
                        .build();
                break;
            }
            case "recently_recorded_movies":
                tileDataSource = ContentDataSourceFactory.createSource(ContentDataSource.Type.RECENTLY_RECORDED);
                tileRequest = RecordingRequestType.INDIVIDUAL_MOVIES;
                break;
            case "recently_recorded_series":
                tileDataSource = ContentDataSourceFactory.createSource(ContentDataSource.Type.RECENTLY_RECORDED);
                tileRequest = RecordingRequestType.SERIES;
                break;
            case "recommendations": {
                tileDataSource = ContentDataSourceFactory.createSource(ContentDataSource.Type.PROFILE_RECOMMENDATION);
                QueryParams requestData = new QueryParams();
                // Encoded parameters are copied only when the query is valid and the enhanced
                // recommendation API is on; otherwise an empty QueryParams is sent. By contrast,
                // the movie and series keys set only recommendation_type.
                if (DataUtils.isValid(query) && AppUtils.isEnhancedRecommendationApiEnabled()) {
                    requestData.addAllFromEncodedQuery(query);
                }
                tileRequest = requestData;
                break;
            }
            case "recommended_movies": {
                tileDataSource = ContentDataSourceFactory.createSource(ContentDataSource.Type.PROFILE_RECOMMENDATION);
                QueryParams requestData = new QueryParams();
                requestData.addQueryParam("recommendation_type", SearchRequest.RecommendationType.MOVIE.getValue());
                tileRequest = requestData;
                break;
            }
            case "recommended_series": {
                tileDataSource = ContentDataSourceFactory.createSource(ContentDataSource.Type.PROFILE_RECOMMENDATION);
                QueryParams requestData = new QueryParams();
                requestData.addQueryParam("recommendation_type", SearchRequest.RecommendationType.SERIES.getValue());
                tileRequest = requestData;
                break;
            }
            case "networks":
                tileDataSource = ContentDataSourceFactory.createSource(ContentDataSource.Type.NETWORK);
                // Starts from the network source's own default request, cast to SearchRequest,
                // with type PROGRAM. Accounts allowed VOD also get ofType(VOD) applied to that
                // same request.
                SearchRequest refTypes = ((SearchRequest) tileDataSource.createRequestData()).ofType(SearchRequest.RefType.PROGRAM);
                tileRequest = PlaybackEligibility.isVodAllowedForAccount() ? refTypes.ofType(SearchRequest.RefType.VOD) : refTypes;
                break;
            // Both spellings of the key select the same recordings source.
            case "recently-recorded":
            case "recently_recorded":
                tileDataSource = ContentDataSourceFactory.createSource(ContentDataSource.Type.RECENTLY_RECORDED);
                tileRequest = RecordingRequestType.INDIVIDUAL_ALL;
                break;
        }
        if (tileDataSource == null) {
            return null;
        }
        if (tileRequest == null) {
            tileRequest = tileDataSource.createRequestData();
        }
        return new DataSourceRequest(tileDataSource, tileRequest);
    }

    /**
     * Returns null when the query is empty, when neither the tile id nor the app key matches a
     * case, or when a URL query contains none of the three recognised endpoints.
     */
    @javax.annotation.CheckForNull
    public DataSourceRequest mapToDataSource(String tileId, String tileQuery) {
        if (DataUtils.isEmpty(tileQuery)) {
            return null;
        }

        ContentDataSource tileDataSource = null;
        Object tileRequest = null;
        if (DataUtils.isValid(tileQuery) && tileQuery.startsWith("app:")) {
            Matcher m = APP_URI_PATTERN.matcher(tileQuery);
            if (m.find()) {
                // The pattern has exactly two groups, so both checks pass. key is never null but
                // may be empty, while query is null when nothing follows the key.
                String key = m.groupCount() >= 1 ? m.group(1) : "";
                String query = m.groupCount() >= 2 ? m.group(2) : "";
                // The tile id is tried first, so a tile whose id is itself a known key, such as
                // "resume_watching", uses that mapping whatever key its query names.
                DataSourceRequest resolvedSource = resolveAppSource(tileId, query);
                if (resolvedSource != null) {
                    return resolvedSource;
                }
                // Fall back to 'key'.
                return resolveAppSource(key, query);
            }
        } else if (tileQuery.contains("popular.json?")) {
            tileDataSource = ContentDataSourceFactory.createSource(ContentDataSource.Type.POPULARITY_RECOMMENDATION);
            QueryParams queryParams = new QueryParams();
            // Only the encoded query part of the URL is copied; defaults are then turned off and
            // the sorted preferred regions are added under "region".
            queryParams.addAllFromEncodedQuery(Uri.parse(tileQuery).getEncodedQuery(), true);
            queryParams.setAllowDefaults(false);
            queryParams.addQueryParam("region", AppManager.getDependencyProvider().provideEpgDmaManager().getSortedPreferredUserRegions());
            tileRequest = queryParams;
        } else if (tileQuery.contains("search.json?")) {
            tileDataSource = ContentDataSourceFactory.createSource(ContentDataSource.Type.FULL_SEARCH_QUERY);
            // The substring starts at the first '?', so "/search.json?q=news" passes "?q=news".
            // Shared episodes are excluded here but included for shared.json.
            tileRequest = new SearchQueryRequest().allowSharedEpisodes(false).query(tileQuery.substring(tileQuery.indexOf('?')), true).allowDefaults(false);
        } else if (tileQuery.contains("shared.json?")) {
            tileDataSource = ContentDataSourceFactory.createSource(ContentDataSource.Type.FULL_SEARCH_QUERY);
            SearchQueryRequest searchRequest = new SearchQueryRequest();
            searchRequest.allowSharedEpisodes(true);
            searchRequest.query(tileQuery.substring(tileQuery.indexOf('?')), true);
            // Shared queries add regions under "regions", while the popular branch uses "region".
            searchRequest.addQueryParam("regions", AppManager.getDependencyProvider().provideEpgDmaManager().getSortedPreferredUserRegions());
            searchRequest.allowDefaults(false);
            tileRequest = searchRequest;
        }

        if (tileDataSource == null) {
            return null;
        }

        if (tileRequest == null) {
            tileRequest = tileDataSource.createRequestData();
        }

        return new DataSourceRequest(tileDataSource, tileRequest);
    }

}
