/*
 * Maps the two stream qualities to their JSON strings. The nested Adapter, attached through
 * @JsonAdapter, makes Gson write and read the string value instead of the constant name.
 */
package com.symerex.platform.guide.dto;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@JsonAdapter(Quality.Adapter.class)
public enum Quality {
    HD("HD"), SD("SD");

    private String value;

    Quality(String value) {
        this.value = value;
    }

    /**
     * Scans the constants in order; an unknown string or null gives null rather than an exception,
     * and read passes that null on.
     */
    public static Quality fromValue(String value) {
        for (Quality b : Quality.values()) {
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

    public static class Adapter extends TypeAdapter<Quality> {
        @Override
        public void write(final JsonWriter jsonWriter, final Quality enumeration) throws IOException {
            jsonWriter.value(enumeration.getValue());
        }

        @Override
        public Quality read(final JsonReader jsonReader) throws IOException {
            String value = String.valueOf(jsonReader.nextString());
            return Quality.fromValue(value);
        }
    }
}
