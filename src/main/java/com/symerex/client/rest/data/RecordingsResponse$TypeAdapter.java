/*
 * Converts a RecordingsResponse to and from JSON with the Gson streaming API, reading and writing
 * its recording list through a list adapter built on the Recording adapter. Reading accepts null
 * or an object; any other token is skipped and yields null, and keys other than "recording" are
 * ignored. Writing leaves the list out when it is null.
 */
package com.symerex.client.rest.data;

import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.vimeo.stag.KnownTypeAdapters;

import java.io.IOException;
import java.util.List;

public final class RecordingsResponse$TypeAdapter extends TypeAdapter<com.symerex.client.rest.data.RecordingsResponse> {
    public static final TypeToken<com.symerex.client.rest.data.RecordingsResponse> TYPE_TOKEN
            = TypeToken.get(com.symerex.client.rest.data.RecordingsResponse.class);

    private final com.google.gson.Gson gson;
    private final TypeAdapter<Recording> recordingAdapter;
    private final TypeAdapter<List<Recording>> recordingListAdapter;


    public RecordingsResponse$TypeAdapter(com.google.gson.Gson gson) {
        this.gson = gson;
        this.recordingAdapter = gson.getAdapter(Recording$TypeAdapter.TYPE_TOKEN);
        // The list adapter wraps the element adapter with a list instantiator, so each array
        // element is parsed by the Recording adapter into a new list.
        this.recordingListAdapter = new KnownTypeAdapters.ListTypeAdapter<>(this.recordingAdapter,
                new KnownTypeAdapters.ListInstantiator<Recording>());
    }

    @Override
    public com.symerex.client.rest.data.RecordingsResponse read(JsonReader in) throws IOException {
        final JsonToken firstToken = in.peek();
        if (JsonToken.NULL == firstToken) {
            in.nextNull();
            return null;
        }
        else if (JsonToken.BEGIN_OBJECT != firstToken) {
            in.skipValue();
            return null;
        }

        in.beginObject();
        // The new response starts with an empty list, so JSON without a recording key yields an
        // empty list, not null.
        com.symerex.client.rest.data.RecordingsResponse recordingsresponse = new com.symerex.client.rest.data.RecordingsResponse();

        while (in.hasNext()) {
            String _name = in.nextName();

            switch (_name) {
                case "recording":
                    recordingsresponse.recording = this.recordingListAdapter.read(in);
                    break;

                default:
                    in.skipValue();
                    break;
            }
        }

        in.endObject();
        return recordingsresponse;
    }

    @Override
    public void write(JsonWriter out, com.symerex.client.rest.data.RecordingsResponse recordingsResponse) throws IOException {
        if (recordingsResponse == null) {
            out.nullValue();
            return;
        }

        out.beginObject();

        if ((recordingsResponse.recording != null)) {
            out.name("recording");
            this.recordingListAdapter.write(out, recordingsResponse.recording);
        }

        out.endObject();
    }
}
