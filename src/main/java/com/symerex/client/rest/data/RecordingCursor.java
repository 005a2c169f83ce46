/*
 * Writes a Recording into an ObjectBox store through a chain of native collect calls, each passing
 * pairs of a property id from Recording_ and a field value. The first call carries flag 1 and the
 * last carries flag 2. Only that last call returns the object id, which is then copied into the
 * entity's _objectId. A nullable field whose value is null is sent with property id 0, so its slot
 * is skipped, and each of the four list fields is first turned into one string by
 * StringListConverter.
 */
package com.symerex.client.rest.data;

import com.symerex.client.rest.objectbox.StringListConverter;

import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.List;

public final class RecordingCursor extends Cursor<Recording> {
    /**
     * Delegates to the id getter from Recording_ rather than reading _objectId directly.
     */
    @Override
    public final long getId(Recording entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Creates cursors for {@link Recording} entities.
     */
    @Internal
    public final static class Factory implements CursorFactory<Recording> {
        @Override
        public Cursor<Recording> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new RecordingCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * Static id getter shared by every RecordingCursor.
     */
    private final static Recording_.RecordingIdGetter ID_GETTER = Recording_.__ID_GETTER;

    /**
     * Property ids are looked up once from the Recording_ metadata and reused by every put.
     * _objectId has no entry here because it travels as the key argument of the final collect
     * call.
     */
    private final static int __ID__last_update_time = Recording_._last_update_time.id;
    private final static int __ID_channel_id = Recording_.channel_id.id;
    private final static int __ID_child_protection_rating = Recording_.child_protection_rating.id;
    private final static int __ID_client_device_id = Recording_.client_device_id.id;
    private final static int __ID_end_time = Recording_.end_time.id;
    private final static int __ID_expiry_time = Recording_.expiry_time.id;
    private final static int __ID_id = Recording_.id.id;
    private final static int __ID_name = Recording_.name.id;
    private final static int __ID_post_roll_duration = Recording_.post_roll_duration.id;
    private final static int __ID_profile_id = Recording_.profile_id.id;
    private final static int __ID_program_id = Recording_.program_id.id;
    private final static int __ID_recording_end_time = Recording_.recording_end_time.id;
    private final static int __ID_recording_start_time = Recording_.recording_start_time.id;
    private final static int __ID_recording_status = Recording_.recording_status.id;
    private final static int __ID_recording_stb_error_code = Recording_.recording_stb_error_code.id;
    private final static int __ID_recording_stb_status = Recording_.recording_stb_status.id;
    private final static int __ID_series_id = Recording_.series_id.id;
    private final static int __ID_series_name = Recording_.series_name.id;
    private final static int __ID_shared_ref_id = Recording_.shared_ref_id.id;
    private final static int __ID_start_time = Recording_.start_time.id;
    private final static int __ID_media_id = Recording_.media_id.id;
    private final static int __ID_rec_uid = Recording_.rec_uid.id;
    private final static int __ID_backend_channel_id = Recording_.backend_channel_id.id;
    private final static int __ID_actual_start_time = Recording_.actual_start_time.id;
    private final static int __ID_media_class = Recording_.media_class.id;
    private final static int __ID_guide_provider = Recording_.guide_provider.id;
    private final static int __ID_description = Recording_.description.id;
    private final static int __ID_media_aspect_ratio = Recording_.media_aspect_ratio.id;
    private final static int __ID_netpvr_shard_id = Recording_.netpvr_shard_id.id;
    private final static int __ID_thumbnail_id = Recording_.thumbnail_id.id;
    private final static int __ID__category = Recording_._category.id;
    private final static int __ID_category = Recording_.category.id;
    private final StringListConverter categoryConverter = new StringListConverter();
    private final static int __ID_sku_id = Recording_.sku_id.id;
    private final StringListConverter sku_idConverter = new StringListConverter();
    private final static int __ID_genre_list = Recording_.genre_list.id;
    private final StringListConverter genre_listConverter = new StringListConverter();
    private final static int __ID_thumbnail_formats = Recording_.thumbnail_formats.id;
    private final StringListConverter thumbnail_formatsConverter = new StringListConverter();

    public RecordingCursor(Transaction tx, long cursor, BoxStore boxStore) {
        // Recording_.__INSTANCE gives the base cursor the entity's metadata.
        super(tx, cursor, Recording_.__INSTANCE, boxStore);
    }

    @Override
    public final long put(Recording entity) {
        // Every object field follows one pattern: read the value, then use its property id only
        // when the value is non-null, else 0, so a null value is not written in this put.
        String _category = entity._category;
        int __id__category = _category != null ? __ID__category : 0;
        List<String> category = entity.category;
        // The converter runs only when the id is non-zero, so StringListConverter never receives a
        // null list; a null list sends id 0 with a null value.
        int __id_category = category != null ? __ID_category : 0;
        String channel_id = entity.channel_id;
        int __id_channel_id = channel_id != null ? __ID_channel_id : 0;
        String child_protection_rating = entity.child_protection_rating;
        int __id_child_protection_rating = child_protection_rating != null ? __ID_child_protection_rating : 0;
        // flag 1 marks the first collect call of this put
        collect400000(cursor, 0, 1,
                __id__category, _category, __id_category, __id_category != 0 ? categoryConverter.convertToDatabaseValue(category) : null, __id_channel_id, channel_id, __id_child_protection_rating, child_protection_rating);

        String client_device_id = entity.client_device_id;
        int __id_client_device_id = client_device_id != null ? __ID_client_device_id : 0;
        String id = entity.id;
        int __id_id = id != null ? __ID_id : 0;
        String name = entity.name;
        int __id_name = name != null ? __ID_name : 0;
        String post_roll_duration = entity.post_roll_duration;
        int __id_post_roll_duration = post_roll_duration != null ? __ID_post_roll_duration : 0;
        // Each middle collect400000 call takes exactly four (id, string) pairs, which is why the
        // fields are grouped in fours, and flag 0 marks a call that is neither first nor last.
        collect400000(cursor, 0, 0,
                __id_client_device_id, client_device_id, __id_id, id, __id_name, name, __id_post_roll_duration, post_roll_duration);

        String profile_id = entity.profile_id;
        int __id_profile_id = profile_id != null ? __ID_profile_id : 0;
        String program_id = entity.program_id;
        int __id_program_id = program_id != null ? __ID_program_id : 0;
        String recording_status = entity.recording_status;
        int __id_recording_status = recording_status != null ? __ID_recording_status : 0;
        String recording_stb_error_code = entity.recording_stb_error_code;
        int __id_recording_stb_error_code = recording_stb_error_code != null ? __ID_recording_stb_error_code : 0;
        collect400000(cursor, 0, 0,
                __id_profile_id, profile_id, __id_program_id, program_id, __id_recording_status, recording_status, __id_recording_stb_error_code, recording_stb_error_code);

        String recording_stb_status = entity.recording_stb_status;
        int __id_recording_stb_status = recording_stb_status != null ? __ID_recording_stb_status : 0;
        String series_id = entity.series_id;
        int __id_series_id = series_id != null ? __ID_series_id : 0;
        String series_name = entity.series_name;
        int __id_series_name = series_name != null ? __ID_series_name : 0;
        String shared_ref_id = entity.shared_ref_id;
        int __id_shared_ref_id = shared_ref_id != null ? __ID_shared_ref_id : 0;
        collect400000(cursor, 0, 0,
                __id_recording_stb_status, recording_stb_status, __id_series_id, series_id, __id_series_name, series_name, __id_shared_ref_id, shared_ref_id);

        List<String> sku_id = entity.sku_id;
        int __id_sku_id = sku_id != null ? __ID_sku_id : 0;
        String media_id = entity.media_id;
        int __id_media_id = media_id != null ? __ID_media_id : 0;
        String rec_uid = entity.rec_uid;
        int __id_rec_uid = rec_uid != null ? __ID_rec_uid : 0;
        String backend_channel_id = entity.backend_channel_id;
        int __id_backend_channel_id = backend_channel_id != null ? __ID_backend_channel_id : 0;
        // sku_id fills a string slot because its converter has already made it a String.
        collect400000(cursor, 0, 0,
                __id_sku_id, __id_sku_id != 0 ? sku_idConverter.convertToDatabaseValue(sku_id) : null, __id_media_id, media_id, __id_rec_uid, rec_uid, __id_backend_channel_id, backend_channel_id);

        List<String> genre_list = entity.genre_list;
        int __id_genre_list = genre_list != null ? __ID_genre_list : 0;
        String actual_start_time = entity.actual_start_time;
        int __id_actual_start_time = actual_start_time != null ? __ID_actual_start_time : 0;
        String media_class = entity.media_class;
        int __id_media_class = media_class != null ? __ID_media_class : 0;
        String guide_provider = entity.guide_provider;
        int __id_guide_provider = guide_provider != null ? __ID_guide_provider : 0;
        collect400000(cursor, 0, 0,
                __id_genre_list, __id_genre_list != 0 ? genre_listConverter.convertToDatabaseValue(genre_list) : null, __id_actual_start_time, actual_start_time, __id_media_class, media_class, __id_guide_provider, guide_provider);

        String description = entity.description;
        int __id_description = description != null ? __ID_description : 0;
        String media_aspect_ratio = entity.media_aspect_ratio;
        int __id_media_aspect_ratio = media_aspect_ratio != null ? __ID_media_aspect_ratio : 0;
        String netpvr_shard_id = entity.netpvr_shard_id;
        int __id_netpvr_shard_id = netpvr_shard_id != null ? __ID_netpvr_shard_id : 0;
        String thumbnail_id = entity.thumbnail_id;
        int __id_thumbnail_id = thumbnail_id != null ? __ID_thumbnail_id : 0;
        collect400000(cursor, 0, 0,
                __id_description, description, __id_media_aspect_ratio, media_aspect_ratio, __id_netpvr_shard_id, netpvr_shard_id, __id_thumbnail_id, thumbnail_id);

        List<String> thumbnail_formats = entity.thumbnail_formats;
        int __id_thumbnail_formats = thumbnail_formats != null ? __ID_thumbnail_formats : 0;
        // The last list takes the first string slot and the other three string slots are passed
        // with id 0. The three long pairs always carry their real ids because primitive longs
        // cannot be null, and the trailing zeros fill the unused slots of other kinds.
        collect313311(cursor, 0, 0,
                __id_thumbnail_formats, __id_thumbnail_formats != 0 ? thumbnail_formatsConverter.convertToDatabaseValue(thumbnail_formats) : null, 0, null, 0, null, 0, null,
                __ID__last_update_time, entity._last_update_time,
                __ID_end_time, entity.end_time,
                __ID_expiry_time, entity.expiry_time,
                0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);

        // Despite the __id_ prefix, these locals hold the three time values themselves; their
        // property ids are the static __ID_ constants passed beside them.
        long __id_recording_end_time = entity.recording_end_time;
        long __id_recording_start_time = entity.recording_start_time;
        long __id_start_time = entity.start_time;
        // flag 2 marks the final collect call, which returns the object id
        long id2 = collect004000(cursor, entity._objectId, 2,
                __ID_recording_end_time, __id_recording_end_time,
                __ID_recording_start_time, __id_recording_start_time,
                __ID_start_time, __id_start_time,
                0, 0L);
        // Writing the returned id back makes a second put of the same instance update the same
        // record instead of inserting another.
        entity._objectId = id2;
        return id2;
    }
}
