/*
 * Builds an upgrade-started analytics event whose payload holds only the upgrade info section. The
 * builder reads that section from the logger's shared context when the event is constructed.
 */
package com.symerex.client.connect.core.log.event.applifecycle;

import com.symerex.client.connect.core.log.event.EventConstants;
import com.symerex.client.connect.core.log.event.EventPayload;

import app.tv.client.connect.core.logging.BaseEvent;

/**
 * An "Upgrade Started" event carrying the upgrade info (versions and duration) of the logger.
 */
public class AppUpgradeStartedEvent extends BaseEvent {
    public AppUpgradeStartedEvent() {
        super(EventConstants.EventName.UPGRADE_STARTED);
        setPayload(new EventPayload.Builder(EventConstants.EventName.UPGRADE_STARTED)
                .upgradeInfo()
                .build());
    }
}
