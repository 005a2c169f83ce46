package com.symerex.platform.guide.rest;

import com.symerex.platform.guide.dto.InventoriesRoot;
import com.symerex.platform.guide.dto.NetworksRoot;
import com.symerex.platform.guide.dto.ProgramRoot;
import com.symerex.platform.guide.dto.ProgramsRoot;
import com.symerex.platform.guide.dto.SearchdetailsRoot;
import com.symerex.platform.guide.dto.SearchresultsRoot;
import com.symerex.platform.guide.dto.SearchshareddetailsRoot;
import com.symerex.platform.guide.dto.SearchsharedresultsRoot;
import com.symerex.platform.guide.dto.SearchsuggestionsRoot;
import com.symerex.platform.guide.dto.SharedrefsRoot;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
* Interface definition for a callable by retrofit2.
*/
public interface FrontendApi{
	/**
	 * method for GET guide/v5/lineup/{carrierProductVersion}/{guide_provider}/{guideSource}/{resourceId}.json
	 * Fetches lineup for the resource (channel, network, collection)
	 * @param guide_provider   Guide provider
	 * @param guideSource   Guide source category from where the Resource Id listed
	 * @param resourceId   a channel-id or collection-id or network-id
	 * @param inventory_ids   Multiple ids comma separated ids of inventories
	 * @param offset   Returns Offset
	 * @param length   Returns Length
	 * @param regions   Applicable region ids comma separated
	 * 
	*/
	@GET("guide/v5/lineup/{carrierproductversion}/{guide_provider}/{guideSource}/{resourceId}.json")
	@Headers("Content-Type:application/json")
	Observable<InventoriesRoot> fetchLineupForResource(@Header ("x-app-options") String x_app_options, @Path("guide_provider") String guide_provider, @Path("guideSource") String guideSource, @Path("resourceId") String resourceId, @Query("inventory_ids") String inventory_ids, @Query("offset") String offset, @Query("length") String length, @Query("regions") String regions);

	/**
	 * Same lineup request without the x-app-options header. guide_provider, guideSource and
	 * resourceId fill path segments, so none of them may be null. offset, length, inventory_ids
	 * and regions are dropped from the query string when null. offset and length are strings, so
	 * they reach the server unchecked, for example offset=20&length=10.
	 */
	@GET("guide/v5/lineup/{carrierproductversion}/{guide_provider}/{guideSource}/{resourceId}.json")
	@Headers("Content-Type:application/json")
	Observable<InventoriesRoot> fetchLineupForResource(@Path("guide_provider") String guide_provider, @Path("guideSource") String guideSource, @Path("resourceId") String resourceId, @Query("inventory_ids") String inventory_ids, @Query("offset") String offset, @Query("length") String length, @Query("regions") String regions);

	/**
	 * method for GET guide/v5/program/{carrierProductVersion}/{guide_provider}/program/{program_id}.json
	 * Retrieves details of a single program.
	 * @param guide_provider   Guide provider
	 * @param program_id   Program Identifier
	 * @param regions   Applicable region ids comma separated
	 * 
	*/
	@GET("guide/v5/program/{carrierproductversion}/{guide_provider}/program/{program_id}.json")
	@Headers("Content-Type:application/json")
	Observable<ProgramRoot> fetchProgramDetails(@Header ("x-app-options") String x_app_options, @Path("guide_provider") String guide_provider, @Path("program_id") String program_id, @Query("regions") String regions);

	/**
	 * Header-free overload of the single-program lookup. regions is optional and omitted when
	 * null. guide_provider and program_id are path values and must be non-null.
	 */
	@GET("guide/v5/program/{carrierproductversion}/{guide_provider}/program/{program_id}.json")
	@Headers("Content-Type:application/json")
	Observable<ProgramRoot> fetchProgramDetails(@Path("guide_provider") String guide_provider, @Path("program_id") String program_id, @Query("regions") String regions);

