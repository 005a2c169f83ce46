/*
 * Declares the Retrofit service description for the guide, recording, lineup, search and
 * recommendation REST endpoints. Each URL constant is built by joining version, carrier and
 * provider segments, and each method's HTTP annotation points at one of them. Retrofit turns a
 * method call into a request by filling @Path placeholders, appending @Query and @QueryMap values,
 * adding @Header values and serializing any @Body. Methods return Observable, Single or Call, so
 * the request is only sent when the result is subscribed to or executed, not when the method is
 * called. Several endpoints are reached through overloads that differ only in which query
 * parameters or headers they send.
 */
package com.symerex.client.rest;

import com.symerex.client.rest.data.CancelSeriesRecordingResponse;
import com.symerex.client.rest.data.CreateSeriesRecording;
import com.symerex.client.rest.data.NetworkResponse;
import com.symerex.client.rest.data.ProgramResponse;
import com.symerex.client.rest.data.RecommendationsResponse;
import com.symerex.client.rest.data.Recording;
import com.symerex.client.rest.data.RecordingInput;
import com.symerex.client.rest.data.RecordingMaster;
import com.symerex.client.rest.data.RecordingUsageSummary;
import com.symerex.client.rest.data.RecordingsResponse;
import com.symerex.client.rest.data.RecordingsSummaryResponse;
import com.symerex.client.rest.data.SearchDetailsResponse;
import com.symerex.client.rest.data.SearchResponse;
import com.symerex.client.rest.data.SearchSuggestionResponse;
import com.symerex.client.rest.data.SeriesData;
import com.symerex.client.rest.data.SeriesRecordingDetailsResponse;
import com.symerex.client.rest.data.SeriesRecordingResponse;
import com.symerex.client.rest.data.SeriesRecordingsResponse;
import com.symerex.client.rest.data.SeriesResponse;
import com.symerex.client.rest.data.UpdateSeriesRecording;
import com.symerex.client.rest.data.VideoOnDemandResponse;
import com.symerex.client.rest.data.sharedref.SharedRefDetailsResponse;

import java.util.Map;

import rx.Observable;
import rx.Single;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit builds a proxy for this interface, and each method issues the request its annotations
 * describe. Every String field is implicitly public static final and built only from constants,
 * which is what lets it appear as an annotation value.
 */
public interface GuideAPI {

    // <editor-fold desc="BaseUrl">
    String CORE_HOST_V5_3 = "/core/v5.3";
    /**
     * The leading slash makes Retrofit resolve each path against the host root of the base URL,
     * dropping any path the base URL carries. This is the plain v5 prefix; the two constants below
     * select the v5.1 and v5.2 versions.
     */
    String GUIDE_HOST = "/guide/v5";
    /**
     * Prefix for the search, series-management, filtered-recommendation, content-recommendation,
     * popularity, shared-ref and vidless series paths.
     */
    String GUIDE_HOST_V5_1 = "/guide/v5.1";
    /**
     * Used by only three paths: series details, shared-grouping search details and shared-ref
     * details.
     */
    String GUIDE_HOST_V5_2 = "/guide/v5.2";
    String CARRIER_PROD_VER = "/{carrierproductversion}";
    /**
     * Every v5 path puts this segment right after the carrier segment. Of the v5.1 paths, only
     * MANAGE_SERIES_RECORDING uses it, and no v5.2 or core v5.3 path does.
     */
    String GUIDE_PROVIDER = "/default";
    // </editor-fold>

