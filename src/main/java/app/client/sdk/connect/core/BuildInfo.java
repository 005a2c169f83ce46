/*
 * Reads the package's version once, in the constructor, and keeps it for the object's lifetime, so
 * it does not follow a later update of the app. A missing version name becomes an empty string.
 * getLongVersionCode returns the full 64-bit code and needs API level 28.
 */
package app.client.sdk.connect.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed build: package name, version name and code.
 */
public class BuildInfo {
    private final String packageName;
    private final String versionName;
    private final long versionCode;

    public BuildInfo(Context context) {
        packageName = context.getPackageName();
        String name = "";
        long code = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            name = info.versionName == null ? "" : info.versionName;
            code = info.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            // Not installed as a package (e.g. tests): name and code stay empty.
        }
        versionName = name;
        versionCode = code;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public long getVersionCode() {
        return versionCode;
    }
}
