/*
 * Keeps config values in a concurrent map keyed by name. The map is filled first from the bundled
 * file, then overwritten by whatever load or apply receives. Every getter reads the same map and
 * converts on read, so a value stored as text or as a number can serve several getters.
 * isInitialized reports whether a non-null config has been applied.
 */
package com.symerex.client.connect.core.util.clientconfig;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.symerex.client.rest.CoreAPI;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.blur.config.ClientConfigLoader;
import app.blur.config.ConfigOverrider;
import app.blur.config.ReleaseConfigValidator;
import app.logging.AppLogger;
import rx.Completable;

/**
 * The client config: typed values by key (ConfigKeys). Starts from the bundled defaults
 * (assets/{@value #DEFAULT_CONFIG_FILE}); the backend's config, or the copy saved from the last
 * fetch, overrides them when {@link #load} runs at start. A missing key reads as false, 0 or null.
 */
public class ClientConfig {
    private static final String TAG = ClientConfig.class.getSimpleName();
    public static final String DEFAULT_CONFIG_FILE = "client_config.json";

    private final Map<String, Object> values = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    /**
     * Volatile, so a reader on another thread sees the flag once apply has set it.
     */
    private volatile boolean initialized;

    /**
     * Starts empty: every getter answers false, 0 or null until apply is called.
     */
    public ClientConfig() {
    }

    /** A config holding the bundled defaults. */
    public ClientConfig(Context context) {
        ConfigOverrider.overrideKeys(values, ClientConfigLoader.loadLocalConfig(context, DEFAULT_CONFIG_FILE));
    }

    /**
     * Fetches the backend's config (or, failing that, the saved copy) and applies it. Completes
     * also when neither is there, leaving the defaults in place.
     */
    public Completable load(Context context, CoreAPI coreApi) {
        // apply runs on whatever thread the loader's result arrives on, and it finishes before
        // completion is signalled.
        return ClientConfigLoader.loadConfig(context, coreApi)
                .doOnSuccess(this::apply)
                .toCompletable();
    }

    /** Applies a config JSON over the current values; a null config changes nothing. */
    public void apply(JSONObject json) {
        ConfigOverrider.overrideKeys(values, json);
        // Validation runs on every apply, even a null one that changed nothing.
        ReleaseConfigValidator.validate(values);
        if (json != null) {
            initialized = true;
        }
    }

    /** True once a config from the backend (or its saved copy) has been applied. */
    public boolean isInitialized() {
        return initialized;
    }

    public boolean has(String key) {
        return values.containsKey(key);
    }

    public boolean getBoolean(String key) {
        Object value = values.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Text is parsed, so "true" in any case gives true, while a number such as 1 gives false.
        return value != null && Boolean.parseBoolean(value.toString());
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? null : value.toString();
    }

    public int getInt(String key) {
        Object value = values.get(key);
        if (value instanceof Number) {
            // Fractions are truncated: 3.7 stored as a number gives 3, but the text "3.7" fails to
            // parse and gives 0 with a log line.
            return ((Number) value).intValue();
        }
        try {
            return value == null ? 0 : Integer.parseInt(value.toString());
        } catch (NumberFormatException e) {
            AppLogger.getLog().e(TAG, "Config value of {} is not an int: {}", key, value);
            return 0;
        }
    }

    public double getDouble(String key) {
        Object value = values.get(key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            // The same rule as getInt applies: unparsable text logs an error and gives 0.
            return value == null ? 0d : Double.parseDouble(value.toString());
        } catch (NumberFormatException e) {
            AppLogger.getLog().e(TAG, "Config value of {} is not a number: {}", key, value);
            return 0d;
        }
    }

    public JSONObject getJSONObject(String key) {
        Object value = values.get(key);
        // Only a stored JSONObject is returned; JSON text under the key gives null here, unlike
        // getObject.
        return value instanceof JSONObject ? (JSONObject) value : null;
    }

    public JSONArray getJSONArray(String key) {
        Object value = values.get(key);
        return value instanceof JSONArray ? (JSONArray) value : null;
    }

    /** The value (JSON text or a JSON object) read as the given type; null when absent or unreadable. */
    public <T> T getObject(String key, Class<T> type) {
        return getObject(key, (Type) type);
    }

    public <T> T getObject(String key, Type type) {
        Object value = values.get(key);
        if (value == null) {
            return null;
        }
        try {
            // toString turns a stored JSONObject back into JSON text and leaves a string as it is,
            // so both kinds go through Gson.
            return gson.fromJson(value.toString(), type);
        } catch (JsonSyntaxException e) {
            AppLogger.getLog().e(TAG, "Config value of {} can't be read as {}: {}", key, type, e);
            return null;
        }
    }
}
