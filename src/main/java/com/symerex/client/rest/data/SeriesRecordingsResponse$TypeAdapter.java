/*
 * Converts SeriesRecordingsResponse to and from JSON by streaming its single list field,
 * series_recording. Each element is handled by the adapter that Gson returns for
 * SeriesRecording$TypeAdapter.TYPE_TOKEN, wrapped in a stag list adapter. Both adapters are built
 * once in the constructor and reused by every read and write on this instance.
 */
package com.symerex.client.rest.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.vimeo.stag.KnownTypeAdapters;

import java.io.IOException;
import java.util.List;

public final class SeriesRecordingsResponse$TypeAdapter
    extends TypeAdapter<SeriesRecordingsResponse>
{
    public static final TypeToken<SeriesRecordingsResponse> TYPE_TOKEN = TypeToken.get(SeriesRecordingsResponse.class);
    
    private final Gson mGson;
    private final TypeAdapter<SeriesRecording> seriesRecordingAdapter;
    private final TypeAdapter<List<SeriesRecording>> seriesRecordingListAdapter;
    
    public SeriesRecordingsResponse$TypeAdapter(final Gson gson) {
        mGson = gson;
        // Asks Gson, not the constructor, for the element adapter, so whichever adapter Gson holds
        // for SeriesRecording is the one used; through StagFactory that is
        // SeriesRecording$TypeAdapter.
        seriesRecordingAdapter = gson.getAdapter(SeriesRecording$TypeAdapter.TYPE_TOKEN);
        seriesRecordingListAdapter = new KnownTypeAdapters.ListTypeAdapter<>(seriesRecordingAdapter, new KnownTypeAdapters.ListInstantiator<>());
    }

    @Override
    public SeriesRecordingsResponse read(final JsonReader reader)
        throws IOException
    {
        // A JSON null gives null, and any other non-object value is consumed and also gives null,
        // so the reader never gets stuck on it.
        JsonToken token = reader.peek();
        if (JsonToken.NULL == token) {
            reader.nextNull();
            return null;
        } else if (JsonToken.BEGIN_OBJECT != token) {
            reader.skipValue();
            return null;
        }
        reader.beginObject();
        // Starts with an empty list, which remains if the JSON has no series_recording key.
        final SeriesRecordingsResponse seriesRecordingsResponse = new SeriesRecordingsResponse();
        while (reader.hasNext()) {
            String name = reader.nextName();
            switch (name) {
                case "series_recording": {
                    seriesRecordingsResponse.series_recording = seriesRecordingListAdapter.read(reader);
                    break;
                }
                // Any other key is skipped with its whole value.
                default: {
                    reader.skipValue();
                    break;
                }
            }
        }
        reader.endObject();
        return seriesRecordingsResponse;
    }
    
    @Override
    public void write(final JsonWriter writer, final SeriesRecordingsResponse value)
        throws IOException
    {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        // A null list is left out, so reading the output back gives an empty list rather than
        // null.
        if (value.series_recording != null) {
            writer.name("series_recording");
            seriesRecordingListAdapter.write(writer, value.series_recording);
        }
        writer.endObject();
    }

}
