// Stands in for ObjectBox's runtime (native engine not served for Arm): builds queries over a box's in-memory rows.
package io.objectbox.query;

import io.objectbox.Property;

import java.util.ArrayList;
import java.util.List;

/** Conditions are joined with AND; build() takes a copy, so the builder may go on. */
public class QueryBuilder<T> {

    /** A box's stored rows as its queries read them (all calls made while holding lock()). */
    public interface Rows<T> {
        Object lock();

        /** Object ids in ascending order. */
        List<Long> ids();

        /** The stored value of the property, null if none was stored. */
        Object value(long id, Property<T> property);

        T read(long id);

        void remove(long id);
    }

    private final Rows<T> rows;
    private final List<Condition<T>> conditions = new ArrayList<>();
    private final List<Property<T>> descending = new ArrayList<>();
    private QueryFilter<T> filter;

    public QueryBuilder(Rows<T> rows) {
        this.rows = rows;
    }

    /** Ignores case, as ObjectBox's two-argument String conditions do: "Example" matches "example". */
    public QueryBuilder<T> equal(Property<T> property, String value) {
        conditions.add(new Condition<>(property, Condition.Kind.EQUAL_IGNORING_CASE, value));
        return this;
    }

    public QueryBuilder<T> equal(Property<T> property, boolean value) {
        conditions.add(new Condition<>(property, Condition.Kind.EQUAL, value ? 1L : 0L));
        return this;
    }

    /** Ignores case, as equal(Property, String) does. */
    public QueryBuilder<T> contains(Property<T> property, String value) {
        conditions.add(new Condition<>(property, Condition.Kind.CONTAINS_IGNORING_CASE, value));
        return this;
    }

    public QueryBuilder<T> greater(Property<T> property, long value) {
        conditions.add(new Condition<>(property, Condition.Kind.GREATER, value));
        return this;
    }

    public QueryBuilder<T> less(Property<T> property, long value) {
        conditions.add(new Condition<>(property, Condition.Kind.LESS, value));
        return this;
    }

    public QueryBuilder<T> orderDesc(Property<T> property) {
        descending.add(property);
        return this;
    }

    public QueryBuilder<T> filter(QueryFilter<T> filter) {
        if (this.filter != null) {
            throw new IllegalStateException("A query takes one filter");
        }
        this.filter = filter;
        return this;
    }

    /**
     * ObjectBox closes its builder in build(), so any later call on it throws; this builder stays
     * open.
     */
    public Query<T> build() {
        List<Condition<T>> copies = new ArrayList<>();
        for (Condition<T> condition : conditions) {
            copies.add(new Condition<>(condition.property, condition.kind, condition.parameter));
        }
        return new Query<>(rows, copies, new ArrayList<>(descending), filter);
    }
}
