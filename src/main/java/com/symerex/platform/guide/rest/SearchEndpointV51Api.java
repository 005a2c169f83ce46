package com.symerex.platform.guide.rest;

import com.symerex.platform.guide.dto.SearchdetailsRoot;
import com.symerex.platform.guide.dto.SearchresultsRoot;
import com.symerex.platform.guide.dto.SearchshareddetailsRoot;
import com.symerex.platform.guide.dto.SearchsharedresultsRoot;
import com.symerex.platform.guide.dto.SearchsuggestionsRoot;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * Provides service endpoints from the Search endpoint
 */
public interface SearchEndpointV51Api {

	/**
	 * Signature for Search suggestion
	 * @param query
	 *            Constraint search.
	 * @param length
	 *            Amount of results suggestion requested.
	 * @param ref_types
	 * 			  A comma-separated list of ids interested show type
	 * @return An observable as search results
	 */
	@Headers("Content-Type:application/json")
	@GET("guide/v5.1/search/{carrierproductversion}/search/suggest.json")
	Observable<SearchsuggestionsRoot> getSearchSuggestion(@Query("q") String query,
														  @Query("length") String length, @Query("ref_types") String ref_types);

	/**
	 * Signature for Search suggestion
	 * @param x_app_options
	 * 					Comma-separated list of additional options which can be added to x-app-options header
	 * @param query
	 *            Constraint search.
	 * @param length
	 *            Amount of results suggestion requested.
	 * @param content_types
	 *            A comma-separated list of ids interested show type
	 * @return An observable as search results
	 */
	@Headers("Content-Type:application/json")
	@GET("guide/v5.1/search/{carrierproductversion}/search/suggest.json")
	Observable<SearchsuggestionsRoot> getSearchSuggestion(@Header("x-app-options") String x_app_options,
												   @Query("q") String query,
												   @Query("length") String length,
												   @Query("ref_types") String content_types);


	/**
	 * Search for results based on query
	 *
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
	 * @param startTime
	 * 					Start time in local date; in the form "<code>yyyyMMddHHmmss</code>", for example, <code>20140908072929</code>
	 * @param ref_types
	 *            A comma-separated list of ids of reference type - multiple usage on this parameters has been decprecated.
	 * @param timezone
	 * 					Guide timezone				
     * @param facets
     *            A comma-separated list of facets, e.g. "Json_Title" (TV Shows), "Json_SportEvent" (Sport Events),
     *            "Json_Movie" (Movies), "Json_Episode" (Episodes), "Json_NewsEvent" (News)
     * @param sortBy
     *            A comma-separated list of facets to order search by; defaults to "Json_Title"...Multiple usage of this parameter is deprecated
     * @param sortDirection
     *            The sort direction ("ascending or descending"); defaults to "ascending"...Multiple usage of this parameter is deprecated
	 *
	 * @return An observable instance that represents search results
	 */

    @Headers("Content-Type:application/json")
	@GET("guide/v5.1/search/{carrierproductversion}/search.json")
    Observable<SearchresultsRoot> searchContent( @Query("q") String query,
                                                 @Query("offset") String offset,
                                                 @Query("length") String length,
                                                 @Query("timeslice") String timeslice,
                                                 @Query("start_time") String startTime,
                                                 @Query("ref_types") String ref_types,
												 @Query("include_suspended") String include_suspended,
												 @Query("timezone") String timezone,
                                                 @Query("facets") String facets,
                                                 @Query("sort_by") String sortBy,
                                                 @Query("sort_direction") String sortDirection );

	/**
	 * Search for results based on query
	 *
     * @param x_app_options
     *                      Comma-separated list of additional options which can be added to x-app-options header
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
	 * @param startTime
	 * 					Start time in local date; in the form "<code>yyyyMMddHHmmss</code>", for example, <code>20140908072929</code>
	 * @param ref_types
	 *            A comma-separated list of ids of reference type - multiple usage on this parameters has been decprecated.
	 * @param timezone
	 * 					Guide timezone
	 * @param facets
	 *            A comma-separated list of facets, e.g. "Json_Title" (TV Shows), "Json_SportEvent" (Sport Events),
	 *            "Json_Movie" (Movies), "Json_Episode" (Episodes), "Json_NewsEvent" (News)
     * @param sortBy
     *            A comma-separated list of facets to order search by; defaults to "Json_Title"...Multiple usage of this parameter is deprecated
     * @param sortDirection
     *            The sort direction ("ascending or descending"); defaults to "ascending"...Multiple usage of this parameter is deprecated
	 *
	 * @return An observable instance that represents search results
	 */
    @Headers("Content-Type:application/json")
	@GET("guide/v5.1/search/{carrierproductversion}/search.json")
    Observable<SearchresultsRoot> searchContent( @Header("x-app-options") String x_app_options,
                                                 @Query("q") String query,
                                                 @Query("offset") String offset,
                                                 @Query("length") String length,
                                                 @Query("timeslice") String timeslice,
                                                 @Query("start_time") String startTime,
                                                 @Query("ref_types") String ref_types,
												 @Query("include_suspended") String include_suspended,
												 @Query("timezone") String timezone,
                                                 @Query("facets") String facets,
                                                 @Query("sort_by") String sortBy,
                                                 @Query("sort_direction") String sortDirection );

