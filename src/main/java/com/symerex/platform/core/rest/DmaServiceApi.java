package com.symerex.platform.core.rest;

import com.symerex.platform.core.dto.DmaResponse;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * Handles the device's DMA lookup
 */
public interface DmaServiceApi {
    /**
     * This method looks up the DMA based on ipaddress and zip.
     * 
     * @param zip
     *            zipcode.
     * @param ipAddress
     *            IP Address of the connection
     * @return DmaResponse containing DMA information.
     */
    @Headers("Content-Type:application/json")
    @GET("core/v5/{carrierproductversion}/dma.json")
    Observable<DmaResponse> getDMA(@Query("zip") String zip,
    		@Header("X-Forwarded-For") String ipAddress, @Query("ip") String ip);
    
    /**
     * Token-bearing form of getDMA. The client address can go both in X-Forwarded-For and in the
     * "ip" query, and these are set independently. A null value drops that header or parameter.
     */
    @Headers("Content-Type:application/json")
    @GET("core/v5/{carrierproductversion}/dma.json")
    Observable<DmaResponse> getDMA(@Header("x-app-options") String token,
    		@Query("zip") String zip,
    		@Header("X-Forwarded-For") String ipAddress, @Query("ip") String ip);


}
