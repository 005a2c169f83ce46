/*
 * Builds a program-ended event from the logger's shared context, including media stats and the
 * program's buffering info.
 */
package com.symerex.client.connect.core.log.event.media;

import com.symerex.client.connect.core.log.event.EventConstants;
import com.symerex.client.connect.core.log.event.EventPayload;

import app.tv.client.connect.core.logging.BaseEvent;

/**
 * A "Program Ended" event, sent when the live program being watched ends or is left: the
 * program's content, media, stats and buffering info held by the logger.
 */
public class ProgramEndedEvent extends BaseEvent {
    public ProgramEndedEvent() {
        super(EventConstants.EventName.PROGRAM_ENDED);
        // The sections are read when the event is constructed, so it must be created before the
        // context moves on to the next program.
        setPayload(new EventPayload.Builder(EventConstants.EventName.PROGRAM_ENDED)
                .appInfo()
                .deviceInfo()
                .userInfo()
                .locationInfo()
                .screenViewInfo()
                .contentInfo()
                .mediaInfo()
                .mediaStats()
                .programBufferingInfo()
                .build());
    }
}
