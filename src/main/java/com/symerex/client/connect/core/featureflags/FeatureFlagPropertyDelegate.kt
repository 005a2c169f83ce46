package com.symerex.client.connect.core.featureflags

import app.featureflags.FeatureFlags2
import kotlin.reflect.KProperty

/**
 * A helper class to easily access feature flags with an optional pre-requisite and an optional override.
 *
 * Example:
 *
 *  val preRequisiteEnabled: Boolean by FeatureFlagPropertyDelegate("enablePreRequisite", false)
 *
 *  private val enabled: Boolean by FeatureFlagPropertyDelegate("enableFeature", false, {
 *              preRequisiteEnabled
 *  })
 */
class FeatureFlagPropertyDelegate(val jsonKey: String,
                                  val defaultValue: Boolean,
                                  val preReq: (() -> Boolean)? = null,
                                  val override: (() -> Boolean?)? = null) {
    /**
     * Computed once on first read, so later flag or pre-requisite changes are not seen by this
     * delegate.
     */
    private val calculatedValue: Boolean by lazy {
        // Reading before the flags are loaded throws instead of silently using the default.
        val json = FeatureFlags2.jsonObject
                ?: throw IllegalStateException("FeatureFlags not initialized, make sure they are initialized in your application class")

        // A non-null override wins even over a failing pre-requisite; returning null falls through
        // to the normal lookup.
        override?.invoke()?.let { return@lazy it } // return override value if present

        return@lazy when {
            preReq != null && preReq.invoke().not() -> false
            json.has(jsonKey) -> json[jsonKey].asBoolean
            else -> defaultValue
        }
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): Boolean {
        return calculatedValue
    }
}
