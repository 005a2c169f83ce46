/*
 * Loads the client configuration as a JSONObject, trying a fresh copy from the remote core API
 * first and falling back to the last copy kept in private shared preferences. fetchRemoteConfig
 * gathers device, network and locale parameters and calls the API on the IO scheduler. It turns
 * the response into JSON via Gson and, once parsing succeeds, stores the raw string through
 * saveRawConfig; loadSavedConfig reads that same preference entry back. loadLocalConfig is a
 * separate path that reads a JSON file bundled in the app assets. Each loader reports failure by
 * returning or emitting null rather than throwing.
 */
package app.blur.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.gson.Gson;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.util.clientconfig.ClientConfig;
import com.symerex.client.rest.CoreAPI;
import com.symerex.client.util.NetworkUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.logging.AppLogger;
import app.util.AppUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Single;

import rx.schedulers.Schedulers;

public final class ClientConfigLoader {
    private static final String TAG = ClientConfig.class.getSimpleName() + "/" + ClientConfigLoader.class.getSimpleName();

    /**
     * Preference file and key shared by saveRawConfig and loadSavedConfig; changing either one
     * stops previously saved configs from being found.
     */
    private static final String PREFS_NAME = "saved_client_config";
    private static final String RAW_JSON_KEY = "client_config_raw_json";

    private ClientConfigLoader() {}

    /**
     * The returned Single does not fail on a request error: the error is logged and turned into
     * null. Any null, whether from a failure or from an unparseable response, switches to the
     * saved config, so the Single emits null only when both the remote and the saved copies fail.
     */
    public static Single<JSONObject> loadConfig(Context context, CoreAPI coreApi) {
        return fetchRemoteConfig(context, coreApi).onErrorReturn(throwable -> {
            AppLogger.getLog().e(TAG, "Remote Client Config request failed, error: {}", throwable.toString());
            return null;
        }).map(jsonObject -> {
            if (jsonObject != null) return jsonObject;
            AppLogger.getLog().e(TAG, "Attempting to load last saved config from shared prefs");
            return loadSavedConfig(context);
        });
    }

    @Nullable
    public static JSONObject loadLocalConfig(Context context, @NonNull String configFile) {
        InputStream is = null;
        try {
            AppLogger.getLog().d(TAG, "Loading local Client Config file: {}", configFile);
            is = context.getAssets().open(configFile);
            StringBuilder sb = new StringBuilder();
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String line;
            // readLine strips line breaks, so the lines are joined with no separator; for JSON
            // this only removes whitespace between tokens.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            AppLogger.getLog().d(TAG, "Local Client Config loaded! File: {}", configFile);
            return new JSONObject(sb.toString());
        } catch (IOException | JSONException e) {
            AppLogger.getLog().e(TAG, "Can't read client config file: {}, error: {}", configFile, e);
        } finally {
            // Closing here releases the stream whether parsing succeeded, failed or threw; a
            // failure to close is only logged and does not change the result.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    AppLogger.getLog().e(TAG, "Can't close the input stream! {}", e);
                }
            }
        }
        return null;
    }

    public static JSONObject loadSavedConfig(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Null when nothing has been saved yet, for example before any remote fetch has succeeded;
        // that case and a corrupt entry both give null.
        String json = prefs.getString(RAW_JSON_KEY, null);
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                AppLogger.getLog().d(TAG, "Saved client config loaded and converted to JSON.");
                return jsonObject;
            } catch (JSONException e) {
                AppLogger.getLog().e(TAG, "Error parsing saved Client Config, error: {}", e.toString());
            }
        }
        return null;
    }

    private static Single<JSONObject> fetchRemoteConfig(Context context, CoreAPI coreApi) {

        final String clientVersion = app.util.AppUtil.getApplicationVersion(context);
        final String deviceId = AppManager.getDeviceTypeAsString();

        final String platform = "android";
        final String osVersion = Build.VERSION.RELEASE;
        String deviceModel = Build.MODEL;

        String networkType = NetworkUtil.getNetworkInfo(context).networkType.toString();

        Locale locale = context.getResources().getConfiguration().locale;
        // The locale tags are built by hand: language "pt" with country "BR" gives "pt_BR" and
        // "pt", and with no country the first becomes "pt_".
        String clientLocale = locale.getLanguage() + "_" + locale.getCountry();
        String clientAppLocale = locale.getLanguage();

        AppLogger.getLog().i(TAG, "Loading remote Client Config");
        // Runs on the IO scheduler. toSingle requires the API stream to emit exactly one response;
        // otherwise it errors, and loadConfig falls back to the saved copy.
        return coreApi.getClientConfig(deviceId,
                        networkType,
                        clientVersion,
                        platform,
                        osVersion,
                        deviceModel,
                        clientLocale,
                        clientAppLocale,
                        "launch_sequence")
                .subscribeOn(Schedulers.io())
                .toSingle()
                .map(clientConfigResp -> {
                    if (clientConfigResp != null) {
                        // Convert the REST client Client Config response object into a string
                        Gson gson = new Gson();
                        // The response is round-tripped through Gson so that it can be exposed as
                        // an org.json JSONObject, the type the rest of the config code reads.
                        final String jsonString = gson.toJson(clientConfigResp);

                        // Convert the REST client Client Config response string into a JSONObject for easy access to all Client Config data
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(jsonString);
                            // The string is saved only after it has parsed, so the stored copy is
                            // one that loadSavedConfig can parse again. A parse failure returns
                            // null and leaves the previously saved copy in place.
                            saveRawConfig(context, jsonString);
                            AppLogger.getLog().i(TAG, "Client config loaded and converted to JSON.");
                        } catch (JSONException e) {
                            AppLogger.getLog().e(TAG, "Error parsing remote Client Config, error: {}", e.toString());
                        }
                        return jsonObject;
                    }
                    return null;
                });
    }

    private static void saveRawConfig(Context context, String json) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // apply() writes asynchronously, so the IO thread does not wait for the commit.
        prefs.edit().putString(RAW_JSON_KEY, json).apply();
    }
}
