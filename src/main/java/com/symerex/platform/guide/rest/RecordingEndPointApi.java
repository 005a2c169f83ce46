/*
 * Maps the v5 recording service onto Retrofit: program details in recording context, a usage
 * summary, listings of series, single and all recordings for a profile, and POST calls that act on
 * single or series recordings. Every path spells the provider segment guide-provider with a
 * hyphen, unlike guide_provider in the other interfaces, and each @Path name must match it or
 * Retrofit rejects the method with an IllegalArgumentException. Profile calls pass locationToken
 * as the Authorization header, and each method has a twin with a leading x-app-options header.
 */
package com.symerex.platform.guide.rest;

import com.symerex.platform.guide.dto.ProgramRoot;
import com.symerex.platform.guide.dto.ProgramsRoot;
import com.symerex.platform.guide.dto.Recording;
import com.symerex.platform.guide.dto.RecordingInput;
import com.symerex.client.rest.data.RecordingMaster;
import com.symerex.client.rest.data.RecordingUsageSummary;
import com.symerex.platform.guide.dto.Recordings;
import com.symerex.client.rest.data.SeriesRecording;
import com.symerex.platform.guide.dto.SeriesRecordings;

import rx.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit omits each null filter query, so a listing call given only the path values and token
 * sends no filter keys at all.
 */
public interface RecordingEndPointApi
{
    /**
     * locationToken sits between the two path values; Retrofit places each value by its annotation
     * name, so only the caller's argument order has to follow this signature.
     */
    @Headers({"Content-Type:application/json"})
    @GET("guide/v5/recording/{carrierproductversion}/{guide-provider}/{profile_id}/program/{program_id}.json")
    Observable<ProgramRoot> getProgramDetails(@Path("guide-provider") String guide_provider,@Path("profile_id") String profile_id,
    @Header("Authorization") String locationToken,@Path("program_id") String program_id);

    /**
     * The only call here with neither a profile segment nor an Authorization header; programIds is
     * its single query, dropped when null.
     */
    @Headers({"Content-Type:application/json"})
    @GET("guide/v5/recording/{carrierproductversion}/{guide-provider}/programs.json")
    Observable<ProgramsRoot> getProgramsDetails(@Path("guide-provider") String guide_provider,
    @Query("programIds") String programIds);

    /**
     * Returns a RecordingUsageSummary for one profile. Both path values must be non-null, and a
     * null token just leaves Authorization off.
     */
    @Headers({"Content-Type:application/json"})
    @GET("guide/v5/recording/{carrierproductversion}/{guide-provider}/{profile_id}/usage_summary.json")
    Observable<RecordingUsageSummary> getRecordingUsageSummary(@Path("guide-provider") String guide_provider,
        @Path("profile_id") String profile_id,@Header("Authorization") String locationToken);


    /**
     * Ten queries follow the token, nine Strings and one Boolean. shallowEntitiesOnly is a String
     * sent as given, while excludeEpisodeRecordings is a boxed Boolean written as true or false
     * and omitted when null.
     */
    @Headers({"Content-Type:application/json"})
    @GET("guide/v5/recording/{carrierproductversion}/{guide-provider}/{profile_id}/series.json")
    Observable<SeriesRecordings> listSeriesRecordings(@Path("guide-provider") String guide_provider,
    	@Path("profile_id") String profileId, @Header("Authorization") String locationToken,
    	@Query("status") String status, @Query("orderOn") String orderOn, @Query("orderBy") String orderBy,
    	@Query("programIds") String programIds, @Query("category") String category,@Query("seriesIds") String seriesIds,
    	@Query("shallowEntitiesOnly") String shallowEntitiesOnly,@Query("sharedRefIds") String sharedRefIds,
    	@Query("excludeEpisodeRecordings") Boolean excludeEpisodeRecordings,
    	@Query("clientDeviceIds") String clientDeviceIds);


