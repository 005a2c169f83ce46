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
 * This interface manages the Profile Settings (Features) REST API endpoints.
 */
public interface ProfileSettingsServiceV51Api {

    /**
     * This method stores a profile's features.
     * 
     * @param profileId
     *            path parameter: the profile id
     * 
     */
    @Headers("Content-Type:application/json")
    @POST("core/v5.1/prefs/{carrierproductversion}/{profile_id}/settings.json")
    Observable<Void> postProfileSettings(@Path("profile_id") String profileId,
            @Header("Authorization") String authorization,
            @Body Settings settings);
    
    /**
     * Token-bearing form of postProfileSettings. It uses the profile-level settings.json, not the
     * account-level account/settings.json.
     */
    @Headers("Content-Type:application/json")
    @POST("core/v5.1/prefs/{carrierproductversion}/{profile_id}/settings.json")
    Observable<Void> postProfileSettings(@Header("x-app-options") String token,
            @Path("profile_id") String profileId,
            @Header("Authorization") String authorization,
            @Body Settings settings);

    /**
     * This method retrieves a profile's features.
     * 
     * @param name
     *            query parameter: specifies the name to use to identify the profile features
     * @param profileId
     *            path parameter: the profile id
     * @return The settings
     */
    @Headers("Content-Type:application/json")
    @GET("core/v5.1/prefs/{carrierproductversion}/{profile_id}/settings.json")
    Observable<Settings> getProfileSettings(@Path("profile_id") String profileId,
            @Header("Authorization") String authorization,
            @Query("name") String name);
    
    /**
     * Token-bearing form of getProfileSettings. If name is null, the "name" query is left out.
     */
    @Headers("Content-Type:application/json")
    @GET("core/v5.1/prefs/{carrierproductversion}/{profile_id}/settings.json")
    Observable<Settings> getProfileSettings(@Header("x-app-options") String token,
            @Path("profile_id") String profileId,
            @Header("Authorization") String authorization,
            @Query("name") String name);

    /**
     * This method deletes a profile's features.
     * 
     * @param name
     *            query parameter: specifies the name to use to identify the profile features
     * @param profileId
     *            path parameter: the profile id
     */
    @Headers("Content-Type:application/json")
    @DELETE("core/v5.1/prefs/{carrierproductversion}/{profile_id}/settings.json")
    Observable<Void> deleteProfileSettings(@Path("profile_id") String profileId,
            @Header("Authorization") String authorization,
            @Query("name") String name);
    
    /**
     * Token-bearing form of deleteProfileSettings. If name is null, the DELETE is sent with no
     * "name" filter.
     */
    @Headers("Content-Type:application/json")
    @DELETE("core/v5.1/prefs/{carrierproductversion}/{profile_id}/settings.json")
    Observable<Void> deleteProfileSettings(@Header("x-app-options") String token,
            @Path("profile_id") String profileId,
            @Header("Authorization") String authorization,
            @Query("name") String name);
}
