/*
 * Describes the stored ScheduledEpisode entity to the ObjectBox library: its names, its numeric
 * entity id, its eight typed properties and how to read an object's id. Each getter returns one of
 * the static constants, so every caller shares the same objects. The cursor factory is what lets
 * the store build cursors that write this entity. The static fields depend on their textual order,
 * because Java runs static initializers top to bottom.
 */
package com.symerex.client.rest.data;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "ScheduledEpisode". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ScheduledEpisode_ implements EntityInfo<ScheduledEpisode> {

    public static final String __DB_NAME = "ScheduledEpisode";

    /**
     * Numeric entity id that getEntityId reports for this entity type; the library uses it, not
     * the class name, to pick the entity.
     */
    public static final int __ENTITY_ID = 5;

    public static final String __ENTITY_NAME = "ScheduledEpisode";

    public static final Class<ScheduledEpisode> __ENTITY_CLASS = ScheduledEpisode.class;

    public static final CursorFactory<ScheduledEpisode> __CURSOR_FACTORY = new ScheduledEpisodeCursor.Factory();

    @Internal
    public static final ScheduledEpisodeIdGetter __ID_GETTER = new ScheduledEpisodeIdGetter();

    /**
     * Must stay above the Property fields, because each Property constructor is passed __INSTANCE.
     * Since static fields initialize in textual order, moving this line below them would hand
     * every property a null entity.
     */
    public static final ScheduledEpisode_ __INSTANCE = new ScheduledEpisode_();

    // Properties for referencing them easily with QueryBuilder
    public static final Property<ScheduledEpisode> _objectId = new Property<>(__INSTANCE, 0, 1, long.class, "_objectId",
            true, "_objectId");
    /**
     * The arguments are the entity, the ordinal and then the property id. The ordinals run 0 to 7
     * in declaration order, and here each id is ordinal plus one: for example program_id has
     * ordinal 2 and id 3.
     */
    public static final Property<ScheduledEpisode> _last_update_time = new Property<>(__INSTANCE, 1, 2, long.class,
            "_last_update_time");
    public static final Property<ScheduledEpisode> program_id = new Property<>(__INSTANCE, 2, 3, String.class,
            "program_id");
    public static final Property<ScheduledEpisode> shared_ref_id = new Property<>(__INSTANCE, 3, 4, String.class,
            "shared_ref_id");
    public static final Property<ScheduledEpisode> series_id = new Property<>(__INSTANCE, 4, 5, String.class,
            "series_id");
    public static final Property<ScheduledEpisode> channel_id = new Property<>(__INSTANCE, 5, 6, String.class,
            "channel_id");
    public static final Property<ScheduledEpisode> program_start_time = new Property<>(__INSTANCE, 6, 7, long.class,
            "program_start_time");
    public static final Property<ScheduledEpisode> program_end_time = new Property<>(__INSTANCE, 7, 8, long.class,
            "program_end_time");

    /**
     * Declared after all eight properties so that it captures initialized objects rather than
     * nulls, and listed in ordinal order.
     */
    @SuppressWarnings("unchecked")
    public static final Property<ScheduledEpisode>[] __ALL_PROPERTIES = new Property[]{
            _objectId,
            _last_update_time,
            program_id,
            shared_ref_id,
            series_id,
            channel_id,
            program_start_time,
            program_end_time
    };

    /**
     * The one property built with the extra true argument, which marks it as the id.
     */
    public static final Property<ScheduledEpisode> __ID_PROPERTY = _objectId;

    @Override
    public Property<ScheduledEpisode>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ScheduledEpisode> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<ScheduledEpisode> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public IdGetter<ScheduledEpisode> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ScheduledEpisode> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    public static final class ScheduledEpisodeIdGetter implements IdGetter<ScheduledEpisode> {
        /**
         * Reads the public _objectId field directly, without reflection; a null object throws
         * NullPointerException.
         */
        @Override
        public long getId(ScheduledEpisode object) {
            return object._objectId;
        }
    }
}
