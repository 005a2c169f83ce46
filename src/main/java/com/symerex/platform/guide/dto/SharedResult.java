/*
 * Wraps one shared_ref object with value semantics: two results are equal when their refs are
 * equal, both null included, and the hash follows the same ref, giving 0 for a null ref.
 */
package com.symerex.platform.guide.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * The result of a shared search hit: the shared ref that was found.
 */
public class SharedResult implements Serializable {
    @SerializedName("shared_ref")
    private SharedRef sharedRef = null;

    @Override
    public boolean equals(Object o) {
        return o instanceof SharedResult && Objects.equals(sharedRef, ((SharedResult) o).sharedRef);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(sharedRef);
    }
}
