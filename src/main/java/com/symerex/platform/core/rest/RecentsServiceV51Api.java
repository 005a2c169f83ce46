/*
 * Declares the Retrofit contract for reading, saving and removing a profile's recents and for
 * fetching recents history. Each call returns an RxJava Observable, and the HTTP request is built
 * and sent when it is subscribed. Every endpoint comes as a pair of overloads; the second also
 * sends an x-app-options header and is otherwise the same request. All URLs are relative paths
 * built from the shared constants, so they resolve against the Retrofit base URL.
 */
package com.symerex.platform.core.rest;

import rx.Observable;
import com.symerex.platform.core.dto.RecentList;



import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RecentsServiceV51Api
{

	public static final String PATH = "core/v5.1/prefs/{carrierproductversion}/{profile_id}";
	public static final String APPEND_PATH = "recents";
	public static final String RECENTS = PATH + "/" + APPEND_PATH + ".json";
	/**
	 * Uses the same base as RECENTS but ends in /recents/history.json, and only getRecentsHistory
	 * uses it.
	 */
	public static final String RECENTS_HISTORY = PATH + "/" + APPEND_PATH + "/history.json";

	@Headers({ "Content-Type:application/json" })
	@GET(RECENTS)
	Observable<RecentList> getRecents(@Path("profile_id") String profileId,
			@Header("Authorization") String authorization,
			@Header("x-symerex-sid") String sessionId,
			@Query("category") String category, @Query("completed") Boolean completed,
			@Query("ref_type") String refType,
			@Query("length") String length, @Query("start_id") String lastId);

	@Headers({ "Content-Type:application/json" })
	@GET(RECENTS)
	Observable<RecentList> getRecents(@Header("x-app-options") String appOptions, @Path("profile_id") String profileId,
			@Header("Authorization") String authorization,
			@Header("x-symerex-sid") String sessionId,
			@Query("category") String category, @Query("completed") Boolean completed,
			@Query("ref_type") String refType,
			@Query("length") String length, @Query("start_id") String lastId);

	/**
	 * The RecentList body is serialized by the converter registered on Retrofit. The Void result
	 * means subscribers only learn whether the call succeeded or failed.
	 */
	@Headers({ "Content-Type:application/json" })
	@POST(RECENTS)
	Observable<Void> postRecents(@Path("profile_id") String profileId,
			@Header("Authorization") String authorization,
			@Body RecentList pJSONBody,
			@Header("x-symerex-sid") String sessionId);

	@Headers({ "Content-Type:application/json" })
	@POST(RECENTS)
	Observable<Void> postRecents(@Header("x-app-options") String appOptions, @Path("profile_id") String profileId,
			@Header("Authorization") String authorization,
			@Body RecentList pJSONBody,
			@Header("x-symerex-sid") String sessionId);

	/**
	 * recent_id_list is sent as one query value, so the caller must join several ids into a single
	 * string.
	 */
	@Headers({ "Content-Type:application/json" })
	@DELETE(RECENTS)
	Observable<Void> deleteRecentsView(@Path("profile_id") String profileId,
			@Header("Authorization") String authorization,
			@Header("x-symerex-sid") String sessionId,
			@Query("recent_id_list") String recentIds);

	@Headers({ "Content-Type:application/json" })
	@DELETE(RECENTS)
	Observable<Void> deleteRecentsView(@Header("x-app-options") String appOptions, @Path("profile_id") String profileId,
			@Header("Authorization") String authorization,
			@Header("x-symerex-sid") String sessionId,
			@Query("recent_id_list") String recentIds);

	@Headers({ "Content-Type:application/json" })
	@GET(RECENTS_HISTORY)
	Observable<RecentList> getRecentsHistory(@Path("profile_id") String profileId,
			@Header("Authorization") String authorization,
			@Header("x-symerex-sid") String sessionId,
			@Query("recent_id_list") String recentIds);

	@Headers({ "Content-Type:application/json" })
	@GET(RECENTS_HISTORY)
	Observable<RecentList> getRecentsHistory(@Header("x-app-options") String appOptions, @Path("profile_id") String profileId,
			@Header("Authorization") String authorization,
			@Header("x-symerex-sid") String sessionId,
			@Query("recent_id_list") String recentIds);

}
