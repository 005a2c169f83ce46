package com.symerex.client.cache;

import io.objectbox.annotation.apihint.Internal;


import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor class for {@link ClientCacheEntry}. Do not use directly.
 */
public final class ClientCacheEntryCursor extends Cursor<ClientCacheEntry> {
    private static final ClientCacheEntry_.IdGetter ID_GETTER = ClientCacheEntry_.__ID_GETTER;

    /**
     * Property ids are read once from the entity info; they must match the ids declared in
     * ClientCacheEntry_.
     */
    private final static int __ID_key = ClientCacheEntry_.key.id;
    private final static int __ID_timestamp = ClientCacheEntry_.timestamp.id;
    private final static int __ID_body = ClientCacheEntry_.body.id;
    private final static int __ID_header = ClientCacheEntry_.header.id;
    private final static int __ID_message = ClientCacheEntry_.message.id;

    public ClientCacheEntryCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ClientCacheEntry_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ClientCacheEntry entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its database table and also fills any ID or key properties with valid
     * values.
     *
     * @return The ID of the object within its table.
     */
    @Override
    public final long put(ClientCacheEntry entity) {
        String key = entity.getKey();
        // A zero property id tells the native collect call to skip that slot, so null strings are
        // left out instead of stored.
        int __id1 = key != null ? __ID_key : 0;
        String body = entity.getBody();
        int __id5 = body != null ? __ID_body : 0;
        String header = entity.getHeader();
        int __id6 = header != null ? __ID_header : 0;
        String message = entity.getMessage();
        int __id7 = message != null ? __ID_message : 0;

        // The first call only stages the four strings under PUT_FLAG_FIRST; nothing is written
        // until the PUT_FLAG_COMPLETE call below.
        collect400000(this.cursor, 0, PUT_FLAG_FIRST,
                __id1, key,
                __id5, body,
                __id6, header,
                __id7, message
        );
        // Passing the entity id (0 for a new entity) lets the store assign one; unused long slots
        // stay at id 0.
        long id2 = collect004000(this.cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __ID_timestamp, entity.getTimestamp(),
                0, 0,
                0, 0,
                0, 0);
        // Writing the returned id back means a later put of the same object updates its row
        // instead of inserting another.
        entity.setId(id2);
        return id2;
    }

    /**
     * This Factory will be used by generated classes to create Cursors when required.
     */
    @Internal
    public static final class CursorFactory implements io.objectbox.internal.CursorFactory<ClientCacheEntry> {
        @Override
        public Cursor<ClientCacheEntry> createCursor(Transaction tx, long cursorHandle,
                                                     BoxStore boxStoreForEntities) {
            return new ClientCacheEntryCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
