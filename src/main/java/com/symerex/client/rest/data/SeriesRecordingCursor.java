/*
 * Writes SeriesRecording objects into the ObjectBox store through native collect calls.
 * SeriesRecording_ supplies the property ids, which are cached statically when the class loads,
 * and the id getter. put sends the fields in two calls: the first carries PUT_FLAG_FIRST and the
 * second PUT_FLAG_COMPLETE. The second call returns the stored id, which put copies back into the
 * entity.
 */
package com.symerex.client.rest.data;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

@SuppressWarnings("unused")
public final class SeriesRecordingCursor extends Cursor<SeriesRecording> {
    private final static SeriesRecording_.SeriesRecordingIdGetter ID_GETTER = SeriesRecording_.__ID_GETTER;

    /**
     * Copied from the Property ids in SeriesRecording_, for example 4 for series_id and 23 for id,
     * so those ids decide which slot each value is stored in.
     */
    private final static int __ID_series_id = SeriesRecording_.series_id.id;
    private final static int __ID_channel_id = SeriesRecording_.channel_id.id;
    private final static int __ID_profile_id = SeriesRecording_.profile_id.id;
    private final static int __ID_id = SeriesRecording_.id.id;
    private final static int __ID_name = SeriesRecording_.name.id;
    private final static int __ID_creation_time = SeriesRecording_.creation_time.id;
    private final static int __ID_allow_repeat_recording = SeriesRecording_.allow_repeat_recording.id;
    private final static int __ID_post_roll_duration = SeriesRecording_.post_roll_duration.id;
    private final static int __ID_is_series_across_all_channels = SeriesRecording_.is_series_across_all_channels.id;


    public SeriesRecordingCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SeriesRecording_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(SeriesRecording entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return The ID of the stored object.
     */
    @Override
    public final long put(SeriesRecording entity) {
        String series_id = entity.series_id;
        // A null string gets property id 0, the same id the calls below use for empty slots, so
        // that value is left out of the put.
        int __id1 = series_id != null ? __ID_series_id : 0;
        String channel_id = entity.channel_id;
        int __id2 = channel_id != null ? __ID_channel_id : 0;
        String profile_id = entity.profile_id;
        int __id3 = profile_id != null ? __ID_profile_id : 0;
        String id = entity.id;
        int __id4 = id != null ? __ID_id : 0;

        // The first call carries four strings, the FIRST flag and object id 0. It starts the put
        // and must come before the completing call.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, series_id,
                __id2, channel_id,
                __id3, profile_id,
                __id4, id);

        long objectId = entity._objectId;

        String name = entity.name;
        int __id5 = name != null ? __ID_name : 0;
        String post_roll_duration = entity.post_roll_duration;
        int __id6 = post_roll_duration != null ? __ID_post_roll_duration : 0;


        // Sends the last two strings, creation_time and both booleans encoded as 1 or 0, and fills
        // the unused slots with id 0. The COMPLETE flag finishes the put and the call returns the
        // object's id.
        objectId = collect313311(cursor, objectId, PUT_FLAG_COMPLETE,
                __id5, name,
                __id6, post_roll_duration,
                0, null, 0, null,
                __ID_creation_time, entity.creation_time,
                __ID_allow_repeat_recording, entity.allow_repeat_recording ? 1 : 0,
                __ID_is_series_across_all_channels, entity.is_series_across_all_channels ? 1 : 0,
                0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);

        // Copying the id back means a new entity learns the id it was given, and a later put of
        // the same object refers to that id.
        entity._objectId = objectId;


        return objectId;
    }

    @Internal
    public static final class Factory implements CursorFactory<SeriesRecording> {
        @Override
        public Cursor<SeriesRecording> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SeriesRecordingCursor(tx, cursor, boxStore);
        }
    }
}
