/*
 * Stores an error's class, code and message in the logger's shared error sections, then builds an
 * error event with those sections plus the app, device and content context.
 */
package com.symerex.client.connect.core.log.event.error;

import com.symerex.client.connect.core.log.event.EventConstants;
import com.symerex.client.connect.core.log.event.EventPayload;

import app.logging.AppLogger;
import app.tv.client.connect.core.logging.BaseEvent;

/**
 * An "Error" event: the error code and message are stored in the logger's error info, tagged with
 * the error class (e.g. "Media Error", "System Error"), and sent with the app, device and content
 * context.
 */
public class ErrorEvent extends BaseEvent {

    public ErrorEvent(String errorCode, String errorMessage, String errorClass) {
        super(EventConstants.EventName.ERROR_EVENT);
        // Both updates must happen before the builder runs so the payload carries this error. They
        // also overwrite the shared sections that any later event reads.
        AppLogger.getLog().getErrorInfo().update(errorClass, errorCode);
        AppLogger.getLog().getErrorDevInfo().update(errorMessage);
        setPayload(new EventPayload.Builder(EventConstants.EventName.ERROR_EVENT)
                .appInfo()
                .deviceInfo()
                .contentInfo()
                .errorInfo()
                .errorDevInfo()
                .build());
    }
}
