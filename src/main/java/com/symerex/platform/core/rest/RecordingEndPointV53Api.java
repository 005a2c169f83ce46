/*
 * Declares the Retrofit contract for a profile's recordings: a paged summary list and the detail
 * of one program. Each returns an RxJava Observable that sends the request on subscribe. Each also
 * has an overload that adds an x-app-options header.
 */
package com.symerex.platform.core.rest;

import rx.Observable;
import com.symerex.platform.core.dto.RecordingDetail;
import com.symerex.platform.core.dto.RecordingSummaryList;



import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RecordingEndPointV53Api
{
	public static final String PATH = "core/v5.3/recording/{carrierproductversion}/recordings/{profile_id}";
	public static final String APPEND_PATH = "/detail";
	public static final String RECORDINGS = PATH + "/summary.json";

	/**
	 * Unlike APPEND_PATH in the other interfaces, this one starts with a slash, so the result is
	 * .../recordings/{profile_id}/detail/{program_id}.json.
	 */
	public static final String RECORDINGS_DETAILS = PATH + APPEND_PATH + "/{program_id}.json";


	/**
	 * The parameter named apiPath fills {program_id}. Retrofit percent-encodes it as a path value,
	 * so a slash inside it does not add a segment.
	 */
	@Headers({ "Content-Type:application/json" })
	@GET(RECORDINGS_DETAILS)
	Observable<RecordingDetail> getRecordingDetail(
		@Path("profile_id") String profileId,
		 @Path("program_id") String apiPath,
		 @Header("Authorization") String authorization);

	@Headers({ "Content-Type:application/json" })
	@GET(RECORDINGS_DETAILS)
	 Observable<RecordingDetail> getRecordingDetail(@Header("x-app-options") String appOptions, 
			@Path("profile_id") String profileId,
			 @Path("program_id") String apiPath,
			 @Header("Authorization") String authorization);

	/**
	 * Paging uses pageSize and nextPageCursor. A null for either is omitted from the query string
	 * rather than sent empty.
	 */
	@Headers({ "Content-Type:application/json" })
	@GET(RECORDINGS)
		Observable<RecordingSummaryList> getRecordingsSummary(
		@Path("profile_id") String profileId,
		 @Header("Authorization") String authorization, 
		 @Query("pageSize") Integer count, 
		 @Query("nextPageCursor") String nextPageCursor);

	@Headers({ "Content-Type:application/json" })
	@GET(RECORDINGS)
		Observable<RecordingSummaryList> getRecordingsSummary(@Header("x-app-options") String appOptions, 
		@Path("profile_id") String profileId,
		 @Header("Authorization") String authorization, 
		 @Query("pageSize") Integer count, 
		 @Query("nextPageCursor") String nextPageCursor);

}
