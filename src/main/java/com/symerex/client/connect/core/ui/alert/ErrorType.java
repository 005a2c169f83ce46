/*
 * Names the kinds of failure shown to the user; for example, NetworkManager's alert passes
 * NETWORK_ERROR.
 */
package com.symerex.client.connect.core.ui.alert;

/**
 * Kinds of errors the app reports to the user; each kind picks the default texts of its
 * error dialog.
 */
public enum ErrorType {
    GENERIC_ERROR,
    NETWORK_ERROR,
    SERVER_ERROR,
    AUTHENTICATION_ERROR,
    DATA_ERROR,
    MEDIA_ERROR,
    DEEPLINK_ERROR,
    CHANNELS_NOT_FOUND_ERROR,
    RECORDING_NOT_FOUND_ERROR,
    SUBSCRIPTION_REQUIRED_ERROR
}
