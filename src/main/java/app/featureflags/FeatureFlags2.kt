/*
 * Holds feature flags as a parsed Gson JsonObject, filled by init from a given JSON string or from
 * the bundled feature_flags.json asset.
 */
package app.featureflags

import android.content.Context
import android.content.res.AssetManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.BufferedReader
import java.io.IOException

/**
 * Feature Flags Initialisation
 */
object FeatureFlags2 {
    /**
     * Null until init runs; each init call replaces it.
     */
    var jsonObject : JsonObject? = null
    @JvmStatic
    @JvmOverloads
    fun init(context: Context, featureFlagsJson: String? = null) {
        // Any non-null string passed in takes precedence over the asset.
        val featureFlagsJsonData = featureFlagsJson?.let {
            featureFlagsJson
        } ?: context.readFeatureFlagsAsset()
        jsonObject = Gson().fromJson(featureFlagsJsonData,JsonObject::class.java)
    }

    /**
     * Returns "{}" when the asset cannot be opened or read, so flags parse to an empty object.
     */
    private fun Context.readFeatureFlagsAsset(): String = try {
        assets?.open("feature_flags.json", AssetManager.ACCESS_BUFFER)
            ?.bufferedReader()
            ?.use(BufferedReader::readText) ?: "{}"
    } catch (e: IOException) {
        "{}"
    }

}
