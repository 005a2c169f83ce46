/*
 * Lists the categories an error event can fall under, from informational to playback problems.
 */
package com.symerex.client.connect.core.log.event.payload.error;

public enum ErrorCategory
{
    INFO,
    VIDEO_PLAYBACK_ERROR,
    VIDEO_PLAYBACK_INTERRUPTED
}
