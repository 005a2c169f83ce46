/*
 * Builds a "DetailPageSelection" event from the current user and navigation context. The same name
 * is given to the base event and to the payload builder.
 */
package com.symerex.client.connect.core.log.event.browse;

import com.symerex.client.connect.core.log.event.EventPayload;

import app.tv.client.connect.core.logging.BaseEvent;

/** Logged when the user opens a details page from a row, cell, guide or search result. */
public class DetailPageSelectionEvent extends BaseEvent {
    public DetailPageSelectionEvent() {
        super("DetailPageSelection");
        setPayload(new EventPayload.Builder("DetailPageSelection")
                .userInfo()
                .navigationInfo()
                .build());
    }
}
