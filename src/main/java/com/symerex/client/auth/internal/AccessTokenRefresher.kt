/*
 * Refreshes the stored access/refresh token pair against the identity service. It can also reissue
 * the pair for a new IP address or move it to another profile, and returns most outcomes as a
 * RefreshResult rather than throwing. Each instance works from one fixed snapshot of the current
 * auth info and its timestamp, and every call blocks on REST requests. When a refresh fails, the
 * error kind picks the path: an IP-change error reissues the pair for the current IP, and an
 * expired-token error with an external IDM fetches fresh credentials through the IDM plugin. Other
 * errors become error results. After an IDM fetch, the new pair may be switched back to the
 * configured non-admin profile.
 */
package com.symerex.client.auth.internal

import android.content.Context
import app.auth.AuthErrors
import app.auth.AuthStore
import app.auth.IdmPlugin
import app.auth.RefreshResult
import app.util.AppUtil
import app.util.DateUtils
import com.symerex.client.auth.AuthController
import com.symerex.client.auth.data.AuthenticationInfo
import com.symerex.client.auth.data.IdmCredentialInfo
import com.symerex.client.auth.data.Overrides
import com.symerex.client.rest.CoreAPI
import com.symerex.client.rest.MobiRestConnector
import com.symerex.client.util.runBlocking
import com.symerex.platform.identity.dto.SwitchProfileRequest
import com.symerex.platform.identity.dto.Token
import com.symerex.platform.identity.dto.TokensRequest
import com.symerex.platform.identity.rest.AuthManagerServiceApi
import retrofit2.HttpException
import rx.Single
import java.io.IOException
import java.io.InterruptedIOException
import java.util.concurrent.ExecutionException

/**
 * Nothing here writes a new pair back, since each method returns it inside a RefreshResult.
 * currAuthInfo and currAuthInfoTimestampSecs therefore stay the snapshot passed to the constructor
 * for the whole life of the instance.
 */
