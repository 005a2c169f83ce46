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

  public TokensRequest grantType(String grantType) {
    this.grantType = grantType;
    return this;
  }

  public String getGrantType() {
    return grantType;
  }

  public void setGrantType(String grantType) {
    this.grantType = grantType;
  }

  public TokensRequest clientId(String clientId) {
    this.clientId = clientId;
    return this;
  }

  public String getClientId() {
    return clientId;
  }

  public void setClientId(String clientId) {
    this.clientId = clientId;
  }

  public TokensRequest refreshToken(String refreshToken) {
    this.refreshToken = refreshToken;
    return this;
  }

  public String getRefreshToken() {
    return refreshToken;
  }

  public void setRefreshToken(String refreshToken) {
    this.refreshToken = refreshToken;
  }

  public TokensRequest scope(String scope) {
    this.scope = scope;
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

  public String getPin() {
    return pin;
  }

  public void setPin(String pin) {
    this.pin = pin;
  }

  public TokensRequest billingId(String billingId) {
    this.billingId = billingId;
    return this;
  }

  public String getBillingId() {
    return billingId;
  }

  public void setBillingId(String billingId) {
    this.billingId = billingId;
  }

  public TokensRequest extAssertion(String extAssertion) {
    this.extAssertion = extAssertion;
    return this;
  }

  public String getExtAssertion() {
    return extAssertion;
  }

  public void setExtAssertion(String extAssertion) {
    this.extAssertion = extAssertion;
  }

  public TokensRequest extAssertionSource(String extAssertionSource) {
    this.extAssertionSource = extAssertionSource;
    return this;
  }

  public String getExtAssertionSource() {
    return extAssertionSource;
  }

  public void setExtAssertionSource(String extAssertionSource) {
    this.extAssertionSource = extAssertionSource;
  }

  public TokensRequest extCredential(String extCredential) {
    this.extCredential = extCredential;
    return this;
  }

  public String getExtCredential() {
    return extCredential;
  }

  public void setExtCredential(String extCredential) {
    this.extCredential = extCredential;
  }

  public TokensRequest extCredentialSource(String extCredentialSource) {
    this.extCredentialSource = extCredentialSource;
    return this;
  }

  public String getExtCredentialSource() {
    return extCredentialSource;
  }

  public void setExtCredentialSource(String extCredentialSource) {
    this.extCredentialSource = extCredentialSource;
  }

  @Override
  public String toString() {
    return "TokensRequest{grantType=" + grantType + ", scope=" + scope + ", extAssertionSource=" + extAssertionSource
        + ", extCredentialSource=" + extCredentialSource + "}";
  }
}