	/**
	 * method for GET guide/v5/program/{carrierProductVersion}/{guide_provider}/programs.json
	 * Retrieves multiple programs for one or more channels.
	 * @param guide_provider   Guide provider
	 * @param channels   Channel ids comma separated
	 * @param start_time   Date/time when requested period starts.
	 * @param timeslice   Timeslice request type
	 * @param attribute_list   Optional attribute list to return. Comma separate names.
	 * @param programs   Programs ids comma separated
	 * @param offset   Returns Offset
	 * @param length   Returns Length
	 * @param regions   Applicable region ids comma separated
	 * 
	*/
	@GET("guide/v5/program/{carrierproductversion}/{guide_provider}/programs.json")
	@Headers("Content-Type:application/json")
	Observable<ProgramsRoot> fetchProgramsGivenChannels(@Header ("x-app-options") String x_app_options, @Path("guide_provider") String guide_provider, @Query("channels") String channels, @Query("start-time") String start_time, @Query("timeslice") String timeslice, @Query("attribute-list") String attribute_list, @Query("programs") String programs, @Query("offset") String offset, @Query("length") String length, @Query("regions") String regions);

	/**
	 * Header-free overload. The wire names start-time and attribute-list use hyphens, unlike the
	 * underscore names on the search endpoints, so changing the Java parameter name does not
	 * change what is sent. channels and programs are comma-separated lists in one value, for
	 * example channels=a,b.
	 */
	@GET("guide/v5/program/{carrierproductversion}/{guide_provider}/programs.json")
	@Headers("Content-Type:application/json")
	Observable<ProgramsRoot> fetchProgramsGivenChannels(@Path("guide_provider") String guide_provider, @Query("channels") String channels, @Query("start-time") String start_time, @Query("timeslice") String timeslice, @Query("attribute-list") String attribute_list, @Query("programs") String programs, @Query("offset") String offset, @Query("length") String length, @Query("regions") String regions);

	/**
	 * method for GET guide/v5/lineup/{carrierProductVersion}/{guide_provider}/network.json
	 * Retrieves details of a multiple networks.
	 * @param guide_provider   Guide provider
	 * @param networks   Network ids comma separated
	 * 
	*/
	@GET("guide/v5/lineup/{carrierproductversion}/{guide_provider}/network.json")
	@Headers("Content-Type:application/json")
	Observable<NetworksRoot> getNetworkDetails(@Header ("x-app-options") String x_app_options, @Path("guide_provider") String guide_provider, @Query("networks") String networks);

	/**
	 * Overload without the x-app-options header. networks is a single comma-separated string. A
	 * null networks is dropped from the query string rather than sent empty.
	 */
	@GET("guide/v5/lineup/{carrierproductversion}/{guide_provider}/network.json")
	@Headers("Content-Type:application/json")
	Observable<NetworksRoot> getNetworkDetails(@Path("guide_provider") String guide_provider, @Query("networks") String networks);

	/**
	 * method for GET guide/v5/lineup/{carrierProductVersion}/{guide_provider}/ondemand/inventories.json
	 * Get the On Demand lineup as inventories.
	 * @param guide_provider   Guide provider
	 * @param inventory_ids   Multiple ids comma separated ids of inventories
	 * @param offset   Returns Offset
	 * @param length   Returns Length
	 * 
	*/
	@GET("guide/v5/lineup/{carrierproductversion}/{guide_provider}/ondemand/inventories.json")
	@Headers("Content-Type:application/json")
	Observable<InventoriesRoot> getOnDemandLineup(@Header ("x-app-options") String x_app_options, @Path("guide_provider") String guide_provider, @Query("inventory_ids") String inventory_ids, @Query("offset") String offset, @Query("length") String length);

	/**
	 * Header-free overload of the on-demand lineup. Paging values travel as strings and are
	 * omitted when null.
	 */
	@GET("guide/v5/lineup/{carrierproductversion}/{guide_provider}/ondemand/inventories.json")
	@Headers("Content-Type:application/json")
	Observable<InventoriesRoot> getOnDemandLineup(@Path("guide_provider") String guide_provider, @Query("inventory_ids") String inventory_ids, @Query("offset") String offset, @Query("length") String length);