class AccessTokenRefresher(
    private val context: Context,
    private val authRestConnector: MobiRestConnector,
    private val idmPlugin: IdmPlugin,
    private val nonAdminProfileId: String?,
    private val isAdminProfile: Boolean,
    private val authApi: AuthManagerServiceApi,
    private val coreApi: CoreAPI,
    private val currAuthInfo: AuthenticationInfo?,
    private val currAuthInfoTimestampSecs: Long?
) {

    companion object {
        // Only the retrying variant passes the "authentication" option to the service.
        private fun requestProfileSwitch(
            applyRetryOption: Boolean,
            api: AuthManagerServiceApi,
            token: Token,
            fromProfileId: String,
            toProfileId: String
        ): Single<Token> {
            // Only the access token of the pair being switched is sent; its refresh token is not
            // part of the request.
            val request = SwitchProfileRequest().accessToken(token.accessToken)
            return if (applyRetryOption) {
                api.switchProfile("authentication", fromProfileId, toProfileId, request).toSingle()
            } else {
                api.switchProfile(fromProfileId, toProfileId, request).toSingle()
            }
        }
    }

    /**
     * Asks the service for a pair valid at the current IP, using the current access token as the
     * bearer. A 401 or 403 while an external IDM is in use falls back to a full IDM fetch. Any
     * other ExecutionException becomes an unexpected-error result, and other exception types
     * propagate to the caller.
     */
    private fun refreshTokenForCurrentIp(
        info: AuthenticationInfo,
        profileId: String
    ): RefreshResult {
        AuthController.mobiLog.log.i("Auth", "trying to refresh for current ip")
        // Assigned only after the blocking call returns, so a failure of the call itself leaves it
        // null and the error result then carries no auth info.
        var token: Token? = null
        try {
            val bearerToken = "Bearer ${info.authTokenResponse.accessToken}"
            val response = authApi.handleNetworkChange(profileId, bearerToken, null).toSingle().runBlocking()
            token = response
            AuthController.mobiLog.log.i("Auth", "handleNetworkChange() call success")
            return RefreshResult.refreshedToken(
                AuthenticationInfo.CREATOR.from(response, info.idmCredentialInfo), DateUtils.getCurrentTimeSeconds()
            )
        } catch (e: ExecutionException) {
            val cause = e.cause
            // Example: a 403 with an external IDM goes to refreshFromIdm, while a 403 without one,
            // or a 500, becomes an unexpected error.
            if (cause is HttpException &&
                (cause.code() == 401 || cause.code() == 403)
                && idmPlugin.isExternalIdm
            ) {
                AuthController.mobiLog.log.i("Auth", "handleNetworkChange http error: ${cause.code()}. try new IDM pair.")
                return refreshFromIdm()
            }
            return unexpectedErrorResult(e, "handleNetworkChange", token)
        }
    }

    /**
     * A refresh_token grant that keeps the old scope and forwards any external IDM assertion,
     * credential and source. Each of those three fields is null when the snapshot has no IDM
     * credential info.
     */
    private fun buildRefreshRequest(info: AuthenticationInfo): TokensRequest {
        val postData = TokensRequest().refreshToken(info.authTokenResponse.refreshToken)
        postData.scope = info.authTokenResponse.scope
        postData.grantType = "refresh_token"
        postData.extAssertion = info.idmCredentialInfo?.externalAssertion
        postData.extCredential = info.idmCredentialInfo?.externalCredential
        postData.extAssertionSource = info.idmCredentialInfo?.externalAssertionSource
        return postData
    }

    /**
     * Single-auth-path variant: it sends no IDM assertion and instead names the billing id, which
     * may be null, plus a fixed credential source.
     */
    private fun buildBillingRefreshRequest(
        info: AuthenticationInfo,
        billingId: String?
    ): TokensRequest {
        val postData = TokensRequest().refreshToken(info.authTokenResponse.refreshToken)
        postData.scope = info.authTokenResponse.scope
        postData.grantType = "refresh_token"
        postData.billingId = billingId
        postData.extCredentialSource = "operator_idam"
        return postData
    }

    /**
     * Reaches this point when the service rejects the pair or the local IDM or MRT checks fail.
     * The expiry override check comes first so that no network fetch is made once the IDM refresh
     * token is past its configured lifetime.
     */
    private fun refreshFromIdm(): RefreshResult {
        val idmCredentialInfo = currAuthInfo?.idmCredentialInfo
        if (idmCredentialInfo != null && isIrtExpired(idmCredentialInfo)) {
            AuthController.mobiLog.log.i("Auth", "IRT expiration override expired, return no tokens")
            return RefreshResult.refreshTokensExpired()
        }

        val nonAdminId = nonAdminProfileId

        AuthController.mobiLog.log.i("Auth", "fetching access token info from IDM")
        var authInfoRefreshResponse = idmPlugin.fetchAuthInfo(
            authRestConnector.getHttpClient(context),
            currAuthInfo
        )

        // A profile switch is attempted only when a non-admin id is configured, the fetched token
        // is unexpired and valid, and this is not an admin profile.
        if (!nonAdminId.isNullOrEmpty() && authInfoRefreshResponse.hasUnexpiredAndValidToken) {
            if (!isAdminProfile) {
                AuthController.mobiLog.log.i(
                    "Auth", "switching back to non-admin profile id $nonAdminId"
                )
                // A null result means the token is already on the non-admin profile, so the
                // fetched result is kept. A failed switch returns an unexpected-error result, and
                // that replaces the fetched one.
                switchBackToNonAdminProfile(nonAdminId, authInfoRefreshResponse)
                    ?.let {
                        authInfoRefreshResponse = it
                    }
            }
        }

        return authInfoRefreshResponse
    }

    /**
     * With no override or a TTL of zero or less, the assertion never counts as expired here. For
     * example, a TTL of 0 returns false without looking at the timestamp.
     */
    private fun isIrtExpired(info: IdmCredentialInfo): Boolean {
        val idmRefreshTokenTtl = Overrides.idmRefreshTokenTtlGetter.invoke() ?: return false
        if (idmRefreshTokenTtl <= 0) {
            return false
        }
        return DateUtils.isExpired(info.externalAssertionTimestampSecs, idmRefreshTokenTtl)
    }

    private fun isIpChangeError(e: HttpException): Boolean {
        val error = AuthErrors.toErrorWrapper(e)
        // IDM4015 is the code this class treats as an IP-change rejection; any other code is
        // logged as an error and returns false.
        if (error.errorCode == "IDM4015") {
            AuthController.mobiLog.log.i("Auth", "auth error was due to IP change")
            return true
        } else {
            AuthController.mobiLog.log.e("Auth", "auth error was not due to IP change (IDM4015)")
            return false
        }
    }

    /**
     * Uses the same override rule as isIrtExpired, applied to the snapshot timestamp. A null
     * timestamp counts as not expired.
     */
    private fun isMrtExpired(): Boolean {
        val mobiRefreshTokenTtl = Overrides.mobiRefreshTokenTtlGetter.invoke() ?: return false
        if (mobiRefreshTokenTtl <= 0) {
            return false
        }
        return currAuthInfoTimestampSecs?.let { DateUtils.isExpired(it, mobiRefreshTokenTtl) } ?: false
    }

    /**
     * When a token was already obtained before the failure, the result still carries it, with the
     * current time, so the caller can keep using it. The cause is reported when present, otherwise
     * the wrapper itself. switchBackToNonAdminProfile passes the credential info of the freshly
     * fetched result instead of the snapshot's.
     */
    private fun unexpectedErrorResult(
        e: ExecutionException,
        where: String,
        token: Token?,
        idmCredentialInfo: IdmCredentialInfo? = currAuthInfo?.idmCredentialInfo
    ): RefreshResult {
        val cause = e.cause
        AuthController.mobiLog.log.e(
            "Auth",
            "Error calling $where due to exception: ${cause?.toString()}"
        )
        cause?.let { AuthController.mobiLog.log.e("Auth", AppUtil.stackTrace(it)) }
        return if (token != null) {
            RefreshResult.unexpectedError(
                cause ?: e,
                AuthenticationInfo.CREATOR.from(token, idmCredentialInfo),
                DateUtils.getCurrentTimeSeconds()
            )
        } else {
            RefreshResult.unexpectedError(cause ?: e)
        }
    }

    /**
     * Returns noToken when there is no snapshot; otherwise posts a refresh_token grant built for
     * the chosen auth path.
     */
    private fun refreshMobiAccessToken(
            profileId: String?,
            profileBillingId: String?,
            singleAuthPathEnabled: Boolean
    ): RefreshResult {
        val info = currAuthInfo
        if (info != null) {
            AuthController.mobiLog.log.v("Auth", "current auth info: $info")
            val postData = when {
                singleAuthPathEnabled -> buildBillingRefreshRequest(info, profileBillingId)
                else -> buildRefreshRequest(info)
            }

            AuthController.mobiLog.log.v(
                    "Auth", "created POST data for token refresh: $postData profileid: $profileId")
            try {
                // Errors emitted by the Single are turned into results by handleRefreshError
                // inside onErrorResumeNext. The catch below therefore sees only what still reaches
                // runBlocking wrapped in an ExecutionException.
                val response = authApi.getTokens(
                                "authentication", postData, null, null, null,
                                null, null, null
                        ).toSingle()
                        .map { token ->
                            RefreshResult.refreshedToken(
                                    AuthenticationInfo.CREATOR.from(token,
                                            info.idmCredentialInfo), DateUtils.getCurrentTimeSeconds())
                        }
                        .onErrorResumeNext { error ->
                            Single.just(handleRefreshError(error, profileId,
                                    singleAuthPathEnabled))
                        }
                        .runBlocking()
                AuthController.mobiLog.log.i("Auth", "refresh done")
                return response
            } catch (e: ExecutionException) {
                val cause = e.cause
                if (cause is HttpException &&
                    (cause.code() == 401 || cause.code() == 403)
                ) {
                    AuthController.mobiLog.log.i(
                            "Auth", "refreshedToken http error: ${cause.code()}. try refresh again.")
                    // The single auth path has no IDM fallback, so a 401 or 403 means its refresh
                    // tokens have expired. Otherwise an external IDM is retried through a fresh
                    // fetch, and anything else is an unexpected error.
                    if (singleAuthPathEnabled) {
                        return RefreshResult.refreshTokensExpired()
                    } else if (idmPlugin.isExternalIdm){
                        return refreshFromIdm()
                    }
                    return unexpectedErrorResult(e, "refreshMobiAccessToken", null)
                }
                return unexpectedErrorResult(e, "refreshMobiAccessToken", null)
            }
        } else {
            return RefreshResult.noToken()
        }
    }

    /**
     * Non-HTTP errors are wrapped as IOException results. The order of the branches matters: an
     * IP-change error is checked first, so an IDM4015 never reaches the token-expiry branches.
     * switchProfileToken relies on the default false for singleAuthPathEnabled.
     */
    private fun handleRefreshError(
        error: Throwable,
        profileId: String?,
        singleAuthPathEnabled: Boolean = false
    ): RefreshResult {
        if (error !is HttpException) {
            return RefreshResult.ioException(IOException(error))
        }
        return when {
            isIpChangeError(error) -> {
                val info = currAuthInfo
                if (info != null) {
                    (profileId?.let { refreshTokenForCurrentIp(info, it) }
                        ?: RefreshResult.profileInfoNotAvailable())
                } else {
                    RefreshResult.noToken()
                }
            }
            // This precedes the IDM branch, so on the single auth path an expired token never
            // falls back to the IDM.
            singleAuthPathEnabled && AuthErrors.isTokenExpireErrCode(error) -> {
                AuthController.mobiLog.log.d("Auth", "Refresh token failed for 1-pass Auth! returning RefreshTokensExpiredException!")
                RefreshResult.refreshTokensExpired()

            }
            AuthErrors.isTokenExpireErrCode(error) && idmPlugin.isExternalIdm -> {
                refreshFromIdm()
            }
            else -> RefreshResult.httpException(error)
        }
    }

    /**
     * Returns null when the result has no token or the server already reports nonAdminId as the
     * current profile. Otherwise it switches from the reported profile, passing the retry option,
     * and wraps the new pair with the fetched credential info.
     */
    private fun switchBackToNonAdminProfile(
        nonAdminId: String,
        refreshResult: RefreshResult
    ): RefreshResult? {
        return refreshResult.authInfo?.authTokenResponse?.let { token ->
            try {
                val response = coreApi.getCurrentProfile("Bearer " + token.accessToken).runBlocking()
                val parsedResponse = response.profile_id
                if (parsedResponse != nonAdminId) {
                    RefreshResult.refreshedToken(
                        AuthenticationInfo.CREATOR.from(
                            requestProfileSwitch(
                                true, authApi, token,
                                parsedResponse, nonAdminId
                            ).runBlocking(),
                            refreshResult.authInfo!!.idmCredentialInfo
                        ),
                        DateUtils.getCurrentTimeSeconds()
                    ).also {
                        AuthController.mobiLog.log.i(
                            "Auth", "switched back to non-admin profile success"
                        )
                    }
                } else {
                    null
                }
            } catch (e: ExecutionException) {
                unexpectedErrorResult(e, "switchBackToNonAdminProfile", token, refreshResult.authInfo?.idmCredentialInfo)
            }
        }
    }

    /**
     * The branches are checked in order. With the single auth path enabled, it always does a plain
     * service refresh. Otherwise, with an external IDM, missing, invalid or nearly expired IDM
     * credentials go to the IDM first, and then an expired MRT override also goes to the IDM.
     * Example: valid IDM credentials with an expired MRT reach the second branch.
     */
    fun refreshAccessToken(profileBillingId: String?, singleAuthPathEnabled: Boolean): RefreshResult {
        var idmInfo: IdmCredentialInfo? = null
        if (currAuthInfo != null) {
            idmInfo = currAuthInfo.idmCredentialInfo
        }
        return try {
            if (!singleAuthPathEnabled && idmPlugin.isExternalIdm &&
                (idmInfo == null || idmInfo.isNotValid || idmInfo.isNearExpiration)
            ) {
                AuthController.mobiLog.log.i(
                        "Auth", "idm credential is ${if (idmInfo != null
                                && !idmInfo.isNotValid) "expired or near expired" else "not valid"}")
                refreshFromIdm()
            } else if (!singleAuthPathEnabled && idmPlugin.isExternalIdm && isMrtExpired()) {
                AuthController.mobiLog.log.i("Auth", "MRT expiration override expired, refreshing via IDM")
                refreshFromIdm()
            } else {
                refreshMobiAccessToken(nonAdminProfileId, profileBillingId, singleAuthPathEnabled)
            }
        } catch (e: InterruptedIOException) {
            AuthController.mobiLog.log.e("Auth", AppUtil.stackTrace(e))
            Thread.currentThread().interrupt()
            throw InterruptedException("IO/REST call was interrupted")
        } catch (e: InterruptedException) {
            AuthController.mobiLog.log.e("Auth", AppUtil.stackTrace(e))
            Thread.currentThread().interrupt()
            throw e
        } catch (e: IOException) {
            AuthController.mobiLog.log.e("Auth", AppUtil.stackTrace(e))
            RefreshResult.ioException(e)
        } catch (e: HttpException) {
            AuthController.mobiLog.log.e("Auth", AppUtil.stackTrace(e))
            RefreshResult.httpException(e)
        }
    }

    fun refreshIfIpChanged(
        authTokenStore: AuthStore,
        profileId: String,
        ipAddress: String
    ): RefreshResult {
        val info = currAuthInfo
        if (info != null) {
            // An empty profile id or IP skips the check and falls through to the error log and
            // profileInfoNotAvailable below, which only this case reaches.
            if (!profileId.isEmpty() && !ipAddress.isEmpty()) {
                AuthController.mobiLog.log.i("Auth", "current profile id $profileId")
                AuthController.mobiLog.log.i("Auth", "current external ip $ipAddress")
                return try {
                    val ipVerified =
                        coreApi.getIPVerified(profileId, ipAddress).runBlocking().change
                    // The change flag from the server decides the path. When it is false, the
                    // existing snapshot is returned unchanged, paired with the timestamp read from
                    // the store rather than the constructor's.
                    if (ipVerified) {
                        AuthController.mobiLog.log.i(
                            "Auth", "IP changed, acquiring updated token with $profileId"
                        )
                        refreshTokenForCurrentIp(info, profileId)
                    } else {
                        AuthController.mobiLog.log.i("Auth", "IP not changed")
                        RefreshResult.refreshedToken(
                            info,
                            authTokenStore.readMobiAccessTokenTimestampSecs()
                        )
                    }
                } catch (e: ExecutionException) {
                    unexpectedErrorResult(e, "getIPVerified", null)
                }
            }
            AuthController.mobiLog.log.e(
                "Auth",
                "profile id and/or ipaddress not returned from profile fetcher"
            )
            return RefreshResult.profileInfoNotAvailable()
        } else {
            return RefreshResult.noToken()
        }
    }

    fun switchProfileToken(fromProfileId: String, toProfileId: String): RefreshResult {
        val info = currAuthInfo
        if (info != null) {
            AuthController.mobiLog.log.i(
                "Auth",
                "Switch profile from $fromProfileId to $toProfileId"
            )

            var updatedMobiTokenPair: Token? = null
            // Shared by the first attempt and the retry; it records each pair the switch returns
            // so the catch below can still report it.
            val profileSwitchSequence: (Token) -> Single<RefreshResult> = { currTokenPair ->
                requestProfileSwitch(false, authApi, currTokenPair, fromProfileId, toProfileId)
                    .doOnSuccess { updatedMobiTokenPair = it }
                    .map { token ->
                        RefreshResult.refreshedToken(
                            AuthenticationInfo.CREATOR.from(token, info.idmCredentialInfo),
                            DateUtils.getCurrentTimeSeconds()
                        )
                    }
            }
            return try {
                // On failure, handleRefreshError may produce a new pair, for example after an IP
                // refresh or an IDM fetch. If it does, the switch is retried once with that pair.
                // The retry has no error handler of its own, so a second failure goes to the
                // catch.
                profileSwitchSequence(info.authTokenResponse)
                    .onErrorResumeNext { error ->
                        val refresh = handleRefreshError(error, fromProfileId)
                        updatedMobiTokenPair = refresh.authInfo?.authTokenResponse
                        updatedMobiTokenPair?.let { profileSwitchSequence(it) }
                            ?: Single.just(refresh)
                    }
                    .runBlocking()
            } catch (e: ExecutionException) {
                // The error result carries the latest pair obtained, so a pair refreshed before a
                // failed retry is not lost.
                unexpectedErrorResult(e, "switchProfile", updatedMobiTokenPair)
            }
        } else {
            return RefreshResult.noToken()
        }
    }
}
