/*
 * Converts SeriesRecording to and from JSON by streaming, one named field at a time, instead of
 * using Gson's reflection. StagFactory creates it when Gson asks for a SeriesRecording adapter,
 * and SeriesRecordingsResponse$TypeAdapter reuses it for each list element. Reading starts from
 * the no-argument constructor, so any key that is absent keeps its default. Writing always emits
 * the primitive fields and leaves out any string that is null.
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

public final class SeriesRecording$TypeAdapter
    extends TypeAdapter<SeriesRecording>
{
    /**
     * Other adapters pass this token to gson.getAdapter to get the adapter registered for
     * SeriesRecording.
     */
    public static final TypeToken<SeriesRecording> TYPE_TOKEN = TypeToken.get(SeriesRecording.class);
    
    private final Gson mGson;
    
    public SeriesRecording$TypeAdapter(final Gson gson) {
        mGson = gson;
    }

    @Override
    public SeriesRecording read(final JsonReader reader)
        throws IOException
    {
        // peek looks at the next token without consuming it, so the branches below can choose how
        // to consume it.
        JsonToken token = reader.peek();
        if (JsonToken.NULL == token) {
            reader.nextNull();
            return null;
        } else if (JsonToken.BEGIN_OBJECT != token) {
            reader.skipValue();
            return null;
        }
        reader.beginObject();
        // The constructor sets the strings to "", the long to 0 and the booleans to false, and
        // those values remain for any key the JSON does not contain.
        final SeriesRecording seriesRecording = new SeriesRecording();
        while (reader.hasNext()) {
            String name = reader.nextName();
            switch (name) {
                case "_objectId": {
                    // The helper receives the reader together with the field's current value, here
                    // the constructor's 0.
                    seriesRecording._objectId = KnownTypeAdapters.PrimitiveLongTypeAdapter.read(reader, seriesRecording._objectId);
                    break;
                }
                case "series_id": {
                    // Gson's STRING adapter returns null for a JSON null, which replaces the ""
                    // default. It also accepts a number or boolean token and returns its text.
                    seriesRecording.series_id = TypeAdapters.STRING.read(reader);
                    break;
                }
                case "channel_id": {
                    seriesRecording.channel_id = TypeAdapters.STRING.read(reader);
                    break;
                }
                case "profile_id": {
                    seriesRecording.profile_id = TypeAdapters.STRING.read(reader);
                    break;
                }
                case "id": {
                    seriesRecording.id = TypeAdapters.STRING.read(reader);
                    break;
                }
                case "name": {
                    seriesRecording.name = TypeAdapters.STRING.read(reader);
                    break;
                }
                case "creation_time": {
                    seriesRecording.creation_time = KnownTypeAdapters.PrimitiveLongTypeAdapter.read(reader, seriesRecording.creation_time);
                    break;
                }
                case "allow_repeat_recording": {
                    seriesRecording.allow_repeat_recording = KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, seriesRecording.allow_repeat_recording);
                    break;
                }
                case "post_roll_duration": {
                    seriesRecording.post_roll_duration = TypeAdapters.STRING.read(reader);
                    break;
                }
                case "is_series_across_all_channels": {
                    seriesRecording.is_series_across_all_channels = KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, seriesRecording.is_series_across_all_channels);
                    break;
                }
                // Skips an unknown key's whole value, including any nested objects or arrays, so
                // extra server fields do not stop the parse.
                default: {
                    reader.skipValue();
                    break;
                }
            }
        }
        // Consumes the closing brace so that the caller's reader is positioned at the following
        // token.
        reader.endObject();
        return seriesRecording;
    }
    
    @Override
    public void write(final JsonWriter writer, final SeriesRecording value)
        throws IOException
    {
        // A null recording becomes a JSON null rather than an empty object.
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        // The primitive fields _objectId, creation_time and both booleans are always written. A
        // null string field is left out rather than written as null, so reading this output back
        // gives that field the constructor default "".
        writer.name("_objectId");
        writer.value(value._objectId);
        if (value.series_id != null) {
            writer.name("series_id");
            TypeAdapters.STRING.write(writer, value.series_id);
        }
        if (value.channel_id != null) {
            writer.name("channel_id");
            TypeAdapters.STRING.write(writer, value.channel_id);
        }
        if (value.profile_id != null) {
            writer.name("profile_id");
            TypeAdapters.STRING.write(writer, value.profile_id);
        }
        if (value.id != null) {
            writer.name("id");
            TypeAdapters.STRING.write(writer, value.id);
        }
        if (value.name != null) {
            writer.name("name");
            TypeAdapters.STRING.write(writer, value.name);
        }
        writer.name("creation_time");
        writer.value(value.creation_time);
        writer.name("allow_repeat_recording");
        writer.value(value.allow_repeat_recording);
        if (value.post_roll_duration != null) {
            writer.name("post_roll_duration");
            TypeAdapters.STRING.write(writer, value.post_roll_duration);
        }
        writer.name("is_series_across_all_channels");
        writer.value(value.is_series_across_all_channels);
        writer.endObject();
    }

}
