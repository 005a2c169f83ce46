/*
 * Declares the identity service's token endpoints for Retrofit. Each call is a JSON POST whose
 * RxJava Observable emits the issued Token, and nothing is sent until it is subscribed. Callers
 * pass the profile ids, the Authorization value and any extra headers for each call.
 */
package com.symerex.platform.identity.rest;

import com.symerex.platform.identity.dto.SwitchProfileRequest;
import com.symerex.platform.identity.dto.Token;
import com.symerex.platform.identity.dto.TokensRequest;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Identity service token calls: refresh, IP-change re-issue, profile switch and PIN validation.
 * Each call with a leading appOptions argument sends it as the x-app-options header.
 */
public interface AuthManagerServiceApi {

  String PATH = "identity/v5/oauth2/{carrierproductversion}";

  /**
   * Values such as grant type, refresh token, scope, PIN and client id can go both in the JSON
   * body and as query parameters; Retrofit leaves out a query parameter or header whose argument
   * is null, so callers pass only what a grant needs.
   */
  @Headers({ "Content-Type:application/json" })
  @POST(PATH + "/tokens.json")
  Observable<Token> getTokens(
      @Header("x-app-options") String appOptions,
      @Body TokensRequest body,
      @Query("grant_type") String grantType,
      @Query("refresh_token") String refreshToken,
      @Query("scope") String scope,
      @Query("pin") String pin,
      @Query("client_id") String clientId,
      @Header("Authorization") String authorization);

  /**
   * Asks for new tokens for a profile after a network change; X-Forwarded-For carries the address
   * to report, and a null value leaves that header out.
   */
  @Headers({ "Content-Type:application/json" })
  @POST(PATH + "/{profile_id}/tokens/network_change.json")
  Observable<Token> handleNetworkChange(
      @Path("profile_id") String profileId,
      @Header("Authorization") String authorization,
      @Header("X-Forwarded-For") String xForwardedFor);

  /**
   * Both overloads target the same switch endpoint; this one sends no x-app-options header, and
   * neither takes an Authorization header, so the body's access token goes with the two profile
   * ids.
   */
  @Headers({ "Content-Type:application/json" })
  @POST(PATH + "/{from_profile_id}/switch/{to_profile_id}.json")
  Observable<Token> switchProfile(
      @Path("from_profile_id") String fromProfileId,
      @Path("to_profile_id") String toProfileId,
      @Body SwitchProfileRequest body);

  @Headers({ "Content-Type:application/json" })
  @POST(PATH + "/{from_profile_id}/switch/{to_profile_id}.json")
  Observable<Token> switchProfile(
      @Header("x-app-options") String appOptions,
      @Path("from_profile_id") String fromProfileId,
      @Path("to_profile_id") String toProfileId,
      @Body SwitchProfileRequest body);

  /**
   * Answers a token pair for the right PIN; a wrong PIN is refused with an HTTP error.
   */
  @Headers({ "Content-Type:application/json" })
  @POST(PATH + "/{profile_id}/pin/validate.json")
  Observable<Token> validatePin(
      @Path("profile_id") String profileId,
      @Header("Authorization") String authorization,
      @Body TokensRequest body);
}