	/**
	 * method for GET guide/v5.1/search/{carrierProductVersion}/search/suggest.json
	 * Used to get search suggestions.
	 * @param q   Search string, which is processed by search engine
	 * @param length   Maximum number of suggestions to be returned
	 * @param ref_types   Object references types to include and exclude
	 * 
	*/
	@GET("guide/v5.1/search/{carrierproductversion}/search/suggest.json")
	@Headers("Content-Type:application/json")
	Observable<SearchsuggestionsRoot> getSearchSuggestion(@Header ("x-app-options") String x_app_options, @Query("q") String q, @Query("length") String length, @Query("ref_types") String ref_types);

	/**
	 * Overload without the x-app-options header. This v5.1 suggestion endpoint takes no
	 * guide_provider, unlike the v5 provider variant below. Its filter is ref_types, not
	 * content_types.
	 */
	@GET("guide/v5.1/search/{carrierproductversion}/search/suggest.json")
	@Headers("Content-Type:application/json")
	Observable<SearchsuggestionsRoot> getSearchSuggestion(@Query("q") String q, @Query("length") String length, @Query("ref_types") String ref_types);

	/**
	 * method for GET guide/v5/search/{carrierProductVersion}/{guide_provider}/search/suggest.json
	 * Used to get search suggestions for a guide provider.
	 * @param guide_provider   Guide provider
	 * @param q   Search string, which is processed by search engine
	 * @param length   Maximum number of suggestions to be returned
	 * @param content_types   Content types to include
	 * 
	*/
	@GET("guide/v5/search/{carrierproductversion}/{guide_provider}/search/suggest.json")
	@Headers("Content-Type:application/json")
	Observable<SearchsuggestionsRoot> getProviderSearchSuggestion(@Header ("x-app-options") String x_app_options, @Path("guide_provider") String guide_provider, @Query("q") String q, @Query("length") String length, @Query("content_types") String content_types);

	/**
	 * Header-free twin of the provider suggestion call. guide_provider is a path value and must
	 * not be null. content_types is the filter here, unlike ref_types on the v5.1 endpoint.
	 */
	@GET("guide/v5/search/{carrierproductversion}/{guide_provider}/search/suggest.json")
	@Headers("Content-Type:application/json")
	Observable<SearchsuggestionsRoot> getProviderSearchSuggestion(@Path("guide_provider") String guide_provider, @Query("q") String q, @Query("length") String length, @Query("content_types") String content_types);

	/**
	 * method for GET guide/v5.1/lineup/series.json
	 * 
	 * @param series_ids   Multiple ids comma separated ids of inventories
	 * 
	*/
	@GET("guide/v5.1/lineup/series.json")
	@Headers("Content-Type:application/json")
	Observable<InventoriesRoot> getSeriesDetails(@Header ("x-app-options") String x_app_options, @Query("series_ids") String series_ids);

	/**
	 * Overload without the x-app-options header. The path has no placeholders, so series_ids is
	 * the only input. It is left out of the query string when null.
	 */
	@GET("guide/v5.1/lineup/series.json")
	@Headers("Content-Type:application/json")
	Observable<InventoriesRoot> getSeriesDetails(@Query("series_ids") String series_ids);

	/**
	 * method for GET guide/v5/lineup/{carrierProductVersion}/{guide_provider}/ondemand/series.json
	 * Get information for the series (VOD folder items) for the given ids.
	 * @param guide_provider   Guide provider
	 * @param series_ids   Multiple ids comma separated ids of inventories
	 * @param include_children   Indicates to include child inventories in the response
	 * 
	*/
	@GET("guide/v5/lineup/{carrierproductversion}/{guide_provider}/ondemand/series.json")
	@Headers("Content-Type:application/json")
	Observable<InventoriesRoot> getOnDemandSeriesDetails(@Header ("x-app-options") String x_app_options, @Path("guide_provider") String guide_provider, @Query("series_ids") String series_ids, @Query("include_children") Boolean include_children);

	/**
	 * Header-free overload. include_children is a Boolean so that null can omit the parameter
	 * entirely. Otherwise it is sent as true or false.
	 */
	@GET("guide/v5/lineup/{carrierproductversion}/{guide_provider}/ondemand/series.json")
	@Headers("Content-Type:application/json")
	Observable<InventoriesRoot> getOnDemandSeriesDetails(@Path("guide_provider") String guide_provider, @Query("series_ids") String series_ids, @Query("include_children") Boolean include_children);

