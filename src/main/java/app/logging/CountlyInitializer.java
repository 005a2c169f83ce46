/*
 * Non-instantiable helper that starts the Countly SDK singleton once, using a server URL, an app
 * key, an optional device id and feature flags. The method is synchronized, so two concurrent
 * callers cannot both pass the isInitialized check. When the URL or key is missing, it logs a
 * warning and unregisters the Countly event logger from AppLogger instead of starting the SDK.
 */
package app.logging;

import android.app.Application;

import ly.count.android.sdk.Countly;
import ly.count.android.sdk.CountlyConfig;

/**
 * Starts the Countly SDK that CountlyEventLogger records the app's events into.
 */
public final class CountlyInitializer {
    private static final String TAG = "CountlyInitializer";

    private CountlyInitializer() {
    }

    /**
     * Only the first call has an effect; without a server URL or app key Countly stays off and
     * the Countly logger is not registered.
     */
    public static synchronized void initCountly(Application app, String serverUrl, String appKey, String deviceId,
                                                boolean enableCrashReporting, boolean enableViewTracking,
                                                boolean enableLogging) {
        if (Countly.sharedInstance().isInitialized()) {
            return;
        }
        if (serverUrl == null || serverUrl.isEmpty() || appKey == null || appKey.isEmpty()) {
            AppLogger.getLog().w(TAG, "Countly not started: no server URL or app key");
            // AppLogger stops passing events to the Countly logger, since the SDK behind it is not
            // running.
            AppLogger.getLog().unregisterLogger(f.f.a.c.b.v0.analytics.CountlyEventLogger.TAG);
            return;
        }
        CountlyConfig config = new CountlyConfig(app, appKey, serverUrl)
                .setViewTracking(enableViewTracking)
                .setLoggingEnabled(enableLogging);
        // With a null or empty device id, the config is left without one.
        if (deviceId != null && !deviceId.isEmpty()) {
            config.setDeviceId(deviceId);
        }
        if (enableCrashReporting) {
            config.enableCrashReporting();
        }
        // init runs last, so every option is already set on the config when the SDK starts.
        Countly.sharedInstance().init(config);
    }
}
