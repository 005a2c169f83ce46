/*
 * Declares a Retrofit GET on the v5.1 shared_ref details resource, which returns SharedrefsRoot
 * through an RxJava Observable. It takes fewer query parameters than the v5.2 form.
 */
package com.symerex.platform.guide.rest;

import com.symerex.platform.guide.dto.SharedrefsRoot;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * Provides service endpoint for SharedRef endpoint
 */
public interface SharedRefEndpointV51Api {

	/**
	 * Sends only regions, shared_ref_ids and include_assets. A null argument leaves its key out of
	 * the URL.
	 */
	@Headers("Content-Type:application/json")
	@GET("guide/v5.1/lineup/{carrierproductversion}/shared_ref/details.json")
	Observable<SharedrefsRoot> getSharedRefDetails(@Query("regions") String regionId, @Query("shared_ref_ids") String sharedrefId, @Query("include_assets") Boolean includeAssets);

	/**
	 * Same request with a leading x-app-options header; a null header is not sent.
	 */
	@Headers("Content-Type:application/json")
	@GET("guide/v5.1/lineup/{carrierproductversion}/shared_ref/details.json")
	Observable<SharedrefsRoot> getSharedRefDetails(@Header("x-app-options") String x_app_options,@Query("regions") String regionId, @Query("shared_ref_ids") String sharedrefId, @Query("include_assets") Boolean includeAssets);


}
