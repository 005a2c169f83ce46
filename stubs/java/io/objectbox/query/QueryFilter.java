// Stands in for ObjectBox's runtime (native engine not served for Arm): a Java-side test applied to each query match.
package io.objectbox.query;

public interface QueryFilter<T> {
    boolean keep(T entity);
}
