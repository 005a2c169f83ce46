/*
 * On Fire TV only, broadcasts to the launcher package an intent that tells it how to start this
 * app for playback. It names the VIEW action, this package, the class of the launch activity when
 * the package manager reports one, the new-task flag and the app's label. On every other device
 * type the method returns before touching the package manager.
 */
package com.symerex.client.connect.core;

import android.content.Context;
import android.content.Intent;

import com.symerex.client.connect.core.util.DeviceType;

/**
 * Fire TV integration: tells the Fire TV launcher what the app can do (play its content), so the
 * launcher can hand content to it.
 */
public final class FireTVDependencyUtils {

    static final String ACTION_CAPABILITIES = "com.amazon.device.CAPABILITIES";
    static final String FIRE_TV_LAUNCHER = "com.amazon.tv.launcher";

    private FireTVDependencyUtils() {
    }

    /**
     * Sends the capabilities broadcast, on Fire TV only.
     */
    public static void broadcastAppCapabilitiesOnFireTV(Context context) {
        if (AppManager.getDeviceType() != DeviceType.FIRE_TV) {
            return;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Intent intent = new Intent(ACTION_CAPABILITIES);
        // Setting the package limits delivery to the launcher, so other apps do not receive the
        // broadcast.
        intent.setPackage(FIRE_TV_LAUNCHER);
        intent.putExtra("amazon.intent.extra.PLAY_INTENT_ACTION", Intent.ACTION_VIEW);
        intent.putExtra("amazon.intent.extra.PLAY_INTENT_PACKAGE", context.getPackageName());
        // When there is no launch intent or component, the class extra is left out and the rest of
        // the broadcast still goes out.
        if (launch != null && launch.getComponent() != null) {
            intent.putExtra("amazon.intent.extra.PLAY_INTENT_CLASS", launch.getComponent().getClassName());
        }
        intent.putExtra("amazon.intent.extra.PLAY_INTENT_FLAGS", Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("amazon.intent.extra.DISPLAY_NAME", context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
        context.sendBroadcast(intent);
    }
}
