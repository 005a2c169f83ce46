/*
 * Lists the error codes a set-top box recording can report, each bound to the exact string used on
 * the wire. The nested Adapter, attached through @JsonAdapter, writes that string to JSON and
 * turns incoming text back into a constant through fromValue. Text that matches no constant
 * deserializes to null rather than failing.
 */
package com.symerex.platform.guide.dto;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Recording Stb Error Code.
 **/
@JsonAdapter(RecordingStbErrorCode.Adapter.class)
public enum RecordingStbErrorCode {

    OUT_OF_DISK_SPACE("OUT_OF_DISK_SPACE"),
    IO_ERROR("IO_ERROR");


    private String value;

    RecordingStbErrorCode(String value) {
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
     * Scans the constants in declaration order and compares them case-sensitively, so "io_error"
     * or null text returns null instead of throwing.
     */
    public static RecordingStbErrorCode fromValue(String text) {
        for (RecordingStbErrorCode b : RecordingStbErrorCode.values()) {
            if (String.valueOf(b.value).equals(text)) {
                return b;
            }
        }
        return null;
    }

    public static class Adapter extends TypeAdapter<RecordingStbErrorCode> {
        @Override
        public void write(final JsonWriter jsonWriter, final RecordingStbErrorCode enumeration) throws IOException {
            jsonWriter.value(enumeration.getValue());
        }

        @Override
        public RecordingStbErrorCode read(final JsonReader jsonReader) throws IOException {
            // The raw string token is mapped through fromValue, so an unrecognized code becomes a
            // null field rather than a parse error.
            String value = jsonReader.nextString();
            return RecordingStbErrorCode.fromValue(String.valueOf(value));
        }
    }

}
