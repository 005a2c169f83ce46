/*
 * Gson-mapped pair of device type and platform strings with plain accessors; both start as empty
 * strings, so getters return an empty string unless JSON or a setter supplies another value, null
 * included.
 */
package com.symerex.platform.core.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The device features an audience is limited to (device type and platform).
 */
public class DeviceFeature implements Serializable {
  @SerializedName("device_type")
  private String deviceType = "";
  @SerializedName("platform")
  private String platform = "";

  public String getDeviceType() {
    return deviceType;
  }

  public void setDeviceType(String deviceType) {
    this.deviceType = deviceType;
  }

  public String getPlatform() {
    return platform;
  }

  public void setPlatform(String platform) {
    this.platform = platform;
  }
}
