/*
 * Handles the system locale-change broadcast in two independent steps. On a TV device it clears
 * the content filter, starts a new startup session and asks the running activities to close.
 * Separately, when airplane mode is on or no network is available, it cleans the client dictionary
 * and reloads Android resources for English. An offline TV device therefore runs both steps.
 */
package com.symerex.client.connect.mobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.util.NetworkUtil;

import app.blur.AppUtils;
import app.dictionary.ClientDictionary;
import app.dictionary.LanguageSelector;
import app.epg.ContentFilter;
import app.logging.AppLogger;

import java.util.Locale;

public class LocaleChangeReceiver extends BroadcastReceiver {
    public static final String TAG = LocaleChangeReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppManager.isTVDevice()) {
            AppLogger.getLog().d(TAG, "Language changed");
            ContentFilter.getInstance().clean();
            AppManager.getAppLifecycle().getStartupSequence().newSession();
            // Ask the running activities to close
            AppUtils.sendRequestCloseApp();
        }
        // When the device is offline, reload the dictionary resources with the English locale.
        if (NetworkUtil.isAirplaneModeOn(context) || !NetworkUtil.isNetworkAvailable(context)) {
            ClientDictionary dict = AppManager.getDependencyProvider().provideClientDictionary();
            dict.clean();
            dict.updateAndroidResources(context, new LanguageSelector(), new Locale("en"));
        }
    }
}
