/*
 * Request body holding one access_token value; the fluent accessToken method assigns it and
 * returns this for chaining, while setAccessToken does the same assignment without returning
 * anything.
 */
package com.symerex.platform.identity.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the profile switch call: the access token of the profile being left.
 */
public class SwitchProfileRequest {
  @SerializedName("access_token")
  private String accessToken = null;

  public SwitchProfileRequest accessToken(String accessToken) {
    this.accessToken = accessToken;
    return this;
  }

  public String getAccessToken() {
    return accessToken;
  }

  public void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
  }
}
