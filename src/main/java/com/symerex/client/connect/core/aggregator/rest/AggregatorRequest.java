/*
 * An immutable value that pairs a request type with a tile identifier. Both are fixed at
 * construction. toString prints both for logging, for example AggregatorRequest{TILE_BY_ID, 42}.
 */
package com.symerex.client.connect.core.aggregator.rest;

import com.symerex.client.connect.core.Constants;

/** What an AggregatorListDataSource loads: the featured screen, one tile by name or one tile by id. */
public class AggregatorRequest {

    private final Constants.AggregatorRequestType requestType;
    private final String tileIdentifier;

    public AggregatorRequest(Constants.AggregatorRequestType requestType, String tileIdentifier) {
        this.requestType = requestType;
        this.tileIdentifier = tileIdentifier;
    }

    public Constants.AggregatorRequestType getRequestType() {
        return requestType;
    }

    /** The tile's name (TILE_BY_NAME) or id (TILE_BY_ID). */
    public String getTileIdentifier() {
        return tileIdentifier;
    }

    @Override
    public String toString() {
        return "AggregatorRequest{" + requestType + ", " + tileIdentifier + '}';
    }
}
