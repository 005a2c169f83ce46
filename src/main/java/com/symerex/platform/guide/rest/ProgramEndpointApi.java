/*
 * Exposes v5 program data through Retrofit: details of one program and a program listing filtered
 * by channels, each in a plain form and an x-app-options form. Both return RxJava 1 Observables,
 * ProgramRoot for one program and ProgramsRoot for the listing.
 */
package com.symerex.platform.guide.rest;

import com.symerex.platform.guide.dto.ProgramRoot;
import com.symerex.platform.guide.dto.ProgramsRoot;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ProgramEndpointApi
{
    /**
     * program_id becomes the file name ahead of .json, so it must be non-null; regions is the only
     * query and is omitted when null.
     */
    @Headers({"Content-Type:application/json"})
    @GET("guide/v5/program/{carrierproductversion}/{guide_provider}/program/{program_id}.json")
    Observable<ProgramRoot> fetchProgramDetails(@Path("guide_provider") String guide_provider,@Path("program_id") String program_id,
            @Query("regions") String regions);

    /**
     * Query keys differ from argument names: start_time goes out as start-time, timeslice_length
     * as timeslice and attribute_list as attribute-list. Each of the eight queries is dropped when
     * null.
     */
    @Headers({"Content-Type:application/json"})
    @GET("guide/v5/program/{carrierproductversion}/{guide_provider}/programs.json")
    Observable<ProgramsRoot> fetchProgramsGivenChannels(@Path("guide_provider") String guide_provider, @Query("channels") String channels, @Query("start-time") String start_time,
    	@Query("timeslice") String timeslice_length, @Query("attribute-list") String attribute_list, @Query("programs") String programs, 
        @Query("offset") String offset, @Query("length") String length, @Query("regions") String regions);

    @Headers({"Content-Type:application/json"})
    @GET("guide/v5/program/{carrierproductversion}/{guide_provider}/program/{program_id}.json")
    Observable<ProgramRoot> fetchProgramDetails(@Header("x-app-options") String xAppOptionsString,
			@Path("guide_provider") String guide_provider,@Path("program_id") String program_id,
            @Query("regions") String regions);

	@Headers({"Content-Type:application/json"})
	@GET("guide/v5/program/{carrierproductversion}/{guide_provider}/programs.json")
	Observable<ProgramsRoot> fetchProgramsGivenChannels(@Header("x-app-options") String xAppOptionsString,
			@Path("guide_provider") String guide_provider, @Query("channels") String channels,
			@Query("start-time") String start_time, @Query("timeslice") String timeslice_length,
			@Query("attribute-list") String attribute_list, @Query("programs") String programs,
			@Query("offset") String offset, @Query("length") String length, @Query("regions") String regions);
}
