/*
 * Wraps the device_ids JSON array; the list starts empty, so a response without that key yields an
 * empty list, not null.
 */
package com.symerex.platform.core.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Ids of the devices of a profile that are present (connected) now.
 */
public class DeviceIDList implements Serializable {
  @SerializedName("device_ids")
  private List<String> deviceIds = new ArrayList<>();
}
