package com.symerex.client.connect.tv.android;

import android.content.Context;
import android.media.tv.TvContract;

import com.symerex.client.connect.core.lifecycle.AppLifecycle;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.LoginStatus;

import app.di.providers.ConnectSubcomponent;
import app.logging.AppLogger;

/**
 * Keeps the launcher's "Watch Next" row in step with the signed-in user. Rows the app published
 * belong to the account that watched them, so they are removed when nobody is logged in.
 */
public class WatchNextController {

    private static final String TAG = "WatchNext";

    private final Context context;
    private final ConnectSubcomponent dependencyProvider;
    private LoginController loginController;
    private AppLifecycle appLifecycle;

    public WatchNextController(Context context, ConnectSubcomponent dependencyProvider) {
        this.context = context.getApplicationContext();
        this.dependencyProvider = dependencyProvider;
    }

    public void initialize(LoginController loginController, AppLifecycle appLifecycle) {
        this.loginController = loginController;
        this.appLifecycle = appLifecycle;
        if (loginController.getLoginStatus() != LoginStatus.LoggedIn) {
            clearWatchNext();
        }
    }

    /** Removes the watch next programs this app published. */
    public int clearWatchNext() {
        try {
            return context.getContentResolver().delete(TvContract.WatchNextPrograms.CONTENT_URI, null, null);
        } catch (RuntimeException e) {
            // No TV provider on this device (or no permission): there is no row to clear.
            AppLogger.getLog().d(TAG, "Watch next not available: " + e.getMessage());
            return 0;
        }
    }
}
