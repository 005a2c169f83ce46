/*
 * The result of a screen's data request: success, a failure worth retrying, or unusable data.
 */
package com.symerex.client.connect.core.util;

/**
 * How a data request for a screen ended.
 */
public enum DataRequestStatus {
    SUCCESS,
    /** The network or server failed; retrying may help. */
    NETWORK_ERROR,
    /** The answer came but its data is missing or unusable. */
    DATA_ERROR
}
