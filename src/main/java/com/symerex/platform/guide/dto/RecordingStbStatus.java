/*
 * Lists the availability states of a set-top box recording, each bound to its exact wire string.
 * Gson reaches the nested Adapter through @JsonAdapter: it writes getValue and reads text back
 * through fromValue, which returns null for any string that matches no constant.
 */
package com.symerex.platform.guide.dto;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Recording Stb Status.
 **/
@JsonAdapter(RecordingStbStatus.Adapter.class)
public enum RecordingStbStatus {

    AVAILABLE("AVAILABLE"),
    UNAVAILABLE("UNAVAILABLE"),
    QUEUED("QUEUED"),
    INPROGRESS("INPROGRESS");


    private String value;

    RecordingStbStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }

    /**
     * Performs a linear, case-sensitive match against each constant's value. For example, "QUEUED"
     * returns QUEUED, while "queued" or null returns null.
     */
    public static RecordingStbStatus fromValue(String text) {
        for (RecordingStbStatus b : RecordingStbStatus.values()) {
            if (String.valueOf(b.value).equals(text)) {
                return b;
            }
        }
        return null;
    }

    public static class Adapter extends TypeAdapter<RecordingStbStatus> {
        @Override
        public void write(final JsonWriter jsonWriter, final RecordingStbStatus enumeration) throws IOException {
            jsonWriter.value(enumeration.getValue());
        }

        @Override
        public RecordingStbStatus read(final JsonReader jsonReader) throws IOException {
            // Whatever string token is read goes through fromValue, so an unknown status becomes
            // null in the deserialized object instead of raising an error.
            String value = jsonReader.nextString();
            return RecordingStbStatus.fromValue(String.valueOf(value));
        }
    }

}
