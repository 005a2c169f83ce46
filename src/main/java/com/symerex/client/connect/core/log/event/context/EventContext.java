/*
 * Gathers the app, device, location and user details that events carry, plus a schema version.
 * They sit in four mutable holder objects, which the instance initializer creates so none is null.
 * Callers fill them through the set methods and refresh single fields through the update methods.
 * setDeviceInfo derives the screen diagonal and advertising id from the Android Context, then
 * reads the network type. Profile, account and zip values that fail DataUtils.isValid are stored
 * as "NA".
 */
package com.symerex.client.connect.core.log.event.context;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.util.DeviceType;
import com.symerex.client.util.NetworkUtil;

import app.logging.AppLogger;
import app.blur.AppPreferences;
import app.dictionary.LanguageSelector;
import app.util.DataUtils;
import app.util.DateUtils;

import java.io.IOException;

public class EventContext {
    public static final String TAG = "EventContext";
    
    public AppInfo           appInfo;
    public DeviceInfo        deviceInfo;
    public LocationInfo      locationInfo;
    public UserInfo          userInfo;
    public String            schemaVersion;
    
    {
        appInfo 	  = new AppInfo();
        deviceInfo    = new DeviceInfo();
        locationInfo  = new LocationInfo();
        userInfo      = new UserInfo();
        schemaVersion = "3.0";
    }

    /**
     * Returns "0" unless an id is actually read while ad tracking is not limited. On Fire TV it
     * reads the secure settings "limit_ad_tracking", where any non-zero value means limited, and
     * "advertising_id". Elsewhere it asks Google Play services. Any caught failure is logged and
     * the result stays "0".
     */
    private String getAdvertisingId(Context context) {
        String  adId = "0";

        if (AppManager.getDeviceType() == DeviceType.FIRE_TV) {
            boolean isLimitedAdTracking = true;

            try {
                ContentResolver cr = context.getContentResolver();
                // getInt without a default throws SettingNotFoundException when the setting is
                // absent; the catch handles it and "0" is kept.
                int adTracking = Settings.Secure.getInt(cr, "limit_ad_tracking");

                isLimitedAdTracking = adTracking != 0;

                if (!isLimitedAdTracking) {
                    adId = Settings.Secure.getString(cr, "advertising_id");
                }
            } catch (Settings.SettingNotFoundException e) {
                AppLogger.getLog().e(TAG, "Failed to get Advertising Id with exception:" + e);
            }
        } else {
            try {
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);

                if (!adInfo.isLimitAdTrackingEnabled()) {
                    adId = adInfo.getId();
                }
            } catch (IOException | GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
                AppLogger.getLog().e(TAG, "Failed to get Advertising Id with exception:" + e);
            }
        }

        return adId;
    }

    /**
     * Diagonal in inches from pixel counts and per-axis density. For 1920 by 1080 pixels at 96 dpi
     * on both axes, the sides are 20 and 11.25 inches, and the diagonal is sqrt(400 + 126.5625),
     * about 22.95.
     */
    private double screenSizeInInches(Context context) {
        DisplayMetrics dm  = new DisplayMetrics();
        WindowManager  wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        wm.getDefaultDisplay().getMetrics(dm);

        double x             = Math.pow((double) dm.widthPixels / dm.xdpi, 2);
        double y             = Math.pow((double) dm.heightPixels / dm.ydpi, 2);
        double screenInches  = Math.sqrt(x + y);

        return screenInches;
    }

    public void setAppInfo(String operator, String appVersion, String language) {
        appInfo.AppCarrier  = operator;
        appInfo.AppLanguage = language;
    }

    public void setDeviceInfo(Context context, String deviceType) {
        double screenSize          = screenSizeInInches(context);
        deviceInfo.DeviceType       = deviceType;
        // The double's full text is stored, with no rounding.
        deviceInfo.DeviceScreenSize = String.valueOf(screenSize);
        deviceInfo.DeviceMfg        = Build.MANUFACTURER;
        // Prefixes "GMT" to whatever offset text DateUtils returns.
        deviceInfo.DeviceTimeZone   = new StringBuilder("GMT").append(DateUtils.getCurrentTimeZoneOffsetFromGMT())
                .toString();
        deviceInfo.DeviceLanguage   = LanguageSelector.getSystemLanguage();
        deviceInfo.DeviceOS         = "Android";
        deviceInfo.DeviceAdId       = getAdvertisingId(context);

        // The network type is read last, through the same public method callers use to refresh it
        // alone.
        updateDeviceNetworkType(context);
    }

    public void setLocationInfo(String validLocation) {
        locationInfo.ValidLocation = validLocation;
    }

    public void setProfileInfo(String userName, String userId, String profileName, String accountId) {
        // When no valid username is given, fall back to the last logged one.
        String username = DataUtils.isValid(userName)
                ? userName
                : AppPreferences.getInstance().getLastLoggedUsername();

        userInfo.UserID          = DataUtils.isValid(username) ? username : "NA";
        userInfo.ProfileID       = DataUtils.isValid(userId) ? userId : "NA";
        userInfo.ProfileName     = DataUtils.isValid(profileName) ? profileName : "NA";
        userInfo.UserAccountID   = DataUtils.isValid(accountId) ? accountId : "NA";
    }

    public void updateDeviceNetworkType(Context context) {
        deviceInfo.DeviceNetworkType = NetworkUtil.getNetworkType(context);
    }

    /**
     * Overwrites the account id stored by setProfileInfo, with the same "NA" fallback.
     */
    public void updateMobiAccountID(String mobiCode) {
        userInfo.UserAccountID = DataUtils.isValid(mobiCode) ? mobiCode : "NA";
    }

    public void updateZipCode(String zipcode) {
        userInfo.Zipcode = DataUtils.isValid(zipcode) ? zipcode : "NA";
    }
}
