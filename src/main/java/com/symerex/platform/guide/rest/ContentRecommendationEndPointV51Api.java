package com.symerex.platform.guide.rest;

import com.symerex.platform.guide.dto.ContentRecommendations;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
* Interface definition for a callable by retrofit2.
*/
public interface ContentRecommendationEndPointV51Api{
	/**
	 * method for GET guide/v5.1/recommendations/{carrierProductVersion}/profile/{profile_id}/content/{content_id}/recommendation.json
	 * Used to get recommendations for a content item
	 * @param profile_id   Profile Id for current user
	 * @param authorization   Authorization header value
	 * @param session_id   Session ID for out-of-home
	 * @param content_id   Content identifier
	 * @param recommendation_type   The type of recommendation to provide.
	 * @param length   Number of items in response
	 * @param genre   Primary genres
	 * @param exclude_genre   Primary genres to be excluded
	 * @param offer_id   Offer Id
	 * @param region   Region values
	 * @param parental_rating   Primary parental rating
	 * @param exclude_parental_rating   Exclude parental rating
	 * @param device   Source device.
	 * @param network   Source network
	 * @param availability   Availability of the content
	 * @param is_out_of_home_enabled   Attribute to enable out of home feature
	 * @param provider_categories   Provider categories to include content from
	 * 
	*/
	@GET("guide/v5.1/recommendations/{carrierproductversion}/profile/{profile_id}/content/{content_id}/recommendation.json")
	@Headers("Content-Type:application/json")
	Observable<ContentRecommendations> getContentRecommendation(@Header ("x-app-options") String x_app_options, @Path("profile_id") String profile_id, @Header("Authorization") String authorization, @Header("x-symerex-sid") String session_id, @Path("content_id") String content_id, @Query("recommendation_type") String recommendation_type, @Query("length") String length, @Query("genre") String genre, @Query("exclude_genre") String exclude_genre, @Query("offer_id") String offer_id, @Query("region") String region, @Query("parental_rating") String parental_rating, @Query("exclude_parental_rating") String exclude_parental_rating, @Query("device") String device, @Query("network") String network, @Query("availability") String availability, @Query("is_out_of_home_enabled") Boolean is_out_of_home_enabled, @Query("provider_categories") String provider_categories);

	@GET("guide/v5.1/recommendations/{carrierproductversion}/profile/{profile_id}/content/{content_id}/recommendation.json")
	@Headers("Content-Type:application/json")
	Observable<ContentRecommendations> getContentRecommendation(@Path("profile_id") String profile_id, @Header("Authorization") String authorization, @Header("x-symerex-sid") String session_id, @Path("content_id") String content_id, @Query("recommendation_type") String recommendation_type, @Query("length") String length, @Query("genre") String genre, @Query("exclude_genre") String exclude_genre, @Query("offer_id") String offer_id, @Query("region") String region, @Query("parental_rating") String parental_rating, @Query("exclude_parental_rating") String exclude_parental_rating, @Query("device") String device, @Query("network") String network, @Query("availability") String availability, @Query("is_out_of_home_enabled") Boolean is_out_of_home_enabled, @Query("provider_categories") String provider_categories);



}
