/*
 * Wraps one private SharedPreferences file with typed getters and setters. Flags and strings are
 * stored directly, and whole objects as Gson JSON. Every write uses apply, so it is visible to
 * later reads at once and written to disk in the background. Each getter has a fixed default for a
 * missing key, and the generic accessors share the same file with the named keys.
 */
package app.blur;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.media.constants.SupportedMediaType;
import com.symerex.client.connect.core.profile.LocalProfiles;
import com.symerex.client.rest.data.Vid;
import com.symerex.client.rest.data.remotelogging.RemoteLoggingConfigData;

import java.util.Set;

/**
 * The app's persisted settings (one SharedPreferences file). Objects are kept as JSON.
 * Dagger hands out the same instance (AppModule.provideSharedPrefsManager).
 */
public class AppPreferences {
    /**
     * The file name is the storage location itself: renaming it would leave every stored setting
     * behind in the old file.
     */
    static final String PREFS_NAME = "connect_app_preferences";

    private static final String KEY_VID = "vid";
    private static final String KEY_VID_SELECTED = "vid_selected";
    private static final String KEY_EULA_ACCEPTED = "eula_accepted";
    private static final String KEY_LOCAL_PROFILES = "local_profiles";
    private static final String KEY_LOGIN_HAPPENED = "login_happened";
    private static final String KEY_REMOTE_LOGGING_ENABLED = "remote_logging_enabled";
    private static final String KEY_PARTNER_ID_FOR_LOGGING = "partner_id_for_logging";
    private static final String KEY_REMOTE_LOGGING_CONFIG = "remote_logging_config";
    private static final String KEY_THUMBNAILS_TEMPLATE = "thumbnails_template_";
    private static final String KEY_PURCHASE_USER_AGENT = "purchase_user_agent";
    private static final String KEY_LAST_LOGGED_USERNAME = "last_logged_username";
    private static final String KEY_SHOW_AUTO_TIME_DIALOG = "show_auto_time_dialog";
    private static final String KEY_FIRST_VISIBLE_CHANNEL_ID = "live_first_visible_channel_id";
    private static final String KEY_LAST_EAS_ALERT_ID = "last_eas_alert_id";
    private static final String KEY_LAST_LAUNCHED_APP_VERSION = "last_launched_app_version";
    private static final String KEY_UPGRADE_START = "upgrade_start_timestamp";
    private static final String KEY_UPGRADE_FINISH = "upgrade_finish_timestamp";
    private static final String KEY_SINGLE_PASS_AUTH = "single_pass_auth_mode";
    private static final String KEY_ANONYMOUS_USER_ID = "anonymous_user_id";
    private static final String KEY_LAST_ALERT_SHOWN_DMA = "last_alert_shown_dma";
    private static final String KEY_DMA_NEW_SESSION = "dma_new_session_created";
    private static final String KEY_DONT_ASK_PERMISSION = "dont_ask_permission_again";

    /**
     * volatile lets getInstance read the field without the lock and still see a fully built
     * instance.
     */
    private static volatile AppPreferences instance;

