/*
 * Declares Retrofit calls for reading, adding or updating, and removing a profile's devices, plus
 * a device-count status call, under the core v5 accounts path. Each call sends the Authorization
 * and x-symerex-sid headers, and every endpoint comes in two overloads, one of which also sends an
 * x-app-options header. Calls return RxJava Observables, so no request goes out until something
 * subscribes.
 */
package com.symerex.platform.core.rest;

import com.symerex.platform.core.dto.Device;
import com.symerex.platform.core.dto.DeviceAllowed;
import com.symerex.platform.core.dto.DeviceList;

import rx.Observable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AccountManagerDeviceServiceApi {

  /**
   * The path is relative, so Retrofit resolves it against the base URL, keeping the base URL's own
   * path segments.
   */
  @Headers({
    "Content-Type:application/json"
  })
  @GET("core/v5/accounts/{carrierproductversion}/{profile_id}/devices.json")
  Observable<DeviceList> getAllDevices(@Path("profile_id") String profileId, @Header("Authorization") String authorization, @Header("x-symerex-sid") String xSymerexSid, @Query("native_device_id") String nativeDeviceId);

  /**
   * Retrofit skips a header whose value is null, so passing null for xAppOptions sends the same
   * request as the shorter overload.
   */
  @Headers({
    "Content-Type:application/json"
  })
  @GET("core/v5/accounts/{carrierproductversion}/{profile_id}/devices.json")
  Observable<DeviceList> getAllDevices(@Header("x-app-options") String xAppOptions, @Path("profile_id") String profileId, @Header("Authorization") String authorization, @Header("x-symerex-sid") String xSymerexSid, @Query("native_device_id") String nativeDeviceId);

  /**
   * GET, POST and DELETE share one URL; only the HTTP method selects listing, saving or removing
   * devices.
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("core/v5/accounts/{carrierproductversion}/{profile_id}/devices.json")
  Observable<Device> addUpdateDevice(@Path("profile_id") String profileId, @Header("Authorization") String authorization, @Header("x-symerex-sid") String xSymerexSid, @Query("native_device_id") String nativeDeviceId, @Body Device body);

  /**
   * The Device body is serialised by whichever converter the Retrofit instance was built with.
   */
  @Headers({
    "Content-Type:application/json"
  })
  @POST("core/v5/accounts/{carrierproductversion}/{profile_id}/devices.json")
  Observable<Device> addUpdateDevice(@Header("x-app-options") String xAppOptions, @Path("profile_id") String profileId, @Header("Authorization") String authorization, @Header("x-symerex-sid") String xSymerexSid, @Query("native_device_id") String nativeDeviceId, @Body Device body);

  /**
   * Void means the response body is ignored; success or failure shows up only as completion or
   * error on the Observable.
   */
  @Headers({
    "Content-Type:application/json"
  })
  @DELETE("core/v5/accounts/{carrierproductversion}/{profile_id}/devices.json")
  Observable<Void> deregisterDevice(@Path("profile_id") String profileId, @Header("Authorization") String authorization, @Header("x-symerex-sid") String xSymerexSid, @Query("native_device_id") String nativeDeviceId);

  @Headers({
    "Content-Type:application/json"
  })
  @DELETE("core/v5/accounts/{carrierproductversion}/{profile_id}/devices.json")
  Observable<Void> deregisterDevice(@Header("x-app-options") String xAppOptions, @Path("profile_id") String profileId, @Header("Authorization") String authorization, @Header("x-symerex-sid") String xSymerexSid, @Query("native_device_id") String nativeDeviceId);

  /**
   * Uses the stat.json path and sends no native_device_id, so the result concerns the profile as a
   * whole.
   */
  @Headers({
    "Content-Type:application/json"
  })
  @GET("core/v5/accounts/{carrierproductversion}/{profile_id}/devices/stat.json")
  Observable<DeviceAllowed> getDevicesAllowed(@Path("profile_id") String profileId, @Header("Authorization") String authorization, @Header("x-symerex-sid") String xSymerexSid);

  @Headers({
    "Content-Type:application/json"
  })
  @GET("core/v5/accounts/{carrierproductversion}/{profile_id}/devices/stat.json")
  Observable<DeviceAllowed> getDevicesAllowed(@Header("x-app-options") String xAppOptions, @Path("profile_id") String profileId, @Header("Authorization") String authorization, @Header("x-symerex-sid") String xSymerexSid);

}
