/*
 * Records the search text in the logger's shared search info, then builds a search event whose
 * payload includes that info along with app, device, user, location and screen context.
 */
package com.symerex.client.connect.core.log.event.browse;

import com.symerex.client.connect.core.log.event.EventConstants;
import com.symerex.client.connect.core.log.event.EventPayload;

import app.logging.AppLogger;
import app.tv.client.connect.core.logging.BaseEvent;

/**
 * A "Searched for Content" event; the searched text is put into the logger's search info first,
 * so the payload's search_value carries it.
 */
public class SearchEvent extends BaseEvent {
    public SearchEvent(String searchValue) {
        super(EventConstants.EventName.SEARCHED_FOR_CONTENT);
        // The update must come before the builder so the payload's search section holds this
        // search; it also stays in the shared context for later events.
        AppLogger.getLog().getSearchInfo().update(searchValue);
        setPayload(new EventPayload.Builder(EventConstants.EventName.SEARCHED_FOR_CONTENT)
                .appInfo()
                .deviceInfo()
                .userInfo()
                .locationInfo()
                .screenViewInfo()
                .searchInfo()
                .build());
    }
}
