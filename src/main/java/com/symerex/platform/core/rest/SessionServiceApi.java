/*
 * Declares two session calls under core/v5/session/{carrierproductversion}. The first fetches the
 * current profile using an Authorization header plus an access_token query value. The second
 * checks an IP address for a profile and forwards an X-Forwarded-For header. Each call has an
 * overload that adds x-app-options.
 */
package com.symerex.platform.core.rest;

import rx.Observable;
import com.symerex.client.rest.data.IpVerificationResponse;
import com.symerex.platform.core.dto.Profile;



import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SessionServiceApi
{

	public static final String PATH = "core/v5/session/{carrierproductversion}";

	@Headers({ "Content-Type:application/json" })
	@GET(PATH + "/current/profile.json")
	Observable<Profile> getCurrentProfile(
			@Header("Authorization") String authorization,
			@Query("access_token") String accessToken);

	@Headers({ "Content-Type:application/json" })
	@GET(PATH + "/current/profile.json")
	Observable<Profile> getCurrentProfile(
			@Header("x-app-options") String appOptions,
			@Header("Authorization") String authorization,
			@Query("access_token") String accessToken);

	/**
	 * The IP address goes into the URL path, not the query. Retrofit therefore fails the request
	 * with an IllegalArgumentException on a null value instead of leaving it out.
	 */
	@Headers({ "Content-Type:application/json" })
	@GET(PATH + "/{profile_id}/{ip_address}/verify.json")
	Observable<IpVerificationResponse> verifyIPAddress(
			@Path("profile_id") String profileId,
			@Path("ip_address") String ipAddress,
			@Header("X-Forwarded-For") String xForwardedFor);

	@Headers({ "Content-Type:application/json" })
	@GET(PATH + "/{profile_id}/{ip_address}/verify.json")
	Observable<IpVerificationResponse> verifyIPAddress(
			@Header("x-app-options") String appOptions,
			@Path("profile_id") String profileId,
			@Path("ip_address") String ipAddress,
			@Header("X-Forwarded-For") String xForwardedFor);

}
