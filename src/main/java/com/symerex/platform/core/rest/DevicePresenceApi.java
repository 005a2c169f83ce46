package com.symerex.platform.core.rest;

import com.symerex.platform.core.dto.DeviceIDList;
import com.symerex.platform.core.dto.PresenceEvent;

import rx.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * This interface manages the Presence (device) REST API endpoints.
 */
public interface DevicePresenceApi {
    /**
     * This method gets the list of connected devices.
     * @param profileId
     * @return A list of device IDs
     */
    @Headers("Content-Type:application/json")
    @GET("core/v5/presence/{carrierproductversion}/profile/{profile_id}/connected-devices.json")
    Observable<DeviceIDList> getConnectedDevices(@Path("profile_id") String profileId,
                                                       @Header("Authorization") String sid);
    
    /**
     * Token-bearing form of getConnectedDevices. The value named sid is sent in the Authorization
     * header, not in x-symerex-sid.
     */
    @Headers("Content-Type:application/json")
    @GET("core/v5/presence/{carrierproductversion}/profile/{profile_id}/connected-devices.json")
    Observable<DeviceIDList> getConnectedDevices(@Header("x-app-options") String token,
    											@Path("profile_id") String profileId,
                                                @Header("Authorization") String sid);


    /**
     * This method saves a presence event.
     * @param presenceEvents  The presence event to save
     */
    @Headers("Content-Type:application/json")
    @POST("core/v5/presence/{carrierproductversion}/presence-events.json")
    Observable<Void> savePresenceEvent(@Query("updated_by") String updated_by,
    		@Body PresenceEvent presenceEvents,
            @Query("ts") Long ts, @Query("signature") String sig);
    
    /**
     * Token-bearing form of savePresenceEvent. The ts value and the signature go in the query
     * string next to the body. A null Long ts drops that parameter.
     */
    @Headers("Content-Type:application/json")
    @POST("core/v5/presence/{carrierproductversion}/presence-events.json")
    Observable<Void> savePresenceEvent(@Header("x-app-options") String token,
    		@Query("updated_by") String updated_by,
    		@Body PresenceEvent presenceEvents,
            @Query("ts") Long ts, @Query("signature") String sig);

}