    // <editor-fold desc="PartialUrl">
    String SEARCH = GUIDE_HOST_V5_1 + "/search" + CARRIER_PROD_VER + "/search.json";
    String SEARCH_DETAILS = GUIDE_HOST_V5_1 + "/search" + CARRIER_PROD_VER + "/search/details.json";
    /**
     * Unlike the other search endpoints, searchSuggestions sends no Cache-Control header to this
     * path, and its length is a primitive int, so it is always sent.
     */
    String SEARCH_SUGGESTION = GUIDE_HOST_V5_1 + "/search" + CARRIER_PROD_VER + "/search/suggest.json";
    String RECOMMENDATIONS = GUIDE_HOST + "/recommendations" + CARRIER_PROD_VER + GUIDE_PROVIDER + "/profile/{profile_id}/recommendation.json";
    /**
     * It has the same tail as RECOMMENDATIONS but sits under v5.1 without the /default segment.
     * Its method returns RecommendationsResponse rather than SearchResponse.
     */
    String RECOMMENDATIONS_WITH_FILTERS = GUIDE_HOST_V5_1 + "/recommendations" + CARRIER_PROD_VER + "/profile/{profile_id}" + "/recommendation.json";
    /**
     * Both getPrograms overloads and getProgramByIds share this path and differ only in the query
     * parameters they append.
     */
    String PROGRAMS = GUIDE_HOST + "/program" + CARRIER_PROD_VER + GUIDE_PROVIDER + "/programs.json";
    /**
     * This sits under /recording, not /program, giving
     * /guide/v5/recording/{carrierproductversion}/default/programs.json for
     * getRecordedProgramDetails.
     */
    String PROGRAMS_DETAILS = GUIDE_HOST + "/recording" + CARRIER_PROD_VER + GUIDE_PROVIDER + "/programs.json";
    /**
     * The {program_id} placeholder sits in the file name itself, giving paths ending in
     * /program/{program_id}.json.
     */
    String PROGRAM = GUIDE_HOST + "/program" + CARRIER_PROD_VER + GUIDE_PROVIDER + "/program/{program_id}.json";
    /**
     * The GET listing and the POST manageSingleRecordings both use this path, so editing it moves
     * both requests.
     */
    String LIST_SINGLE_RECORDING = GUIDE_HOST + "/recording" + CARRIER_PROD_VER + GUIDE_PROVIDER + "/{profile_id}/single" +".json";
    /**
     * It differs from MANAGE_SERIES_RECORDING only by its prefix: listing goes to v5, while
     * create, update and cancel go to v5.1.
     */
    String LIST_SERIES_RECORDING = GUIDE_HOST + "/recording" + CARRIER_PROD_VER + GUIDE_PROVIDER + "/{profile_id}/series" +".json";
    /**
     * Its method returns RecordingMaster instead of the per-type responses that the single and
     * series listings return, yet it takes the same query parameters.
     */
    String LIST_ALL_RECORDING = GUIDE_HOST + "/recording" + CARRIER_PROD_VER + GUIDE_PROVIDER + "/{profile_id}/all" +".json";
    /**
     * One path serves three verbs: POST creates, PUT updates and DELETE cancels. Retrofit tells
     * these requests apart only by the HTTP method.
     */
    String MANAGE_SERIES_RECORDING = GUIDE_HOST_V5_1 + "/recording" + CARRIER_PROD_VER + GUIDE_PROVIDER + "/{profile_id}/series" +".json";
    /**
     * It holds two placeholders, so the deprecated getSeriesDetails must bind both profile_id and
     * series_id.
     */
    String SERIES_DETAILS = GUIDE_HOST + "/recording" + CARRIER_PROD_VER + GUIDE_PROVIDER + "/{profile_id}/series/{series_id}" +".json";
    /**
     * Its only method returns a Call rather than an Rx type, so the caller must enqueue or execute
     * it explicitly.
     */
    String NETWORK = GUIDE_HOST + "/lineup" + CARRIER_PROD_VER + GUIDE_PROVIDER + "/network" +".json";
    /**
     * Its method passes the inventory ids as a single inventory_ids string.
     */
    String ON_DEMAND_INVENTORIES = GUIDE_HOST + "/lineup" + CARRIER_PROD_VER + GUIDE_PROVIDER + "/ondemand/inventories" +".json";
    /**
     * This form includes /ondemand and the provider segment. The v5.2 form below drops both and
     * ends in /series/details.json instead.
     */
    String ON_DEMAND_SERIES = GUIDE_HOST + "/lineup" + CARRIER_PROD_VER + GUIDE_PROVIDER + "/ondemand/series" +".json";
    /**
     * getSeriesDetailsV2 uses this path and adds include_ovd and metadata_root_ids next to
     * series_ids. A null Boolean leaves include_ovd out.
     */
    String ON_DEMAND_SERIES_V5_2 = GUIDE_HOST_V5_2 + "/lineup" + CARRIER_PROD_VER + "/series/details" + ".json";
    /**
     * Only the last segment differs from SEARCH, /search/shared.json instead of /search.json, so
     * both methods accept the same inputs.
     */
    String SEARCH_WITH_SHARED_GROUPING = GUIDE_HOST_V5_1 + "/search" + CARRIER_PROD_VER + "/search/shared.json";
    /**
     * Splitting off ".json" does not change the result: this string equals the v5.2 form below
     * except for the version prefix.
     */
    String SEARCH_DETAILS_WITH_SHARED_GROUPING = GUIDE_HOST_V5_1 + "/search" + CARRIER_PROD_VER + "/search/shared/details" + ".json";
    String SEARCH_DETAILS_WITH_SHARED_GROUPING_V5_2 = GUIDE_HOST_V5_2 + "/search" + CARRIER_PROD_VER + "/search/shared/details.json";
    /**
     * This takes the content reference as ref_type and ref_id query values rather than path
     * segments, unlike the filtered v5.1 form below.
     */
    String CONTENT_RECOMMENDATION = GUIDE_HOST + "/recommendations" + CARRIER_PROD_VER + GUIDE_PROVIDER + "/content/recommendation" + ".json";
    /**
     * Two placeholders, profile_id and shared_ref_id, must both be bound by the matching
     * getRelatedContent overload.
     */
    String CONTENT_RECOMMENDATIONS_WITH_FILTERS = GUIDE_HOST_V5_1 + "/recommendations" + CARRIER_PROD_VER + "/profile/{profile_id}" + "/content/{shared_ref_id}/recommendation.json";
    /**
     * This is the only path here without the carrier segment; it expands to
     * /guide/v5.1/lineup/series.json.
     */
    String NO_VID_SERIES_DETAILS = GUIDE_HOST_V5_1 + "/lineup/series.json";
    /**
     * getCatchupDetails returns a Single with this path, so it yields one RecordingsResponse or an
     * error.
     */
    String CATCHUP_DETAILS = GUIDE_HOST + "/recording" + CARRIER_PROD_VER + GUIDE_PROVIDER + "/catchup/recording_details.json";
    /**
     * Besides the profile in the path, its method sends an Authorization header and an
     * x-app-options header.
     */
    String USAGE_SUMMARY_RECORDED_PROGRAM = GUIDE_HOST + "/recording" + CARRIER_PROD_VER + GUIDE_PROVIDER + "/{profile_id}/usage_summary.json";
    /**
     * It has no profile placeholder, and its method sends no auth header; all inputs arrive
     * through a query map.
     */
    String POPULARITY_RECOMMENDATIONS = GUIDE_HOST_V5_1 + "/recommendations" + CARRIER_PROD_VER + "/popular.json";
    /**
     * The v5.1 shared-ref details path. Its overload sends only regions and shared_ref_ids.
     */
    String SHARED_REF_DETAILS = GUIDE_HOST_V5_1 + "/lineup" + CARRIER_PROD_VER + "/shared_ref/details.json";
    /**
     * The v5.2 path, reached by the four-argument getSharedRefDetails overload, which adds
     * include_ovd and metadata_root_ids.
     */
    String SHARED_REF_DETAILS_V5_2 = GUIDE_HOST_V5_2 + "/lineup" + CARRIER_PROD_VER + "/shared_ref/details.json";

