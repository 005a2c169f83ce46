/*
 * Declares the Retrofit call that fetches the alerts in force for one region, returned as an
 * Observable of an AlertList that wraps the Alert objects.
 */
package com.symerex.client.connect.core.eas.rest;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/** The emergency alert service: the alerts now in force for a region (FIPS code). */
public interface EAS {

    String GET_ALERTS_URL = "/core/v5/eas/{carrierproductversion}/alerts.json";

    @GET(GET_ALERTS_URL)
    Observable<AlertList> getAlerts(@Query("region") String region);

    class AlertList {
        public List<Alert> alerts = new ArrayList<>();
    }
}