	/**
	 * Returns detail-level search results from the v5.1 search/details.json path. Unlike the v5
	 * form, it takes no guide provider path value and adds include_suspended and timezone.
	 * Argument order must match the annotations: include_suspended and timezone sit between
	 * ref_types and facets. Two adjacent String parameters can be swapped without a compile error,
	 * and the request would still be sent with the values under the wrong names. Retrofit omits
	 * any null argument from the query string. timeslice must be between 1 and 2147483647 seconds,
	 * and start_time uses yyyyMMddHHmmss. This overload sends no x-app-options header.
	 */
	@Headers("Content-Type:application/json")
	@GET("guide/v5.1/search/{carrierproductversion}/search/details.json")
    Observable<SearchdetailsRoot> searchContentDetails( @Query("q") String query,
                                                        @Query("offset") String offset,
                                                        @Query("length") String length,
                                                        @Query("timeslice") String timeslice,
                                                        @Query("start_time") String startTime,
                                                        @Query("ref_types") String ref_types,
														@Query("include_suspended") String include_suspended,
														@Query("timezone") String timezone,
                                                        @Query("facets") String facets,
                                                        @Query("sort_by") String sortBy,
                                                        @Query("sort_direction") String sortDirection );


	/**
	 * Search for results details based on query
	 *
     * @param x_app_options
     *                      Comma-separated list of additional options which can be added to x-app-options header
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
	 * @param startTime
	 * 					Start time in local date; in the form "<code>yyyyMMddHHmmss</code>", for example, <code>20140908072929</code>
	 * @param ref_types
	 *            A comma-separated list of ids of reference type - multiple usage on this parameters has been decprecated.
	 * @param timezone
	 * 					Guide timezone
	 * @param facets
     *            A comma-separated list of facets, e.g. "Json_Title" (TV Shows), "Json_SportEvent" (Sport Events),
     *            "Json_Movie" (Movies), "Json_Episode" (Episodes), "Json_NewsEvent" (News)
     * @param sortBy
     *            A comma-separated list of facets to order search by; defaults to "Json_Title"...Multiple usage of this parameter is deprecated
     * @param sortDirection
     *            The sort direction ("ascending or descending"); defaults to "ascending"...Multiple usage of this parameter is deprecated
	 *
	 * @return An observable instance that represents search results
	 */
    @Headers("Content-Type:application/json")
	@GET("guide/v5.1/search/{carrierproductversion}/search/details.json")
    Observable<SearchdetailsRoot> searchContentDetails( @Header("x-app-options") String x_app_options,
                                                        @Query("q") String query,
                                                        @Query("offset") String offset,
                                                        @Query("length") String length,
                                                        @Query("timeslice") String timeslice,
                                                        @Query("start_time") String startTime,
                                                        @Query("ref_types") String ref_types,
														@Query("include_suspended") String include_suspended,
														@Query("timezone") String timezone,
                                                        @Query("facets") String facets,
                                                        @Query("sort_by") String sortBy,
                                                        @Query("sort_direction") String sortDirection );

	/**
	 * Search for shared results based on query
	 *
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
	 * @param startTime
	 * 					Start time in local date; in the form "<code>yyyyMMddHHmmss</code>", for example, <code>20140908072929</code>
	 * @param ref_types
	 *            A comma-separated list of ids of reference type - multiple usage on this parameters has been decprecated.
	 * @param timezone
	 * 					Guide timezone
     * @param facets
     *            A comma-separated list of facets, e.g. "Json_Title" (TV Shows), "Json_SportEvent" (Sport Events),
     *            "Json_Movie" (Movies), "Json_Episode" (Episodes), "Json_NewsEvent" (News)
     * @param sortBy
     *            A comma-separated list of facets to order search by; defaults to "Json_Title"...Multiple usage of this parameter is deprecated
     * @param sortDirection
     *            The sort direction ("ascending or descending"); defaults to "ascending"...Multiple usage of this parameter is deprecated
	 *
	 * @return An observable instance that represents shared search results
	 */

    @Headers("Content-Type:application/json")
	@GET("guide/v5.1/search/{carrierproductversion}/search/shared.json")
    Observable<SearchsharedresultsRoot> searchContentShared( @Query("q") String query,
                                                 @Query("offset") String offset,
                                                 @Query("length") String length,
                                                 @Query("timeslice") String timeslice,
                                                 @Query("start_time") String startTime,
                                                 @Query("ref_types") String ref_types,
												 @Query("include_suspended") String include_suspended,
												 @Query("timezone") String timezone,
                                                 @Query("facets") String facets,
                                                 @Query("sort_by") String sortBy,
                                                 @Query("sort_direction") String sortDirection );

