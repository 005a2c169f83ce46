/*
 * Declares one POST call that reports a stream action for a profile. The reference type and the
 * action are URL path segments, the current state is a query value and a StreamCounterRequest is
 * the JSON body. The second overload only adds an x-app-options header.
 */
package com.symerex.platform.core.rest;

import rx.Observable;
import com.symerex.platform.core.dto.StreamCounterRequest;
import com.symerex.platform.core.dto.StreamCounterResponse;



import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface StreamManagerServiceApi
{

	public static final String PATH = "core/v5/stream_sessions/{carrierproductversion}";

	/**
	 * With ref_type a and action b, the URL ends in /{profile_id}/a/b.json. All three path values
	 * must be non-null, or Retrofit rejects the request when it is built.
	 */
	@Headers({ "Content-Type:application/json" })
	@POST(PATH + "/{profile_id}/{ref_type}/{action}.json")
	Observable<StreamCounterResponse> streamAction(
			@Path("profile_id") String profileId,
			@Header("Authorization") String authorization,
			@Header("x-symerex-sid") String symerexSID,
			@Path("ref_type") String refType,
			@Path("action") String actionType,
			@Query("current_state") String currentState,
			@Body StreamCounterRequest pJSONBody,
			@Header("X-Forwarded-For") String xForwardedFor
	);

	@Headers({ "Content-Type:application/json" })
	@POST(PATH + "/{profile_id}/{ref_type}/{action}.json")
	Observable<StreamCounterResponse> streamAction(
			@Header("x-app-options") String appOptions,
			@Path("profile_id") String profileId,
			@Header("Authorization") String authorization,
			@Header("x-symerex-sid") String symerexSID,
			@Path("ref_type") String refType,
			@Path("action") String actionType,
			@Query("current_state") String currentState,
			@Body StreamCounterRequest pJSONBody,
			@Header("X-Forwarded-For") String xForwardedFor
	);

}
