package com.symerex.platform.guide.rest;

import com.symerex.platform.guide.dto.CancelSeriesRecordingResponse;
import com.symerex.platform.guide.dto.CreateSeriesRecording;
import com.symerex.client.rest.data.SeriesRecordingResponse;
import com.symerex.platform.guide.dto.UpdateSeriesRecording;

import rx.Observable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Provides service endpoints from the Recording endpoint V5.1
 */
public interface RecordingEndPointV51Api {

	/**
	 * Creates an Observable that creates a new series recording.
	 * 
	 * @param Authorization
	 *            this is the session token
	 * @param guideProvider
	 *            this is the Guide Provider Id Path Parameter
	 * @param profileId
	 *            this is the profile Id Path Parameter
	 * @param createSeriesRecording
	 *            this is the body part to create a series recording
	 * @return Observable that creates a new series recordings
	 */
	@Headers("Content-Type:application/json")
	@POST("guide/v5.1/recording/{carrierproductversion}/{guide-provider}/{profile_id}/series.json")
	Observable<SeriesRecordingResponse> createSeriesRecording(@Path("guide-provider") String guideProvider, @Path("profile_id") String profileId, @Header("Authorization") String Authorization, @Body CreateSeriesRecording createSeriesRecording);

	/**
	 * Creates an Observable that creates a new series recording.
	 * 
	 * @param Authorization
	 *            this is the session token
	 * @param guideProvider
	 *            this is the Guide Provider Id Path Parameter
	 * @param profileId
	 *            this is the profile Id Path Parameter
	 * @param createSeriesRecording
	 *            this is the body part to create a series recording
	 * @param X_App_Options
	 *            Comma-separated list of additional options which can be added
	 *            to x-app-options header
	 * @return Observable that creates a new series recordings
	 */
	@Headers("Content-Type:application/json")
	@POST("guide/v5.1/recording/{carrierproductversion}/{guide-provider}/{profile_id}/series.json")
	Observable<SeriesRecordingResponse> createSeriesRecording(@Header("x-app-options") String X_App_Options, @Path("guide-provider") String guideProvider, @Path("profile_id") String profileId, @Header("Authorization") String Authorization, @Body CreateSeriesRecording createSeriesRecording);

	/**
	 * Creates an Observable that updates an already existing series recording.
	 * 
	 * @param Authorization
	 *            this is the session token
	 * @param guideProvider
	 *            this is the Guide Provider Id Path Parameter
	 * @param profileId
	 *            this is the profile Id Path Parameter
	 * @param updateSeriesRecording
	 *            this is the body part to update a series recording
	 * @return Observable that updates an already existing series recordings
	 */
	@PUT("guide/v5.1/recording/{carrierproductversion}/{guide-provider}/{profile_id}/series.json")
	@Headers("Content-Type:application/json") 
	Observable<SeriesRecordingResponse> updateSeriesRecording(@Path("guide-provider") String guideProvider, @Path("profile_id") String profileId, @Header("Authorization") String Authorization, @Body UpdateSeriesRecording updateSeriesRecording);

	/**
	 * Creates an Observable that updates an already existing series recording.
	 * 
	 * @param Authorization
	 *            this is the session token
	 * @param guideProvider
	 *            this is the Guide Provider Id Path Parameter
	 * @param profileId
	 *            this is the profile Id Path Parameter
	 * @param updateSeriesRecording
	 *            this is the body part to update a series recording
	 * @param X_App_Options
	 *            Comma-separated list of additional options which can be added
	 *            to x-app-options header
	 * @return Observable that updates an already existing series recordings
	 */
	@PUT("guide/v5.1/recording/{carrierproductversion}/{guide-provider}/{profile_id}/series.json")
	@Headers("Content-Type:application/json") 
	Observable<SeriesRecordingResponse> updateSeriesRecording(@Header("x-app-options") String X_App_Options, @Path("guide-provider") String guideProvider, @Path("profile_id") String profileId, @Header("Authorization") String Authorization, @Body UpdateSeriesRecording updateSeriesRecording);

	/**
	 * Creates an Observable that cancels an already existing series recording.
	 * 
	 * @param Authorization
	 *            this is the session token
	 * @param guideProvider
	 *            this is the Guide Provider Id Path Parameter
	 * @param profileId
	 *            this is the profile Id Path Parameter
	 * @param seriesId
	 *            Series Id
	 * @param channelId
	 *            Channel Id.
	 * @return Observable that cancels an already existing series recordings
	 */
	@DELETE("guide/v5.1/recording/{carrierproductversion}/{guide-provider}/{profile_id}/series.json")
	@Headers("Content-Type:application/json") 
	Observable<CancelSeriesRecordingResponse> cancelSeriesRecording(@Path("guide-provider") String guideProvider, @Path("profile_id") String profileId, @Header("Authorization") String Authorization, @Query("series_id") String seriesId, @Query("channel_id") String channelId);

	/**
	 * Creates an Observable that cancels an already existing series recording.
	 * 
	 * @param Authorization
	 *            this is the session token
	 * @param guideProvider
	 *            this is the Guide Provider Id Path Parameter
	 * @param profileId
	 *            this is the profile Id Path Parameter
	 * @param seriesId
	 *            Series Id
	 * @param channelId
	 *            Channel Id.
	 * @param X_App_Options
	 *            Comma-separated list of additional options which can be added
	 *            to x-app-options header
	 * @return Observable that cancels an already existing series recordings
	 */
	@DELETE("guide/v5.1/recording/{carrierproductversion}/{guide-provider}/{profile_id}/series.json")
	@Headers("Content-Type:application/json") 
	Observable<CancelSeriesRecordingResponse> cancelSeriesRecording(@Header("x-app-options") String X_App_Options, @Path("guide-provider") String guideProvider, @Path("profile_id") String profileId, @Header("Authorization") String Authorization, @Query("series_id") String seriesId, @Query("channel_id") String channelId);

}
