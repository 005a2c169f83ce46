/*
 * Reads the installed app's version name and the current locale through the context it keeps from
 * construction.
 */
package app.blur;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Locale;

/**
 * The app's version and the language/country it runs in, as sent with media and thumbnail requests.
 */
public class AppInfo {
    private final Context context;

    public AppInfo(Context context) {
        // The application context is kept so that a passed activity is not held on to. A context
        // that has none is used as given.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public String getAppVersion() {
        try {
            // Flags 0 read only the basic package info. A missing package or a null version name
            // gives an empty string, never null.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName != null ? info.versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The current locale as language-country, e.g. "en-US"; the language alone when no country is set. */
    public String getLangCountry() {
        Locale locale = context.getResources().getConfiguration().locale;
        if (locale == null) {
            locale = Locale.getDefault();
        }
        String country = locale.getCountry();
        // A locale with language "fr" and country "CA" gives "fr-CA"; with no country it gives
        // just "fr".
        return country == null || country.isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + country;
    }
}
