/*
 * Holds the developer-facing error message that error events serialize as "error_message". The
 * default is "NA", and equality depends only on that field.
 */
package com.symerex.client.connect.core.log.event.payload.error;

import com.google.gson.annotations.SerializedName;

import app.logging.CachedJsonMap;

import java.util.Objects;

/**
 * Analytics payload for the developer side of an error: the message behind the code.
 */
public class ErrorDevInfo extends CachedJsonMap {
    @SerializedName("error_message") public String ErrorMessage = "NA";

    /**
     * Stores the message as given, null included; ErrorEvent calls this before building its
     * payload.
     */
    public void update(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        return Objects.equals(ErrorMessage, ((ErrorDevInfo) obj).ErrorMessage);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(ErrorMessage);
    }
}
