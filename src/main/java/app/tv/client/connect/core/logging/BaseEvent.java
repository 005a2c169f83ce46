/*
 * Abstract logging event base that passes its event name straight to LogEvent's constructor.
 */
package app.tv.client.connect.core.logging;

import app.logging.LogEvent;

/**
 * Base of the app's events: named at construction, the subclass then sets the payload.
 */
public abstract class BaseEvent extends LogEvent {
    protected BaseEvent(String eventName) {
        super(eventName);
    }
}
