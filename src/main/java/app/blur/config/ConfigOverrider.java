/*
 * Overlays values from a JSON config onto a key/value map, limited to the entries listed in
 * ConfigKeys.ALL_ENTRIES. overrideKeys walks those entries and asks parseValue to read each key as
 * the entry's declared type. Only non-null results are written, so keys that are absent, JSON null
 * or of an unreadable type keep whatever value the map already held. Keys in the JSON that no
 * entry declares are ignored.
 */
package app.blur.config;

import com.symerex.client.connect.core.util.clientconfig.ClientConfig;

import androidx.annotation.Nullable;

import app.logging.AppLogger;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigOverrider {

    private static final String TAG = ClientConfig.class.getSimpleName() + "/" + ConfigOverrider.class.getSimpleName();

    private ConfigOverrider() {

    }

    @Nullable
    private static Object parseValue(ConfigKeys.ConfigEntry configEntry, JSONObject jsonConfig) {
        // A missing key gives null, which putIfNotNull treats as keeping the current map value.
        if (!jsonConfig.has(configEntry.key)) {
            return null;
        }
        Object value = null;

        try {
            // Android's org.json coerces values where it can. getInt accepts a numeric string such
            // as "7" and truncates 3.7 to 3, and getString turns any non-null value, such as 12,
            // into its text. A value that cannot be coerced throws and is logged below, and the
            // result stays null.
            if(Integer.class.equals(configEntry.valueClass)) {
                value = jsonConfig.getInt(configEntry.key);
            } else if (Double.class.equals(configEntry.valueClass)) {
                value = jsonConfig.getDouble(configEntry.key);
            } else if (String.class.equals(configEntry.valueClass)) {
                value = jsonConfig.getString(configEntry.key);
            } else if (Boolean.class.equals(configEntry.valueClass)) {
                value = jsonConfig.getBoolean(configEntry.key);
            } else if (JSONObject.class.equals(configEntry.valueClass)) {
                value = jsonConfig.getJSONObject(configEntry.key);
            } else if (JSONArray.class.equals(configEntry.valueClass)) {
                value = jsonConfig.getJSONArray(configEntry.key);
            } else {
                AppLogger.getLog().e(TAG, "Unknown class of config key! {}", configEntry);
            }
        } catch (JSONException e) {
            AppLogger.getLog().e(TAG, "Cannot fetch value for key {}. Exception: {}", configEntry.key, e);
        }

        return value;
    }

    public static void overrideKeys(Map<String, Object> map, @Nullable JSONObject jsonConfig){
        // A null config does nothing, so every map value stays as it was.
        if (jsonConfig == null) {
            AppLogger.getLog().d(TAG, "Can't override keys, json config is null. Skipping it...");
            return;
        }
        AppLogger.getLog().d(TAG, "Overriding keys with new json config...");

        // Iteration follows ALL_ENTRIES, and each entry is looked up independently, so one
        // unreadable key does not stop the others from being applied.
        for (ConfigKeys.ConfigEntry configEntry : ConfigKeys.ALL_ENTRIES) {
            Object value = parseValue(configEntry, jsonConfig);
            putIfNotNull(configEntry.key, value, map);
        }

        AppLogger.getLog().d(TAG, "Overriding keys complete!");
    }

    private static void putIfNotNull(String key, Object value, Map<String, Object> map) {
        if (value != null) {
            map.put(key, value);
        }
    }

    private static void logContents(JSONObject jObj) {
        Iterator<String> keysItr = jObj.keys();
        AppLogger.getLog().d(TAG, "Printing full contents of json config\n======================================");
        while (keysItr.hasNext()) {
            String key = keysItr.next();
            try {
                AppLogger.getLog().d(TAG, "JsonObject entry: [{}, {}]", key, jObj.get(key));
            } catch (JSONException e) {
                AppLogger.getLog().e(TAG, "failed to get JsonObject entry for key {} with exception {}",
                        key, e.getMessage());
            }
        }
        AppLogger.getLog().d(TAG, "======================================");
    }
}