    /**
     * Core paths live under /core rather than /guide and place the profile after /recordings with
     * no provider segment. Example:
     * /core/v5.3/recording/{carrierproductversion}/recordings/{profile_id}/summary.json.
     */
    String GET_RECORDINGS_SUMMARY = CORE_HOST_V5_3 + "/recording" + CARRIER_PROD_VER +
            "/recordings/{profile_id}/summary" +".json";
    /**
     * This needs two path arguments. fetchRecordingDetailsByProgramIdV53 fills profile_id from its
     * second parameter and program_id from its third.
     */
    String GET_RECORDING_DETAILS = CORE_HOST_V5_3 + "/recording" + CARRIER_PROD_VER +
            "/recordings/{profile_id}/detail/{program_id}" +".json";
    /**
     * The profile is its only placeholder, so the auth header and profile id are the method's only
     * inputs.
     */
    String GET_SERIES_RECORDINGS = CORE_HOST_V5_3 + "/recording" + CARRIER_PROD_VER +
            "/seriesRecordings/{profile_id}/detail" +".json";
    //</editor-fold>

    /**
     * Fetches search suggestions for the given query text.
     * @return SearchSuggestionResponse
     */
    @GET(SEARCH_SUGGESTION)
    Observable<SearchSuggestionResponse> searchSuggestions(@Query("q") String queryText,
                                                           @Query("length") int pageSize,
                                                           @Query("ref_types") String refTypes);

