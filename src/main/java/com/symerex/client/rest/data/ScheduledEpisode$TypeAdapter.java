/*
 * Reads and writes ScheduledEpisode as a JSON object, field by field, without reflection. read
 * builds a fresh object whose field initializers supply the defaults, then overwrites only the
 * keys that are present. write always emits the long fields and emits the string fields only when
 * they are not null.
 */
package com.symerex.client.rest.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.vimeo.stag.KnownTypeAdapters;

import java.io.IOException;

public final class ScheduledEpisode$TypeAdapter extends TypeAdapter<ScheduledEpisode> {
    /**
     * Type token for ScheduledEpisode, used to match this adapter to the type it handles.
     */
    public static final TypeToken<ScheduledEpisode> TYPE_TOKEN = TypeToken.get(ScheduledEpisode.class);

    private final Gson mGson;

    public ScheduledEpisode$TypeAdapter(final Gson gson) {
        mGson = gson;
    }

    @Override
    public ScheduledEpisode read(final JsonReader reader) throws IOException {
        // A JSON null gives null. Any other value that is not an object, such as a string or an
        // array, is skipped whole and also gives null, so one malformed field does not stop the
        // enclosing parse.
        JsonToken token = reader.peek();
        if (JsonToken.NULL == token) {
            reader.nextNull();
            return null;
        } else if (JsonToken.BEGIN_OBJECT != token) {
            reader.skipValue();
            return null;
        }
        reader.beginObject();
        final ScheduledEpisode object = new ScheduledEpisode();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Keys may repeat; a later duplicate overwrites an earlier one.
            switch (name) {
                case "_objectId": {
                    object._objectId = KnownTypeAdapters.PrimitiveLongTypeAdapter.read(reader, object._objectId);
                    break;
                }
                case "_last_update_time": {
                    object._last_update_time = KnownTypeAdapters.PrimitiveLongTypeAdapter.read(reader, object._last_update_time);
                    break;
                }
                case "program_id": {
                    // Gson's STRING adapter turns a JSON null into null, which replaces the
                    // empty-string default; numbers and booleans are read as their text.
                    object.program_id = TypeAdapters.STRING.read(reader);
                    break;
                }
                case "shared_ref_id": {
                    object.shared_ref_id = TypeAdapters.STRING.read(reader);
                    break;
                }
                case "series_id": {
                    object.series_id = TypeAdapters.STRING.read(reader);
                    break;
                }
                case "channel_id": {
                    object.channel_id = TypeAdapters.STRING.read(reader);
                    break;
                }
                case "program_start_time": {
                    object.program_start_time = KnownTypeAdapters.PrimitiveLongTypeAdapter.read(reader, object.program_start_time);
                    break;
                }
                case "program_end_time": {
                    object.program_end_time = KnownTypeAdapters.PrimitiveLongTypeAdapter.read(reader, object.program_end_time);
                    break;
                }
                default: {
                    // Unknown keys are skipped together with their whole value, so extra server
                    // fields are tolerated.
                    reader.skipValue();
                    break;
                }
            }
        }
        reader.endObject();
        return object;
    }

    @Override
    public void write(final JsonWriter writer, final ScheduledEpisode value) throws IOException {
        // A null episode is written as JSON null, matching what read returns for one.
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        writer.name("_objectId");
        writer.value(value._objectId);
        writer.name("_last_update_time");
        writer.value(value._last_update_time);
        // Null strings are left out rather than written as null, so reading the JSON back restores
        // the empty-string default: a program_id of null round-trips to "".
        if (value.program_id != null) {
            writer.name("program_id");
            TypeAdapters.STRING.write(writer, value.program_id);
        }
        if (value.shared_ref_id != null) {
            writer.name("shared_ref_id");
            TypeAdapters.STRING.write(writer, value.shared_ref_id);
        }
        if (value.series_id != null) {
            writer.name("series_id");
            TypeAdapters.STRING.write(writer, value.series_id);
        }
        if (value.channel_id != null) {
            writer.name("channel_id");
            TypeAdapters.STRING.write(writer, value.channel_id);
        }
        // Longs are always written, zeros included.
        writer.name("program_start_time");
        writer.value(value.program_start_time);
        writer.name("program_end_time");
        writer.value(value.program_end_time);
        writer.endObject();
    }
}
