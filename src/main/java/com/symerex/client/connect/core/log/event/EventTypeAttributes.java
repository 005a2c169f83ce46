/*
 * Holds an event's type, class and category, read from JSON keys of the same names, and compares
 * instances by those three values alone.
 */
package com.symerex.client.connect.core.log.event;

import com.google.gson.annotations.SerializedName;

import app.logging.CachedJsonMap;

import java.util.Objects;

public class EventTypeAttributes extends CachedJsonMap {
    @SerializedName("EventType")
    public String EventType;

    @SerializedName("EventClass")
    public String EventClass;

    @SerializedName("EventCategory")
    public String EventCategory;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass() check keeps a subclass instance from ever equalling this class, and no
        // super.equals call is made, so inherited state is ignored.
        if (o == null || getClass() != o.getClass()) return false;
        EventTypeAttributes that = (EventTypeAttributes) o;
        return Objects.equals(EventType, that.EventType) &&
                Objects.equals(EventClass, that.EventClass) &&
                Objects.equals(EventCategory, that.EventCategory);
    }

    @Override
    public int hashCode() {
        return Objects.hash(EventType, EventClass, EventCategory);
    }
}
