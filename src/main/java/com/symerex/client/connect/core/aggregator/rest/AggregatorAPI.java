/*
 * Retrofit declarations of the aggregator's GET endpoints, each returning an RxJava 1 Observable
 * of the parsed body. The relative paths are assembled from shared constants, and every one
 * carries the {carrierproductversion} segment after the aggregator prefix. Path and query values
 * are passed in per call.
 */
package com.symerex.client.connect.core.aggregator.rest;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * The aggregator service: the home page's tiles and tile lists (promotizr models) and the marketing
 * tiles.
 */
public interface AggregatorAPI {

    String CORE_HOST = "/core/v5";
    String CARRIER_PROD_VER = "/{carrierproductversion}";
    /**
     * Worked value: AGGREGATOR is "/core/v5/aggregator/{carrierproductversion}", so
     * GET_MARKETING_TILE_URL becomes
     * "/core/v5/aggregator/{carrierproductversion}/marketing/{tile_type}.json".
     */
    String AGGREGATOR = CORE_HOST + "/aggregator" + CARRIER_PROD_VER;
    String GET_PROMOTIZR_TILE_URL = AGGREGATOR + "/promotizr/{source}/tile/{tile_prefix}.json";
    String GET_PROMOTIZR_PROMOTED_URL = AGGREGATOR + "/promotizr/{source}/tile/{tile_prefix}/promoted.json";
    /**
     * The tile-list path spells out its own prefix because it uses v5.2 rather than CORE_HOST's
     * v5.
     */
    String GET_PROMOTIZR_TILE_LIST_V2_URL = "/core/v5.2/aggregator" + CARRIER_PROD_VER + "/promotizr/{source}/tile_list/{tile_id}.json";
    String GET_MARKETING_TILE_URL = AGGREGATOR + "/marketing/{tile_type}.json";

    /** config is AppUtils.getConfigParams(): the device's query, Base64 (URL safe). */
    @GET(GET_PROMOTIZR_TILE_URL)
    Observable<AggregatorTileListResponse.Tiles> getPromotizrTile(@Path("tile_prefix") String tilePrefix,
                                                                  @Path("source") String source,
                                                                  @Query("config") String config);

    /**
     * The caller's Cache-Control value is sent as given, so each call can ask for a fresh or a
     * cached copy.
     */
    @GET(GET_PROMOTIZR_PROMOTED_URL)
    Observable<AggregatorTileListResponse.Tiles> getPromotizrPromotedItems(@Header("Cache-Control") String cacheControl,
                                                                           @Path("tile_prefix") String tilePrefix,
                                                                           @Path("source") String source,
                                                                           @Query("config") String config);

    /**
     * Query parameters come from a map rather than a single config value. This is the only method
     * that returns the whole list response instead of one Tiles.
     */
    @GET(GET_PROMOTIZR_TILE_LIST_V2_URL)
    Observable<AggregatorTileListResponse> getPromotizrTileListV2(@Header("Cache-Control") String cacheControl,
                                                                  @Path("tile_id") String tileId,
                                                                  @Path("source") String source,
                                                                  @QueryMap Map<String, String> query);

    /**
     * The marketing endpoint takes a data_source query in place of config, and it sends no
     * Cache-Control header.
     */
    @GET(GET_MARKETING_TILE_URL)
    Observable<AggregatorTileListResponse.Tiles> getMarketingTile(@Path("tile_type") String tileType,
                                                                  @Query("data_source") String dataSource);
}
