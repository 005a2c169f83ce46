/*
 * Builds a playback-started event from the logger's shared context. The payload includes
 * navigation info, so the event records how the user reached the content.
 */
package com.symerex.client.connect.core.log.event.media;

import com.symerex.client.connect.core.log.event.EventConstants;
import com.symerex.client.connect.core.log.event.EventPayload;

import app.tv.client.connect.core.logging.BaseEvent;

/**
 * A "Playback Started" event, sent when a player starts its content: the app, device, user,
 * location, screen, navigation, content, media and media stats info held by the logger.
 */
public class PlaybackStartedEvent extends BaseEvent {
    public PlaybackStartedEvent() {
        super(EventConstants.EventName.PLAYBACK_STARTED);
        // Every section is read from the context as it stands when the constructor runs, so the
        // content and media sections must already describe the starting playback.
        setPayload(new EventPayload.Builder(EventConstants.EventName.PLAYBACK_STARTED)
                .appInfo()
                .deviceInfo()
                .userInfo()
                .locationInfo()
                .screenViewInfo()
                .navigationInfo()
                .contentInfo()
                .mediaInfo()
                .mediaStats()
                .build());
    }
}
