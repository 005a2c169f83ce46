/*
 * Converts a RecordingMaster to and from JSON with the Gson streaming API, handling its two nested
 * objects through adapters fetched once from the Gson instance. Reading accepts null or an object;
 * any other token is skipped and yields null, and unknown keys are ignored. Writing emits only the
 * nested fields that are not null.
 */
package com.symerex.client.rest.data;

import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class RecordingMaster$TypeAdapter extends TypeAdapter<com.symerex.client.rest.data.RecordingMaster> {
    public static final TypeToken<com.symerex.client.rest.data.RecordingMaster> TYPE_TOKEN
            = TypeToken.get(com.symerex.client.rest.data.RecordingMaster.class);

    private final com.google.gson.Gson gson;
    private final TypeAdapter<com.symerex.client.rest.data.RecordingsResponse> recordingsAdapter;
    private final TypeAdapter<SeriesRecordingsResponse> seriesRecordingsAdapter;


    public RecordingMaster$TypeAdapter(com.google.gson.Gson gson) {
        this.gson = gson;
        // Both nested adapters are looked up here in the constructor, so the Gson instance must
        // already be able to supply adapters for these types.
        this.recordingsAdapter = gson.getAdapter(com.symerex.client.rest.data.RecordingsResponse$TypeAdapter.TYPE_TOKEN);
        this.seriesRecordingsAdapter = gson.getAdapter(SeriesRecordingsResponse$TypeAdapter.TYPE_TOKEN);
    }

    @Override
    public com.symerex.client.rest.data.RecordingMaster read(JsonReader in) throws IOException {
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
        // The new RecordingMaster starts with both fields set to empty objects, so a key missing
        // from the JSON leaves that default in place.
        com.symerex.client.rest.data.RecordingMaster recordingmaster = new com.symerex.client.rest.data.RecordingMaster();

        while (in.hasNext()) {
            String _name = in.nextName();

            switch (_name) {
                case "recordings":
                    recordingmaster.recordings = this.recordingsAdapter.read(in);
                    break;

                case "seriesRecordings":
                    recordingmaster.seriesRecordings = this.seriesRecordingsAdapter.read(in);
                    break;

                default:
                    in.skipValue();
                    break;
            }
        }

        in.endObject();
        return recordingmaster;
    }

    @Override
    public void write(JsonWriter out, com.symerex.client.rest.data.RecordingMaster recordingMaster) throws IOException {
        if (recordingMaster == null) {
            out.nullValue();
            return;
        }

        out.beginObject();

        // A null field is left out entirely instead of being written as JSON null.
        if ((recordingMaster.recordings != null)) {
            out.name("recordings");
            this.recordingsAdapter.write(out, recordingMaster.recordings);
        }

        if ((recordingMaster.seriesRecordings != null)) {
            out.name("seriesRecordings");
            this.seriesRecordingsAdapter.write(out, recordingMaster.seriesRecordings);
        }

        out.endObject();
    }
}
