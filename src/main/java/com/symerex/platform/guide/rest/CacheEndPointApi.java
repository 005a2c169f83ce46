package com.symerex.platform.guide.rest;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
* Interface definition for a callable by retrofit2.
*/
public interface CacheEndPointApi{
	/**
	 * method for POST admin/cache/evict/{cache_name}.json
	 * Used to invalidate an individual recommendations cache
	 * @param cache_name   name of cache to invalidate
	 * 
	*/
	@POST("admin/cache/evict/{cache_name}.json")
	@Headers("Content-Type:application/json")
	Observable<Void> invalidateRecommendationsCache(@Header ("x-app-options") String x_app_options, @Path("cache_name") String cache_name);

	@POST("admin/cache/evict/{cache_name}.json")
	@Headers("Content-Type:application/json")
	Observable<Void> invalidateRecommendationsCache(@Path("cache_name") String cache_name);

	/**
	 * method for GET admin/cache/evict/configManager.json
	 * Used to invalidate config manager cache
	 * 
	*/
	@GET("admin/cache/evict/configManager.json")
	@Headers("Content-Type:application/json")
	Observable<Void> invalidateConfigManagerCache(@Header ("x-app-options") String x_app_options);

	/**
	 * Header-free twin of the overload above. It takes no arguments, so the request always targets
	 * the same URL. Only the x-app-options header distinguishes the two methods.
	 */
	@GET("admin/cache/evict/configManager.json")
	@Headers("Content-Type:application/json")
	Observable<Void> invalidateConfigManagerCache();



}
