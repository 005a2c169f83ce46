/*
 * Builds a "ContentFilterSet" analytics event with the user and navigation sections. The chosen
 * filters must already be in the navigation context before construction, because the payload is
 * built here.
 */
package com.symerex.client.connect.core.log.event.browse;

import com.symerex.client.connect.core.log.event.EventPayload;

import app.tv.client.connect.core.logging.BaseEvent;

/**
 * A "ContentFilterSet" event, sent when the user applies content filters; its payload carries the
 * user and the navigation info, whose Filters field holds the chosen filters.
 */
public class ContentFilterSetEvent extends BaseEvent {
    public ContentFilterSetEvent() {
        super("ContentFilterSet");
        setPayload(new EventPayload.Builder("ContentFilterSet")
                .userInfo()
                .navigationInfo()
                .build());
    }
}
