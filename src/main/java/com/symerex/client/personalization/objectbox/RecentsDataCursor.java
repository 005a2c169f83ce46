/*
 * Writes RecentsData objects into an ObjectBox store through a native cursor handle. Property ids
 * are read once from the RecentsData_ metadata into static fields. put then sends the entity's
 * fields in three collect calls: two batches of four strings, then a final batch with the
 * timestamp and the two flags, which completes the write and yields the id. RecentsData_ hands the
 * nested factory to ObjectBox so the store can build this cursor for a transaction.
 */
package com.symerex.client.personalization.objectbox;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for RecentsData.
 */
public final class RecentsDataCursor extends Cursor<RecentsData> {
    private final static RecentsData_.RecentsDataIdGetter idGetter = RecentsData_.idGetter;

    /**
     * Numeric property ids copied from RecentsData_; put passes each one with its value so the
     * native side knows which property it fills.
     */
    private final static int __ID_ref_id = RecentsData_.ref_id.id;
    private final static int __ID_ref_type = RecentsData_.ref_type.id;
    private final static int __ID_duration = RecentsData_.duration.id;
    private final static int __ID_current_stream_position = RecentsData_.current_stream_position.id;
    private final static int __ID_created_time = RecentsData_.created_time.id;
    private final static int __ID_server_confirmed = RecentsData_.server_confirmed.id;
    private final static int __ID_completed = RecentsData_.completed.id;
    private final static int __ID_category = RecentsData_.category.id;
    private final static int __ID_em_format = RecentsData_.em_format.id;
    private final static int __ID_percent_completed = RecentsData_.percent_completed.id;
    private final static int __ID_profile_id = RecentsData_.profile_id.id;

    public RecentsDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, RecentsData_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(RecentsData entity) {
        return idGetter.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(RecentsData entity) {
        String ref_id = entity.getRef_id();
        // A null string gets property id 0 instead of its real id, so that slot is ignored and the
        // property is not written for this object.
        int __id1 = ref_id != null ? __ID_ref_id : 0;
        String ref_type = entity.getRef_type();
        int __id2 = ref_type != null ? __ID_ref_type : 0;
        String duration = entity.getDuration();
        int __id3 = duration != null ? __ID_duration : 0;
        String current_stream_position = entity.getCurrent_stream_position();
        int __id5 = current_stream_position != null ? __ID_current_stream_position : 0;

        // PUT_FLAG_FIRST opens the put. This call and the next only stage values, and nothing is
        // stored until the call that carries PUT_FLAG_COMPLETE.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, ref_id, __id2, ref_type, __id3, duration, __id5, current_stream_position);

        String category = entity.getCategory();
        int __id8 = category != null ? __ID_category : 0;
        String em_format = entity.getEm_format();
        int __id9 = em_format != null ? __ID_em_format : 0;
        String percent_completed = entity.getPercent_completed();
        int __id10 = percent_completed != null ? __ID_percent_completed : 0;
        String profile_id = entity.getProfile_id();
        int __id11 = profile_id != null ? __ID_profile_id : 0;

        // Flag 0 marks a middle batch, so the remaining four strings are added to the same pending
        // put.
        collect400000(cursor, 0, 0,
                __id8, category, __id9, em_format, __id10, percent_completed, __id11, profile_id);

        // Flush all to the cursor
        // Collect full-width data fields + collect boolean fields + flush
        long id = collect004000(cursor,
                entity.getId(), PUT_FLAG_COMPLETE,
                __ID_created_time,entity.getCreated_time(), __ID_server_confirmed, (long) (entity.getServer_confirmed() ? 1 : 0),
                __ID_completed, (long) (entity.getCompleted() ? 1 : 0), 0, 0);

        // The store's id is written back, so an entity that went in with id 0 now carries its
        // assigned id and later puts update the same record.
        entity.setId(id);
        return id;
    }

    @Internal
    public static final class RecentsDataCursorFactory implements CursorFactory<RecentsData> {
        @Override
        public Cursor<RecentsData> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new RecentsDataCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
