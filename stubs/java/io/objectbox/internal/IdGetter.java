// Stands in for ObjectBox's runtime (native engine not served for Arm): reads an entity's object id.
package io.objectbox.internal;

public interface IdGetter<T> {
    long getId(T object);
}
