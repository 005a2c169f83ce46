// Stands in for ObjectBox's runtime (native engine not served for Arm): the base of the generated cursors and their collect calls.
package io.objectbox;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A generated cursor's put hands the entity's values to the collect calls in batches of (property
 * id, value) pairs; a pair with property id 0 is skipped. PUT_FLAG_FIRST starts a new object,
 * PUT_FLAG_COMPLETE stores it under the given id (0: the next free one) and returns that id.
 */
public abstract class Cursor<T> {
    protected static final int PUT_FLAG_FIRST = 1;
    protected static final int PUT_FLAG_COMPLETE = 2;

    interface Writer {
        long write(long id, Map<Integer, Object> values);
    }

    private static final class Pending {
        final Writer writer;
        Map<Integer, Object> values = new HashMap<>();

        Pending(Writer writer) {
            this.writer = writer;
        }
    }

    private static final AtomicLong nextHandle = new AtomicLong();
    private static final Map<Long, Pending> open = new ConcurrentHashMap<>();

    protected final long cursor;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        // Only the handle is kept; the transaction, entity info and store are ignored here, while
        // ObjectBox's Cursor keeps them for its native calls.
        this.cursor = cursor;
    }

    public abstract long getId(T entity);

    public abstract long put(T entity);

    static long open(Writer writer) {
        long handle = nextHandle.incrementAndGet();
        open.put(handle, new Pending(writer));
        return handle;
    }

    static void close(long handle) {
        open.remove(handle);
    }

    /**
     * ObjectBox's collect calls are native and write to the database; here batches merge into the
     * pending map of the handle open() issued, and only a PUT_FLAG_COMPLETE call hands the object
     * to that handle's writer.
     */
    private static long collect(long cursor, long id, int flags, Object... idsAndValues) {
        Pending pending = open.get(cursor);
        if (pending == null) {
            throw new IllegalStateException("Cursor " + cursor + " is not open");
        }
        if ((flags & PUT_FLAG_FIRST) != 0) {
            pending.values = new HashMap<>();
        }
        for (int i = 0; i < idsAndValues.length; i += 2) {
            int propertyId = (Integer) idsAndValues[i];
            if (propertyId != 0) {
                pending.values.put(propertyId, idsAndValues[i + 1]);
            }
        }
        if ((flags & PUT_FLAG_COMPLETE) == 0) {
            return 0;
        }
        Map<Integer, Object> values = pending.values;
        pending.values = new HashMap<>();
        return pending.writer.write(id, values);
    }

    protected static long collect400000(long cursor, long id, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idStr4, String valueStr4) {
        return collect(cursor, id, flags, idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3,
                idStr4, valueStr4);
    }

    protected static long collect004000(long cursor, long id, int flags,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3, int idLong4, long valueLong4) {
        return collect(cursor, id, flags, idLong1, valueLong1, idLong2, valueLong2, idLong3, valueLong3,
                idLong4, valueLong4);
    }

    protected static long collect313311(long cursor, long id, int flags,
                                        int idStr1, String valueStr1, int idStr2, String valueStr2,
                                        int idStr3, String valueStr3, int idBytes1, byte[] valueBytes1,
                                        int idLong1, long valueLong1, int idLong2, long valueLong2,
                                        int idLong3, long valueLong3,
                                        int idInt1, int valueInt1, int idInt2, int valueInt2, int idInt3, int valueInt3,
                                        int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
        return collect(cursor, id, flags, idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3,
                idBytes1, valueBytes1, idLong1, valueLong1, idLong2, valueLong2, idLong3, valueLong3,
                idInt1, (long) valueInt1, idInt2, (long) valueInt2, idInt3, (long) valueInt3,
                idFloat1, valueFloat1, idDouble1, valueDouble1);
    }
}
