package app.blur;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.featureflags.FeatureFlags;

import app.core.config.ConfigOverrides;
import app.core.AppServices;
import app.ui.alert.PermissionDialog;
import app.ui.alert.dialog.Alert2;
import app.util.DataUtils;
import app.logging.AppLogger;

import rx.Completable;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The class is responsible for requesting critical permissions
 * from users and also displays an overlay explaining the request.
 * The flow ends once the critical runtime permissions are granted
 * by the user, or the user is sent to the system settings. The
 * outcome is reported through the callback passed in by the client.
 */
public class  PermissionManager {


    /**
     * Callback interface notifies clients about success of completion of permission granting process
     * and interruption in this mission intent due to opening system settings instead reactivating the application.
     *
     */
    public interface PermissionCallback {
        void onSuccess();
        void onInterrupted();
    }

    public static final String TAG = PermissionManager.class.getSimpleName();
    private static PermissionManager instance;
    private static final Object instanceLock = new Object();
    private static final int PERMISSIONS_REQUEST_CODE = 1;

    private PermissionDialog overlay;
    // 1: info overlay that requests the permissions, 2: overlay that redirects to the system settings
    private int dialogMode;
    private PermissionCallback callback;
    /**
     * Guards against a second overlay while one is already shown.
     */
    private boolean flowInProgress;
    /**
     * Static and mutable: the constructor adds to it and hasAppGrantedAllCriticalPermissions
     * replaces it with the still-denied subset.
     */
    private static List<String> criticalPermissions = new ArrayList<>();

    private PermissionManager() {
        // GET_ACCOUNTS is requested only below Android M.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Obtain permission to fetch account name on devices running older version of Android
            criticalPermissions.add(Manifest.permission.GET_ACCOUNTS);
        }

        // Location is never requested on TV devices; otherwise any one of the override, feature
        // flag or client config key enables it.
        if(!AppManager.isTVDevice()) {
            if(Boolean.TRUE == ConfigOverrides.LocationOverrides.enableDynamicLocationDetection() ||
                    FeatureFlags.getEnableLocationCheck() ||
                    AppServices.getClientConfig().getBoolean("enable_dynamic_location")){
                // Location permission is needed for dynamic location detection
                criticalPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
        }
    }

    private void closeApp() {
        AppLogger.getLog().d(TAG, "Closing application");
        AppUtils.sendRequestCloseApp();
    }

    private void startPermissionFlow(Activity context) {
        if(flowInProgress) {
            AppLogger.getLog().d(TAG, "Permission check flow is already in progress so preventing new flow");
            return;
        }
        flowInProgress = true;
        AppLogger.getLog().d(TAG, "displaying permission info screen to user");
        dialogMode = 1;

        // The user has chosen "Don't ask again" for at least one of the required permissions,
        // so they can only be granted from the system settings.
        if(AppPreferences.getInstance().isDontAskPermissionAgainMode()) {
            dialogMode = 2;
        }

        showPermissionOverlay(context);
    }

    private void onOverlayAction(Activity context, int buttonResponse) {
        if(1 == dialogMode) {
            AppLogger.getLog().d(TAG, "User pressed Give Permission button, requesting all critical permissions");
            requestCriticalPermissions(context);
        } else if(2 == dialogMode) {
            AppLogger.getLog().d(TAG, "User Open System setting from permission overlay");
            openAppSettings(context);
        }
    }

    private void launchApplication() {
        AppLogger.getLog().d(TAG, "Launching application");
        flowInProgress = false;

        if(callback != null) {
            callback.onSuccess();
            callback = null;
        }

    }

