/*
 * Applies the config overrides carried by a deep-link's query, optionally logs the user out, and
 * then restarts the app, in that order. parseValue turns each raw query value into the typed value
 * that is stored.
 */
package com.symerex.client.connect.core.lmao

import android.app.Activity
import android.net.Uri
import app.core.config.ConfigOverrides
import app.logging.AppLogger
import com.symerex.client.connect.core.AppManager

/**
 * Takes a deep-link from the LMAO developer tool: each query parameter "group.name=value" becomes
 * a ConfigOverrides entry ("true"/"false" as booleans, whole numbers as ints, an empty value
 * clears the entry; "clear_all=true" forgets every override first). When clearAuth is set the
 * user is logged out so the new settings take effect from sign-in. The app then restarts so every
 * part reads the new overrides.
 */
class LmaoDeeplinkHandler {

    fun handleDeeplink(activity: Activity, data: Uri, clearAuth: Boolean) {
        AppLogger.getLog().d(TAG, "LMAO deep-link {}", data)
        // The stored overrides are loaded before any clear or set runs against them.
        ConfigOverrides.load(activity.applicationContext)
        val names = data.queryParameterNames
        // The clear runs before the loop, so the values carried in the same link survive it.
        if (data.getBooleanQueryParameter(CLEAR_ALL, false)) {
            ConfigOverrides.clear()
        }
        for (name in names) {
            // The clear_all flag is handled above and is not stored as an override.
            if (name == CLEAR_ALL) {
                continue
            }
            ConfigOverrides.set(name, parseValue(data.getQueryParameter(name)))
        }

        if (clearAuth) {
            try {
                AppManager.getDependencyProvider().provideLoginController().logUserOut(null)
            } catch (e: RuntimeException) {
                AppLogger.getLog().e(TAG, "could not clear auth: {}", e)
            }
        }
        AppManager.restartApp(activity)
    }

    companion object {
        private const val TAG = "LmaoDeeplinkHandler"
        private const val CLEAR_ALL = "clear_all"

        /**
         * Examples: "TRUE" gives true, "42" gives 42, "3.5" stays the string "3.5", a number too
         * large for an Int stays a string, and null or "" gives null.
         */
        internal fun parseValue(raw: String?): Any? {
            if (raw.isNullOrEmpty()) {
                return null
            }
            if (raw.equals("true", ignoreCase = true) || raw.equals("false", ignoreCase = true)) {
                return raw.toBoolean()
            }
            return raw.toIntOrNull() ?: raw
        }
    }
}
