/*
 * Describes the v5 lineup service as Retrofit annotations: network details, a lineup for one
 * resource, the on-demand inventory list and on-demand series details, each returned as an RxJava
 * 1 Observable of a DTO root. Each call comes in two forms with the same path and queries, the
 * second taking an extra leading value sent as the x-app-options header. The Observable type needs
 * an RxJava call adapter registered on the Retrofit instance that creates this interface. No
 * request goes out until the Observable is subscribed, and each new subscription sends a new
 * request.
 */
package com.symerex.platform.guide.rest;

import com.symerex.platform.guide.dto.InventoriesRoot;
import com.symerex.platform.guide.dto.NetworksRoot;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit handles each overloaded method separately, so the pairs below can share names. Most
 * parameters are Strings, so the compiler tells the forms apart only by argument count, and two
 * values swapped within a form still compile and go out under the wrong keys.
 */
public interface LineupEndpointApi
{
    /**
     * A null networks drops that query, giving a bare network.json request; a null guide_provider
     * makes Retrofit throw, because path values may not be null.
     */
    @Headers({"Content-Type:application/json"})
    @GET("guide/v5/lineup/{carrierproductversion}/{guide_provider}/network.json")
    Observable<NetworksRoot> getNetworkDetails(@Path("guide_provider") String guide_provider, @Query("networks") String networks);

    /**
     * guideSource and resourceId each fill one path segment ahead of .json. Any of the four
     * queries left null is omitted, so paging keys are sent only when the caller sets offset and
     * length.
     */
    @Headers({"Content-Type:application/json"})
    @GET("guide/v5/lineup/{carrierproductversion}/{guide_provider}/{guideSource}/{resourceId}.json")
    Observable<InventoriesRoot> fetchLineupForResource(@Path("guide_provider") String guide_provider,@Path("guideSource") String guideSource,
                                                                        @Path("resourceId") String resourceId,@Query("inventory_ids") String inventoryIds,
                                                                        @Query("offset") String offset,@Query("length") String length, @Query("regions")String regions);

    @Headers({"Content-Type:application/json"})
    @GET("guide/v5/lineup/{carrierproductversion}/{guide_provider}/ondemand/inventories.json")
    Observable<InventoriesRoot> getOnDemandLineup(@Path("guide_provider") String guide_provider,@Query("inventory_ids") String inventoryIds,
                                                                        @Query("offset") String offset,@Query("length") String length);
    /**
     * include_children is a boxed Boolean: true or false is written out as that word, and null
     * leaves the key off.
     */
    @Headers({"Content-Type:application/json"})
    @GET("guide/v5/lineup/{carrierproductversion}/{guide_provider}/ondemand/series.json")
    Observable<InventoriesRoot> getSeriesDetails(@Path("guide_provider") String guide_provider,@Query("series_ids") String seriesIds,
                                                                   @Query("include_children") Boolean includeChildren);

    /**
     * From here on each method repeats one above with a leading x-app-options value; Retrofit
     * leaves a null header off the request, so passing null sends the same request as the shorter
     * form.
     */
    @Headers({"Content-Type:application/json"})
	@GET("guide/v5/lineup/{carrierproductversion}/{guide_provider}/network.json")
	Observable<NetworksRoot> getNetworkDetails(@Header("x-app-options") String xAppOptionsString,
			@Path("guide_provider") String guide_provider, @Query("networks") String networks);

	@Headers({"Content-Type:application/json"})
	@GET("guide/v5/lineup/{carrierproductversion}/{guide_provider}/{guideSource}/{resourceId}.json")
	Observable<InventoriesRoot> fetchLineupForResource(@Header("x-app-options") String xAppOptionsString,
			@Path("guide_provider") String guide_provider, @Path("guideSource") String guideSource,
			@Path("resourceId") String resourceId, @Query("inventory_ids") String inventoryIds,
			@Query("offset") String offset, @Query("length") String length, @Query("regions") String regions);

	@Headers({"Content-Type:application/json"})
	@GET("guide/v5/lineup/{carrierproductversion}/{guide_provider}/ondemand/inventories.json")
	Observable<InventoriesRoot> getOnDemandLineup(@Header("x-app-options") String xAppOptionsString,
			@Path("guide_provider") String guide_provider,@Query("inventory_ids") String inventoryIds,
			@Query("offset") String offset,@Query("length") String length);

	@Headers({"Content-Type:application/json"})
	@GET("guide/v5/lineup/{carrierproductversion}/{guide_provider}/ondemand/series.json")
	Observable<InventoriesRoot> getSeriesDetails(
			@Header("x-app-options") String xAppOptionsString,
			@Path("guide_provider") String guide_provider,
			@Query("series_ids") String seriesIds,
			@Query("include_children") Boolean includeChildren);
}
