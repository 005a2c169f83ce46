// Stands in for ObjectBox's runtime (native engine not served for Arm): one condition of a query on a stored value.
package io.objectbox.query;

import io.objectbox.Property;

import java.util.Locale;

/**
 * Matches a value against one query condition in Java, comparing numbers as long, so 2.9 equals 2;
 * real ObjectBox evaluates conditions natively, comparing floating-point properties as floating
 * point.
 */
final class Condition<T> {
    enum Kind { EQUAL, EQUAL_IGNORING_CASE, CONTAINS_IGNORING_CASE, GREATER, LESS }

    final Property<T> property;
    final Kind kind;
    Object parameter;

    Condition(Property<T> property, Kind kind, Object parameter) {
        this.property = property;
        this.kind = kind;
        this.parameter = parameter;
    }

    /** A property with no stored value matches no condition. */
    boolean matches(Object value) {
        if (value == null || parameter == null) {
            return false;
        }
        switch (kind) {
            case EQUAL:
                if (value instanceof Number && parameter instanceof Number) {
                    return ((Number) value).longValue() == ((Number) parameter).longValue();
                }
                return value.equals(parameter);
            case EQUAL_IGNORING_CASE:
                return value.toString().equalsIgnoreCase(parameter.toString());
            case CONTAINS_IGNORING_CASE:
                return value.toString().toLowerCase(Locale.ROOT).contains(parameter.toString().toLowerCase(Locale.ROOT));
            case GREATER:
                return value instanceof Number && ((Number) value).longValue() > ((Number) parameter).longValue();
            case LESS:
                return value instanceof Number && ((Number) value).longValue() < ((Number) parameter).longValue();
            default:
                return false;
        }
    }
}
