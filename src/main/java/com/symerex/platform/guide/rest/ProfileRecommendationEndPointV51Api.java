/*
 * Binds the v5.1 per-profile recommendations GET to an RxJava 1 Observable of Recommendations, in
 * a plain form and one that adds x-app-options. The fourteen queries match the v5.1 popular call
 * name for name and in the same order, so a filter set built for one can be passed to the other.
 */
package com.symerex.platform.guide.rest;

import com.symerex.platform.guide.dto.Recommendations;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * v5.1 profile recommendations. The profile id is in the path, and credentials go in the
 * Authorization and x-symerex-sid headers.
 */
public interface ProfileRecommendationEndPointV51Api
{
	/**
	 * profileId must be non-null because Retrofit rejects null path values, while a null
	 * locationToken or symerexSid simply omits that header. The argument named recommendation is
	 * sent under the key recommendation_type.
	 */
	@Headers({"Content-Type:application/json"})
	@GET("guide/v5.1/recommendations/{carrierproductversion}/profile/{profile_id}/recommendation.json")
	Observable<Recommendations> getProfileRecommendation(@Path("profile_id") String profileId,
			@Header("Authorization") String locationToken,
			@Header("x-symerex-sid") String symerexSid,
			@Query("recommendation_type") String recommendation,
			@Query("length") String length,
			@Query("start_index") String startIndex,
			@Query("genre") String genre,
			@Query("exclude_genre") String excludeGenre,
			@Query("offer_id") String offerId,
			@Query("region") String region,
			@Query("parental_rating") String parentalRating,
			@Query("exclude_parental_rating") String excludeParentalRating,
			@Query("device") String device, 
			@Query("network") String network,
			@Query("availability") String availability,
			@Query("is_out_of_home_enabled") Boolean isOutOfHomeEnabled,
			@Query("provider_categories") String providerCategories);

	/**
	 * The header value comes first and profileId second, unlike the form above where profileId
	 * leads. Both are Strings, so swapping them still compiles and puts the profile id in the
	 * header.
	 */
	@Headers({"Content-Type:application/json"})
	@GET("guide/v5.1/recommendations/{carrierproductversion}/profile/{profile_id}/recommendation.json")
	Observable<Recommendations> getProfileRecommendation(@Header("x-app-options") String xAppOptionsString,
			@Path("profile_id") String profileId,
			@Header("Authorization") String locationToken,
			@Header("x-symerex-sid") String symerexSid,
			@Query("recommendation_type") String recommendation,
			@Query("length") String length,
			@Query("start_index") String startIndex,
			@Query("genre") String genre,
			@Query("exclude_genre") String excludeGenre,
			@Query("offer_id") String offerId,
			@Query("region") String region,
			@Query("parental_rating") String parentalRating,
			@Query("exclude_parental_rating") String excludeParentalRating,
			@Query("device") String device,
			@Query("network") String network,
			@Query("availability") String availability,
			@Query("is_out_of_home_enabled") Boolean isOutOfHomeEnabled,
			@Query("provider_categories") String providerCategories);
}
