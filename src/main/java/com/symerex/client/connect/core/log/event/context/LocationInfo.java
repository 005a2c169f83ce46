/*
 * Carries the location label that location events serialize as "valid_location". Equality and
 * hashing depend on that one field.
 */
package com.symerex.client.connect.core.log.event.context;

import com.google.gson.annotations.SerializedName;

import app.logging.CachedJsonMap;

import java.util.Objects;

/**
 * Location context of events: the result label of the last location check.
 */
public class LocationInfo extends CachedJsonMap {
    /**
     * Defaults to "NA" until it is assigned; equals uses getClass, so only instances of exactly
     * this class compare equal.
     */
    @SerializedName("valid_location") public String ValidLocation = "NA";

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        return Objects.equals(ValidLocation, ((LocationInfo) obj).ValidLocation);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(ValidLocation);
    }
}
