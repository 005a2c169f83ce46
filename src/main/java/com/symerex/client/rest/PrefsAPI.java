/*
 * Declares Retrofit endpoints for reading, adding and deleting a profile's recents under the prefs
 * service, with URLs built from the path constants below. Each method takes the profile id as a
 * path value and the Authorization header value as a string passed straight through. getRecents
 * returns an Observable and getRecentsHistory a Call, both read into RecentsResponse. addRecents
 * and removeRecents return Completable, so callers learn only success or failure.
 */
package com.symerex.client.rest;

import com.symerex.client.rest.data.RecentsPostData;
import com.symerex.client.rest.data.RecentsResponse;

import rx.Completable;
import rx.Observable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * REST interface for prefs calls.
 */
public interface PrefsAPI
{
    /**
     * Each later URL extends RECENT_SUB_URL, so GET_RECENT_URL expands to
     * /core/v5.1/prefs/{carrierproductversion}/{profile_id}/recents.json.
     */
    String RECENT_HOST = "/core/v5.1/prefs";
    String RECENT_ROOT = RECENT_HOST + "/{carrierproductversion}";
    String RECENT_SUB_URL = RECENT_ROOT + "/{profile_id}";
    String ACTION = "/{action}.{format}";
    String GET_RECENT_URL = RECENT_SUB_URL + "/recents.json";
    String ADD_RECENT_URL = RECENT_SUB_URL + "/recents.json";
    String DELETE_RECENT_URL = RECENT_SUB_URL + "/recents/{recent_id}.json";
    String GET_RECENT_HISTORY = RECENT_SUB_URL + "/recents/history.json";
    String DELETE_RECENT_HISTORY = RECENT_SUB_URL + "/recents/history.json";
    String CARRIER_PROD_VER = "/{carrierproductversion}";
    String PROFILE_ID_PATH = "/{profile_id}";
    String REF_TYPE = "/{ref_type}";

    /**
     * The no-cache header makes any HTTP cache revalidate before answering. The argument named
     * limit is sent as the category query parameter, and offset is sent as completed.
     */
    @GET(GET_RECENT_URL)
    @Headers("Cache-Control: no-cache")
    Observable<RecentsResponse> getRecents(@Path("profile_id") String profile_id,
                                           @Header("Authorization") String oauth_token,
                                           @Query("category") String limit,
                                           @Query("completed") String offset,
                                           @Query("ref_type") String ref_type,
                                           @Query("length") String length);

    @GET(GET_RECENT_HISTORY)
    @Headers("Cache-Control: no-cache")
    Call<RecentsResponse> getRecentsHistory(@Path("profile_id") String profile_id,
                                     @Header("Authorization") String oauth_token,
                                     @Query("recent_id_list") String recentIdList);

    @POST(ADD_RECENT_URL)
    Completable addRecents(@Path("profile_id") String profile_id,
                      @Header("Authorization") String oauth_token,
                      @Body RecentsPostData postData);

    @DELETE(DELETE_RECENT_URL)
    Completable removeRecents(@Path("profile_id") String profile_id,
                         @Header("Authorization") String oauth,
                         @Query("recent_id") String recentId);
}
