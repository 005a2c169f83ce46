package com.symerex.client.auth

import app.auth.AuthErrors
import app.auth.RefreshResult
import app.util.AppUtil
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import retrofit2.HttpException
import java.io.IOException
import java.io.InterruptedIOException

/**
 * Handles auth errors for protected requests using a token-refresh scheme.
 * Will log out the user silently in case of auth errors that cannot be recovered by
 * attempts to refresh the access token.
 */
class AuthErrorInterceptor(private val authController: AuthController,
                           private val hostGetter: () -> String // host whose requests are protected
                           ) : Interceptor {

    /**
     * Will try a refresh token call and retry sending a request if the refresh succeeds
     */
    private fun refreshTokenAndRetry(request: Request, sender: (Request) -> Response): Response {
        AuthController.mobiLog.log.i(TAG, "trying to refresh mobi access token")
        val refreshResult = authController.refreshAccessToken(true)
        return handleRefreshResult(refreshResult, request, sender)
    }

    /**
     * If access token is expired try to refresh before sending:
     * @param request to be sent (and protected)
     * @return the response to the request, refreshing and retrying first if the access token is expired
     */
    private fun refreshIfExpiredAndProceed(
        request: Request,
        sender: (Request) -> Response
    ): Response {
        // Checking expiry before sending avoids a request that is known to fail; the refresh is
        // forced (true) so a new token is fetched.
        return if (authController.hasExpiredAccessToken) {
            AuthController.mobiLog.log
                .i(TAG, "access token detected as expired - we will have to refresh first")
            refreshTokenAndRetry(request, sender)
        } else {
            handleAuthResponse(request, sender) // make request first and handle auth errors accordingly
        }
    }

    /**
     * handle refresh result interpreting whether to retry, rethrow an exception or a transform the refresh error into
     * a deliverable response
     */
    private fun handleRefreshResult(
        refreshResult: RefreshResult,
        request: Request,
        sender: (Request) -> Response
    ): Response {
        // After a successful refresh the request is sent exactly once more. If that retry is
        // rejected again, the response is returned as is, so there is no refresh loop.
        return if (refreshResult.hasUnexpiredAndValidToken) {
            AuthController.mobiLog.log.i(TAG, "refresh success")
            sender(request) // re-send request
        } else if (refreshResult.unrecoverableError) {
            // the refresh token cannot be used any more, so the user is logged out
            authController.clearAuthentication()
            throw IOException("unrecoverable error attempting to refresh access token: ${refreshResult.error}\nfor request: $request")
        } else {
            val refreshError = refreshResult.error
            // A result that is neither valid, unrecoverable nor carrying an error cannot be
            // interpreted, so it fails the call.
            if (refreshError == null) {
                throw IOException("invalid refresh result trying to refresh access token: $refreshResult\nrequest: $request")
            }
            AuthController.mobiLog.log
                .e(TAG, "Could not refresh access token for request: $request")
            when (refreshError) {
                is IOException, is InterruptedException -> throw refreshError // rethrow
                is HttpException ->
                    // translate refresh exception into a return one
                    return Response.Builder()
                        .code(refreshError.code())
                        .request(request) // original user request
                        .protocol(Protocol.HTTP_1_1)
                        .message(refreshError.message())
                        .body(refreshError.response()?.errorBody())
                        .build()
                else -> throw IOException("could not refresh access token: $refreshError\n for request: $request")
            }
        }
    }

    /**
     * send a request and handle its authorization response, refreshing access token or logging user out in case of
     * unrecoverable auth errors
     * @param request the request to send
     * @return the response if it is not an auth error, the not authorized response as is, or the response of
     * the request re-sent after a refresh call (retried), or a failure response if the refresh failed
     */
    @Throws(IOException::class)
    private fun handleAuthResponse(request: Request, sender: (Request) -> Response): Response {
        val authResponse = sender(request)
        // The check is true for any code outside 400..403, so successes and non-auth failures are
        // handed back without inspecting the body.
        if (authResponse.isNotAuthorized()) {
            return authResponse // ok just return it
        }
        val errorWrapper = AuthErrors.toErrorWrapper(authResponse)
            .also { AuthController.mobiLog.log.i(TAG, "auth error response: $it") }
        // The order matters: an unrecoverable error clears authentication before the general-error
        // check runs. Both branches return the rejected response without retrying.
        return if (AuthErrors.cannotRecoverWithTokenRefresh(errorWrapper)) {
            // don't perform a token-refresh as the error cannot be recovered, log out instead
            AuthController.mobiLog.log
                .e(TAG, "unrecoverable auth error code ${errorWrapper.errorCode}, logging out")
                .also { authController.clearAuthentication() }
            authResponse // send not authorized response as is
        } else if (AuthErrors.generalAuthError(errorWrapper)) {
            AuthController.mobiLog.log
                .e(
                    TAG,
                    "general auth error code ${errorWrapper.errorCode}, not performing token refresh"
                )
            authResponse // send not authorized response but do not logout or crash
        } else {
            // This code uses the IP-specific refresh instead of the normal token refresh; its
            // result goes through the same handling.
            if (errorWrapper.errorCode == "IDM4015") {
                refreshForIpChange(request, sender) // IP address changed
            } else {
                refreshTokenAndRetry(request, sender) // try one time see if we can recover
            }
        }
    }

    private fun refreshForIpChange(request: Request, sender: (Request) -> Response): Response {
        AuthController.mobiLog.log.i(TAG, "IP Address changed, performing IP Verification")
        return handleRefreshResult(
            authController.refreshAccessTokenForCurrentIpAddress(),
            request,
            sender
        )
    }

    /**
     * @return the original successful response, otherwise a failed response carrying the error code
     * for unsuccessful refresh operations
     */
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // A request is protected only when it already has an authorization header and targets the
        // host returned by hostGetter. The host is read on every call, so a host change applies
        // without rebuilding the interceptor.
        val isProtected =
            chain.request().headers["authorization"] != null &&
                    (chain.request().url.host == hostGetter())
        AuthController.mobiLog.log.v(
            TAG,
            "Got ${(if (isProtected) "PROTECTED" else "UNPROTECTED")} call ${chain.request().method} ${chain.request().url}"
        )

        return try {
            if (isProtected) {
                AuthController.mobiLog.log.v(TAG, "handling with token refresh scheme")
                refreshIfExpiredAndProceed(chain.request()) { requestToSend ->
                    val currentAccessToken = authController.accessTokenBearer
                    if (currentAccessToken.isNullOrEmpty()) {
                        throw IOException("user logged out")
                    }
                    AuthController.mobiLog.log.v(
                        TAG,
                        "making protected request for ${requestToSend.url} with latest access token"
                    )
                    // header() replaces any existing authorization value instead of adding a
                    // second one.
                    val authenticatedRequest = requestToSend.newBuilder()
                        .header("authorization", currentAccessToken)
                        .build()
                    chain.proceed(authenticatedRequest).also {
                        AuthController.mobiLog.log.v(
                            TAG,
                            "got back response for ${requestToSend.url} with code ${it.code}"
                        )
                        // This only logs; the response is returned whether or not it succeeded.
                        if (!it.isSuccessful || it.isUnauthorized()) {
                            AuthController.mobiLog.log
                                .e(TAG, "response not successful, code returned : ${it.code}")
                        }
                    }
                }
            } else {
                AuthController.mobiLog.log.v(TAG, "proceeding with request")
                chain.proceed(chain.request())
            }
        } catch (ex: InterruptedException) {
            AuthController.mobiLog.log.e(
                TAG,
                "AuthErrorInterceptor: got InterruptedException!" +
                        "\nRequest: ${chain.request()} ${AppUtil.stackTrace(ex)}"
            )
            // Rethrown as InterruptedIOException so OkHttp treats it as an I/O failure that
            // callers of the chain can handle.
            throw InterruptedIOException("InterruptedException handling protected call: $ex")
        } catch (ex: IOException) {
            AuthController.mobiLog.log.e(
                TAG,
                "AuthErrorInterceptor: got IOException: $ex" +
                        "\nRequest: ${chain.request()} \n${AppUtil.stackTrace(ex)}"
            )
            throw ex
        }
    }

    companion object {
        private const val TAG = "AuthErrorInterceptor"

        private fun Response.isUnauthorized(): Boolean {
            // Only 400 through 403 count here; 401 and 403 as well as 400 and 402 lead into the
            // refresh handling, while 404 or any 5xx passes through untouched. Calling this also
            // logs an error line.
            return if (code in 400..403) { // codes 400 to 403 count as not authorized
                AuthController.mobiLog.log
                    .e(TAG, "not authorized: got error code $code for request $request")
                true
            } else {
                false
            }
        }

        private fun Response.isNotAuthorized(): Boolean {
            return !isUnauthorized()
        }
    }
}