	/**
	 * method for GET guide/v5.1/lineup/{carrierProductVersion}/shared_ref/details.json
	 * Retrieves details for shared references.
	 * @param regions   Applicable region ids comma separated
	 * @param shared_ref_ids   Item Ids separated by comma (,)
	 * @param include_assets   Determine whether to include references to other inventories
	 * 
	*/
	@GET("guide/v5.1/lineup/{carrierproductversion}/shared_ref/details.json")
	@Headers("Content-Type:application/json")
	Observable<SharedrefsRoot> getSharedRefDetails(@Header ("x-app-options") String x_app_options, @Query("regions") String regions, @Query("shared_ref_ids") String shared_ref_ids, @Query("include_assets") Boolean include_assets);

	/**
	 * Overload without the x-app-options header for the v5.1 shared-reference details. The v5.2
	 * variant below adds include_ovd and metadata_root_ids. Null Booleans are omitted from the
	 * query string.
	 */
	@GET("guide/v5.1/lineup/{carrierproductversion}/shared_ref/details.json")
	@Headers("Content-Type:application/json")
	Observable<SharedrefsRoot> getSharedRefDetails(@Query("regions") String regions, @Query("shared_ref_ids") String shared_ref_ids, @Query("include_assets") Boolean include_assets);

	/**
	 * method for GET guide/v5.2/lineup/{carrierProductVersion}/shared_ref/details.json
	 * Retrieves details for shared references.
	 * @param regions   Applicable region ids comma separated
	 * @param shared_ref_ids   Item Ids separated by comma (,)
	 * @param include_assets   Determine whether to include references to other inventories : true/false
	 * @param include_ovd   Determine whether to include On Demand assets in the response : true/false
	 * @param metadata_root_ids   Metadata root ids to fetch only inventory for the given metadata root ids
	 * 
	*/
	@GET("guide/v5.2/lineup/{carrierproductversion}/shared_ref/details.json")
	@Headers("Content-Type:application/json")
	Observable<SharedrefsRoot> getSharedRefDetailsV52(@Header ("x-app-options") String x_app_options, @Query("regions") String regions, @Query("shared_ref_ids") String shared_ref_ids, @Query("include_assets") Boolean include_assets, @Query("include_ovd") Boolean include_ovd, @Query("metadata_root_ids") String metadata_root_ids);

	/**
	 * Header-free overload of the v5.2 shared-reference details. Apart from the version segment,
	 * the path matches the v5.1 call. Callers choose between the two by method name.
	 */
	@GET("guide/v5.2/lineup/{carrierproductversion}/shared_ref/details.json")
	@Headers("Content-Type:application/json")
	Observable<SharedrefsRoot> getSharedRefDetailsV52(@Query("regions") String regions, @Query("shared_ref_ids") String shared_ref_ids, @Query("include_assets") Boolean include_assets, @Query("include_ovd") Boolean include_ovd, @Query("metadata_root_ids") String metadata_root_ids);

	/**
	 * method for GET guide/v5.1/search/{carrierProductVersion}/search.json
	 * searchResults the lineup for specific search query
	 * @param q   Search string, which is processed by search engine
	 * @param offset   Number of results to skip in response
	 * @param length   Number of results in one response
	 * @param timeslice   The Time slice value
	 * @param start_time   Date/Time when to return the content
	 * @param ref_types   Reference types to include
	 * @param include_suspended   Whether to include suspended channels
	 * @param timezone   Optional timezone string
	 * @param facets   Filters to include
	 * @param sort_by   Sort order of the results
	 * @param sort_direction   asc | desc ;Direction in which sort should happen
	 * 
	*/
	@GET("guide/v5.1/search/{carrierproductversion}/search.json")
	@Headers("Content-Type:application/json")
	Observable<SearchresultsRoot> searchContent(@Header ("x-app-options") String x_app_options, @Query("q") String q, @Query("offset") String offset, @Query("length") String length, @Query("timeslice") String timeslice, @Query("start_time") String start_time, @Query("ref_types") String ref_types, @Query("include_suspended") String include_suspended, @Query("timezone") String timezone, @Query("facets") String facets, @Query("sort_by") String sort_by, @Query("sort_direction") String sort_direction);

