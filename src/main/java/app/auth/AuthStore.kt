/*
 * Declares storage for authentication info saved with a timestamp in seconds, an access-token
 * view, and a billing id.
 */
package app.auth

import com.symerex.client.auth.data.AuthenticationInfo

interface AuthStore {
    val hasAccessToken: Boolean
    val accessToken: String?
    fun readMobiAccessTokenTimestampSecs(): Long
    fun clear()
    fun store(authInfo: AuthenticationInfo, timestampSecs: Long): Boolean
    fun readAuthInfo(): AuthenticationInfo?
    fun storeBillingId(billingId: String): Boolean
    fun readBillingId(): String
}
