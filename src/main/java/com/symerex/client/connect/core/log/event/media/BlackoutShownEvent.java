/*
 * Builds a blackout event from the full playback context. staticBlackout is passed on to the
 * builder's blackout section, which records it.
 */
package com.symerex.client.connect.core.log.event.media;

import com.symerex.client.connect.core.log.event.EventConstants;
import com.symerex.client.connect.core.log.event.EventPayload;

import app.tv.client.connect.core.logging.BaseEvent;

/**
 * A "Blackout Shown" event, sent when a channel plays under a blackout; staticBlackout tells a
 * blackout slate (true) from alternate content (false).
 */
public class BlackoutShownEvent extends BaseEvent {
    public BlackoutShownEvent(boolean staticBlackout) {
        super(EventConstants.EventName.BLACKOUT_SHOWN);
        // App, device, user, location, screen, content and media sections come from the logger's
        // context at construction, so they must describe the blacked-out channel by then.
        setPayload(new EventPayload.Builder(EventConstants.EventName.BLACKOUT_SHOWN)
                .appInfo()
                .deviceInfo()
                .userInfo()
                .locationInfo()
                .screenViewInfo()
                .contentInfo()
                .mediaInfo()
                .blackoutInfo(staticBlackout)
                .build());
    }
}
