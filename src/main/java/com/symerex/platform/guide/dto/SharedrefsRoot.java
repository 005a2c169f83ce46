/*
 * Gson root of a shared ref listing, pairing a total value with the shared_refs array; these fall
 * back to 0 and an empty list when the keys are absent.
 */
package com.symerex.platform.guide.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Root of the shared ref details response.
 */
public class SharedrefsRoot implements Serializable {
    @SerializedName("total")
    private Integer total = 0;
    @SerializedName("shared_refs")
    private List<SharedRef> sharedRefs = new ArrayList<>();
}
