/*
 * Request body for the identity token calls, each field written under its JSON key. Gson leaves
 * null fields out of the JSON by default, so a field that is never set does not appear in the
 * body. clientId, refreshToken and pin have only fluent setters that return this. The other fields
 * have get/set pairs.
 */
package com.symerex.platform.identity.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the identity service's token calls (refresh, PIN validation).
 */
public class TokensRequest {
  @SerializedName("grant_type")
  private String grantType = null;

  @SerializedName("client_id")
  private String clientId = null;

  @SerializedName("refresh_token")
  private String refreshToken = null;

  @SerializedName("scope")
  private String scope = null;

  @SerializedName("pin")
  private String pin = null;

  @SerializedName("billing_id")
  private String billingId = null;

  @SerializedName("ext_assertion")
  private String extAssertion = null;

  @SerializedName("ext_assertion_source")
  private String extAssertionSource = null;

  @SerializedName("ext_credential")
  private String extCredential = null;

  @SerializedName("ext_credential_source")
  private String extCredentialSource = null;

  public String getGrantType() {
    return grantType;
  }

  public void setGrantType(String grantType) {
    this.grantType = grantType;
  }

  /**
   * Fluent setters return this, so a request can be built in one expression, for example new
   * TokensRequest().clientId(id).refreshToken(rt).pin(p).
   */
  public TokensRequest clientId(String clientId) {
    this.clientId = clientId;
    return this;
  }

  public TokensRequest refreshToken(String refreshToken) {
    this.refreshToken = refreshToken;
    return this;
  }

  public String getScope() {
    return scope;
  }

  public void setScope(String scope) {
    this.scope = scope;
  }

  public TokensRequest pin(String pin) {
    this.pin = pin;
    return this;
  }

  public String getBillingId() {
    return billingId;
  }

  public void setBillingId(String billingId) {
    this.billingId = billingId;
  }

  public String getExtAssertion() {
    return extAssertion;
  }

  public void setExtAssertion(String extAssertion) {
    this.extAssertion = extAssertion;
  }

  public String getExtAssertionSource() {
    return extAssertionSource;
  }

  public void setExtAssertionSource(String extAssertionSource) {
    this.extAssertionSource = extAssertionSource;
  }

  public String getExtCredential() {
    return extCredential;
  }

  public void setExtCredential(String extCredential) {
    this.extCredential = extCredential;
  }

  public String getExtCredentialSource() {
    return extCredentialSource;
  }

  public void setExtCredentialSource(String extCredentialSource) {
    this.extCredentialSource = extCredentialSource;
  }

  @Override
  public String toString() {
    // Lists only the grant type, scope and the two source names; client id, refresh token, PIN,
    // billing id, assertion and credential values never appear in the text.
    return "TokensRequest{grantType=" + grantType + ", scope=" + scope + ", extAssertionSource=" + extAssertionSource
        + ", extCredentialSource=" + extCredentialSource + "}";
  }
}
