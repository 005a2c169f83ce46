/*
 * Logs a user in through a two-step IDM flow and turns the result into a Mobi token. A password
 * grant yields an IDM token, the user-info call yields a billing id, and an ext_assertion exchange
 * trades the IDM access token plus billing id for the Mobi token. Refresh runs the same chain,
 * starting from the stored IDM refresh token, and maps each failure to a RefreshResult variant.
 * The IdmCredentialInfo built in the companion carries the IDM tokens and billing id between
 * login, refresh and logout.
 */
package com.symerex.client.connect.core.login.mobiidm

import android.content.Context
import app.auth.AuthErrors
import app.auth.RefreshResult
import app.blur.AppUtils
import app.blur.ConfigResolver
import app.blur.ErrorLogger
import app.blur.AppPreferences as SharedPrefsManager
import app.logging.AppLogger
import app.support.StringHelpers
import app.util.AppUtil
import app.util.DataUtils
import app.util.DateUtils
import com.google.gson.JsonSyntaxException
import com.symerex.client.auth.AuthenticationException
import com.symerex.client.auth.data.AuthenticationInfo
import com.symerex.client.auth.data.IdmCredentialInfo
import com.symerex.client.rest.MobiRestUtility
import com.symerex.platform.identity.dto.Token
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.util.UUID

/**
 * Each network call runs synchronously with execute(), so every public method blocks its calling
 * thread and must run off the main thread.
 */
class TwoPassAuthPlugin(private val context: Context) : MobiAuthPlugin() {

    /**
     * Exchanges the IDM access token for the Mobi token. A non-success response throws; a success
     * with a body is wrapped with fresh IDM credentials; any other outcome ends in noToken.
     */
    @Throws(IOException::class, AuthenticationException::class)
    private fun fetchMobiTokenUsingIdmAccessToken(
        client: OkHttpClient,
        token: Token,
        extCredential: String?
    ): RefreshResult {
        val authService = getIdmAuthService(client)
        val postData =
            TokenRequestPostData().apply {
                grant_type = "ext_assertion"
                ext_assertion = token.accessToken
                ext_assertion_source = "idamservice"
                ext_credential = extCredential
                scope = "role_verified_identity"
            }
        val response = authService.getAuthTokenFromIdmAuth("authentication", postData).execute()
        // The timestamp is taken after the response arrives, and the same value is stored in the
        // credential info and the refresh result.
        val at = DateUtils.getCurrentTimeSeconds()
        // if error response
        if (!response.isSuccessful) {
            throw AuthenticationException(response)
        }
        // now that we have the mobi token, create the authentication info
        response.body()?.let { authTokenResponse ->
            val idmCredentialInfo = createIdmCredentialInfo(token, at, extCredential)
            val tokenInfo = AuthenticationInfo.from(authTokenResponse, idmCredentialInfo)
            // refreshedToken can yield null, in which case control falls through to the log and
            // noToken below.
            RefreshResult.refreshedToken(tokenInfo, at)?.let {
                return it
            }
        }

        AppLogger.getLog().e(TAG, "fetching mobi token failed for some reason, returning no token")
        return RefreshResult.noToken()
    }

    /**
     * Performs the password grant and returns the raw response, so the caller decides what a
     * missing body means.
     */
    @Throws(IOException::class)
    private fun getAuthToken(
        client: OkHttpClient,
        email: String,
        password: String
    ): Response<Token> {

        val deviceId = AppUtil.getDeviceId(context)

        val postData =
            TokenRequestPostData().apply {
                grant_type = "password"
                oauth_client_id = ConfigResolver.getClientId()
                oauth_client_secret = ConfigResolver.getClientSecret()
                this.email = email
                this.password = password
                // A device id of two characters or fewer is replaced, for example "ab" fails the
                // length check, so a new random UUID is sent on each such call.
                native_device_id =
                    if (DataUtils.isValid(deviceId) && deviceId.length > 2) deviceId else
                        UUID.randomUUID().toString()
            }
        val authService = getIdmAuthService(client)
        val scopedLog = AppLogger.getLog()
        scopedLog.i(TAG, "getting auth token for email and password")
        val response = authService.getOAuthToken(postData).execute()
        // Errors are only logged here; the error response is still returned, and login turns its
        // null body into an AuthenticationException.
        if (MobiRestUtility.isErrorResponse(response)) {
            scopedLog.d(
                TAG,
                "loginWithUsernamePassword getAccessToken() Reason: " + response.message()
            )
            scopedLog.d(
                TAG,
                "loginWithUsernamePassword getAccessToken() Body: " + response.errorBody()
            )
        }
        return response
    }

