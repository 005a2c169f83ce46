package com.symerex.platform.guide.rest;

import com.symerex.platform.guide.dto.SearchdetailsRoot;
import com.symerex.platform.guide.dto.SearchresultsRoot;
import com.symerex.platform.guide.dto.SearchsuggestionsRoot;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Provides service endpoints from the Search endpoint 
 */
public interface SearchEndpointApi {
	
	/**
	 * Signature for Search suggestion 
	 * @param guide_provider
	 *            Primary guide provider id.
	 * @param query
	 *            Constraint search.
	 * @param length
	 *            Amount of results suggestion requested.
	 * @param content_types
	 *            A comma-separated list of ids interested show type
	 * @return An observable as search results
	 */
	@Headers("Content-Type:application/json")
	@GET("guide/v5/search/{carrierproductversion}/{guide_provider}/search/suggest.json")
	Observable<SearchsuggestionsRoot> getSearchSuggestion(@Path("guide_provider") String guide_provider,
												   @Query("q") String query,
												   @Query("length") String length,
												   @Query("content_types") String content_types);

	/**
	 * Signature for Search suggestion
	 * @param x_app_options
	 * 					Comma-separated list of additional options which can be added to x-app-options header            
	 * @param guide_provider
	 *            Primary guide provider id.
	 * @param query
	 *            Constraint search.
	 * @param length
	 *            Amount of results suggestion requested.
	 * @param content_types
	 *            A comma-separated list of ids interested show type
	 * @return An observable as search results
	 */
	@Headers("Content-Type:application/json")
	@GET("guide/v5/search/{carrierproductversion}/{guide_provider}/search/suggest.json")
	Observable<SearchsuggestionsRoot> getSearchSuggestion(@Header("x-app-options") String x_app_options,@Path("guide_provider") String guide_provider,
												   @Query("q") String query,
												   @Query("length") String length,
												   @Query("content_types") String content_types);


	/**
	 * Search for results based on query
	 *
	 * @param guide_provider
	 *            Primary guide provider id.
	 * @param query
	 *            Constraint search.
	 * @param offset
     *            Result set starting offset.
	 * @param length
	 *            Amount of results requested.
	 * @param timeslice
	 *            Represents the number of seconds in the future from the 'start_time' parameter. For example,
	 *            to retrieve data starting at the beginning of today and ending at the
	 *            beginning of tomorrow, set 'start_time' to the beginning of today
	 *            and 'timeslice' to 86400 seconds (one day).
	 *            <em>CAUTION</em>: this parameter must be in the range between 1 and 2147483647 inclusive.
	 * @param start_time
	 * 					Start time in local date; in the form "<code>yyyyMMddHHmmss</code>", for example, <code>20140908072929</code>
     * @param ref_types
     *            A comma-separated list of ids of reference type - multiple usage on this parameters has been decprecated.               
     * @param facets
     *            A comma-separated list of facets, e.g. "Json_Title" (TV Shows), "Json_SportEvent" (Sport Events),
     *            "Json_Movie" (Movies), "Json_Episode" (Episodes), "Json_NewsEvent" (News)
     * @param sort_by
     *            A comma-separated list of facets to order search by; defaults to "Json_Title"...Multiple usage of this parameter is deprecated
     * @param sort_direction
     *            The sort direction ("ascending or descending"); defaults to "ascending"...Multiple usage of this parameter is deprecated
	 *
	 * @return An observable instance that represents search results
	 */

    @Headers("Content-Type:application/json")
	@GET("guide/v5/search/{carrierproductversion}/{guide_provider}/search.json")
    Observable<SearchresultsRoot> searchContent( @Path("guide_provider") String guide_provider,
                                                 @Query("q") String query,
                                                 @Query("offset") String offset,
                                                 @Query("length") String length,
                                                 @Query("timeslice") String timeslice,
                                                 @Query("start_time") String start_time,
                                                 @Query("ref_types") String ref_types,
                                                 @Query("facets") String facets,
                                                 @Query("sort_by") String sort_by,
                                                 @Query("sort_direction") String sort_direction );

