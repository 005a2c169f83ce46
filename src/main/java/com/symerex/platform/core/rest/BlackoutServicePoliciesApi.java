package com.symerex.platform.core.rest;

import com.symerex.platform.core.dto.Policy;
import com.symerex.platform.core.dto.RangeBlackoutPolicy;
import com.symerex.platform.core.dto.TsBlackoutPolicy;

import java.util.List;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * This interface manages the Blackout policies REST API endpoints.
 */
public interface BlackoutServicePoliciesApi {

	/**
     * This method retrieves the blackout policies for the ContentProvider, Network and the Distributed Area. 
     * @param contentProvider content provider
     * @param network network
     * @param distAreaCallSign distribution area call sign
     * @param start blackout evaluation start time
     * @param end  blackout evaluation end time
     * @param zip zipcode
     * @return List of policies
     */	
    @Headers("Content-Type:application/json")
    @GET("core/v5.2/blackout/policies/{contentProvider}/range.json")
    Observable<List<Policy>> getBlackoutPoliciesForContentProvider(
    @Path("contentProvider") String contentProvider,
    @Query("network") String network,
    @Query("distAreaCallSign") String distAreaCallSign,
    @Query("start") String start,
    @Query("end") String end,
    @Query("zip") String zip);

    /**
     * Token-bearing form of getBlackoutPoliciesForContentProvider. The path is keyed on the
     * content provider and has no {carrierproductversion} segment. start and end are passed as
     * Strings with no formatting, so callers must supply the format the server expects. Any null
     * query value is left out of the URL.
     */
    @Headers("Content-Type:application/json")
    @GET("core/v5.2/blackout/policies/{contentProvider}/range.json")
    Observable<List<Policy>> getBlackoutPoliciesForContentProvider(
    		@Header("x-app-options") String token,
    		@Path("contentProvider") String contentProvider,
    		@Query("network") String network,
    		@Query("distAreaCallSign") String distAreaCallSign,
    		@Query("start") String start,
    		@Query("end") String end,
    		@Query("zip") String zip);

	/**
     * This method retrieves the blackout policies for a call sign at a timestamp. 
     * @param call_sign The call sign
     * @param timestamp evaluation time
     * @param zip zipcode
     * @param deviceType Device type
     * @return List of policies
     */	
	@Headers("Content-Type:application/json")
    @GET("core/v5.2/blackout/policies/{carrierproductversion}/{call_sign}.json")
    Observable<List<TsBlackoutPolicy>> getBlackoutPolicies(@Path("call_sign") String call_sign,
                                                                   @Query("timestamp") String timestamp,
                                                                   @Query("zip") String zip,
                                                                   @Query("device_type") String deviceType);

	/**
	 * Token-bearing form of getBlackoutPolicies. It evaluates a single timestamp and returns
	 * TsBlackoutPolicy items, whereas the range call returns RangeBlackoutPolicy. A null zip or
	 * device_type leaves that query out. The call sends no Authorization header.
	 */
	@Headers("Content-Type:application/json")
    @GET("core/v5.2/blackout/policies/{carrierproductversion}/{call_sign}.json")
    Observable<List<TsBlackoutPolicy>> getBlackoutPolicies(
    		@Header("x-app-options") String token,
    		@Path("call_sign") String call_sign,
            @Query("timestamp") String timestamp,
            @Query("zip") String zip,
            @Query("device_type") String deviceType);

	/**
     * This method retrieves the blackout policies for a call sign within a time range. 
     * @param call_sign The call sign
     * @param start blackout evaluation start time
     * @param end  blackout evaluation end time
     * @param zip zipcode
     * @param deviceType Device type
     * @return List of policies
     */	
	@Headers("Content-Type:application/json")
    @GET("core/v5.2/blackout/policies/{carrierproductversion}/{call_sign}/range.json")
    Observable<List<RangeBlackoutPolicy>> getBlackoutPoliciesForRange(
    		@Path("call_sign") String call_sign,
    		@Query("start") String start,
    		@Query("end") String end,
    		@Query("zip") String zip,
    		@Query("device_type") String deviceType);
	
	/**
	 * Token-bearing form of getBlackoutPoliciesForRange. The path is the single-timestamp path
	 * with "/range" added. Mixing up the two changes both the query parameters and the element
	 * type of the returned list.
	 */
	@Headers("Content-Type:application/json")
    @GET("core/v5.2/blackout/policies/{carrierproductversion}/{call_sign}/range.json")
    Observable<List<RangeBlackoutPolicy>> getBlackoutPoliciesForRange(
    		@Header("x-app-options") String token,
    		@Path("call_sign") String call_sign,
    		@Query("start") String start,
    		@Query("end") String end,
    		@Query("zip") String zip,
    		@Query("device_type") String deviceType);

}