    private final Context context;
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    public AppPreferences(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The preferences of the running application (a new one, e.g. in tests, gets its own). */
    public static AppPreferences getInstance() {
        // Double-checked: the unlocked read covers the usual case, and the check is repeated under
        // the lock so two threads cannot both replace the instance. A different application
        // context from AppManager, compared by identity, gets a new instance.
        Context appContext = AppManager.getContext();
        AppPreferences current = instance;
        if (current == null || current.context != appContext) {
            synchronized (AppPreferences.class) {
                if (instance == null || instance.context != appContext) {
                    instance = new AppPreferences(appContext);
                }
                current = instance;
            }
        }
        return current;
    }

    /**
     * A missing key gives null. So does JSON that no longer parses into the type, for example
     * after the class's fields changed; in that case the old value is quietly lost instead of
     * crashing the caller.
     */
    private <T> T getObject(String key, Class<T> type) {
        String json = prefs.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void putObject(String key, Object value) {
        // A null value writes a null string, which SharedPreferences treats as removing the key.
        // So setVid(null) makes getVid return null again.
        prefs.edit().putString(key, value == null ? null : gson.toJson(value)).apply();
    }

    public Vid getVid() {
        return getObject(KEY_VID, Vid.class);
    }

    public void setVid(Vid vid) {
        putObject(KEY_VID, vid);
    }

    public boolean isVIDSelected() {
        // Every boolean flag here defaults to false until it is set, except the auto-time dialog
        // flag.
        return prefs.getBoolean(KEY_VID_SELECTED, false);
    }

    public void setVIDSelected(boolean selected) {
        prefs.edit().putBoolean(KEY_VID_SELECTED, selected).apply();
    }

    public boolean isEULAAccepted() {
        return prefs.getBoolean(KEY_EULA_ACCEPTED, false);
    }

    public void setEULAState(boolean accepted) {
        prefs.edit().putBoolean(KEY_EULA_ACCEPTED, accepted).apply();
    }

    public LocalProfiles getLocalProfiles() {
        return getObject(KEY_LOCAL_PROFILES, LocalProfiles.class);
    }

    public void setLocalProfiles(LocalProfiles localProfiles) {
        putObject(KEY_LOCAL_PROFILES, localProfiles);
    }

    public boolean hasLoginHappened() {
        return prefs.getBoolean(KEY_LOGIN_HAPPENED, false);
    }

    /**
     * Only ever writes true; nothing in this class sets the flag back.
     */
    public void setLoginHappened() {
        prefs.edit().putBoolean(KEY_LOGIN_HAPPENED, true).apply();
    }

    public void setRemoteLoggingEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_REMOTE_LOGGING_ENABLED, enabled).apply();
    }

    public String getPartnerIdForLogging() {
        return prefs.getString(KEY_PARTNER_ID_FOR_LOGGING, null);
    }

    public void setPartnerIdForLogging(String partnerId) {
        prefs.edit().putString(KEY_PARTNER_ID_FOR_LOGGING, partnerId).apply();
    }

    public RemoteLoggingConfigData.RemoteLoggingConfig getLastLoadedRemoteLoggingConfig() {
        return getObject(KEY_REMOTE_LOGGING_CONFIG, RemoteLoggingConfigData.RemoteLoggingConfig.class);
    }

    public void setLastLoadedRemoteLoggingConfig(RemoteLoggingConfigData.RemoteLoggingConfig config) {
        putObject(KEY_REMOTE_LOGGING_CONFIG, config);
    }

    /** Thumbnail URL templates are kept per media type, apart for thumbnail lists and single thumbnails. */
    public String getThumbnailsTemplateForType(boolean thumbnailList, SupportedMediaType type) {
        return prefs.getString(thumbnailsKey(thumbnailList, type), null);
    }

    public void setThumbnailsTemplateForType(boolean thumbnailList, String template, SupportedMediaType type) {
        prefs.edit().putString(thumbnailsKey(thumbnailList, type), template).apply();
    }

    private static String thumbnailsKey(boolean thumbnailList, SupportedMediaType type) {
        // The key joins the prefix, "list_" or "single_", and the type's string form. For example,
        // a list template for a type printing as X is stored under thumbnails_template_list_X.
        return KEY_THUMBNAILS_TEMPLATE + (thumbnailList ? "list_" : "single_") + type;
    }

    /** The user agent sent with purchases: a stored one, else the system's HTTP agent. */
    public String getPurchaseUserAgent() {
        String stored = prefs.getString(KEY_PURCHASE_USER_AGENT, null);
        // Falls back to the system property http.agent, or to an empty string when that is unset
        // too. This class has no setter for the stored value.
        return stored != null ? stored : System.getProperty("http.agent", "");
    }

    public String getLastLoggedUsername() {
        return prefs.getString(KEY_LAST_LOGGED_USERNAME, "");
    }

    public void setLastLoggedUsername(String username) {
        prefs.edit().putString(KEY_LAST_LOGGED_USERNAME, username).apply();
    }