	/**
	 * Overload without the x-app-options header. include_suspended is a String here, not a
	 * Boolean, so any text the caller passes is sent as given. Query keys use underscores, for
	 * example start_time.
	 */
	@GET("guide/v5.1/search/{carrierproductversion}/search.json")
	@Headers("Content-Type:application/json")
	Observable<SearchresultsRoot> searchContent(@Query("q") String q, @Query("offset") String offset, @Query("length") String length, @Query("timeslice") String timeslice, @Query("start_time") String start_time, @Query("ref_types") String ref_types, @Query("include_suspended") String include_suspended, @Query("timezone") String timezone, @Query("facets") String facets, @Query("sort_by") String sort_by, @Query("sort_direction") String sort_direction);

	/**
	 * method for GET guide/v5.1/search/{carrierProductVersion}/search/details.json
	 * Returns search with detailed response
	 * @param q   Search string, which is processed by search engine
	 * @param offset   Number of results to skip in response
	 * @param length   Number of results in one response
	 * @param timeslice   The Time slice value
	 * @param start_time   Date/Time when to return the content
	 * @param ref_types   Reference types to include
	 * @param include_suspended   Whether to include suspended channels
	 * @param timezone   Optional timezone string
	 * @param facets   Filters to include
	 * @param sort_by   Sort order of the results
	 * @param sort_direction   asc | desc ;Direction in which sort should happen
	 * 
	*/
	@GET("guide/v5.1/search/{carrierproductversion}/search/details.json")
	@Headers("Content-Type:application/json")
	Observable<SearchdetailsRoot> searchContentDetails(@Header ("x-app-options") String x_app_options, @Query("q") String q, @Query("offset") String offset, @Query("length") String length, @Query("timeslice") String timeslice, @Query("start_time") String start_time, @Query("ref_types") String ref_types, @Query("include_suspended") String include_suspended, @Query("timezone") String timezone, @Query("facets") String facets, @Query("sort_by") String sort_by, @Query("sort_direction") String sort_direction);

	/**
	 * Header-free overload of the detailed search. It has the same parameters and order as
	 * searchContent but a different response type, so positional arguments must line up with this
	 * list.
	 */
	@GET("guide/v5.1/search/{carrierproductversion}/search/details.json")
	@Headers("Content-Type:application/json")
	Observable<SearchdetailsRoot> searchContentDetails(@Query("q") String q, @Query("offset") String offset, @Query("length") String length, @Query("timeslice") String timeslice, @Query("start_time") String start_time, @Query("ref_types") String ref_types, @Query("include_suspended") String include_suspended, @Query("timezone") String timezone, @Query("facets") String facets, @Query("sort_by") String sort_by, @Query("sort_direction") String sort_direction);

	/**
	 * method for GET guide/v5/search/{carrierProductVersion}/{guide_provider}/search/details.json
	 * Retrieves search results with detail information.
	 * @param guide_provider   Guide provider
	 * @param q   Search string, which is processed by search engine
	 * @param offset   Number of results to skip in response
	 * @param length   Number of results in one response
	 * @param timeslice   The Time slice value
	 * @param start_time   Date/Time when to return the content
	 * @param ref_types   Reference types to include
	 * @param facets   Filters to include
	 * @param sort_by   Sort order of the results
	 * @param sort_direction   asc | desc ;Direction in which sort should happen
	 * 
	*/
	@GET("guide/v5/search/{carrierproductversion}/{guide_provider}/search/details.json")
	@Headers("Content-Type:application/json")
	Observable<SearchdetailsRoot> searchProviderContentDetails(@Header ("x-app-options") String x_app_options, @Path("guide_provider") String guide_provider, @Query("q") String q, @Query("offset") String offset, @Query("length") String length, @Query("timeslice") String timeslice, @Query("start_time") String start_time, @Query("ref_types") String ref_types, @Query("facets") String facets, @Query("sort_by") String sort_by, @Query("sort_direction") String sort_direction);

