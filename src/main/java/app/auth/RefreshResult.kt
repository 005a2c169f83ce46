/*
 * Models the outcome of a token refresh as either a valid authentication info with its timestamp
 * or an error, built only through the companion's factory methods because the constructor is
 * private. The Boolean properties classify the error by its exception type. unrecoverableError
 * combines them to decide whether another refresh could help, and logs a reason each time it is
 * read. hasUnexpiredAndValidToken checks the success side against AccessTokens using the stored
 * timestamp.
 */
package app.auth

import app.auth.token.AccessTokens
import com.symerex.client.auth.AccountSuspendedException
import com.symerex.client.auth.AuthController
import com.symerex.client.auth.AuthModeChangedException
import com.symerex.client.auth.NoTokenToRefresh
import com.symerex.client.auth.ProfileInfoNotAvailable
import com.symerex.client.auth.RefreshTokensExpiredException
import com.symerex.client.auth.data.AuthenticationInfo
import java.io.IOException
import retrofit2.HttpException

/**
 * Refresh result data model based on AuthenticationInfo with value added methods for checking
 * result error and token types;
 */
class RefreshResult private constructor(
    val error: Throwable?,
    val authInfo: AuthenticationInfo?,
    val timestampSecs: Long?
) {

    // error type checks
    val accountSuspended: Boolean
        get() = error is AccountSuspendedException

    val authModeChanged: Boolean
        get() = error is AuthModeChangedException

    val hasUnexpiredAndValidToken: Boolean
        get() {
            // authInfo is a val, so it is smart-cast here; a missing or invalid authInfo gives
            // false before the timestamp is consulted.
            if (authInfo == null || !authInfo.isValid) {
                return false
            }

            // A null timestamp yields false; otherwise the expiry check is delegated to
            // AccessTokens with the stored seconds value.
            return timestampSecs?.let { !AccessTokens.isAccessTokenExpiredOrInvalid(authInfo, it) } ?: false
        }

    val httpException: Boolean
        get() = error is HttpException

    val ioException: Boolean
        get() = error is IOException

    val noTokenToRefresh: Boolean
        get() = error is NoTokenToRefresh

    val refreshTokensExpired: Boolean
        get() = error is RefreshTokensExpiredException

    val unrecoverableError: Boolean
        get() {
            // The first matching branch wins, and branches that do not return fall through to
            // true. Errors of other types, such as ProfileInfoNotAvailable, and a result with no
            // error at all reach else and count as recoverable.
            when {
                refreshTokensExpired -> {
                    AuthController.mobiLog.log.e("Auth", "IDAM tokens expired - unrecoverable")
                }
                accountSuspended -> {
                    AuthController.mobiLog.log.e("Auth", "account has been suspended - unrecoverable")
                }
                authModeChanged -> {
                    AuthController.mobiLog.log.e("Auth", "Authentication mode (singlepass/twopass) changed - unrecoverable")
                }
                noTokenToRefresh -> {
                    AuthController.mobiLog.log.e("Auth", "no token available after refresh - unrecoverable")
                }
                ioException -> {
                    AuthController.mobiLog.log.e("Auth", "io error during token refresh")
                    // IO errors are treated as worth retrying.
                    return false
                }
                httpException -> {
                    // The cast holds because this branch runs only when error is an HttpException;
                    // the local val shadows the property.
                    val httpException = error as HttpException
                    // Only when AuthErrors judges the wrapped error beyond a token refresh is the
                    // result unrecoverable.
                    if (AuthErrors.cannotRecoverWithTokenRefresh(AuthErrors.toErrorWrapper(httpException))) {
                        AuthController.mobiLog.log.e("Auth", "http error - cannot recover")
                    } else {
                        AuthController.mobiLog.log.e("Auth", "unexpected http error")
                        return false
                    }
                }
                else -> {
                    AuthController.mobiLog.log.e("Auth", "unexpected error occurred refreshing token: $this")
                    return false
                }
            }

            // Reached by the four token and account branches and by the unrecoverable HTTP case.
            return true
        }

    // static factory method
    companion object {
        @JvmStatic
        fun refreshedToken(authInfo: AuthenticationInfo, timestampSecs: Long): RefreshResult {
            // An invalid authInfo becomes a NoTokenToRefresh error rather than a result holding an
            // unusable token.
            return if (authInfo.isValid) {
                RefreshResult(null, authInfo, timestampSecs)
            } else {
                noToken()
            }
        }

        @JvmStatic
        fun accountSuspended(httpErrorCode: Int, errorCode: String): RefreshResult {
            return RefreshResult(AccountSuspendedException(httpErrorCode, errorCode), null, null)
        }

        @JvmStatic
        fun authenticationModeChanged(): RefreshResult {
            return RefreshResult(AuthModeChangedException(), null, null)
        }

        @JvmStatic
        fun httpException(e: HttpException): RefreshResult {
            return RefreshResult(e, null, null)
        }

        @JvmStatic
        fun ioException(e: IOException): RefreshResult {
            return RefreshResult(e, null, null)
        }

        @JvmStatic
        fun noToken(): RefreshResult {
            return RefreshResult(NoTokenToRefresh(), null, null)
        }

        @JvmStatic
        fun profileInfoNotAvailable(): RefreshResult {
            return RefreshResult(ProfileInfoNotAvailable(), null, null)
        }

        @JvmStatic
        fun refreshTokensExpired(): RefreshResult {
            return RefreshResult(RefreshTokensExpiredException(), null, null)
        }

        @JvmStatic
        fun unexpectedError(
            e: Throwable,
            authInfo: AuthenticationInfo? = null,
            timestampSecs: Long? = null
        ): RefreshResult {
            // This is the only factory that can carry both an error and auth info.
            return RefreshResult(e, authInfo, timestampSecs)
        }
    }

    /**
     * Used in the fallback log message of unrecoverableError.
     */
    override fun toString(): String {
        return "RefreshResult(error=$error, authInfo=$authInfo, timestampSecs=$timestampSecs)"
    }
}
