/*
 * Writes SearchRecentsData objects into an ObjectBox store. Unlike the RecentsData cursor, put
 * sends everything in a single collect call flagged both first and complete. Keyword, profile_id
 * and modified_time are stored in that one step, and the resulting id is written back to the
 * entity.
 */
package com.symerex.client.personalization.objectbox;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for SearchRecentsData.
 */
public final class SearchRecentsDataCursor extends Cursor<SearchRecentsData> {
    /**
     * The id getter and the property ids are copied from SearchRecentsData_ once, when this class
     * initializes.
     */
    private final static SearchRecentsData_.SearchRecentsDataIdGetter idGetter = SearchRecentsData_.idGetter;

    private final static int __ID_keyword = SearchRecentsData_.keyword.id;
    private final static int __ID_modified_time = SearchRecentsData_.modified_time.id;
    private final static int __ID_profile_id = SearchRecentsData_.profile_id.id;

    public SearchRecentsDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SearchRecentsData_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(SearchRecentsData entity) {
        return idGetter.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public final long put(SearchRecentsData entity) {
        String keyword = entity.getKeyword();
        // A null string gets property id 0, so its slot is skipped rather than stored; the unused
        // string, long and number slots in the call below are likewise passed with id 0.
        int __id1 = keyword != null ? __ID_keyword : 0;
        String profile_id = entity.getProfile_id();
        int __id2 = profile_id != null ? __ID_profile_id : 0;

        // Flush all to the cursor
        // Collect full-width data fields + collect boolean fields + flush
        long id = collect313311(cursor,
                entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id1, keyword, __id2, profile_id, 0, null, 0, null,
                __ID_modified_time,entity.getModified_time(), 0, 0,
                0, 0, 0, 0, 0, 0,0, 0, 0,
                0, 0, 0);

        // Writing the id back means a new entity, put with id 0, is updated in place on its next
        // put.
        entity.setId(id);
        return id;
    }

    @Internal
    public static final class SearchRecentsDataCursorFactory implements CursorFactory<SearchRecentsData> {
        @Override
        public Cursor<SearchRecentsData> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new SearchRecentsDataCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
