/*
 * Declares a Retrofit interface for a single GET on the v5.2 lineup series details resource, whose
 * JSON reply is read into InventoriesRoot and delivered through an RxJava Observable; the two
 * overloads differ only by a leading x-app-options header.
 */
package com.symerex.platform.guide.rest;

import com.symerex.platform.guide.dto.InventoriesRoot;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface SearchSeriesDetailsApi {

    /**
     * Both Boolean flags are sent as the text true or false. A null argument for any of the four
     * parameters leaves that query key out of the URL altogether.
     */
    @Headers("Content-Type:application/json")
    @GET("guide/v5.2/lineup/{carrierproductversion}/series/details.json")
    Observable<InventoriesRoot> searchSeriesDetails( @Query("series_ids") String series_ids,
                                                     @Query("include_children") Boolean include_children,
                                                     @Query("include_ovd") Boolean include_ovd,
                                                     @Query("metadata_root_ids") String metadata_root_ids);

    /**
     * Sends the same request with an x-app-options header added. Retrofit drops a null header
     * value, so passing null here makes it behave like the first overload.
     */
    @Headers("Content-Type:application/json")
    @GET("guide/v5.2/lineup/{carrierproductversion}/series/details.json")
    Observable<InventoriesRoot> searchSeriesDetails( @Header("x-app-options") String x_app_options,
                                                    @Query("series_ids") String series_ids,
                                                    @Query("include_children") Boolean include_children,
                                                    @Query("include_ovd") Boolean include_ovd,
                                                    @Query("metadata_root_ids") String metadata_root_ids);

}