    /**
     * Takes the same filters as listSeriesRecordings minus excludeEpisodeRecordings, so all nine
     * query arguments are Strings and two swapped values still compile.
     */
    @Headers({"Content-Type:application/json"})
    @GET("guide/v5/recording/{carrierproductversion}/{guide-provider}/{profile_id}/single.json")
    Observable<Recordings> listSingleRecordings(@Path("guide-provider") String guide_provider,@Path("profile_id") String profile_id,
    	@Header("Authorization") String locationToken,
    	@Query("status") String status,@Query("orderOn") String orderOn,
    	@Query("orderBy") String orderBy,@Query("programIds") String programIds, 
    	@Query("category") String category, @Query("seriesIds") String seriesIds,
    	@Query("shallowEntitiesOnly") String shallowEntitiesOnly,
    	@Query("sharedRefIds") String sharedRefIds,
    	@Query("clientDeviceIds") String clientDeviceIds);
    
    
    /**
     * Combines the series filters with singleSelect and seriesSelect, twelve queries in all, and
     * returns one RecordingMaster.
     */
    @Headers({"Content-Type:application/json"})
    @GET("guide/v5/recording/{carrierproductversion}/{guide-provider}/{profile_id}/all.json")
    Observable<RecordingMaster> listAllRecordings(@Path("guide-provider") String guide_provider,@Path("profile_id") String profile_id,
    	@Header("Authorization") String locationToken,
    	@Query("status") String status,@Query("orderOn") String orderOn,
    	@Query("orderBy") String orderBy,@Query("programIds") String programIds,
    	@Query("category") String category,	@Query("seriesIds") String seriesIds,
    	@Query("shallowEntitiesOnly") String shallowEntitiesOnly, 
    	@Query("sharedRefIds") String sharedRefIds,
    	@Query("excludeEpisodeRecordings") Boolean excludeEpisodeRecordings,
    	@Query("singleSelect") String singleSelect, @Query("seriesSelect") String seriesSelect,
    	@Query("clientDeviceIds") String clientDeviceIds);
    
    /**
     * POSTs to the same single.json path that listSingleRecordings reads, told apart by HTTP
     * method. action goes in the query string, and recordingInput is serialized as the request
     * body by the converter on the Retrofit instance, which therefore needs one that can handle
     * RecordingInput.
     */
    @Headers({"Content-Type:application/json"})
    @POST("guide/v5/recording/{carrierproductversion}/{guide-provider}/{profile_id}/single.json")
    Observable<Recording> manageSingleRecordings(@Path("guide-provider") String guide_provider,@Path("profile_id") String profile_id,
    	@Header("Authorization") String locationToken,@Query("action") String action,
    	@Body RecordingInput recordingInput);
    
    /**
     * Mirrors manageSingleRecordings on series.json with the same RecordingInput body, but the
     * response is read as SeriesRecording instead of Recording.
     */
    @Headers({"Content-Type:application/json"})
    @POST("guide/v5/recording/{carrierproductversion}/{guide-provider}/{profile_id}/series.json")
    Observable<SeriesRecording> manageSeriesRecordings(@Path("guide-provider") String guide_provider,@Path("profile_id") String profile_id,
    	@Header("Authorization") String locationToken,@Query("action") String action,
    	@Body RecordingInput recordingInput);

	/**
	 * The x-app-options forms begin here, each keeping its twin's order after the new first
	 * argument; passing null for it sends the same request as the twin.
	 */
	@Headers({"Content-Type:application/json"})
	@GET("guide/v5/recording/{carrierproductversion}/{guide-provider}/{profile_id}/program/{program_id}.json")
	Observable<ProgramRoot> getProgramDetails(@Header("x-app-options") String xAppOptionsString,
			@Path("guide-provider") String guide_provider, @Path("profile_id") String profile_id,
			@Header("Authorization") String locationToken, @Path("program_id") String program_id);

	@Headers({"Content-Type:application/json"})
	@GET("guide/v5/recording/{carrierproductversion}/{guide-provider}/programs.json")
	Observable<ProgramsRoot> getProgramsDetails(@Header("x-app-options") String xAppOptionsString,
			@Path("guide-provider") String guide_provider, @Query("programIds") String programIds);

	@Headers({"Content-Type:application/json"})
	@GET("guide/v5/recording/{carrierproductversion}/{guide-provider}/{profile_id}/usage_summary.json")
	Observable<RecordingUsageSummary> getRecordingUsageSummary(@Header("x-app-options") String xAppOptionsString,
			@Path("guide-provider") String guide_provider, @Path("profile_id") String profile_id,
			@Header("Authorization") String locationToken);

