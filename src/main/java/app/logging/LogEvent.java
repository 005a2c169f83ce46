/*
 * Holds the identity of one analytics event: the name given at construction and an attribute set
 * built from it, plus a payload that a subclass supplies. The name is public and final, so it
 * cannot change after construction.
 */
package app.logging;

import com.symerex.client.connect.core.log.event.EventPayload;
import com.symerex.client.connect.core.log.event.EventTypeAttributes;

/**
 * One analytics event handed to AppLogger.handleEvent: its name, the payload built from the
 * event's template and its type attributes (type, class, category).
 */
public abstract class LogEvent {
    public final String mEventName;
    /**
     * Null until a subclass calls setPayload, so getPayload can return null for an event that
     * never sets one.
     */
    private EventPayload payload;
    private final EventTypeAttributes eventTypeAttributes = new EventTypeAttributes();

    protected LogEvent(String eventName) {
        mEventName = eventName;
        // Type and category both start as the event name; the attributes object is returned by
        // reference, so callers can still change them.
        eventTypeAttributes.EventType = eventName;
        eventTypeAttributes.EventCategory = eventName;
    }

    public EventPayload getPayload() {
        return payload;
    }

    protected void setPayload(EventPayload payload) {
        this.payload = payload;
    }

    public EventTypeAttributes getEventTypeAttributes() {
        return eventTypeAttributes;
    }
}
