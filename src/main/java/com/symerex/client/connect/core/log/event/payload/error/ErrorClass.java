/*
 * Lists the broad source of an error, from media and network errors to crashes.
 */
package com.symerex.client.connect.core.log.event.payload.error;

public enum ErrorClass
{
    MEDIA_ERROR,
    NAVIGATION_ERROR,
    AUTH_ERROR,
    NETWORK_ERROR,
    APP_CRASH,
    SYSTEM_ERROR
}
