/*
 * Maps four v5 recommendation GETs onto RxJava 1 Observables of SearchresultsRoot: two
 * content.json-style calls keyed by a reference and two profile calls. Each call has a twin with a
 * leading x-app-options header. The two profile calls send credentials in the Authorization and
 * x-symerex-sid headers, while the content calls send no credential header.
 */
package com.symerex.platform.guide.rest;

import com.symerex.platform.guide.dto.SearchresultsRoot;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RecommendationEndpointApi
{

    /**
     * All four queries are dropped when null, so this call can be made with only guide_provider
     * set.
     */
    @Headers({"Content-Type:application/json"})
    @GET("guide/v5/recommendations/{carrierproductversion}/{guide_provider}/content.json")
    Observable<SearchresultsRoot> getContentRecommendations(@Path("guide_provider") String guide_provider,
    		@Query("ref_type") String ref_type, @Query("ref_id") String ref_id, @Query("genre") String genre,
        	@Query("length") String length);

    /**
     * Two profile paths look alike: here profile_id sits right before profile.json, while
     * getRecommendationsForProfile puts it after a literal profile segment and before
     * recommendation.json. A null profile_id makes Retrofit throw in either case.
     */
    @Headers({"Content-Type:application/json"})
    @GET("guide/v5/recommendations/{carrierproductversion}/{guide_provider}/{profile_id}/profile.json")
    Observable<SearchresultsRoot> getProfileRecommendations(@Path("guide_provider") String guide_provider,@Path("profile_id") String profile_id,
            @Header("Authorization") String locationToken,@Header("x-symerex-sid") String symerexSid,
            @Query("ref_type") String ref_type, @Query("category") String category, @Query("em_format") String em_format,
            @Query("genre") String genre, @Query("length") String length);

    /**
     * Unlike content.json, this variant adds recommendation_type, taken from the argument named
     * type.
     */
    @Headers({"Content-Type:application/json"})
    @GET("guide/v5/recommendations/{carrierproductversion}/{guide_provider}/content/recommendation.json")
    Observable<SearchresultsRoot> getRecommendationsForContent(@Path("guide_provider") String guide_provider,@Query("ref_type") String ref_type,
        @Query("ref_id") String ref_id, @Query("recommendation_type") String type,
        @Query("genre") String genre, @Query("length") String length);

    /**
     * Needs both Authorization and x-symerex-sid. Either one is simply omitted when null; nothing
     * here rejects a missing credential.
     */
    @Headers({"Content-Type:application/json"})
    @GET("guide/v5/recommendations/{carrierproductversion}/{guide_provider}/profile/{profile_id}/recommendation.json")
    Observable<SearchresultsRoot> getRecommendationsForProfile(@Path("guide_provider") String guide_provider,@Path("profile_id") String profile_id,
            @Header("Authorization") String locationToken,@Header("x-symerex-sid") String symerexSid,
            @Query("recommendation_type") String recommendation_type, @Query("genre") String genre, @Query("length") String length);

    /**
     * The x-app-options forms start here; null for that header gives the same request as the
     * matching form above.
     */
    @Headers({"Content-Type:application/json"})
    @GET("guide/v5/recommendations/{carrierproductversion}/{guide_provider}/content.json")
    Observable<SearchresultsRoot> getContentRecommendations(@Header("x-app-options") String xAppOptionsString,
			@Path("guide_provider") String guide_provider, @Query("ref_type") String ref_type,
			@Query("ref_id") String ref_id, @Query("genre") String genre, @Query("length") String length);

	/**
	 * All ten arguments are Strings, so the order guide_provider, profile_id, Authorization,
	 * x-symerex-sid must be kept by hand. A swap compiles and can send the token as a path segment
	 * or the profile id as a header.
	 */
	@Headers({"Content-Type:application/json"})
	@GET("guide/v5/recommendations/{carrierproductversion}/{guide_provider}/{profile_id}/profile.json")
	Observable<SearchresultsRoot> getProfileRecommendations(@Header("x-app-options") String xAppOptionsString,
			@Path("guide_provider") String guide_provider, @Path("profile_id") String profile_id,
			@Header("Authorization") String locationToken, @Header("x-symerex-sid") String symerexSid,
			@Query("ref_type") String ref_type, @Query("category") String category,
			@Query("em_format") String em_format, @Query("genre") String genre, @Query("length") String length);

	@Headers({"Content-Type:application/json"})
	@GET("guide/v5/recommendations/{carrierproductversion}/{guide_provider}/content/recommendation.json")
	Observable<SearchresultsRoot> getRecommendationsForContent(@Header("x-app-options") String xAppOptionsString,
			@Path("guide_provider") String guide_provider, @Query("ref_type") String ref_type,
			@Query("ref_id") String ref_id, @Query("recommendation_type") String type, @Query("genre") String genre,
			@Query("length") String length);

	/**
	 * The header value comes first, then guide_provider and profile_id as path segments, then the
	 * two credential headers, then the three queries.
	 */
	@Headers({"Content-Type:application/json"})
	@GET("guide/v5/recommendations/{carrierproductversion}/{guide_provider}/profile/{profile_id}/recommendation.json")
	Observable<SearchresultsRoot> getRecommendationsForProfile(@Header("x-app-options") String xAppOptionsString,
			@Path("guide_provider") String guide_provider, @Path("profile_id") String profile_id,
			@Header("Authorization") String locationToken, @Header("x-symerex-sid") String symerexSid,
			@Query("recommendation_type") String recommendation_type, @Query("genre") String genre,
			@Query("length") String length);
}
