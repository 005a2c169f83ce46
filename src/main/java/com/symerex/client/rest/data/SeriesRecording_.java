/*
 * Describes the stored SeriesRecording entity to the ObjectBox library: its names, its entity id,
 * its ten typed properties, its id getter and its cursor factory. SeriesRecordingCursor reads the
 * .id of these properties to choose the slot for each field, so the property ids here control how
 * data is stored. The static fields depend on their textual order, because Java runs static
 * initializers top to bottom.
 */
package com.symerex.client.rest.data;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "SeriesRecording". Can be used for QueryBuilder and for referencing DB names.
 */
public final class SeriesRecording_ implements EntityInfo<SeriesRecording> {

    public static final String __DB_NAME = "SeriesRecording";

    /**
     * Numeric entity id that getEntityId reports for this entity type.
     */
    public static final int __ENTITY_ID = 2;

    public static final String __ENTITY_NAME = "SeriesRecording";

    public static final Class<SeriesRecording> __ENTITY_CLASS = SeriesRecording.class;

    public static final CursorFactory<SeriesRecording> __CURSOR_FACTORY = new SeriesRecordingCursor.Factory();

    @Internal
    public static final SeriesRecordingIdGetter __ID_GETTER = new SeriesRecordingIdGetter();

    /**
     * Must stay above the Property fields, because each one is built with __INSTANCE. Placed below
     * them, it would still be null when they are created.
     */
    public static final SeriesRecording_ __INSTANCE = new SeriesRecording_();

    // Properties for referencing them easily with QueryBuilder
    public static final Property<SeriesRecording> _objectId = new Property<>(__INSTANCE, 0, 1, long.class, "_objectId",
            true, "_objectId");
    /**
     * The ordinals count up from 1, but the property ids do not follow them. For example,
     * series_id has ordinal 1 and id 4, and id has ordinal 4 and id 23. Changing an id here
     * changes the slot that SeriesRecordingCursor.put writes.
     */
    public static final Property<SeriesRecording> series_id = new Property<>(__INSTANCE, 1, 4, String.class, "series_id");
    public static final Property<SeriesRecording> channel_id = new Property<>(__INSTANCE, 2, 6, String.class, "channel_id");
    public static final Property<SeriesRecording> profile_id = new Property<>(__INSTANCE, 3, 3, String.class, "profile_id");
    public static final Property<SeriesRecording> id = new Property<>(__INSTANCE, 4, 23, String.class, "id");
    public static final Property<SeriesRecording> name = new Property<>(__INSTANCE, 5, 24, String.class, "name");
    public static final Property<SeriesRecording> creation_time = new Property<>(__INSTANCE, 6, 35, long.class, "creation_time");
    public static final Property<SeriesRecording> allow_repeat_recording = new Property<>(__INSTANCE, 7, 16, boolean.class, "allow_repeat_recording");
    public static final Property<SeriesRecording> post_roll_duration = new Property<>(__INSTANCE, 8, 13, String.class, "post_roll_duration");
    public static final Property<SeriesRecording> is_series_across_all_channels = new Property<>(__INSTANCE, 9, 36, boolean.class, "is_series_across_all_channels");

    /**
     * Declared after every property so that it holds initialized objects, listed in ordinal order
     * 0 to 9.
     */
    @SuppressWarnings("unchecked")
    public static final Property<SeriesRecording>[] __ALL_PROPERTIES = new Property[]{
            _objectId,
            series_id,
            channel_id,
            profile_id,
            id,
            name,
            creation_time,
            allow_repeat_recording,
            post_roll_duration,
            is_series_across_all_channels
    };

    /**
     * _objectId is the only property built with the id flag set to true.
     */
    public static final Property<SeriesRecording> __ID_PROPERTY = _objectId;

    @Override
    public Property<SeriesRecording>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<SeriesRecording> getIdProperty() {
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
    public Class<SeriesRecording> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public IdGetter<SeriesRecording> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<SeriesRecording> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Internal
    public static final class SeriesRecordingIdGetter implements IdGetter<SeriesRecording> {
        /**
         * Reads _objectId directly. SeriesRecordingCursor.getId calls this through __ID_GETTER.
         */
        @Override
        public long getId(SeriesRecording object) {
            return object._objectId;
        }
    }

}
