/*
 * Names the recording devices by their JSON strings, with one constant here. The nested Adapter,
 * registered by @JsonAdapter, has Gson write and read that string rather than the enum name.
 */
package com.symerex.platform.guide.dto;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * List of recording devices
 */
@JsonAdapter(RecordingDevices.Adapter.class)
public enum RecordingDevices {
    NETPVR("netpvr");

    private String value;

    RecordingDevices(String value) {
        this.value = value;
    }

    /**
     * Scans the constants for an exact, case-sensitive match, so "NETPVR" or null yields null
     * rather than an exception.
     */
    public static RecordingDevices fromValue(String value) {
        for (RecordingDevices b : RecordingDevices.values()) {
            if (String.valueOf(b.value).equals(value)) {
                return b;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }

    public static class Adapter extends TypeAdapter<RecordingDevices> {
        @Override
        public void write(final JsonWriter jsonWriter, final RecordingDevices enumeration) throws IOException {
            jsonWriter.value(enumeration.getValue());
        }

        @Override
        public RecordingDevices read(final JsonReader jsonReader) throws IOException {
            // An unrecognised string becomes null, and Gson stores that null in the target field.
            String value = String.valueOf(jsonReader.nextString());
            return RecordingDevices.fromValue(value);
        }
    }
}