    /**
     * synchronously call idm user api to fetch user data from idm user api
     */
    @Throws(IOException::class)
    private fun getUserInfo(
        client: OkHttpClient,
        idmAccessToken: String
    ): Response<IdmUserData> {
        val authService = getIdmAuthService(client)
        // The IDM access token is passed as the second argument, alongside the same
        // "authentication" value used by the other IDM calls.
        val response = authService.getOAuthUserInfo("authentication", idmAccessToken).execute()
        val scopedLog = AppLogger.getLog()
        if (MobiRestUtility.isErrorResponse(response)) {
            scopedLog.d(
                TAG,
                "getUserInfo() Reason: " + response.message()
            )
            scopedLog.d(
                TAG,
                "getUserInfo() Body: " + response.errorBody()
            )
        }

        return response
    }

    /**
     * Runs password grant, then user info, then the Mobi exchange, in that order, because each
     * step needs the previous step's output.
     */
    @Throws(AuthenticationException::class, IOException::class)
    override fun login(
        httpClient: OkHttpClient,
        username: String,
        password: String
    ): AuthenticationInfo? {
        AppLogger.getLog().d(TAG, "two pass login invoked")
        val attemptToken = getAuthToken(httpClient, username, password)
        // Retrofit leaves the body null on error responses, so a failed grant surfaces here as an
        // exception.
        val token = attemptToken.body() ?: throw AuthenticationException(attemptToken)
        val userInfo = run {
            val accessToken = token.accessToken
            val attemptUserInfo = getUserInfo(httpClient, accessToken)
            attemptUserInfo.body() ?: throw AuthenticationException(attemptToken)
        }
        // The billing id becomes ext_credential and is stored as the external credential, which
        // refresh and logout later reuse.
        val authenticationInfo = fetchMobiTokenUsingIdmAccessToken(httpClient, token, userInfo.billing_id)
        AppLogger.getLog().updateExternalUserId(userInfo.billing_id)
        AppLogger.getLog().d(TAG, "loginWithUsernamePassword token.access_token received:" + (authenticationInfo.authInfo?.authTokenResponse?.accessToken != null) + ", token.refresh_token received:" + (authenticationInfo.authInfo?.authTokenResponse?.refreshToken != null))
        // Returns null when the exchange produced noToken.
        return authenticationInfo.authInfo
    }

    /**
     * This method is for getting the new Symerex Token
     *
     * @param httpClient The OkHttp client to use for making requests
     * @param oldAuthInfo The previous authentication info holding the IDM credentials
     */
    override fun fetchAuthInfo(
        httpClient: OkHttpClient,
        oldAuthInfo: AuthenticationInfo?
    ): RefreshResult {
        if (oldAuthInfo == null) {
            return RefreshResult.noToken()
        }
        // Without stored IDM credentials there is no refresh token to renew with, so nothing is
        // attempted.
        val idamCredentialInfo = oldAuthInfo.idmCredentialInfo ?: return RefreshResult.noToken()
        // credential info built from the renewed token, reused on the error path
        var renewedCredentialInfo: IdmCredentialInfo? = null

        try {
            // 1. Can we renew the token
            val postData =
                TokenRequestPostData().apply {
                    grant_type = "refresh_token"
                    oauth_client_id = ConfigResolver.getClientId()
                    oauth_client_secret = ConfigResolver.getClientSecret()
                    // The email comes from the last username saved in preferences rather than from
                    // the old auth info.
                    email = SharedPrefsManager.getInstance().lastLoggedUsername
                    this.refresh_token = idamCredentialInfo.externalRefreshToken
                }

            // try to refresh the token
            val authService = getIdmAuthService(httpClient)
            val scopedLog = AppLogger.getLog()
            scopedLog.i(TAG, "renewing IDAM token")
            val response = authService.getRenewedOAuthToken("authentication", postData).execute()
            // Failures are checked in a fixed order: suspension first, then a 500 while
            // single-pass mode is enabled, then an expired-token code that AuthErrors says should
            // not be retried, and finally a plain HTTP exception.
            if (!response.isSuccessful) {
                val errorWrapper = AuthErrors.toErrorWrapper(response)
                //refresh call failed
                // lets send the refresh failure reason
                val statusCode = response.code()
                return if (AuthErrors.isSuspendedErrorCode(errorWrapper)) {
                    RefreshResult.accountSuspended(
                        statusCode,
                        errorWrapper.errorCode
                    )
                } else if (AuthErrors.isInternalServerError(statusCode) && isAuthModeChanged()) {
                    RefreshResult.authenticationModeChanged()
                } else if (!AuthErrors.shouldRetryIDAMRefresh(errorWrapper) && AuthErrors.isTokenExpireErrCode(
                        statusCode
                    )
                ) {
                    RefreshResult.refreshTokensExpired()
                } else {
                    RefreshResult.httpException(HttpException(response))
                }
            }
            // A reply whose access token is null or empty counts as no token and leads to the
            // error path after this block.
            val token = response.body()?.let { reply ->
                if (!reply.accessToken.isNullOrEmpty()) {
                    reply
                } else {
                    null
                }
            }
            if (token != null) {
                val at = DateUtils.getCurrentTimeSeconds()
                // use the new token and create idmCredentialInfo for next login
                renewedCredentialInfo =
                    createIdmCredentialInfo(
                        token,
                        at,
                        idamCredentialInfo.externalCredential
                    )
                AppLogger.getLog().i(
                    TAG,
                    "got idam token, getting user info"
                )
                AppLogger.getLog().d(
                    TAG,
                    "new idam token received"
                )

                // 2. Fetch user info from IDMAM
                val userInfoResponse = getUserInfo(httpClient, token.accessToken)
                // we got user info, we're done
                val userInfo = userInfoResponse.body()
                if (userInfoResponse.isSuccessful && userInfo != null) {
                    AppLogger.getLog().i(
                        TAG,
                        "got user info, now getting mobi token"
                    )
                    AppLogger.getLog().updateExternalUserId(userInfo.billing_id)
                    return fetchMobiTokenUsingIdmAccessToken(httpClient, token, userInfo.billing_id)
                }
                // 400, 401 and 403 from user info mean the renewed session is unusable, so tokens
                // are reported as expired; for example, a 404 or 503 becomes an httpException
                // instead.
                return when (userInfoResponse.code()) {
                    400, 401, 403 -> {
                        RefreshResult.refreshTokensExpired()
                    }
                    else -> {
                        RefreshResult.httpException(HttpException(userInfoResponse))
                    }
                }
            }
            // Reached only after a successful refresh response whose body was missing or had no
            // access token.
            val errorMessage = response.errorBody()?.string()
            AppLogger.getLog().e(
                TAG,
                "could not refresh idam token : status code " + response.code() + " " + errorMessage
            )

            return RefreshResult.unexpectedError(Throwable("empty response body"))
        } catch (t: Throwable) {
            AppLogger.getLog().e(
                TAG,
                StringHelpers.appendErrorMessage(
                    t,
                    StringBuilder("Error while getting Mobi token through IDAM refresh token: ")
                )
            )
            ErrorLogger.logError(t, TAG, "fetchAuthInfo")
            val at = DateUtils.getCurrentTimeSeconds()
            // If the failure came after renewal, the old Mobi token response is paired with the
            // new IDM credentials so the renewed IDM tokens are kept; before renewal this stays
            // null.
            val tokenInfo = renewedCredentialInfo?.let { credentialInfo ->
                AuthenticationInfo.from(oldAuthInfo.authTokenResponse, credentialInfo)
            }
            return RefreshResult.unexpectedError(t, tokenInfo, at)
        }
    }

