/*
 * Account status enum whose constants map to lower-case wire strings. A Gson adapter, registered
 * through @JsonAdapter, writes each constant as its string and reads a string back into a
 * constant.
 */
package com.symerex.platform.core.dto;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Enumeration of allowed statuses for the various account entities.  When the account is initially created, the status is enabled.
 */
@JsonAdapter(AccountEntityStatus.Adapter.class)
public enum AccountEntityStatus {
    ENABLED("enabled"),
    DISABLED("disabled"),
    SUSPENDED("suspended"),
    DELETED("deleted");


    private String value;

    AccountEntityStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Yields the wire string, such as "enabled", not the constant name.
        return String.valueOf(value);
    }

    /**
     * Case-sensitive exact match on the wire string: "enabled" gives ENABLED, while "Enabled", an
     * unknown string or null all give null.
     */
    public static AccountEntityStatus fromValue(String input) {
        for (AccountEntityStatus b : AccountEntityStatus.values()) {
            if (String.valueOf(b.value).equals(input)) {
                return b;
            }
        }
        return null;
    }

    public static class Adapter extends TypeAdapter<AccountEntityStatus> {
        @Override
        public void write(final JsonWriter jsonWriter, final AccountEntityStatus enumeration) throws IOException {
            jsonWriter.value(enumeration.getValue());
        }

        @Override
        public AccountEntityStatus read(final JsonReader jsonReader) throws IOException {
            // An unrecognised status in the JSON becomes null rather than an exception.
            String value =  jsonReader.nextString();
            return AccountEntityStatus.fromValue(String.valueOf(value));
        }
    }
}
