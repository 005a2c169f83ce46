/*
 * Enumerates player kinds DASH_EXO, HLS_EXO and UNKNOWN as plain constants.
 */
package com.symerex.client.mediaengine;

public enum PlayerType {
    DASH_EXO,
    HLS_EXO,
    UNKNOWN;
}
