// Stands in for ObjectBox's runtime (native engine not served for Arm): one stored field of an entity.
package io.objectbox;

import io.objectbox.converter.PropertyConverter;

public class Property<T> {
    /** The model's property id: the key its value is stored under. */
    public final int id;
    /** The entity's field name. */
    public final String name;
    public final boolean isId;
    @SuppressWarnings("rawtypes")
    public final Class<? extends PropertyConverter> converterClass;

    public Property(EntityInfo<T> entity, int ordinal, int id, Class<?> type, String name) {
        this(entity, ordinal, id, type, name, false, name, null, null);
    }

    public Property(EntityInfo<T> entity, int ordinal, int id, Class<?> type, String name, boolean isId,
                    String dbName) {
        this(entity, ordinal, id, type, name, isId, dbName, null, null);
    }

    @SuppressWarnings("rawtypes")
    public Property(EntityInfo<T> entity, int ordinal, int id, Class<?> type, String name, boolean isId,
                    String dbName, Class<? extends PropertyConverter> converterClass, Class<?> customType) {
        // Entity, ordinal, type, dbName and customType are dropped here; ObjectBox's Property
        // keeps each as a public field.
        this.id = id;
        this.name = name;
        this.isId = isId;
        this.converterClass = converterClass;
    }

    @Override
    public String toString() {
        return "Property \"" + name + "\" (id " + id + ")";
    }
}
