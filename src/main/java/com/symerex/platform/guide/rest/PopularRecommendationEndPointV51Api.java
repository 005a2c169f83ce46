/*
 * Maps the v5.1 popular-recommendations GET onto an RxJava 1 Observable of Recommendations, in a
 * plain form and one with an extra x-app-options header. No argument fills a path segment; apart
 * from the headers, every value goes out as a query parameter.
 */
package com.symerex.platform.guide.rest;

import com.symerex.platform.guide.dto.Recommendations;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface PopularRecommendationEndPointV51Api
{
	/**
	 * Nothing here requires any of the fourteen query values, because Retrofit drops each null
	 * query and a null x-symerex-sid header. For example, a call with only length and start_index
	 * set sends just those two keys. is_out_of_home_enabled is the one boxed Boolean and goes out
	 * as true or false.
	 */
	@Headers({"Content-Type:application/json"})
	@GET("guide/v5.1/recommendations/{carrierproductversion}/popular.json")
	Observable<Recommendations> getPopularRecommendation(@Header("x-symerex-sid") String symerexSid,
			@Query("recommendation_type") String recommendationType,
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
	 * Overload that also sends "x-app-options" ahead of "x-symerex-sid". All other arguments keep
	 * the same order as the form above.
	 */
	@Headers({"Content-Type:application/json"})
	@GET("guide/v5.1/recommendations/{carrierproductversion}/popular.json")
	Observable<Recommendations> getPopularRecommendation(@Header("x-app-options") String xAppOptionsString,
			@Header("x-symerex-sid") String symerexSid,
			@Query("recommendation_type") String recommendationType,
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
