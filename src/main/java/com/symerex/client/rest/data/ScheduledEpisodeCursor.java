/*
 * Writes ScheduledEpisode entities into an ObjectBox store through a native cursor, using property
 * ids read once from the ScheduledEpisode_ metadata. put sends the four string properties in one
 * collect call, then the three long properties with the entity's id in a second, final call that
 * returns the stored id. The nested factory lets the store create this cursor for a transaction.
 */
package com.symerex.client.rest.data;

import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class ScheduledEpisodeCursor extends Cursor<ScheduledEpisode> {
    private final static ScheduledEpisode_.ScheduledEpisodeIdGetter ID_GETTER = ScheduledEpisode_.__ID_GETTER;


    private final static int __ID__last_update_time = ScheduledEpisode_._last_update_time.id;
    private final static int __ID_program_id = ScheduledEpisode_.program_id.id;
    private final static int __ID_shared_ref_id = ScheduledEpisode_.shared_ref_id.id;
    private final static int __ID_series_id = ScheduledEpisode_.series_id.id;
    private final static int __ID_channel_id = ScheduledEpisode_.channel_id.id;
    private final static int __ID_program_start_time = ScheduledEpisode_.program_start_time.id;
    private final static int __ID_program_end_time = ScheduledEpisode_.program_end_time.id;

    public ScheduledEpisodeCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ScheduledEpisode_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ScheduledEpisode entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(ScheduledEpisode entity) {
        // A null string gets property id 0, so its slot is marked unused instead of carrying a
        // null value.
        int __id6 = entity.program_id != null ? __ID_program_id : 0;
        int __id7 = entity.shared_ref_id != null ? __ID_shared_ref_id : 0;
        int __id8 = entity.series_id != null ? __ID_series_id : 0;
        int __id9 = entity.channel_id != null ? __ID_channel_id : 0;
        String program_id = entity.program_id;

        // This first call passes id 0 and flag 1, and its return value is discarded; the entity's
        // real id goes only to the second call below, which uses flag 2, so the two calls must
        // stay in this order.
        Cursor.collect400000(cursor, 0, 1, __id6, program_id, __id7, entity.shared_ref_id, __id8, entity.series_id, __id9, entity.channel_id);
        int __id2 = __ID__last_update_time;
        int __id3 = __ID_program_start_time;
        int __id1 = __ID_program_end_time;
        // The id returned by the store is written back to _objectId, so a newly stored episode
        // gains its key here.
        return entity._objectId = collect004000(this.cursor, entity._objectId, 2, __id2, entity._last_update_time, __id3, entity.program_start_time, __id1, entity.program_end_time, 0, 0);
    }

    /**
     * Internal implementation.
     */
    @Internal
    public static final class Factory implements CursorFactory<ScheduledEpisode> {
        @Override
        public Cursor<ScheduledEpisode> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ScheduledEpisodeCursor(tx, cursor, boxStore);
        }
    }
}