    public boolean showAutoTimeDialog() {
        // Defaults to true, so the dialog keeps appearing until it is turned off.
        return prefs.getBoolean(KEY_SHOW_AUTO_TIME_DIALOG, true);
    }

    public void setShowAutoTimeDialog(boolean show) {
        prefs.edit().putBoolean(KEY_SHOW_AUTO_TIME_DIALOG, show).apply();
    }

    public String getFirstVisibleChannelId() {
        return prefs.getString(KEY_FIRST_VISIBLE_CHANNEL_ID, null);
    }

    public void setFirstVisibleChannelId(String channelId) {
        prefs.edit().putString(KEY_FIRST_VISIBLE_CHANNEL_ID, channelId).apply();
    }

    /** Forgets where the live tab was, so it opens at the top again. */
    public void clearLiveTabPreferences() {
        // Removing the key makes getFirstVisibleChannelId return null again.
        prefs.edit().remove(KEY_FIRST_VISIBLE_CHANNEL_ID).apply();
    }

    public String getLastEASAlertID() {
        return prefs.getString(KEY_LAST_EAS_ALERT_ID, "");
    }

    public void setLastEASAlertID(String alertId) {
        prefs.edit().putString(KEY_LAST_EAS_ALERT_ID, alertId).apply();
    }

    public String getLastLaunchedAppVersion() {
        // "UNKNOWN" stands for a version that was never recorded. This class has no setter for it.
        return prefs.getString(KEY_LAST_LAUNCHED_APP_VERSION, "UNKNOWN");
    }

    public long getUpgradeStartTimeStamp() {
        // 0 means no timestamp was recorded; the finish timestamp uses the same rule.
        return prefs.getLong(KEY_UPGRADE_START, 0L);
    }

    public void setUpgradeStartTimestamp(long timestamp) {
        prefs.edit().putLong(KEY_UPGRADE_START, timestamp).apply();
    }

    public long getUpgradeFinishTimeStamp() {
        return prefs.getLong(KEY_UPGRADE_FINISH, 0L);
    }

    public boolean isSinglePassAuthModeEnabled() {
        return prefs.getBoolean(KEY_SINGLE_PASS_AUTH, false);
    }

    public void setSinglePassAuthModeEnableStatus(boolean enabled) {
        prefs.edit().putBoolean(KEY_SINGLE_PASS_AUTH, enabled).apply();
    }

    public String getAnonymousUserID() {
        return prefs.getString(KEY_ANONYMOUS_USER_ID, "");
    }

    public void setAnonymousUserID(String id) {
        prefs.edit().putString(KEY_ANONYMOUS_USER_ID, id).apply();
    }

    public String getLastAlertShownDMA() {
        return prefs.getString(KEY_LAST_ALERT_SHOWN_DMA, "");
    }

    public void setLastAlertShownDMA(String dma) {
        prefs.edit().putString(KEY_LAST_ALERT_SHOWN_DMA, dma).apply();
    }

    public boolean getIsDmaNewSessionCreated() {
        return prefs.getBoolean(KEY_DMA_NEW_SESSION, false);
    }

    public void setDmaNewSessionCreated(boolean created) {
        prefs.edit().putBoolean(KEY_DMA_NEW_SESSION, created).apply();
    }

    public boolean isDontAskPermissionAgainMode() {
        return prefs.getBoolean(KEY_DONT_ASK_PERMISSION, false);
    }

    public void setDontAskPermissionAgainMode(boolean dontAsk) {
        prefs.edit().putBoolean(KEY_DONT_ASK_PERMISSION, dontAsk).apply();
    }

    /**
     * Callers pick their own keys here, so a key must not collide with the names above. Per the
     * SharedPreferences contract, the returned set must not be modified.
     */
    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return prefs.getStringSet(key, defaultValue);
    }

    public void setStringSet(String key, Set<String> value) {
        prefs.edit().putStringSet(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * Like every setter here, a null value removes the key.
     */
    public void setString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
