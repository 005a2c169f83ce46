/*
 * Describes the RecentsData entity to ObjectBox: one Property per stored field, the id property,
 * the id getter, the cursor factory, and the names and entity id under which the box is
 * registered. RecentsDataCursor and query code read their numeric property ids from these static
 * Property fields. Every getter returns a static constant, so the one shared __INSTANCE serves all
 * callers.
 */
package com.symerex.client.personalization.objectbox;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity RecentsData.
 */
public final class RecentsData_ implements EntityInfo<RecentsData> {

    // Created before the properties, which reference it
    public final static RecentsData_ __INSTANCE = new RecentsData_();

    /**
     * Each Property takes the entity info, its position in __ALL_PROPERTIES, its property id, its
     * Java type and its name. For id, true marks it as the primary key and the last string is its
     * database name.
     */
    public static final Property<RecentsData> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<RecentsData> ref_id = new Property<>(__INSTANCE, 1, 2, String.class, "ref_id");

    public static final Property<RecentsData> ref_type = new Property<>(__INSTANCE, 2, 3, String.class, "ref_type");

    public static final Property<RecentsData> duration = new Property<>(__INSTANCE, 3, 4, String.class, "duration");

    public static final Property<RecentsData> current_stream_position = new Property<>(__INSTANCE, 4, 5, String.class, "current_stream_position");

    public static final Property<RecentsData> created_time = new Property<>(__INSTANCE, 5, 6, long.class, "created_time");

    public static final Property<RecentsData> server_confirmed = new Property<>(__INSTANCE, 6, 7, boolean.class, "server_confirmed");

    public static final Property<RecentsData> completed = new Property<>(__INSTANCE, 7, 8, boolean.class, "completed");

    public static final Property<RecentsData> category = new Property<>(__INSTANCE, 8, 9, String.class, "category");

    public static final Property<RecentsData> em_format = new Property<>(__INSTANCE, 9, 10, String.class, "em_format");

    public static final Property<RecentsData> percent_completed = new Property<>(__INSTANCE, 10, 11, String.class, "percent_completed");

    public static final Property<RecentsData> profile_id = new Property<>(__INSTANCE, 11, 12, String.class, "profile_id");

    /**
     * Kept in ordinal order, from 0 for id to 11 for profile_id, matching the second constructor
     * argument of each property.
     */
    @SuppressWarnings("unchecked")
    public static final Property<RecentsData>[] __ALL_PROPERTIES = new Property[]{
            id,
            ref_id,
            ref_type,
            duration,
            current_stream_position,
            created_time,
            server_confirmed,
            completed,
            category,
            em_format,
            percent_completed,
            profile_id
    };

    /**
     * getIdProperty returns this, so it must stay the long id property that is flagged as primary
     * key.
     */
    public final static Property<RecentsData> __ID_PROPERTY = id;

    public final static CursorFactory<RecentsData> __CURSOR_FACTORY = new RecentsDataCursor.RecentsDataCursorFactory();

    @Internal
    public final static RecentsDataIdGetter idGetter = new RecentsDataIdGetter();
    @Internal
    public final static class RecentsDataIdGetter implements IdGetter<RecentsData> {
        @Override
        public long getId(RecentsData object) {
            // Reads the key straight from the entity; RecentsDataCursor.getId delegates here.
            return object.getId();
        }
    }

    @Override
    public Property<RecentsData>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<RecentsData> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<RecentsData> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<RecentsData> getIdGetter() {
        return idGetter;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<RecentsData> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /**
     * These names and __ENTITY_ID are compile-time constants, so the getters above see their
     * values even though they are declared last. __ENTITY_CLASS is an ordinary static that is set
     * during class initialization.
     */
    public final static String __DB_NAME = "RecentsData";

    public final static Class<RecentsData> __ENTITY_CLASS = RecentsData.class;

    public final static String __ENTITY_NAME = "RecentsData";

    public static final int __ENTITY_ID = 2;
}
