/*
 * Decides whether a stored access token must be renewed. It goes by the token's validity flag, its
 * stated lifetime and the epoch second at which it was stored.
 */
package app.auth.token

import com.symerex.client.auth.data.AuthenticationInfo

/**
 * Expiry rules for the Mobi access token.
 */
object AccessTokens {
    /** Tokens are renewed this long before they actually expire. */
    private const val EXPIRY_MARGIN_SECS = 60L

    /**
     * True when the info holds no usable token, or when its lifetime, counted from the time it
     * was stored, has run out (less the margin).
     */
    @JvmStatic
    fun isAccessTokenExpiredOrInvalid(authInfo: AuthenticationInfo?, timestampSecs: Long): Boolean {
        if (authInfo == null || !authInfo.isValid) {
            return true
        }
        val expiresIn = authInfo.authTokenResponse.expiresIn
        // A lifetime of zero or less counts as never running out, so such a token stays in use for
        // as long as it is valid.
        if (expiresIn <= 0) {
            return false
        }
        val nowSecs = System.currentTimeMillis() / 1000
        // Example: a token stored at second 1000 with expiresIn 3600 counts as expired from second
        // 4540 on, sixty seconds before its real end.
        return nowSecs >= timestampSecs + expiresIn - EXPIRY_MARGIN_SECS
    }
}
