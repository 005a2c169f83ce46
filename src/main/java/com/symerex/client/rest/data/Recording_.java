/*
 * Describes the Recording entity to ObjectBox: its name, entity id 1, class, cursor factory, id
 * getter and thirty-six properties, which query code can also use to name columns. Each property
 * is built against the shared __INSTANCE with its index, model id, Java type and name, and the
 * getters hand the static constants back unchanged. Four list-valued fields are stored as strings
 * through StringListConverter. The cursor factory points at RecordingCursor, which writes entities
 * using the property ids declared here.
 */
package com.symerex.client.rest.data;

import com.symerex.client.rest.objectbox.StringListConverter;

import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import java.util.List;

/**
 * Properties for entity "Recording". Can be used for QueryBuilder and for referencing DB names.
 */
public final class Recording_ implements EntityInfo<Recording> {

    // Leave initializers and these constants in this order, as it avoids illegal forward references
    public static final String __DB_NAME = "Recording";
    /**
     * Entity id 1 is also returned literally by getEntityId, so the two must stay equal.
     */
    public static final int __ENTITY_ID = 1;
    public static final String __ENTITY_NAME = "Recording";
    public static final Class<Recording> __ENTITY_CLASS = Recording.class;
    public static final CursorFactory<Recording> __CURSOR_FACTORY = new RecordingCursor.Factory();
    @Internal
    public static final RecordingIdGetter __ID_GETTER = new RecordingIdGetter();
    public static final Recording_ __INSTANCE = new Recording_();
    /**
     * The first number is the property's position in this entity, running from 0 to 35 without
     * gaps, while the second is its model id, which follows no order here; for _objectId they are
     * 0 and 43. The true flag marks this as the id property.
     */
    public final static Property<Recording> _objectId = new Property<>(__INSTANCE, 0, 43, long.class, "_objectId", true, "_objectId");
    /**
     * _category is a plain string column, separate from the list-valued category property below.
     */
    public final static Property<Recording> _category = new Property<>(__INSTANCE, 1, 44, String.class, "_category");
    /**
     * Times such as _last_update_time, end_time and start_time are stored as long values, while
     * actual_start_time is kept as a string.
     */
    public final static Property<Recording> _last_update_time = new Property<>(__INSTANCE, 2, 45, long.class, "_last_update_time");
    /**
     * The longer constructor names a converter and the entity-side type: the Recording field is a
     * List, and StringListConverter turns it into the String stored in the database and back. The
     * same pattern applies to sku_id, genre_list and thumbnail_formats.
     */
    public final static Property<Recording> category = new Property<>(__INSTANCE, 3, 33, String.class, "category", false, "category", StringListConverter.class, List.class);
    public final static Property<Recording> channel_id = new Property<>(__INSTANCE, 4, 8, String.class, "channel_id");
    public final static Property<Recording> child_protection_rating = new Property<>(__INSTANCE, 5, 20, String.class, "child_protection_rating");
    public final static Property<Recording> client_device_id = new Property<>(__INSTANCE, 6, 39, String.class, "client_device_id");
    public final static Property<Recording> end_time = new Property<>(__INSTANCE, 7, 6, long.class, "end_time");
    public final static Property<Recording> expiry_time = new Property<>(__INSTANCE, 8, 38, long.class, "expiry_time");
    /**
     * This id is a string column with model id 1 and is distinct from the numeric _objectId that
     * ObjectBox uses as the key.
     */
    public final static Property<Recording> id = new Property<>(__INSTANCE, 9, 1, String.class, "id");
    public final static Property<Recording> name = new Property<>(__INSTANCE, 10, 2, String.class, "name");
    public final static Property<Recording> post_roll_duration = new Property<>(__INSTANCE, 11, 22, String.class, "post_roll_duration");
    public final static Property<Recording> profile_id = new Property<>(__INSTANCE, 12, 18, String.class, "profile_id");
    public final static Property<Recording> program_id = new Property<>(__INSTANCE, 13, 5, String.class, "program_id");
    public final static Property<Recording> recording_end_time = new Property<>(__INSTANCE, 14, 7, long.class, "recording_end_time");
    public final static Property<Recording> recording_start_time = new Property<>(__INSTANCE, 15, 3, long.class, "recording_start_time");
    public final static Property<Recording> recording_status = new Property<>(__INSTANCE, 16, 9, String.class, "recording_status");
    public final static Property<Recording> recording_stb_error_code = new Property<>(__INSTANCE, 17, 41, String.class, "recording_stb_error_code");
    public final static Property<Recording> recording_stb_status = new Property<>(__INSTANCE, 18, 40, String.class, "recording_stb_status");
    public final static Property<Recording> series_id = new Property<>(__INSTANCE, 19, 16, String.class, "series_id");
    public final static Property<Recording> series_name = new Property<>(__INSTANCE, 20, 17, String.class, "series_name");
    public final static Property<Recording> shared_ref_id = new Property<>(__INSTANCE, 21, 37, String.class, "shared_ref_id");
    public final static Property<Recording> start_time = new Property<>(__INSTANCE, 22, 4, long.class, "start_time");
    /**
     * sku_id keeps a singular column name but holds a list through the converter.
     */
    public final static Property<Recording> sku_id = new Property<>(__INSTANCE, 23, 14, String.class, "sku_id", false, "sku_id", StringListConverter.class, List.class);
    /**
     * From here the names are no longer alphabetical, but the index still rises by one per
     * property, as in __ALL_PROPERTIES.
     */
    public final static Property<Recording> media_id = new Property<>(__INSTANCE, 24, 10, String.class, "media_id");
    public final static Property<Recording> rec_uid = new Property<>(__INSTANCE, 25, 34, String.class, "rec_uid");
    public final static Property<Recording> backend_channel_id = new Property<>(__INSTANCE, 26, 19, String.class, "backend_channel_id");
    public final static Property<Recording> genre_list = new Property<>(__INSTANCE, 27, 23, String.class, "genre_list", false, "genre_list", StringListConverter.class, List.class);
    public final static Property<Recording> actual_start_time = new Property<>(__INSTANCE, 28, 26, String.class, "actual_start_time");
    public final static Property<Recording> media_class = new Property<>(__INSTANCE, 29, 15, String.class, "media_class");
    public final static Property<Recording> guide_provider = new Property<>(__INSTANCE, 30, 21, String.class, "guide_provider");
    public final static Property<Recording> description = new Property<>(__INSTANCE, 31, 29, String.class, "description");
    public final static Property<Recording> media_aspect_ratio = new Property<>(__INSTANCE, 32, 42, String.class, "media_aspect_ratio");
    public final static Property<Recording> netpvr_shard_id = new Property<>(__INSTANCE, 33, 13, String.class, "netpvr_shard_id");
    public final static Property<Recording> thumbnail_id = new Property<>(__INSTANCE, 34, 46, String.class, "thumbnail_id");
    public final static Property<Recording> thumbnail_formats = new Property<>(__INSTANCE, 35, 47, String.class, "thumbnail_formats", false, "thumbnail_formats", StringListConverter.class, List.class);
    /**
     * The array holds all 36 properties in index order, so the property at position n has index n;
     * adding a property means giving it the next index and appending it here to keep that
     * alignment.
     */
    public final static Property<Recording>[] __ALL_PROPERTIES = new Property[]{
        _objectId,
        _category,
        _last_update_time,
        category,
        channel_id,
        child_protection_rating,
        client_device_id,
        end_time,
        expiry_time,
        id,
        name,
        post_roll_duration,
        profile_id,
        program_id,
        recording_end_time,
        recording_start_time,
        recording_status,
        recording_stb_error_code,
        recording_stb_status,
        series_id,
        series_name,
        shared_ref_id,
        start_time,
        sku_id,
        media_id,
        rec_uid,
        backend_channel_id,
        genre_list,
        actual_start_time,
        media_class,
        guide_provider,
        description,
        media_aspect_ratio,
        netpvr_shard_id,
        thumbnail_id,
        thumbnail_formats
    };
    /**
     * _objectId is the store's key; getIdProperty returns it and the id getter reads the matching
     * field.
     */
    public final static Property<Recording> __ID_PROPERTY = _objectId;

    @Override
    public String getEntityName() {
        // Same literal as __DB_NAME and __ENTITY_NAME, so a rename must change all three.
        return "Recording";
    }

    @Override
    public int getEntityId() {
        return 1;
    }

    @Override
    public Class<Recording> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return "Recording";
    }

    @Override
    public Property<Recording>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Recording> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.internal.IdGetter<Recording> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Recording> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Internal implementation.
     */
    @Internal
    public static final class RecordingIdGetter implements io.objectbox.internal.IdGetter<Recording> {
        @Override
        public long getId(Recording object) {
            // Reads the numeric _objectId, not the string id field, so lookups by key use the
            // store's own id.
            return object._objectId;
        }
    }

}