	/**
	 * Overload without the x-app-options header. This v5 provider search has no include_suspended
	 * or timezone parameters. guide_provider must be non-null because it fills the path.
	 */
	@GET("guide/v5/search/{carrierproductversion}/{guide_provider}/search/details.json")
	@Headers("Content-Type:application/json")
	Observable<SearchdetailsRoot> searchProviderContentDetails(@Path("guide_provider") String guide_provider, @Query("q") String q, @Query("offset") String offset, @Query("length") String length, @Query("timeslice") String timeslice, @Query("start_time") String start_time, @Query("ref_types") String ref_types, @Query("facets") String facets, @Query("sort_by") String sort_by, @Query("sort_direction") String sort_direction);

	/**
	 * method for GET guide/v5.1/search/{carrierProductVersion}/search/shared.json
	 * Searches shared references for specific search query
	 * @param q   Search string, which is processed by search engine
	 * @param offset   Number of results to skip in response
	 * @param length   Number of results in one response
	 * @param timeslice   The Time slice value
	 * @param start_time   Date/Time when to return the content
	 * @param ref_types   Reference types to include
	 * @param include_suspended   Whether to include suspended channels
	 * @param timezone   Optional timezone string
	 * @param facets   Filters to include
	 * @param sort_by   Sort order of the results
	 * @param sort_direction   asc | desc ;Direction in which sort should happen
	 * 
	*/
	@GET("guide/v5.1/search/{carrierproductversion}/search/shared.json")
	@Headers("Content-Type:application/json")
	Observable<SearchsharedresultsRoot> searchContentShared(@Header ("x-app-options") String x_app_options, @Query("q") String q, @Query("offset") String offset, @Query("length") String length, @Query("timeslice") String timeslice, @Query("start_time") String start_time, @Query("ref_types") String ref_types, @Query("include_suspended") String include_suspended, @Query("timezone") String timezone, @Query("facets") String facets, @Query("sort_by") String sort_by, @Query("sort_direction") String sort_direction);

	/**
	 * Header-free overload of the v5.1 shared search. Its parameter order matches searchContent,
	 * and it differs from the v5.2 searchSharedContent, which puts ref_types first.
	 */
	@GET("guide/v5.1/search/{carrierproductversion}/search/shared.json")
	@Headers("Content-Type:application/json")
	Observable<SearchsharedresultsRoot> searchContentShared(@Query("q") String q, @Query("offset") String offset, @Query("length") String length, @Query("timeslice") String timeslice, @Query("start_time") String start_time, @Query("ref_types") String ref_types, @Query("include_suspended") String include_suspended, @Query("timezone") String timezone, @Query("facets") String facets, @Query("sort_by") String sort_by, @Query("sort_direction") String sort_direction);

	/**
	 * method for GET guide/v5.1/search/{carrierProductVersion}/search/shared/details.json
	 * Searches shared references and returns the detailed response
	 * @param q   Search string, which is processed by search engine
	 * @param offset   Number of results to skip in response
	 * @param length   Number of results in one response
	 * @param timeslice   The Time slice value
	 * @param start_time   Date/Time when to return the content
	 * @param ref_types   Reference types to include
	 * @param include_suspended   Whether to include suspended channels
	 * @param timezone   Optional timezone string
	 * @param facets   Filters to include
	 * @param sort_by   Sort order of the results
	 * @param sort_direction   asc | desc ;Direction in which sort should happen
	 * 
	*/
	@GET("guide/v5.1/search/{carrierproductversion}/search/shared/details.json")
	@Headers("Content-Type:application/json")
	Observable<SearchshareddetailsRoot> searchContentSharedDetails(@Header ("x-app-options") String x_app_options, @Query("q") String q, @Query("offset") String offset, @Query("length") String length, @Query("timeslice") String timeslice, @Query("start_time") String start_time, @Query("ref_types") String ref_types, @Query("include_suspended") String include_suspended, @Query("timezone") String timezone, @Query("facets") String facets, @Query("sort_by") String sort_by, @Query("sort_direction") String sort_direction);

