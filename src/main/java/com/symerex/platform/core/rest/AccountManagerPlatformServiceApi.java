/*
 * Declares Retrofit calls under the platform v5 accounts path: searching accounts by flags,
 * listing and deregistering a profile's devices, and finding profiles by email. Unlike the core
 * device calls, none of these sends Authorization or x-symerex-sid headers; each endpoint has a
 * second overload that adds only an x-app-options header. Results are RxJava Observables that
 * issue the request when subscribed.
 */
package com.symerex.platform.core.rest;

import com.symerex.platform.core.dto.AccountList;
import com.symerex.platform.core.dto.DeviceList;
import com.symerex.platform.core.dto.ProfileList;

import rx.Observable;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AccountManagerPlatformServiceApi {

  /**
   * testAccountType is typed Object, so Retrofit's default string conversion turns it into the
   * query value through toString.
   */
  @Headers({
    "Content-Type:application/json"
  })
  @GET("platform/v5/accounts/{carrierproductversion}/search.json")
  Observable<AccountList> lookupAccounts(@Query("test_account_type") Object testAccountType, @Query("is_loggly_whitelisted") String isLogglyWhitelisted, @Query("is_in_home_whitelisted") String isInHomeWhitelisted);

  /**
   * A null xAppOptions makes Retrofit omit the header, matching the overload without it.
   */
  @Headers({
    "Content-Type:application/json"
  })
  @GET("platform/v5/accounts/{carrierproductversion}/search.json")
  Observable<AccountList> lookupAccounts(@Header("x-app-options") String xAppOptions, @Query("test_account_type") Object testAccountType, @Query("is_loggly_whitelisted") String isLogglyWhitelisted, @Query("is_in_home_whitelisted") String isInHomeWhitelisted);

  /**
   * Takes only the profile id; no native_device_id filter is available on this platform path.
   */
  @Headers({
    "Content-Type:application/json"
  })
  @GET("platform/v5/accounts/{carrierproductversion}/{profile_id}/devices.json")
  Observable<DeviceList> getAllDevices(@Path("profile_id") String profileId);

  @Headers({
    "Content-Type:application/json"
  })
  @GET("platform/v5/accounts/{carrierproductversion}/{profile_id}/devices.json")
  Observable<DeviceList> getAllDevices(@Header("x-app-options") String xAppOptions, @Path("profile_id") String profileId);

  /**
   * Both native_device_id and updated_by go in the query string; a null value drops that parameter
   * from the URL.
   */
  @Headers({
    "Content-Type:application/json"
  })
  @DELETE("platform/v5/accounts/{carrierproductversion}/{profile_id}/devices.json")
  Observable<Void> deregisterDevice(@Path("profile_id") String profileId, @Query("native_device_id") String nativeDeviceId, @Query("updated_by") String updatedBy);

  @Headers({
    "Content-Type:application/json"
  })
  @DELETE("platform/v5/accounts/{carrierproductversion}/{profile_id}/devices.json")
  Observable<Void> deregisterDevice(@Header("x-app-options") String xAppOptions, @Path("profile_id") String profileId, @Query("native_device_id") String nativeDeviceId, @Query("updated_by") String updatedBy);

  /**
   * includeShared is sent as "true" or "false", and omitted entirely when null.
   */
  @Headers({
    "Content-Type:application/json"
  })
  @GET("platform/v5/accounts/{carrierproductversion}/profiles.json")
  Observable<ProfileList> getProfilesByEmail(@Query("email") String email, @Query("include_shared") Boolean includeShared);

  @Headers({
    "Content-Type:application/json"
  })
  @GET("platform/v5/accounts/{carrierproductversion}/profiles.json")
  Observable<ProfileList> getProfilesByEmail(@Header("x-app-options") String xAppOptions, @Query("email") String email, @Query("include_shared") Boolean includeShared);

}
