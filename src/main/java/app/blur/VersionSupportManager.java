/*
 * Each message is looked up in the client dictionary under its key, with a built-in English text
 * as the fallback, and shown in a media-error dialog under the playback-unsupported title. The
 * singleton is created lazily under synchronization and holds no state of its own.
 */
package app.blur;

import android.app.Activity;

import com.symerex.client.connect.core.ui.alert.ErrorType;

import app.core.AppResources;
import app.dictionary.ClientDictionary;
import app.ui.alert.dialog.AuthError;

/**
 * Messages for content this device can't play: its Android version is too old, or this app
 * version is.
 */
public class VersionSupportManager {
    /**
     * Dictionary keys: an entry under either key replaces the built-in text passed as the default
     * below.
     */
    static final String OS_VERSION_KEY = "playback_not_supported_by_os_version";
    static final String APP_VERSION_KEY = "playback_not_supported_by_app_version";

    private static VersionSupportManager instance;

    public static synchronized VersionSupportManager getInstance() {
        if (instance == null) {
            instance = new VersionSupportManager();
        }
        return instance;
    }

    public String getNotSupportedByOSVersionMessage() {
        return ClientDictionary.getInstance().getString(OS_VERSION_KEY,
                "This content isn't supported on this version of Android.");
    }

    public String getNotSupportedByAppVersionMessage() {
        return ClientDictionary.getInstance().getString(APP_VERSION_KEY,
                "This content needs a newer version of the app. Please update the app.");
    }

    public void showNotSupportedByOSVersionMessage(Activity activity) {
        show(activity, getNotSupportedByOSVersionMessage());
    }

    public void showNotSupportedByAppVersionMessage(Activity activity) {
        show(activity, getNotSupportedByAppVersionMessage());
    }

    /**
     * Both show methods go through here, so the two dialogs differ only in their message text; the
     * dialog's type and title are fixed.
     */
    private void show(Activity activity, String message) {
        new AuthError.ErrorDialog(ErrorType.MEDIA_ERROR)
                .title(AppResources.StringIds.playback_unsupported_title_message)
                .message(message)
                .show(activity);
    }
}
