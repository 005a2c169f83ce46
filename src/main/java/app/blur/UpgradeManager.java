/*
 * A lazily created singleton keeps the AppCheck from the last checkForUpgrade call. The getters
 * and engageForcedUpgradeIntent all read that cached result, so they report the no-upgrade
 * defaults until a check has succeeded. The check sends the app version, locale, model, OS
 * release, platform, device type, manufacturer, brand and language, and stores the result only on
 * success, so a failed Single leaves the previous answer in place.
 */
package app.blur;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.rest.CoreAPI;
import com.symerex.client.rest.data.AppCheck;
import com.symerex.client.rest.data.UpgradeCheck;

import java.util.Locale;

import app.core.AppServices;
import app.util.AppUtil;
import rx.Single;

/**
 * The backend's verdict on this app version (app_check: allow, optional or forced upgrade, deny)
 * and the way to the upgrade in the store.
 */
public class UpgradeManager {
    private static UpgradeManager instance;

    /**
     * Volatile because the result is written in the Single's success callback, which may run on a
     * different thread from the readers.
     */
    private volatile AppCheck appCheck;

    public static synchronized UpgradeManager getInstance() {
        if (instance == null) {
            instance = new UpgradeManager();
        }
        return instance;
    }

    /** Asks the backend whether this version may run; the answer is kept for the upgrade screen. */
    public Single<AppCheck> checkForUpgrade(Context context, CoreAPI coreApi) {
        Locale locale = Locale.getDefault();
        return coreApi.checkForAppUpgrade(AppUtil.getApplicationVersion(context), locale.toString(), Build.MODEL,
                        Build.VERSION.RELEASE, "android", AppManager.getDeviceTypeAsString(), Build.MANUFACTURER,
                        Build.BRAND, locale.getLanguage())
                .doOnSuccess(result -> appCheck = result);
    }

    /** The action of the last check (UpgradeCheck.FORCED_UPGRADE, …); "allow" before any check. */
    public String getAppCheckType() {
        // Read into a local once, so the null check and the use see the same object even if a new
        // check lands meanwhile.
        AppCheck check = appCheck;
        return check == null || check.getAction() == null ? UpgradeCheck.NO_UPGRADE : check.getAction();
    }

    public String getAppCheckMessage() {
        AppCheck check = appCheck;
        // Empty text before any check; after one, whatever message the response held, which may be
        // null.
        return check == null ? "" : check.message;
    }

    /** True when the last check asked for an upgrade, forced or optional. */
    public boolean isUpgradeRequested() {
        String type = getAppCheckType();
        return UpgradeCheck.FORCED_UPGRADE.equalsIgnoreCase(type) || UpgradeCheck.OPTIONAL_UPGRADE.equalsIgnoreCase(type);
    }

    /**
     * Opens the upgrade: the check's URL when it gave one, else the store page of the package the
     * client config names ("upgrade_package"), else of this app.
     */
    public void engageForcedUpgradeIntent(Activity activity) {
        if (activity == null) {
            return;
        }
        AppCheck check = appCheck;
        Uri target;
        if (check != null && check.url != null && !check.url.isEmpty()) {
            target = Uri.parse(check.url);
        } else {
            String pkg = AppServices.getClientConfig().getString("upgrade_package");
            if (pkg == null || pkg.isEmpty()) {
                pkg = activity.getPackageName();
            }
            // Builds a market URI whose id query value is the package name; the fallback below
            // reads that id back.
            target = Uri.parse("market://details?id=" + pkg);
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // With no store app to handle the intent, the id query value is reused to open the web
            // store page. getQueryParameter only works on hierarchical URIs, hence the check. A
            // check URL without an id ends here with nothing opened.
            String id = target.isHierarchical() ? target.getQueryParameter("id") : null;
            if (id == null || id.isEmpty()) {
                return;
            }
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + id))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException ignored) {
                // neither a store nor a browser is installed on this device
            }
        }
    }
}
