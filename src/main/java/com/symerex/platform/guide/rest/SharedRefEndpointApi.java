/*
 * Declares a Retrofit GET on the v5.2 shared_ref details resource, which returns SharedrefsRoot
 * through an RxJava Observable, in two overloads that differ only by a leading x-app-options
 * header.
 */
package com.symerex.platform.guide.rest;

import com.symerex.platform.guide.dto.SharedrefsRoot;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface SharedRefEndpointApi {

	/**
	 * The ids are passed as single Strings. A null argument drops its query key, and the Boolean
	 * flags are sent as true or false.
	 */
	@Headers("Content-Type:application/json")
	@GET("guide/v5.2/lineup/{carrierproductversion}/shared_ref/details.json")
	Observable<SharedrefsRoot> getSharedRefDetails(@Query("regions") String regionId, @Query("shared_ref_ids") String sharedrefId, @Query("include_assets") Boolean includeAssets,
			@Query("include_ovd") Boolean includeOvd, @Query("metadata_root_ids") String metadataRootIds);

	/**
	 * Same request with x-app-options sent first; a null header is not sent.
	 */
	@Headers("Content-Type:application/json")
	@GET("guide/v5.2/lineup/{carrierproductversion}/shared_ref/details.json")
	Observable<SharedrefsRoot> getSharedRefDetails(@Header("x-app-options") String x_app_options,@Query("regions") String regionId, @Query("shared_ref_ids") String sharedrefId, 
			@Query("include_assets") Boolean includeAssets,
			@Query("include_ovd") Boolean includeOvd, @Query("metadata_root_ids") String metadataRootIds);


}
