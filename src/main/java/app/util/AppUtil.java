/*
 * Static helpers that read device and package details from a Context and turn throwables into
 * text. Every lookup returns an empty string instead of null.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Small app-wide helpers: the device id, the app's version name and printable stack traces.
 */
public final class AppUtil {
    private AppUtil() {
    }

    /**
     * The device's Android id (stable per app signing key and user); an empty string when the
     * system has none.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    /**
     * The installed version name, or an empty string when the package cannot be read.
     */
    public static String getApplicationVersion(Context context) {
        try {
            // Flag 0 requests only the basic package info, which already carries versionName.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName != null ? info.versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String stackTrace(Throwable throwable) {
        StringWriter writer = new StringWriter();
        // Writes the whole trace, causes included, into an in-memory buffer; throwable must not be
        // null.
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
