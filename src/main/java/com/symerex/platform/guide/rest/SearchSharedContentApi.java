/*
 * Declares Retrofit GET calls on the v5.2 shared search resources: one returns a list of shared
 * results and the other returns their details, each read into its own root type and delivered
 * through an RxJava Observable. Each call has an overload that takes a leading x-app-options
 * header. Both calls take the same query parameters in the same order.
 */
package com.symerex.platform.guide.rest;

import com.symerex.platform.guide.dto.SearchshareddetailsRoot;
import com.symerex.platform.guide.dto.SearchsharedresultsRoot;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * Every query value is passed as a String, including offset, length and timeslice. Callers format
 * numbers themselves, for example length 20 is passed as "20".
 */
public interface SearchSharedContentApi {

    /**
     * ref_types comes first, and timezone comes before include_suspended, which differs from
     * SearchEndpointV51Api. Ten of these String parameters sit in a row, so an argument passed in
     * the wrong slot still compiles and only shows up as the wrong query key, for example a
     * timezone sent as include_suspended. A null argument omits its key, so passing null for
     * includeOvd sends no include_ovd at all.
     */
    @Headers("Content-Type:application/json")
    @GET("guide/v5.2/search/{carrierproductversion}/search/shared.json")
    Observable<SearchsharedresultsRoot> searchSharedContent( @Query("ref_types") String refType,
                                                       @Query("q") String query,
                                                       @Query("offset") String offset,
                                                       @Query("length") String length,
                                                       @Query("timeslice") String timeslice,
                                                       @Query("start_time") String startTime,
                                                       @Query("timezone") String timezone,
                                                       @Query("include_suspended") String includeSuspended,
                                                       @Query("facets") String facets,
                                                       @Query("sort_by") String sortBy,
                                                       @Query("sort_direction") String sortDirection,
                                                       @Query("include_ovd") String includeOvd );

    /**
     * Adds the x-app-options header as the first argument and shifts every query parameter one
     * place to the right. A null header value is not sent.
     */
    @Headers("Content-Type:application/json")
    @GET("guide/v5.2/search/{carrierproductversion}/search/shared.json")
    Observable<SearchsharedresultsRoot> searchSharedContent( @Header("x-app-options") String x_app_options,
                                                       @Query("ref_types") String refType,
                                                       @Query("q") String query,
                                                       @Query("offset") String offset,
                                                       @Query("length") String length,
                                                       @Query("timeslice") String timeslice,
                                                       @Query("start_time") String startTime,
                                                       @Query("timezone") String timezone,
                                                       @Query("include_suspended") String includeSuspended,
                                                       @Query("facets") String facets,
                                                       @Query("sort_by") String sortBy,
                                                       @Query("sort_direction") String sortDirection,
                                                       @Query("include_ovd") String includeOvd );

    /**
     * Takes the same query list in the same order as searchSharedContent but requests the details
     * resource. Code that switches between results and details can pass its arguments unchanged.
     */
    @Headers("Content-Type:application/json")
    @GET("guide/v5.2/search/{carrierproductversion}/search/shared/details.json")
    Observable<SearchshareddetailsRoot> searchSharedContentDetails( @Query("ref_types") String refType,
                                                                  @Query("q") String query,
                                                                  @Query("offset") String offset,
                                                                  @Query("length") String length,
                                                                  @Query("timeslice") String timeslice,
                                                                  @Query("start_time") String startTime,
                                                                  @Query("timezone") String timezone,
                                                                  @Query("include_suspended") String includeSuspended,
                                                                  @Query("facets") String facets,
                                                                  @Query("sort_by") String sortBy,
                                                                  @Query("sort_direction") String sortDirection,
                                                                  @Query("include_ovd") String includeOvd);

    /**
     * Details request with the x-app-options header first. The remaining twelve arguments follow
     * the order of the overload above.
     */
    @Headers("Content-Type:application/json")
    @GET("guide/v5.2/search/{carrierproductversion}/search/shared/details.json")
    Observable<SearchshareddetailsRoot> searchSharedContentDetails( @Header("x-app-options") String x_app_options,
                                                                  @Query("ref_types") String refType,
                                                                  @Query("q") String query,
                                                                  @Query("offset") String offset,
                                                                  @Query("length") String length,
                                                                  @Query("timeslice") String timeslice,
                                                                  @Query("start_time") String startTime,
                                                                  @Query("timezone") String timezone,
                                                                  @Query("include_suspended") String includeSuspended,
                                                                  @Query("facets") String facets,
                                                                  @Query("sort_by") String sortBy,
                                                                  @Query("sort_direction") String sortDirection,
                                                                  @Query("include_ovd") String includeOvd);
}