    /**
     * Function to get series details.
     *
     * @return SeriesData
     */
    @Deprecated
    @GET(SERIES_DETAILS)
    Observable<SeriesData> getSeriesDetails(@Header("Authorization") String authToken,
                                            @Path("profile_id") String profileId,
                                            @Path("series_id") String seriesId);

    /**
     * Function to search.
     *
     * @return SearchResponse
     */
    @GET(SEARCH)
    Observable<SearchResponse> search(@Header("Cache-Control") String cacheControl, @QueryMap Map<String, String> searchParams);

    @GET(SEARCH_WITH_SHARED_GROUPING)
    Observable<SearchResponse> searchWithSharedGrouping(@Header("Cache-Control") String cacheControl, @QueryMap Map<String, String> searchParams);

    /**
     * Function to search details versioned.
     *
     * @return SearchDetailsResponse
     */
    @GET(SEARCH_DETAILS)
    Observable<SearchDetailsResponse> searchDetails(@Header("Cache-Control") String cacheControl, @QueryMap Map<String, String> queryParams);

    /**
     * This is the v5.1 shared-grouping details call with only the Cache-Control header. The
     * two-header overloads are the ones that also send x-app-options.
     */
    @GET(SEARCH_DETAILS_WITH_SHARED_GROUPING)
    Observable<SearchDetailsResponse> searchDetailsWithSharedGrouping(@Header("Cache-Control") String cacheControl,
                                                                      @QueryMap Map<String, String> queryParams);

    /**
     * Function to search details versioned.
     *
     * @return SearchDetailsResponse
     */
    @GET(SEARCH_DETAILS_WITH_SHARED_GROUPING_V5_2)
    Observable<SearchDetailsResponse> searchDetailsWithSharedGroupingV2(@Header("Cache-Control") String cacheControl,
                                                                        @QueryMap Map<String, String> queryParams);

    /**
     * Function to search details versioned.
     *
     * @return SearchDetailsResponse
     */
    @GET(SEARCH_DETAILS)
    Observable<SearchDetailsResponse> searchDetails(@Header("Cache-Control") String cacheControl, @Header("x-app-options") String appOptions, @QueryMap Map<String, String> queryParams);

    /**
     * Java chooses this overload over the one-header V2 method by argument count. A null
     * appOptions produces the same request as that method, because Retrofit leaves out null
     * headers.
     */
    @GET(SEARCH_DETAILS_WITH_SHARED_GROUPING_V5_2)
    Observable<SearchDetailsResponse> searchDetailsWithSharedGroupingV2(@Header("Cache-Control") String cacheControl, @Header("x-app-options") String appOptions,
                                                                        @QueryMap Map<String, String> queryParams);
    /**
     * Function to get recommendations.
     *
     * @return SearchResponse
     */
    @GET(RECOMMENDATIONS)
    Observable<SearchResponse> getRecommendations(@Path("profile_id") String profileId,
                                                  @Header("Authorization") String authKey,
                                                  @Query("recommendation_type") String recommendationType,
                                                  @Query("genre") String recommendationGenre,
                                                  @Query("offset") int offSet,
                                                  @Query("length") int recommendationLength,
                                                  @Query("regions") String regions);

