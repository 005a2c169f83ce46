/*
 * Declares the Retrofit endpoints of the identity service for obtaining, renewing, validating and
 * revoking OAuth tokens; each method returns a Call that sends nothing until it is executed or
 * enqueued.
 */
package com.symerex.client.connect.core.login.mobiidm;

import com.symerex.platform.identity.dto.Token;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IdmAuthAPI {
    /**
     * These paths are relative, so they resolve against the base URL of the Retrofit instance that
     * creates this interface.
     */
    String MOBI_AUTHENTICATION_URL = "/identity/v5/oauth2/{carrierproductversion}/tokens.json";
    String IDAM_AUTHENTICATION_URL = "/identity/v5/idam/{carrierproductversion}/tokens.json";
    String IDAM_RENEW_URL = "/identity/v5/idam/{carrierproductversion}/tokens/renew.json";
    String IDAM_LOG_OUT_URL = "/identity/v5/idam/{carrierproductversion}/{billing_id}/logout.json";
    String IDAM_VALIDATION_URL = "/identity/v5/idam/{carrierproductversion}/token/validate.json";

    @POST(MOBI_AUTHENTICATION_URL)
    Call<Token> getAuthTokenFromIdmAuth(@Header("x-app-options") String applicationHeader, @Body TokenRequestPostData postData);

    @POST(IDAM_AUTHENTICATION_URL)
    Call<Token> getOAuthToken(@Body TokenRequestPostData postData);

    @POST(IDAM_RENEW_URL)
    Call<Token> getRenewedOAuthToken(@Header("x-app-options") String applicationHeader, @Body TokenRequestPostData postData);

    /**
     * The identity id travels as the Authorization header, and the billing id fills the
     * {billing_id} path segment.
     */
    @POST(IDAM_LOG_OUT_URL)
    Call<Void> logout(@Header("Authorization") String identityId, @Path("billing_id") String billingId);

    @GET(IDAM_VALIDATION_URL)
    Call<IdmUserData> getOAuthUserInfo(@Header("x-app-options") String applicationHeader, @Query("token") String token);

}
