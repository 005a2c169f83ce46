// Stands in for ObjectBox's runtime (native engine not served for Arm): one entity's rows in an in-memory store.
package io.objectbox;

import io.objectbox.converter.PropertyConverter;
import io.objectbox.query.QueryBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Rows are what the entity's generated cursor collects on put (property id to value), kept by
 * object id. Reads build a fresh entity from a row, setting each property's field by name.
 */
public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> info;
    /**
     * Rows live only in this map, so they are gone with this Box; ObjectBox keeps them in its
     * database files.
     */
    private final TreeMap<Long, Map<Integer, Object>> rows = new TreeMap<>();
    private long lastId;
    private final Map<String, Field> fields = new HashMap<>();
    private final Map<Integer, PropertyConverter<Object, Object>> converters = new HashMap<>();

    Box(BoxStore store, EntityInfo<T> info) {
        this.store = store;
        this.info = info;
    }

    /** Stores the entity; an id of 0 gets the next id, which the cursor writes back to the entity. */
    public long put(T entity) {
        synchronized (store.lock) {
            long handle = Cursor.open(this::write);
            try {
                Cursor<T> cursor = info.getCursorFactory().createCursor(new Transaction(), handle, store);
                return cursor.put(entity);
            } finally {
                Cursor.close(handle);
            }
        }
    }

    public void put(Collection<T> entities) {
        store.runInTx(() -> {
            for (T entity : entities) {
                put(entity);
            }
        });
    }

    public void remove(Collection<T> entities) {
        synchronized (store.lock) {
            for (T entity : entities) {
                rows.remove(info.getIdGetter().getId(entity));
            }
        }
    }

    public void removeAll() {
        synchronized (store.lock) {
            rows.clear();
        }
    }

    public long count() {
        synchronized (store.lock) {
            return rows.size();
        }
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(new QueryBuilder.Rows<T>() {
            @Override
            public Object lock() {
                return store.lock;
            }

            @Override
            public List<Long> ids() {
                return new ArrayList<>(rows.keySet());
            }

            @Override
            public Object value(long id, Property<T> property) {
                if (property.isId) {
                    return id;
                }
                Map<Integer, Object> row = rows.get(id);
                return row == null ? null : row.get(property.id);
            }

            @Override
            public T read(long id) {
                return Box.this.read(id);
            }

            @Override
            public void remove(long id) {
                rows.remove(id);
            }
        });
    }

    private long write(long id, Map<Integer, Object> values) {
        if (id == 0) {
            id = ++lastId;
        } else if (id < 0) {
            throw new IllegalArgumentException("Invalid id " + id + " for " + info.getEntityName());
        } else {
            // Any positive id is accepted here and raises the id sequence. ObjectBox rejects an id
            // beyond its sequence unless the entity's id is marked assignable.
            lastId = Math.max(lastId, id);
        }
        rows.put(id, values);
        return id;
    }

    private T read(long id) {
        Map<Integer, Object> row = rows.get(id);
        if (row == null) {
            return null;
        }
        try {
            Constructor<T> constructor = info.getEntityClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (Property<T> property : info.getAllProperties()) {
                Object value = property.isId ? (Object) id : row.get(property.id);
                if (property.converterClass != null) {
                    value = converter(property).convertToEntityProperty(value);
                }
                if (value != null) {
                    set(entity, property.name, value);
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + info.getEntityName() + " " + id, e);
        }
    }

    @SuppressWarnings("unchecked")
    private PropertyConverter<Object, Object> converter(Property<T> property) throws ReflectiveOperationException {
        PropertyConverter<Object, Object> converter = converters.get(property.id);
        if (converter == null) {
            Constructor<?> constructor = property.converterClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            converter = (PropertyConverter<Object, Object>) constructor.newInstance();
            converters.put(property.id, converter);
        }
        return converter;
    }

    private void set(T entity, String name, Object value) throws ReflectiveOperationException {
        Field field = fields.get(name);
        if (field == null) {
            for (Class<?> type = entity.getClass(); type != null && field == null; type = type.getSuperclass()) {
                try {
                    field = type.getDeclaredField(name);
                } catch (NoSuchFieldException e) {
                    // look in the superclass
                }
            }
            if (field == null) {
                throw new NoSuchFieldException(info.getEntityName() + "." + name);
            }
            field.setAccessible(true);
            fields.put(name, field);
        }
        Class<?> type = field.getType();
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == boolean.class || type == Boolean.class) {
                value = number.longValue() != 0;
            } else if (type == int.class || type == Integer.class) {
                value = number.intValue();
            } else if (type == short.class || type == Short.class) {
                value = number.shortValue();
            } else if (type == byte.class || type == Byte.class) {
                value = number.byteValue();
            } else if (type == float.class || type == Float.class) {
                value = number.floatValue();
            } else if (type == double.class || type == Double.class) {
                value = number.doubleValue();
            } else if (type == long.class || type == Long.class) {
                value = number.longValue();
            }
        }
        field.set(entity, value);
    }

    /** Copies the rows; running the result puts them back (a transaction's rollback). */
    Runnable snapshot() {
        TreeMap<Long, Map<Integer, Object>> saved = new TreeMap<>(rows);
        long savedLastId = lastId;
        return () -> {
            rows.clear();
            rows.putAll(saved);
            lastId = savedLastId;
        };
    }

    String describe() {
        return info.getEntityName() + ": " + rows.size() + " objects, last id " + lastId;
    }
}
