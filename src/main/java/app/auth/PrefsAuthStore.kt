/*
 * Persists the session in one private SharedPreferences file: the whole AuthenticationInfo as Gson
 * JSON, the store time in seconds, and a billing id. store and storeBillingId use commit, so they
 * block and return whether the write succeeded, while clear uses apply. Every read parses the
 * stored JSON again, so the token properties always reflect the last stored info.
 */
package app.auth

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.symerex.client.auth.data.AuthenticationInfo

/**
 * AuthStore kept in the app's private shared preferences, the auth info as JSON.
 */
class PrefsAuthStore(context: Context) : AuthStore {
    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private val gson = Gson()

    override val hasAccessToken: Boolean
        get() = !accessToken.isNullOrEmpty()

    override val accessToken: String?
        get() = readAuthInfo()?.authTokenResponse?.accessToken

    /**
     * 0 when no auth info has ever been stored.
     */
    override fun readMobiAccessTokenTimestampSecs(): Long = prefs.getLong(KEY_TIMESTAMP, 0L)

    override fun clear() {
        // All three keys are removed in one edit, written in the background.
        prefs.edit().remove(KEY_AUTH_INFO).remove(KEY_TIMESTAMP).remove(KEY_BILLING_ID).apply()
    }

    override fun store(authInfo: AuthenticationInfo, timestampSecs: Long): Boolean =
        prefs.edit()
            .putString(KEY_AUTH_INFO, gson.toJson(authInfo))
            .putLong(KEY_TIMESTAMP, timestampSecs)
            .commit()

    override fun readAuthInfo(): AuthenticationInfo? {
        val json = prefs.getString(KEY_AUTH_INFO, null) ?: return null
        return try {
            gson.fromJson(json, AuthenticationInfo::class.java)
        } catch (e: JsonParseException) {
            null
        }
    }

    override fun storeBillingId(billingId: String): Boolean =
        prefs.edit().putString(KEY_BILLING_ID, billingId).commit()

    /**
     * An empty string when no billing id is stored.
     */
    override fun readBillingId(): String = prefs.getString(KEY_BILLING_ID, "") ?: ""

    private companion object {
        const val PREFS_NAME = "auth_store"
        const val KEY_AUTH_INFO = "auth_info"
        const val KEY_TIMESTAMP = "auth_info_timestamp_secs"
        const val KEY_BILLING_ID = "billing_id"
    }
}
