/*
 * Gson model of the identity service's token response. Fluent methods set a field and return this
 * for chaining, and plain setters mirror them. toString reports only whether each token is
 * present, never the token values.
 */
package com.symerex.platform.identity.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Access/refresh token pair issued by the identity service.
 */
public class Token {
  @SerializedName("access_token")
  private String accessToken = null;

  @SerializedName("refresh_token")
  private String refreshToken = null;

  @SerializedName("token_type")
  private String tokenType = null;

  /**
   * Starts at 0 rather than null, but a JSON null or setExpiresIn(null) can still store null here.
   */
  @SerializedName("expires_in")
  private Long expiresIn = 0L;

  @SerializedName("scope")
  private String scope = null;

  public Token accessToken(String accessToken) {
    this.accessToken = accessToken;
    return this;
  }

  public String getAccessToken() {
    return accessToken;
  }

  public void setAccessToken(String accessToken) {
    this.accessToken = accessToken;
  }

  public Token refreshToken(String refreshToken) {
    this.refreshToken = refreshToken;
    return this;
  }

  public String getRefreshToken() {
    return refreshToken;
  }

  public void setRefreshToken(String refreshToken) {
    this.refreshToken = refreshToken;
  }

  public String getTokenType() {
    return tokenType;
  }

  public void setTokenType(String tokenType) {
    this.tokenType = tokenType;
  }

  public Token expiresIn(Long expiresIn) {
    this.expiresIn = expiresIn;
    return this;
  }

  /** Seconds the access token stays valid from the moment it was issued. */
  public Long getExpiresIn() {
    // Maps a stored null to 0, so callers unboxing the result get 0 instead of a
    // NullPointerException.
    return expiresIn == null ? 0L : expiresIn;
  }

  public void setExpiresIn(Long expiresIn) {
    this.expiresIn = expiresIn;
  }

  public Token scope(String scope) {
    this.scope = scope;
    return this;
  }

  public String getScope() {
    return scope;
  }

  public void setScope(String scope) {
    this.scope = scope;
  }

  @Override
  public String toString() {
    // Shows only whether each token is non-null, so logging a Token keeps the access and refresh
    // token strings out of the output.
    return "Token{tokenType=" + tokenType + ", expiresIn=" + expiresIn + ", scope=" + scope
        + ", hasAccessToken=" + (accessToken != null) + ", hasRefreshToken=" + (refreshToken != null) + "}";
  }
}
