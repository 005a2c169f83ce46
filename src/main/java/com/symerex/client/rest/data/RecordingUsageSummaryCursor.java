/*
 * Writes RecordingUsageSummary entities into an ObjectBox store through a native cursor, storing
 * their three long values in one call. Property ids are read once from the RecordingUsageSummary_
 * metadata. The nested factory lets the store build this cursor for a transaction.
 */
package com.symerex.client.rest.data;

import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class RecordingUsageSummaryCursor extends Cursor<RecordingUsageSummary> {
    private final static RecordingUsageSummary_.RecordingUsageSummaryIdGetter ID_GETTER = RecordingUsageSummary_.__ID_GETTER;


    private final static int __ID_time_used = RecordingUsageSummary_.time_used.id;
    private final static int __ID_time_available = RecordingUsageSummary_.time_available.id;
    private final static int __ID_time_alloted = RecordingUsageSummary_.time_alloted.id;

    public RecordingUsageSummaryCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, RecordingUsageSummary_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(RecordingUsageSummary entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(RecordingUsageSummary entity) {
        int __id1 = __ID_time_used;
        int __id2 = __ID_time_available;
        int __id3 = __ID_time_alloted;
        // put passes the count 3 and three id/value pairs of longs, filling the unused fourth pair
        // with zeros. The id the store returns is written back into the entity, so a new entity
        // gains its key here.
        return entity._objectId = collect004000(this.cursor, entity._objectId, 3, __id1, entity.time_used, __id2, entity.time_available, __id3, entity.time_alloted, 0, 0);
    }

    /**
     * Internal implementation.
     */
    @Internal
    public static final class Factory implements CursorFactory<RecordingUsageSummary> {
        @Override
        public Cursor<RecordingUsageSummary> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new RecordingUsageSummaryCursor(tx, cursor, boxStore);
        }
    }
}
