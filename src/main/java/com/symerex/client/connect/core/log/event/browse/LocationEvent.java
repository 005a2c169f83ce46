/*
 * Builds a "Location" analytics event from the user and location context as they stand at
 * construction. The location result must therefore be stored before the event is created.
 */
package com.symerex.client.connect.core.log.event.browse;

import com.symerex.client.connect.core.log.event.EventPayload;

import app.tv.client.connect.core.logging.BaseEvent;

/**
 * A "Location" event, sent after each location check; its payload carries the user and the
 * location info (valid location label) held in the logger's event context.
 */
public class LocationEvent extends BaseEvent {
    public LocationEvent() {
        super("Location");
        setPayload(new EventPayload.Builder("Location")
                .userInfo()
                .locationInfo()
                .build());
    }
}
