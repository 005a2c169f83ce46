/*
 * Describes the ClientCacheEntry entity to ObjectBox: a shared instance, a Property per stored
 * value, names, entity id 2, an id reader and the ClientCacheEntryCursor factory. Each getter
 * returns one of these static fields; the cursor reads the Property ids here to tag values in put.
 */
package com.symerex.client.cache;

import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

/**
 * This class provides properties, allowing symbolic access among other things.
 */
public final class ClientCacheEntry_ implements EntityInfo<ClientCacheEntry> {

    public final static Class<ClientCacheEntry> __ENTITY_CLASS = ClientCacheEntry.class;

    public final static CursorFactory<ClientCacheEntry> __CURSOR_FACTORY = new ClientCacheEntryCursor.CursorFactory();

    public static final String __DB_NAME = "ClientCacheEntry";

    public static final String __ENTITY_NAME = "ClientCacheEntry";

    public final static int __ENTITY_ID = 2;

    @Internal
    public static final IdGetter __ID_GETTER = new IdGetter();

    /**
     * Static fields initialize in declaration order, so this must precede the Property fields,
     * which pass it as their entity; placed after them they would get null.
     */
    public final static ClientCacheEntry_ __INSTANCE = new ClientCacheEntry_();

    /**
     * Arguments are ordinal, property id, type and name; only id passes true, marking it the ID
     * property, and a database name.
     */
    public final static Property<ClientCacheEntry> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * The cursor copies this id, 2, into __ID_key and sends it with the key string, or 0 when the
     * key is null.
     */
    public final static Property<ClientCacheEntry> key = new Property<>(__INSTANCE, 1, 2, String.class, "key");

    public final static Property<ClientCacheEntry> timestamp = new Property<>(__INSTANCE, 2, 3, long.class, "timestamp");

    public final static Property<ClientCacheEntry> body = new Property<>(__INSTANCE, 3, 4, String.class, "body");

    public final static Property<ClientCacheEntry> header = new Property<>(__INSTANCE, 4, 5, String.class, "header");

    public final static Property<ClientCacheEntry> message = new Property<>(__INSTANCE, 5, 6, String.class, "message");

    /**
     * Ordered by ordinal, so positions 0 to 5 match each entry's ordinal.
     */
    public final static Property<ClientCacheEntry>[] __ALL_PROPERTIES = new Property[]{
            id,
            key,
            timestamp,
            body,
            header,
            message
    };

    public final static Property<ClientCacheEntry> __ID_PROPERTY = id;

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<ClientCacheEntry> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public Property<ClientCacheEntry>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public io.objectbox.internal.IdGetter <ClientCacheEntry> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ClientCacheEntry> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public final int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public final String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public final Class<ClientCacheEntry> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Internal
    public final static class IdGetter implements io.objectbox.internal.IdGetter<ClientCacheEntry> {
        @Override
        public long getId(ClientCacheEntry object) {
            // The cursor's getId reaches this through __ID_GETTER.
            return object.getId();
        }
    }
}
