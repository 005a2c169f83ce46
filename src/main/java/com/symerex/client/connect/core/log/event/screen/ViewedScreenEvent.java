/*
 * Advances the logger's shared screen-view context to a new screen, then builds a viewed-screen
 * event from the user and screen-view sections.
 */
package com.symerex.client.connect.core.log.event.screen;

import com.symerex.client.connect.core.log.event.EventConstants;
import com.symerex.client.connect.core.log.event.EventPayload;
import com.symerex.client.connect.core.log.event.payload.ScreenViewInfo;

import app.logging.AppLogger;
import app.tv.client.connect.core.logging.BaseEvent;

/**
 * A screen came into view. The shared screen-view context moves on: the screen shown until now
 * becomes the previous one.
 */
public class ViewedScreenEvent extends BaseEvent {
    public ViewedScreenEvent(String screenName) {
        super(EventConstants.EventName.VIEWED_SCREEN);

        ScreenViewInfo info = AppLogger.getLog().getScreenViewInfo();
        // The old name must be copied before it is overwritten. Example: on Home, viewing Guide
        // leaves PreviousScreenName Home and ScreenName Guide.
        info.PreviousScreenName = info.ScreenName;
        info.ScreenName = screenName;
        info.VisibleScreen = screenName;

        setPayload(new EventPayload.Builder(EventConstants.EventName.VIEWED_SCREEN)
                .userInfo()
                .screenViewInfo()
                .build());
    }
}
