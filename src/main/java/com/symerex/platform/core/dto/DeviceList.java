/*
 * Wraps the devices JSON array of Device objects; it starts empty, so an absent key leaves an
 * empty list.
 */
package com.symerex.platform.core.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The devices registered to an account.
 */
public class DeviceList implements Serializable {
  @SerializedName("devices")
  private List<Device> devices = new ArrayList<>();
}