    /**
     * The profile goes in the path and every filter travels in the map, so a new filter needs no
     * signature change. A null map value fails the call rather than being skipped.
     */
    @GET(RECOMMENDATIONS_WITH_FILTERS)
    Observable<RecommendationsResponse> getRecommendationsWithFilters(@Path("profile_id") String profileId, @Header("Authorization") String authKey, @QueryMap Map<String, String> queryParams);

    /**
     * It sends no Authorization header and no offset, unlike getRecommendations. The int length is
     * always sent, while null String queries are left out.
     */
    @GET(CONTENT_RECOMMENDATION)
    Observable<SearchResponse> getRelatedContent(@Query("ref_type") String refType,
                                                             @Query("ref_id") String refId,
                                                             @Query("recommendation_type") String recommendationType,
                                                             @Query("genre") String recommendationGenre,
                                                             @Query("length") int recommendationLength,
                                                             @Query("regions") String regions);

    /**
     * This overload is told apart from the one above by its parameter types, three Strings and
     * then a Map. It targets the profile- and shared-ref-scoped v5.1 path and returns
     * RecommendationsResponse.
     */
    @GET(CONTENT_RECOMMENDATIONS_WITH_FILTERS)
    Observable<RecommendationsResponse> getRelatedContent(@Path("profile_id") String profileId,
                                                          @Path("shared_ref_id") String sharedRefId,
                                                          @Header("Authorization") String authKey,
                                                          @QueryMap Map<String, String> queryParams);

    /**
     * Function to get network details.
     *
     * @return NetworkResponse
     */
    @GET(NETWORK)
    Call<NetworkResponse> getNetworks(@Query("networks") String sharedRefs);

    /**
     * Function to get recordings per the status.
     *
     * @return RecordingsResponse
     */
    @GET(LIST_SINGLE_RECORDING)
    Observable<RecordingsResponse> getListSingleRecording(@Header("Authorization") String authKey,
                                                          @Path("profile_id") String profileId,
                                                          @Query("status") String status,
                                                          @Query("clientDeviceIds") String clientDeviceIdsQueryParam);

    /**
     * Function to get single recordings per the status with ordering and filters.
     *
     * @return RecordingsResponse
     */
    @GET(LIST_SINGLE_RECORDING)
    Observable<RecordingsResponse> getListSingleRecording(@Header("Authorization") String authKey,
                                                          @Path("profile_id") String profileId,
                                                          @Query("status") String status,
                                                          @Query("orderOn") String orderOnQueryParam,
                                                          @Query("orderBy") String orderByQueryParam,
                                                          @Query("programIds") String programIds,
                                                          @Query("category") String category,
                                                          @Query("seriesIds") String seriesIds,
                                                          @Query("sharedRefIds") String sharedRefIds,
                                                          @Query("shallowEntitiesOnly") boolean shallowEntitiesOnlyQueryParam);

    /**
     * Function to get series recordings per the status.
     *
     * @return SeriesRecordingsResponse
     */
    @GET(LIST_SERIES_RECORDING)
    Observable<SeriesRecordingsResponse> getListSeriesRecording(@Header("Authorization") String authKey,
                                                                @Path("profile_id") String profileId,
                                                                @Query("status") String status,
                                                                @Query("orderOn") String orderOnQueryParam,
                                                                @Query("orderBy") String orderByQueryParam,
                                                                @Query("programIds") String programIds,
                                                                @Query("category") String category,
                                                                @Query("seriesIds") String seriesIds,
                                                                @Query("sharedRefIds") String sharedRefIds,
                                                                @Query("shallowEntitiesOnly") boolean shallowEntitiesOnlyQueryParam);
    /**
     * Function to get all recordings.
     *
     * @return RecordingMaster
     */
    @GET(LIST_ALL_RECORDING)
    Observable<RecordingMaster> getListAllRecording(@Header("Authorization") String authKey,
                                                    @Path("profile_id") String profileId,
                                                    @Query("status") String status,
                                                    @Query("orderOn") String orderOnQueryParam,
                                                    @Query("orderBy") String orderByQueryParam,
                                                    @Query("programIds") String programIds,
                                                    @Query("category") String category,
                                                    @Query("seriesIds") String seriesIds,
                                                    @Query("sharedRefIds") String sharedRefIds,
                                                    @Query("shallowEntitiesOnly") boolean shallowEntitiesOnlyQueryParam);