    private void openAppSettings(Activity context) {
        AppLogger.getLog().d(TAG, "Starting settings activity");

        // The overlay is dismissed and the callback told of interruption before leaving, so the
        // caller is not left waiting.
        if(overlay != null) {
            overlay.dismiss();
        }
        flowInProgress = false;
        if(callback != null) {
            callback.onInterrupted();
            callback = null;
        }

        final Intent i = new Intent();
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.setData(Uri.fromParts("package", context.getApplication().getApplicationInfo().packageName, null));

        // If no activity handles the app details screen, the general settings screen opens
        // instead.
        if (!context.getPackageManager().queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
            context.startActivity(i);
        } else {
            // Fall back to the general settings screen
            context.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
        // The app closes after opening settings; the user must relaunch to re-run the checks.
        closeApp();
    }

    public static PermissionManager getInstance() {
        // Double-checked lazy creation; the field is not volatile, so the lock alone orders
        // construction.
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null)
                    instance = new PermissionManager();
            }
        }
        return instance;
    }

    /**
     * Requests all critical permissions; if there are none left to request, continues launching the application.
     * @param context Activity
     */
    private void requestCriticalPermissions(Activity context) {
        // If the list is empty, nothing is requested and launch proceeds at once.
        if(!criticalPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(context, criticalPermissions.toArray(new String[]{}), PERMISSIONS_REQUEST_CODE);
        }
        else {
            launchApplication();
        }
    }

    private void showPermissionOverlay(Activity context) {
        AppLogger.getLog().d(TAG, "Showing permission overlay. Dialog Mode - " + dialogMode);
        Alert2.ButtonListener listener = (int buttonResponse) -> onOverlayAction(context, buttonResponse);

        // A new dialog is built each time; the overlay field keeps only the latest one.
        overlay = new PermissionDialog(context, dialogMode, listener);
        overlay.showDialog(context);
    }

    /**
     * Checks every critical permission and keeps only the ones that are not yet granted.
     * @return true if application has been granted all required permissions by user
     */
    public boolean hasAppGrantedAllCriticalPermissions() {
        List<String> unGrantedPermissions = new ArrayList<>();
        for(String permission : criticalPermissions) {
            if(ContextCompat.checkSelfPermission(AppManager.getContext(), permission) == PackageManager.PERMISSION_DENIED) {
                unGrantedPermissions.add(permission);
                AppLogger.getLog().d(TAG, "Critical permission {} is not granted", permission);
            }
        }

        //update the list and store the denied permission result.
        if(DataUtils.isValid(unGrantedPermissions)) {
            criticalPermissions = unGrantedPermissions;
            return false;
        }
        else  {
            AppLogger.getLog().d(TAG, "All critical permissions are already granted by user");
            // With everything granted, the stored "Don't ask again" mode is cleared.
            AppPreferences.getInstance().setDontAskPermissionAgainMode(false);
            return true;
        }
    }

    /**
     * Handles the result of the permission request.
     *
     * @param requestCode The request code passed in {@link ActivityCompat#requestPermissions(Activity, String[], int)}
     * @param permissions The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions
     * which is either PERMISSION_GRANTED or PERMISSION_DENIED. Never null.
     * @param context Activity whose  context is used
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults, Activity context) {
        // Results for other request codes are ignored and leave the flow in progress.
        if( requestCode == PERMISSIONS_REQUEST_CODE) {
            boolean allPermissionsGranted = true;
            for(int ii=0; ii<grantResults.length; ii++) {
                if(grantResults[ii] ==  PackageManager.PERMISSION_DENIED) {
                    AppLogger.getLog().d(TAG, "{} permission is DENIED by user", permissions[ii]);
                    allPermissionsGranted = false;

                    // The user chose "Don't ask again": only the system settings can grant the permission now
                    if(!ActivityCompat.shouldShowRequestPermissionRationale(context, permissions[ii])) {
                        dialogMode = 2;
                        AppPreferences.getInstance().setDontAskPermissionAgainMode(true);
                    }
                }
            }

            if(allPermissionsGranted) {
                launchApplication();
            }
            else {
                //there are some critical permission which are still in denied state hence
                //display the permission overlay again.
                AppLogger.getLog().d(TAG, "Critical permissions are denied, hence showing permission overlay again.");
                // The overlay reappears after any denial, in settings mode if a permission was
                // permanently denied.
                showPermissionOverlay(context);
            }
        }
    }

    /**
     * The method attempts to request user for all critical permissions.
     * @param context Activity
     */
    public Completable requestUserForPermissions(Activity context, PermissionCallback permissionCallback) {
        // The callback is set before subscription, so a later call replaces it even if a flow is
        // already running.
        callback = permissionCallback;
        // The flow starts only when the Completable is subscribed, and it runs on the main thread.
        return Completable.fromAction(() -> startPermissionFlow(context))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