	/**
	 * Overload without the x-app-options header. The argument order follows the v5.1 search
	 * methods: q first, ref_types sixth.
	 */
	@GET("guide/v5.1/search/{carrierproductversion}/search/shared/details.json")
	@Headers("Content-Type:application/json")
	Observable<SearchshareddetailsRoot> searchContentSharedDetails(@Query("q") String q, @Query("offset") String offset, @Query("length") String length, @Query("timeslice") String timeslice, @Query("start_time") String start_time, @Query("ref_types") String ref_types, @Query("include_suspended") String include_suspended, @Query("timezone") String timezone, @Query("facets") String facets, @Query("sort_by") String sort_by, @Query("sort_direction") String sort_direction);

	/**
	 * method for GET guide/v5/search/{carrierProductVersion}/{guide_provider}/search.json
	 * searchResults the lineup for specific search query
	 * @param guide_provider   Guide provider
	 * @param q   Search string, which is processed by search engine
	 * @param offset   Number of results to skip in response
	 * @param length   Number of results in one response
	 * @param timeslice   The Time slice value
	 * @param start_time   Date/Time when to return the content
	 * @param ref_types   Reference types to include
	 * @param facets   Filters to include
	 * @param sort_by   Sort order of the results
	 * @param sort_direction   asc | desc ;Direction in which sort should happen
	 * 
	*/
	@GET("guide/v5/search/{carrierproductversion}/{guide_provider}/search.json")
	@Headers("Content-Type:application/json")
	Observable<SearchresultsRoot> searchProviderContent(@Header ("x-app-options") String x_app_options, @Path("guide_provider") String guide_provider, @Query("q") String q, @Query("offset") String offset, @Query("length") String length, @Query("timeslice") String timeslice, @Query("start_time") String start_time, @Query("ref_types") String ref_types, @Query("facets") String facets, @Query("sort_by") String sort_by, @Query("sort_direction") String sort_direction);

	/**
	 * Header-free overload of the v5 provider search. Its parameter list equals
	 * searchProviderContentDetails, but the response type differs.
	 */
	@GET("guide/v5/search/{carrierproductversion}/{guide_provider}/search.json")
	@Headers("Content-Type:application/json")
	Observable<SearchresultsRoot> searchProviderContent(@Path("guide_provider") String guide_provider, @Query("q") String q, @Query("offset") String offset, @Query("length") String length, @Query("timeslice") String timeslice, @Query("start_time") String start_time, @Query("ref_types") String ref_types, @Query("facets") String facets, @Query("sort_by") String sort_by, @Query("sort_direction") String sort_direction);

	/**
	 * method for GET guide/v5.2/lineup/{carrierProductVersion}/series/details.json
	 * Get information for the series (VOD folder items) for the given ids.
	 * @param series_ids   Multiple ids comma separated ids of inventories
	 * @param include_children   Indicates to include child inventories in the response
	 * @param include_ovd   Whether to query the OVD guide for external content providers.
	 * @param metadata_root_ids   Metadata root ids to fetch only inventory for the given metadata root ids
	 * 
	*/
	@GET("guide/v5.2/lineup/{carrierproductversion}/series/details.json")
	@Headers("Content-Type:application/json")
	Observable<InventoriesRoot> searchSeriesDetails(@Header ("x-app-options") String x_app_options, @Query("series_ids") String series_ids, @Query("include_children") Boolean include_children, @Query("include_ovd") Boolean include_ovd, @Query("metadata_root_ids") String metadata_root_ids);

	/**
	 * Overload without the x-app-options header. This is the v5.2 series lookup; unlike the v5
	 * on-demand series call it takes no guide_provider. Null Booleans are omitted from the query.
	 */
	@GET("guide/v5.2/lineup/{carrierproductversion}/series/details.json")
	@Headers("Content-Type:application/json")
	Observable<InventoriesRoot> searchSeriesDetails(@Query("series_ids") String series_ids, @Query("include_children") Boolean include_children, @Query("include_ovd") Boolean include_ovd, @Query("metadata_root_ids") String metadata_root_ids);