    /**
     * Only IOException and JsonSyntaxException are caught, so any other exception from the logout
     * call reaches the caller.
     */
    override fun logout(httpClient: OkHttpClient, authenticationInfo: AuthenticationInfo?) {
        try {
            // notify idm auth on logout if applicable
            val idamCredentialInfo = authenticationInfo?.idmCredentialInfo
            if (idamCredentialInfo != null) {
                val authService = getIdmAuthService(httpClient)
                val idmAccessToken = idamCredentialInfo.externalAssertion
                // The stored billing id is sent as the logout body, and the stored assertion is
                // sent as the bearer token.
                val postData = idamCredentialInfo.externalCredential
                AppLogger.getLog().i(TAG, "logout: calling idam logout api")
                val response = authService.logout("Bearer $idmAccessToken", postData)?.execute()
                if (MobiRestUtility.isErrorResponse(response)) {
                    AppLogger.getLog().e(
                        TAG,
                        "User logout - IDAM Service, Reason: " + response?.message()
                    )
                    AppLogger.getLog().e(
                        TAG,
                        "User logout - IDAM Service, Body: " + response?.errorBody()
                    )
                } else {
                    AppLogger.getLog().i(
                        TAG,
                        "idam logout call successful"
                    )
                }
            } else {
                AppLogger.getLog().i(TAG, "logout: no idm creds")
            }
        } catch (e: IOException) {
            AppLogger.getLog().e(TAG, StringHelpers.startBuilder("Error while logging out: ").append(e.message).toString())
        } catch (e: JsonSyntaxException) {
            AppLogger.getLog().e(TAG, StringHelpers.startBuilder("Error while logging out: ").append(e.message).toString())
        }
    }

    /**
     * A 500 during a two-pass refresh is treated as a mode switch only while single-pass auth is
     * enabled.
     */
    private fun isAuthModeChanged(): Boolean = AppUtils.isSinglePassAuthEnabled()

    private companion object {
        private const val TAG = "TwoPassAuthPlugin"

        // Packs the IDM token with its receipt time and billing id under the "idamservice" source,
        // narrowing expiresIn to Int.
        private fun createIdmCredentialInfo(token: Token, time: Long, billingId: String?): IdmCredentialInfo {
            return IdmCredentialInfo(
                "idamservice",
                token.accessToken,
                token.expiresIn.toInt(),
                time,
                billingId,
                token.refreshToken
            )
        }
    }
}
