// Stands in for ObjectBox's runtime (native engine not served for Arm): a built query run over a box's in-memory rows.
package io.objectbox.query;

import io.objectbox.Property;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Matches rows by the stored values, sorts them (orderDesc properties in turn, then by id), then
 * applies the filter to the entities read back.
 */
public class Query<T> {
    private final QueryBuilder.Rows<T> rows;
    private final List<Condition<T>> conditions;
    private final List<Property<T>> descending;
    private final QueryFilter<T> filter;

    Query(QueryBuilder.Rows<T> rows, List<Condition<T>> conditions, List<Property<T>> descending,
          QueryFilter<T> filter) {
        this.rows = rows;
        this.conditions = conditions;
        this.descending = descending;
        this.filter = filter;
    }

    /** Sets the value compared by the conditions on this property. */
    public Query<T> setParameter(Property<T> property, String value) {
        boolean found = false;
        for (Condition<T> condition : conditions) {
            if (condition.property == property) {
                condition.parameter = value;
                found = true;
            }
        }
        if (!found) {
            throw new IllegalArgumentException("The query has no condition on " + property);
        }
        return this;
    }

    public List<T> find() {
        return find(0, Long.MAX_VALUE);
    }

    public List<T> find(long offset, long limit) {
        synchronized (rows.lock()) {
            Map<Long, T> read = new HashMap<>();
            List<Long> ids = matches(read);
            List<T> found = new ArrayList<>();
            for (long i = offset; i < ids.size() && found.size() < limit; i++) {
                long id = ids.get((int) i);
                T entity = read.get(id);
                found.add(entity != null ? entity : rows.read(id));
            }
            return found;
        }
    }

    public T findFirst() {
        List<T> found = find(0, 1);
        return found.isEmpty() ? null : found.get(0);
    }

    public long[] findIds() {
        synchronized (rows.lock()) {
            List<Long> ids = matches(new HashMap<>());
            long[] result = new long[ids.size()];
            for (int i = 0; i < result.length; i++) {
                result[i] = ids.get(i);
            }
            return result;
        }
    }

    /**
     * With a filter set, ObjectBox's count() and remove() throw UnsupportedOperationException;
     * here both apply the filter to each match instead.
     */
    public long count() {
        return findIds().length;
    }

    /** Removes the matching objects and returns how many went. */
    public long remove() {
        synchronized (rows.lock()) {
            List<Long> ids = matches(new HashMap<>());
            for (long id : ids) {
                rows.remove(id);
            }
            return ids.size();
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private List<Long> matches(Map<Long, T> read) {
        List<Long> ids = new ArrayList<>();
        for (long id : rows.ids()) {
            boolean match = true;
            for (Condition<T> condition : conditions) {
                if (!condition.matches(rows.value(id, condition.property))) {
                    match = false;
                    break;
                }
            }
            if (match) {
                ids.add(id);
            }
        }
        if (!descending.isEmpty()) {
            ids.sort((a, b) -> {
                for (Property<T> property : descending) {
                    Comparable va = (Comparable) rows.value(a, property);
                    Comparable vb = (Comparable) rows.value(b, property);
                    int order = va == null ? (vb == null ? 0 : 1) : vb == null ? -1 : vb.compareTo(va);
                    if (order != 0) {
                        return order;
                    }
                }
                return 0;
            });
        }
        if (filter != null) {
            List<Long> kept = new ArrayList<>();
            for (long id : ids) {
                T entity = rows.read(id);
                if (filter.keep(entity)) {
                    kept.add(id);
                    read.put(id, entity);
                }
            }
            return kept;
        }
        return ids;
    }
}