	/**
	 * Search for shared results based on query
	 *
     * @param x_app_options
     *                      Comma-separated list of additional options which can be added to x-app-options header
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
	 * @param startTime
	 * 					Start time in local date; in the form "<code>yyyyMMddHHmmss</code>", for example, <code>20140908072929</code>
     * @param ref_types
     *            A comma-separated list of ids of reference type - multiple usage on this parameters has been decprecated.
	 * @param timezone
	 * 					Guide timezone
	 * @param facets
	 *            A comma-separated list of facets, e.g. "Json_Title" (TV Shows), "Json_SportEvent" (Sport Events),
	 *            "Json_Movie" (Movies), "Json_Episode" (Episodes), "Json_NewsEvent" (News)
     * @param sortBy
     *            A comma-separated list of facets to order search by; defaults to "Json_Title"...Multiple usage of this parameter is deprecated
     * @param sortDirection
     *            The sort direction ("ascending or descending"); defaults to "ascending"...Multiple usage of this parameter is deprecated
	 *
	 * @return An observable instance that represents shared search results
	 */
    @Headers("Content-Type:application/json")
	@GET("guide/v5.1/search/{carrierproductversion}/search/shared.json")
    Observable<SearchsharedresultsRoot> searchContentShared( @Header("x-app-options") String x_app_options,
                                                 @Query("q") String query,
                                                 @Query("offset") String offset,
                                                 @Query("length") String length,
                                                 @Query("timeslice") String timeslice,
                                                 @Query("start_time") String startTime,
                                                 @Query("ref_types") String ref_types,
												 @Query("include_suspended") String include_suspended,
												 @Query("timezone") String timezone,
                                                 @Query("facets") String facets,
                                                 @Query("sort_by") String sortBy,
                                                 @Query("sort_direction") String sortDirection );

	/**
	 * Search for shared results details based on query
	 *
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
	 * @param startTime
	 * 					Start time in local date; in the form "<code>yyyyMMddHHmmss</code>", for example, <code>20140908072929</code>
     * @param ref_types
     *            A comma-separated list of ids of reference type - multiple usage on this parameters has been decprecated.
	 * @param timezone
	 * 					Guide timezone
	 * @param facets
	 *            A comma-separated list of facets, e.g. "Json_Title" (TV Shows), "Json_SportEvent" (Sport Events),
	 *            "Json_Movie" (Movies), "Json_Episode" (Episodes), "Json_NewsEvent" (News)
     * @param sortBy
     *            A comma-separated list of facets to order search by; defaults to "Json_Title"...Multiple usage of this parameter is deprecated
     * @param sortDirection
     *            The sort direction ("ascending or descending"); defaults to "ascending"...Multiple usage of this parameter is deprecated
	 *
	 * @return An observable instance that represents shared search results details
	 */
    @Headers("Content-Type:application/json")
	@GET("guide/v5.1/search/{carrierproductversion}/search/shared/details.json")
    Observable<SearchshareddetailsRoot> searchContentSharedDetails( @Query("q") String query,
                                                        			@Query("offset") String offset,
                                                        			@Query("length") String length,
                                                        			@Query("timeslice") String timeslice,
                                                        			@Query("start_time") String startTime,
                                                        			@Query("ref_types") String ref_types,
																	@Query("include_suspended") String include_suspended,
																	@Query("timezone") String timezone,
                                                        			@Query("facets") String facets,
                                                        			@Query("sort_by") String sortBy,
                                                        			@Query("sort_direction") String sortDirection );

	/**
	 * Search for shared results details based on query
	 *
     * @param x_app_options
     *                      Comma-separated list of additional options which can be added to x-app-options header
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
	 * @param startTime
	 * 					Start time in local date; in the form "<code>yyyyMMddHHmmss</code>", for example, <code>20140908072929</code>
     * @param ref_types
     *            A comma-separated list of ids of reference type - multiple usage on this parameters has been decprecated.
	 * @param timezone
	 * 					Guide timezone
	 * @param facets
	 *            A comma-separated list of facets, e.g. "Json_Title" (TV Shows), "Json_SportEvent" (Sport Events),
	 *            "Json_Movie" (Movies), "Json_Episode" (Episodes), "Json_NewsEvent" (News)
     * @param sortBy
     *            A comma-separated list of facets to order search by; defaults to "Json_Title"...Multiple usage of this parameter is deprecated
     * @param sortDirection
     *            The sort direction ("ascending or descending"); defaults to "ascending"...Multiple usage of this parameter is deprecated
	 *
	 * @return An observable instance that represents shared search results details
	 */
    @Headers("Content-Type:application/json")
	@GET("guide/v5.1/search/{carrierproductversion}/search/shared/details.json")
    Observable<SearchshareddetailsRoot> searchContentSharedDetails( @Header("x-app-options") String x_app_options,
                                                        @Query("q") String query,
                                                        @Query("offset") String offset,
                                                        @Query("length") String length,
                                                        @Query("timeslice") String timeslice,
                                                        @Query("start_time") String startTime,
                                                        @Query("ref_types") String ref_types,
														@Query("include_suspended") String include_suspended,
														@Query("timezone") String timezone,
                                                        @Query("facets") String facets,
                                                        @Query("sort_by") String sortBy,
                                                        @Query("sort_direction") String sortDirection );

}