	/**
	 * method for GET guide/v5.2/search/{carrierProductVersion}/search/shared.json
	 * searchResults the shared references for specific search query
	 * @param ref_types   Reference types to include
	 * @param q   Search string, which is processed by search engine
	 * @param offset   Number of results to skip in response
	 * @param length   Number of results in one response
	 * @param timeslice   The Time slice value
	 * @param start_time   Date/Time when to return the content
	 * @param timezone   Optional timezone string
	 * @param include_suspended   Whether to include suspended channels
	 * @param facets   Filters to include
	 * @param sort_by   Sort order of the results
	 * @param sort_direction   asc | desc ;Direction in which sort should happen
	 * @param include_ovd   Flag to control fetching of OVD items metadata
	 * 
	*/
	@GET("guide/v5.2/search/{carrierproductversion}/search/shared.json")
	@Headers("Content-Type:application/json")
	Observable<SearchsharedresultsRoot> searchSharedContent(@Header ("x-app-options") String x_app_options, @Query("ref_types") String ref_types, @Query("q") String q, @Query("offset") String offset, @Query("length") String length, @Query("timeslice") String timeslice, @Query("start_time") String start_time, @Query("timezone") String timezone, @Query("include_suspended") String include_suspended, @Query("facets") String facets, @Query("sort_by") String sort_by, @Query("sort_direction") String sort_direction, @Query("include_ovd") String include_ovd);

	/**
	 * Header-free overload. In the v5.2 search ref_types comes first and timezone precedes
	 * include_suspended, which is the reverse of the v5.1 order. Because every parameter is a
	 * String, swapped arguments still compile. include_ovd is a String here, unlike the Boolean in
	 * the lineup calls.
	 */
	@GET("guide/v5.2/search/{carrierproductversion}/search/shared.json")
	@Headers("Content-Type:application/json")
	Observable<SearchsharedresultsRoot> searchSharedContent(@Query("ref_types") String ref_types, @Query("q") String q, @Query("offset") String offset, @Query("length") String length, @Query("timeslice") String timeslice, @Query("start_time") String start_time, @Query("timezone") String timezone, @Query("include_suspended") String include_suspended, @Query("facets") String facets, @Query("sort_by") String sort_by, @Query("sort_direction") String sort_direction, @Query("include_ovd") String include_ovd);

	/**
	 * method for GET guide/v5.2/search/{carrierProductVersion}/search/shared/details.json
	 * Searches shared references and returns the detailed response
	 * @param ref_types   Reference types to include
	 * @param q   Search string, which is processed by search engine
	 * @param offset   Number of results to skip in response
	 * @param length   Number of results in one response
	 * @param timeslice   The Time slice value
	 * @param start_time   Date/Time when to return the content
	 * @param timezone   Optional timezone string
	 * @param include_suspended   Whether to include suspended channels
	 * @param facets   Filters to include
	 * @param sort_by   Sort order of the results
	 * @param sort_direction   asc | desc ;Direction in which sort should happen
	 * @param include_ovd   Flag to control fetching of OVD items metadata
	 * 
	*/
	@GET("guide/v5.2/search/{carrierproductversion}/search/shared/details.json")
	@Headers("Content-Type:application/json")
	Observable<SearchshareddetailsRoot> searchSharedContentDetails(@Header ("x-app-options") String x_app_options, @Query("ref_types") String ref_types, @Query("q") String q, @Query("offset") String offset, @Query("length") String length, @Query("timeslice") String timeslice, @Query("start_time") String start_time, @Query("timezone") String timezone, @Query("include_suspended") String include_suspended, @Query("facets") String facets, @Query("sort_by") String sort_by, @Query("sort_direction") String sort_direction, @Query("include_ovd") String include_ovd);

	/**
	 * Header-free overload of the v5.2 shared detailed search. Its parameter order equals
	 * searchSharedContent, with ref_types first and include_ovd last as a String.
	 */
	@GET("guide/v5.2/search/{carrierproductversion}/search/shared/details.json")
	@Headers("Content-Type:application/json")
	Observable<SearchshareddetailsRoot> searchSharedContentDetails(@Query("ref_types") String ref_types, @Query("q") String q, @Query("offset") String offset, @Query("length") String length, @Query("timeslice") String timeslice, @Query("start_time") String start_time, @Query("timezone") String timezone, @Query("include_suspended") String include_suspended, @Query("facets") String facets, @Query("sort_by") String sort_by, @Query("sort_direction") String sort_direction, @Query("include_ovd") String include_ovd);



}