    /**
     * Function to manage single recording
     *
     * @return Recording
     */
    @POST(LIST_SINGLE_RECORDING)
    Observable<Recording> manageSingleRecordings(@Header("Authorization") String authKey,
                                                 @Path("profile_id") String profileId,
                                                 @Query("action") String action,
                                                 @Body RecordingInput recordingInput);

    /**
     * Function to manage series recording
     *
     * @return SeriesRecordingResponse
     */
    @POST(MANAGE_SERIES_RECORDING)
    Observable<SeriesRecordingResponse> createSeriesRecordings(@Header("Authorization") String authKey,
                                                                     @Path("profile_id") String profileId,
                                                                     @Body CreateSeriesRecording createSeriesRecording);

    @DELETE(MANAGE_SERIES_RECORDING)
    Observable<CancelSeriesRecordingResponse> cancelSeriesRecordingsAcrossAllChannels(@Header("Authorization") String authKey,
                                                                                      @Path("profile_id") String profileId,
                                                                                      @Query("series_id") String seriesId);

    /**
     * It adds channel_id to the same DELETE. When channelId is non-null, that query value is the
     * only difference from the across-all-channels variant.
     */
    @DELETE(MANAGE_SERIES_RECORDING)
    Observable<CancelSeriesRecordingResponse> cancelSeriesRecordings(@Header("Authorization") String authKey,
                                                                     @Path("profile_id") String profileId,
                                                                     @Query("series_id") String seriesId,
                                                                     @Query("channel_id") String channelId);

    /**
     * This PUT goes to the same path as create and cancel. Like createSeriesRecordings, it sends a
     * JSON-converted body and expects a SeriesRecordingResponse.
     */
    @PUT(MANAGE_SERIES_RECORDING)
    Observable<SeriesRecordingResponse> updateSeriesRecordings(@Header("Authorization") String authKey,
                                                               @Path("profile_id") String profileId,
                                                               @Body UpdateSeriesRecording updateSeriesRecording);

    /**
     * Function to get details of recorded programs.
     *
     * @return ProgramResponse
     */
    @GET(PROGRAMS_DETAILS)
    Observable<ProgramResponse> getRecordedProgramDetails(@Query("programIds") String programIds);

    /**
     * Function to get details of on demand series using series_ids.
     *
     * @return SeriesResponse
     */
    @GET(ON_DEMAND_SERIES)
    Observable<SeriesResponse> getSeriesDetails(@Header("Cache-Control") String cacheControl, @Query("series_ids") String seriesIds);

    /**
     * Function to get details of series using series_ids.
     *
     * @return SeriesResponse
     */
    @GET(ON_DEMAND_SERIES_V5_2)
    Observable<SeriesResponse> getSeriesDetailsV2(@Query("series_ids") String seriesIds, @Query("include_ovd") Boolean includeOvd,
                                                   @Query("metadata_root_ids") String metadataEpisodeId);

    /**
     * Function to get details of series using series_id in vidless mode.
     *
     * @return SeriesResponse
     */
    @GET(NO_VID_SERIES_DETAILS)
    Observable<SeriesResponse> getSeriesDetailsVidless(@Query("series_ids") String seriesIds);

    /**
     * Function to get details of on demand video using inventory_ids.
     *
     * @return VideoOnDemandResponse
     */
    @GET(ON_DEMAND_INVENTORIES)
    Observable<VideoOnDemandResponse> getOnDemand(@Query("inventory_ids") String inventoryId);

