package com.symerex.platform.core.rest;

import com.symerex.platform.core.dto.Settings;

import rx.Observable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * This interface manages the Account Settings (Features) REST API endpoints.
 */
public interface AccountSettingsServiceV51Api {

    /**
     * This method stores the account settings.
     * 
     * @param profileId
     *            path parameter: the profile ID
     * 
     */
    @Headers("Content-Type:application/json")
    @POST("core/v5.1/prefs/{carrierproductversion}/{profile_id}/account/settings.json")
    Observable<Void> postAccountSettings(@Path("profile_id") String profileId,
            @Header("Authorization") String authorization,
            @Body Settings settings);
    
    /**
     * Token-bearing form of postAccountSettings. Unlike the account-manager calls, this service
     * sends only Authorization, with no x-symerex-sid header.
     */
    @Headers("Content-Type:application/json")
    @POST("core/v5.1/prefs/{carrierproductversion}/{profile_id}/account/settings.json")
    Observable<Void> postAccountSettings(@Header("x-app-options") String token,
            @Path("profile_id") String profileId,
            @Header("Authorization") String authorization,
            @Body Settings settings);

    /**
     * This method retrieves the account settings.
     * 
     * @param name
     *            query parameter: specifies the name to use to identify the Account Settings features
     * @param profileId
     *            path parameter: the profile ID
     * @return The settings
     */
    @Headers("Content-Type:application/json")
    @GET("core/v5.1/prefs/{carrierproductversion}/{profile_id}/account/settings.json")
    Observable<Settings> getAccountSettings(@Path("profile_id") String profileId,
            @Header("Authorization") String authorization,
            @Query("name") String name);
    
    /**
     * Token-bearing form of getAccountSettings. If name is null, the "name" query is left out, and
     * the request is sent without narrowing the result to one feature name.
     */
    @Headers("Content-Type:application/json")
    @GET("core/v5.1/prefs/{carrierproductversion}/{profile_id}/account/settings.json")
    Observable<Settings> getAccountSettings(@Header("x-app-options") String token,
            @Path("profile_id") String profileId,
            @Header("Authorization") String authorization,
            @Query("name") String name);

    /**
     * This method deletes the account settings.
     * 
     * @param name
     *            query parameter: specifies the name to use to identify the Account Settings features
     * @param profileId
     *            path parameter: the profile ID
     */
    @Headers("Content-Type:application/json")
    @DELETE("core/v5.1/prefs/{carrierproductversion}/{profile_id}/account/settings.json")
    Observable<Void> deleteAccountSettings(@Path("profile_id") String profileId,
            @Header("Authorization") String authorization,
            @Query("name") String name);
    
    /**
     * Token-bearing form of deleteAccountSettings. If name is null, the DELETE is sent with no
     * "name" query, so it is not limited to one feature name.
     */
    @Headers("Content-Type:application/json")
    @DELETE("core/v5.1/prefs/{carrierproductversion}/{profile_id}/account/settings.json")
    Observable<Void> deleteAccountSettings(
            @Header("x-app-options") String token,
            @Path("profile_id") String profileId,
            @Header("Authorization") String authorization,
            @Query("name") String name);
}
