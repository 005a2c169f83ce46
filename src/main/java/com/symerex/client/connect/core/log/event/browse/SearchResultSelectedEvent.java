/*
 * Builds a search-result selection event from the shared context. Its search section is not
 * updated here, so it holds the text left by the last SearchEvent.
 */
package com.symerex.client.connect.core.log.event.browse;

import com.symerex.client.connect.core.log.event.EventConstants;
import com.symerex.client.connect.core.log.event.EventPayload;

import app.tv.client.connect.core.logging.BaseEvent;

/**
 * A "Selected Search Result" event; its payload carries the selected content and the navigation
 * info recorded before it is sent, with the search text of the last search.
 */
public class SearchResultSelectedEvent extends BaseEvent {
    public SearchResultSelectedEvent() {
        super(EventConstants.EventName.SELECTED_SEARCH_RESULT);
        // The content and navigation context must describe the chosen result before this
        // constructor runs.
        setPayload(new EventPayload.Builder(EventConstants.EventName.SELECTED_SEARCH_RESULT)
                .appInfo()
                .deviceInfo()
                .userInfo()
                .contentInfo()
                .navigationInfo()
                .searchInfo()
                .build());
    }
}