	/**
	 * Fourteen arguments, thirteen of them Strings; only the Boolean slot is type-checked, and any
	 * two String arguments can be swapped without a compile error.
	 */
	@Headers({"Content-Type:application/json"})
	@GET("guide/v5/recording/{carrierproductversion}/{guide-provider}/{profile_id}/series.json")
	Observable<SeriesRecordings> listSeriesRecordings(@Header("x-app-options") String xAppOptionsString,
			@Path("guide-provider") String guide_provider, @Path("profile_id") String profileId,
			@Header("Authorization") String locationToken, @Query("status") String status,
			@Query("orderOn") String orderOn, @Query("orderBy") String orderBy,
			@Query("programIds") String programIds, @Query("category") String category,
			@Query("seriesIds") String seriesIds, @Query("shallowEntitiesOnly") String shallowEntitiesOnly,
			@Query("sharedRefIds") String sharedRefIds,
			@Query("excludeEpisodeRecordings") Boolean excludeEpisodeRecordings,
			@Query("clientDeviceIds") String clientDeviceIds);

	@Headers({"Content-Type:application/json"})
	@GET("guide/v5/recording/{carrierproductversion}/{guide-provider}/{profile_id}/single.json")
	Observable<Recordings> listSingleRecordings(@Header("x-app-options") String xAppOptionsString,
			@Path("guide-provider") String guide_provider, @Path("profile_id") String profile_id,
			@Header("Authorization") String locationToken, @Query("status") String status,
			@Query("orderOn") String orderOn, @Query("orderBy") String orderBy,
			@Query("programIds") String programIds, @Query("category") String category,
			@Query("seriesIds") String seriesIds, @Query("shallowEntitiesOnly") String shallowEntitiesOnly,
			@Query("sharedRefIds") String sharedRefIds, @Query("clientDeviceIds") String clientDeviceIds);

	/**
	 * Sixteen arguments: singleSelect and seriesSelect come after the Boolean, and clientDeviceIds
	 * stays last, as in every listing call.
	 */
	@Headers({"Content-Type:application/json"})
	@GET("guide/v5/recording/{carrierproductversion}/{guide-provider}/{profile_id}/all.json")
	Observable<RecordingMaster> listAllRecordings(@Header("x-app-options") String xAppOptionsString, @Path("guide-provider") String guide_provider,
			@Path("profile_id") String profile_id, @Header("Authorization") String locationToken,
			@Query("status") String status, @Query("orderOn") String orderOn, @Query("orderBy") String orderBy,
			@Query("programIds") String programIds, @Query("category") String category,
			@Query("seriesIds") String seriesIds, @Query("shallowEntitiesOnly") String shallowEntitiesOnly,
			@Query("sharedRefIds") String sharedRefIds,
			@Query("excludeEpisodeRecordings") Boolean excludeEpisodeRecordings,
			@Query("singleSelect") String singleSelect, @Query("seriesSelect") String seriesSelect,
			@Query("clientDeviceIds") String clientDeviceIds);

	/**
	 * Same POST as the plain form; the header value comes before guide-provider, and the body is
	 * still the last argument.
	 */
	@Headers({"Content-Type:application/json"})
	@POST("guide/v5/recording/{carrierproductversion}/{guide-provider}/{profile_id}/single.json")
	Observable<Recording> manageSingleRecordings(@Header("x-app-options") String xAppOptionsString,
			@Path("guide-provider") String guide_provider, @Path("profile_id") String profile_id,
			@Header("Authorization") String locationToken, @Query("action") String action,
			@Body RecordingInput recordingInput);

	@Headers({"Content-Type:application/json"})
	@POST("guide/v5/recording/{carrierproductversion}/{guide-provider}/{profile_id}/series.json")
	Observable<SeriesRecording> manageSeriesRecordings(@Header("x-app-options") String xAppOptionsString,
			@Path("guide-provider") String guide_provider, @Path("profile_id") String profile_id,
			@Header("Authorization") String locationToken, @Query("action") String action,
			@Body RecordingInput recordingInput);
}