	/**
	 * Search for results based on query
	 *
     * @param x_app_options
     *                      Comma-separated list of additional options which can be added to x-app-options header            
	 * @param guide_provider
	 *            Primary guide provider id.
	 * @param query
	 *            Constraint search.
	 * @param offset
     *            Result set starting offset.
	 * @param length
	 *            Amount of results requested.
	 * @param timeslice
	 *            Represents the number of seconds in the future from the 'start_time' parameter. For example,
	 *            to retrieve data starting at the beginning of today and ending at the
	 *            beginning of tomorrow, set 'start_time' to the beginning of today
	 *            and 'timeslice' to 86400 seconds (one day).
	 *            <em>CAUTION</em>: this parameter must be in the range between 1 and 2147483647 inclusive.
	 * @param start_time
	 * 					Start time in local date; in the form "<code>yyyyMMddHHmmss</code>", for example, <code>20140908072929</code>
     * @param ref_types
     *            A comma-separated list of ids of reference type - multiple usage on this parameters has been decprecated.                    
     * @param facets
     *            A comma-separated list of facets, e.g. "Json_Title" (TV Shows), "Json_SportEvent" (Sport Events),
     *            "Json_Movie" (Movies), "Json_Episode" (Episodes), "Json_NewsEvent" (News)
     * @param sort_by
     *            A comma-separated list of facets to order search by; defaults to "Json_Title"...Multiple usage of this parameter is deprecated
     * @param sort_direction
     *            The sort direction ("ascending or descending"); defaults to "ascending"...Multiple usage of this parameter is deprecated
	 *
	 * @return An observable instance that represents search results
	 */
    @Headers("Content-Type:application/json")
	@GET("guide/v5/search/{carrierproductversion}/{guide_provider}/search.json")
    Observable<SearchresultsRoot> searchContent( @Header("x-app-options") String x_app_options,@Path("guide_provider") String guide_provider,
                                                 @Query("q") String query,
                                                 @Query("offset") String offset,
                                                 @Query("length") String length,
                                                 @Query("timeslice") String timeslice,
                                                 @Query("start_time") String start_time,
                                                 @Query("ref_types") String ref_types,
                                                 @Query("facets") String facets,
                                                 @Query("sort_by") String sort_by,
                                                 @Query("sort_direction") String sort_direction );

	/**
	 * Returns detail-level search results for a query from the given guide provider, using the
	 * same query parameters as searchContent but the search/details.json path and a
	 * SearchdetailsRoot result. All values are sent as strings, so numeric ones such as offset,
	 * length and timeslice must already be formatted by the caller. Retrofit leaves out any query
	 * parameter passed as null, so the server's defaults apply to it. timeslice must be between 1
	 * and 2147483647 seconds; 86400 covers one day from start_time. start_time uses the
	 * yyyyMMddHHmmss form, for example 20140908072929. This overload sends no x-app-options
	 * header; the next one adds it as the first argument.
	 */
	@Headers("Content-Type:application/json")
	@GET("guide/v5/search/{carrierproductversion}/{guide_provider}/search/details.json")
    Observable<SearchdetailsRoot> searchContentDetails( @Path("guide_provider") String guide_provider,
                                                        @Query("q") String query,
                                                        @Query("offset") String offset,
                                                        @Query("length") String length,
                                                        @Query("timeslice") String timeslice,
                                                        @Query("start_time") String start_time,
                                                        @Query("ref_types") String ref_types,
                                                        @Query("facets") String facets,
                                                        @Query("sort_by") String sort_by,
                                                        @Query("sort_direction") String sort_direction );
 
	/**
	 * Search for results details based on query
	 *
     * @param x_app_options
     *                      Comma-separated list of additional options which can be added to x-app-options header                   
	 * @param guide_provider
	 *            Primary guide provider id.
	 * @param query
	 *            Constraint search.
	 * @param offset
     *            Result set starting offset.
	 * @param length
	 *            Amount of results requested.
	 * @param timeslice
	 *            Represents the number of seconds in the future from the 'start_time' parameter. For example,
	 *            to retrieve data starting at the beginning of today and ending at the
	 *            beginning of tomorrow, set 'start_time' to the beginning of today
	 *            and 'timeslice' to 86400 seconds (one day).
	 *            <em>CAUTION</em>: this parameter must be in the range between 1 and 2147483647 inclusive.
	 * @param start_time
	 * 					Start time in local date; in the form "<code>yyyyMMddHHmmss</code>", for example, <code>20140908072929</code>
     * @param ref_types
     *            A comma-separated list of ids of reference type - multiple usage on this parameters has been decprecated.               
     * @param facets
     *            A comma-separated list of facets, e.g. "Json_Title" (TV Shows), "Json_SportEvent" (Sport Events),
     *            "Json_Movie" (Movies), "Json_Episode" (Episodes), "Json_NewsEvent" (News)
     * @param sort_by
     *            A comma-separated list of facets to order search by; defaults to "Json_Title"...Multiple usage of this parameter is deprecated
     * @param sort_direction
     *            The sort direction ("ascending or descending"); defaults to "ascending"...Multiple usage of this parameter is deprecated
	 *
	 * @return An observable instance that represents search results
	 */
    @Headers("Content-Type:application/json")
	@GET("guide/v5/search/{carrierproductversion}/{guide_provider}/search/details.json")
    Observable<SearchdetailsRoot> searchContentDetails( @Header("x-app-options") String x_app_options,@Path("guide_provider") String guide_provider,
                                                        @Query("q") String query,
                                                        @Query("offset") String offset,
                                                        @Query("length") String length,
                                                        @Query("timeslice") String timeslice,
                                                        @Query("start_time") String start_time,
                                                        @Query("ref_types") String ref_types,
                                                        @Query("facets") String facets,
                                                        @Query("sort_by") String sort_by,
                                                        @Query("sort_direction") String sort_direction );
  
}
