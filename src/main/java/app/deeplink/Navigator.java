/*
 * Builds ACTION_VIEW intents and starts them from the given activity, returning whether any
 * activity took the launch instead of letting a missing handler throw. The short goTo overloads
 * fill in defaults: no flags, request code 0, no extras intent and no options. They all end in the
 * full goTo, which limits the intent to the app's own package. goToExternal sends intents without
 * that limit. Every launch goes through start, which chooses a launch for a result or a plain one
 * and turns a missing handler into false plus an error log.
 */
package app.deeplink;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.logging.AppLogger;

/**
 * Opens a deep link (built by DeepLinks) inside the app: the link's scheme, host and path select the
 * activity through the manifest's intent filters.
 */
public class Navigator {

    public static final String TAG = "Navigator";

    public static boolean goTo(Activity activity, String path) {
        return goTo(activity, path, null, 0, null, null);
    }

    public static boolean goTo(Activity activity, String path, int... flags) {
        return goTo(activity, path, flags, 0, null, null);
    }

    public static boolean goTo(Activity activity, String path, int[] flags, int requestCode) {
        return goTo(activity, path, flags, requestCode, null, null);
    }

    public static boolean goTo(Activity activity, String path, int[] flags, int requestCode, Intent extras) {
        return goTo(activity, path, flags, requestCode, extras, null);
    }

    /**
     * flags are added to the intent; the extras intent's extras (and flags) are copied over. A
     * requestCode above 0 starts the screen for a result. options are the activity options
     * (e.g. a shared element transition). Returns false when nothing handles the link.
     */
    public static boolean goTo(Activity activity, String path, int[] flags, int requestCode, Intent extras, Bundle options) {
        // A missing activity or path is logged and returned as false, so callers only check the
        // boolean.
        if (activity == null || path == null) {
            AppLogger.getLog().w(TAG, "goTo without activity or path: {}", path);
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
        // Limiting the intent to this package means only this app's intent filters can match, so a
        // link that no screen here declares returns false instead of opening another app.
        intent.setPackage(activity.getPackageName());
        if (flags != null) {
            for (int flag : flags) {
                intent.addFlags(flag);
            }
        }
        if (extras != null) {
            // Only the extras intent's flags and extras bundle are copied; its action, data and
            // component are ignored, because the URI parsed from path picks the target.
            intent.addFlags(extras.getFlags());
            if (extras.getExtras() != null) {
                intent.putExtras(extras.getExtras());
            }
        }
        return start(activity, intent, requestCode, options);
    }

    /** Opens a link outside the app (a web page, another app). */
    public static boolean goToExternal(Activity activity, String url) {
        if (url == null) {
            return false;
        }
        return goToExternal(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)), 0);
    }

    public static boolean goToExternal(Activity activity, Intent intent, int requestCode) {
        if (activity == null || intent == null) {
            return false;
        }
        return start(activity, intent, requestCode, null);
    }

    /** Launches the installed app of the package, else opens its Play Store page. */
    public static boolean goToExternalAppOrItsPlayStorePage(Activity activity, String packageName) {
        if (activity == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            // The launch intent gets FLAG_ACTIVITY_NEW_TASK so the other app starts in its own
            // task rather than on top of this activity's task.
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return start(activity, launch, 0, null);
        }
        // With no launch intent for the package, the store app's link is tried first; if nothing
        // handles it, the web page of the same listing is tried.
        if (goToExternal(activity, "market://details?id=" + packageName)) {
            return true;
        }
        return goToExternal(activity, "https://play.google.com/store/apps/details?id=" + packageName);
    }

    private static boolean start(Activity activity, Intent intent, int requestCode, Bundle options) {
        try {
            // Only a positive request code asks for a result, so 0 (the default of every overload)
            // and negative codes both start a plain launch.
            if (requestCode > 0) {
                activity.startActivityForResult(intent, requestCode, options);
            } else {
                activity.startActivity(intent, options);
            }
            return true;
        } catch (ActivityNotFoundException e) {
            AppLogger.getLog().e(TAG, "No screen for {}: {}", intent.getData(), e.getMessage());
            return false;
        }
    }
}