    /**
     * Function to get the recording usage summary of a profile.
     *
     * @return Observable&lt;RecordingUsageSummary&gt;
     */
    @FailOpen
    @GET(USAGE_SUMMARY_RECORDED_PROGRAM)
    Observable<RecordingUsageSummary> getRecordingUsageSummary(@Header("Authorization") String authKey,
                                                               @Header("x-app-options") String appOptions,
                                                               @Path("profile_id") String profileId);

    /**
     * Function to get catchup recording details using program_ids.
     *
     * @return Single&lt;RecordingsResponse&gt;
     */
    @GET(CATCHUP_DETAILS)
    Single<RecordingsResponse> getCatchupDetails(@Query("program_ids") String programIds);

    /**
     * Function to get programs of the given channels.
     *
     * @return ProgramResponse
     */
    @GET(PROGRAMS)
    Call<ProgramResponse> getPrograms(@Header("x-symerex-request-tag") String tag,
                                      @Query("channels") String channels,
                                      @Query("offset") int epgDays,
                                      @Query("start-time") long startTime,
                                      @Query("timeslice") long timeslice);

    /**
     * Unlike the Call overload, this one stays lazy until subscribed and sends no offset.
     * startTime and timeslice are primitive longs, so both are always sent; passing 0 yields
     * start-time=0.
     */
    @GET(PROGRAMS)
    Observable<ProgramResponse> getPrograms(@Header("x-symerex-request-tag") String tag,
                                            @Query("channels") String channels,
                                            @Query("start-time") long startTime,
                                            @Query("timeslice") long timeslice);

    /**
     * Function to get programs by their ids.
     *
     * @return ProgramResponse
     */
    @GET(PROGRAMS)
    Observable<ProgramResponse> getProgramByIds(@Query("programs") String programIds);

    /**
     * Function to get popularity recommendations.
     *
     * @return RecommendationsResponse
     */
    @GET(POPULARITY_RECOMMENDATIONS)
    Observable<RecommendationsResponse> getPopularityRecommendations(@QueryMap Map<String, String> queryParams);

    /**
     * Function to get details of shared_refs on demand.
     *
     * @return SharedRefDetailsResponse
     */
    @GET(SHARED_REF_DETAILS)
    Observable<SharedRefDetailsResponse> getSharedRefDetails(@Query("regions") String regions, @Query("shared_ref_ids") String sharedRefIds);

    /**
     * Function to get details of shared_refs on demand.
     *
     * @return SharedRefDetailsResponse
     */
    @GET(SHARED_REF_DETAILS_V5_2)
    Observable<SharedRefDetailsResponse> getSharedRefDetails(@Query("regions") String regions, @Query("shared_ref_ids") String sharedRefIds,
                                                             @Query("include_ovd") Boolean includeOvd,
                                                             @Query("metadata_root_ids") String metadataEpisodeId);

    /**
     * Function to get details for a single program to check for recording details
     *
     * @param authKey        auth token
     * @return Single
     */
    @GET(GET_RECORDING_DETAILS)
    Single<Recording> fetchRecordingDetailsByProgramIdV53(@Header("Authorization") String authKey,
                                                          @Path("profile_id") String sortedProgOut,
                                                          @Path("program_id") String sortedProgOrig);

    /**
     * Function to fetch all series recording for the user
     *
     * @param authKey auth token
     * @return Single for SeriesRecordingDetailsResponse
     */
    @GET(GET_SERIES_RECORDINGS)
    Single<SeriesRecordingDetailsResponse> getAllSeriesRecordingsV53(@Header("Authorization") String authKey,
                                                                     @Path("profile_id") String profileId);

    /**
     * Function to fetch all recordings for paginated response
     *
     * @param authKey        auth token
     * @param pageCursorInfo pageCursorInfo
     * @return Single for RecordingsSummaryResponse
     */
    @GET(GET_RECORDINGS_SUMMARY)
    Single<RecordingsSummaryResponse> getAllRecordingsPaginatedV53(@Header("Authorization") String authKey,
                                                                   @Path("profile_id") String profileId,
                                                                   @Query("nextPageCursor") String pageCursorInfo);
}
