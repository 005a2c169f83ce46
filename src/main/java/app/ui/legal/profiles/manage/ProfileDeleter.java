/*
 * Removes a profile once the user presses OK in a confirm alert. It tracks one pending removal
 * request, and a new removal cancels the old one. Whether the profile was the active one is
 * decided before the request is sent. Then, on success, a removed inactive profile only refreshes
 * the data. A removed active profile leads home if at most one profile is left, and to the profile
 * menu if more remain. Failures go to handleError with a message and the throwable.
 */
package app.ui.legal.profiles.manage;

import android.app.Activity;
import android.content.DialogInterface;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.rest.data.Profile;

import app.logging.AppLogger;
import app.tv.controller.EpgDataLoader;
import app.tv.menu.UiFragmentInterface;
import app.ui.alert.dialog.ErrorAlert;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Removes a profile after the user confirms. When the removed profile was the one watching, the
 * account falls back to the admin profile and the user picks who is watching again (or goes home
 * when only one profile is left); otherwise the list is refreshed.
 */
public class ProfileDeleter {
    private static final String TAG = "ProfileDeleter";

    public interface ProfileDeleteCallback {
        void refreshData();

        void showHomeScreen();

        void showProfileMenuScreen();

        void handleError(String msg, Throwable e);
    }

    /**
     * navigator and uiActions are only stored here. The flow reports its results only through the
     * callback.
     */
    private final UiFragmentInterface navigator;
    private final EpgDataLoader uiActions;
    private final ProfileDeleteCallback callback;
    private Subscription pendingRequest;

    public ProfileDeleter(UiFragmentInterface navigator, EpgDataLoader uiActions, ProfileDeleteCallback callback) {
        this.navigator = navigator;
        this.uiActions = uiActions;
        this.callback = callback;
    }

    /** Asks the user to confirm, then removes the profile. */
    public void deleteProfile(Activity activity, Profile profile) {
        new ErrorAlert.Builder()
                .title(R.string.remove_profile_title)
                .message(R.string.remove_profile_message)
                .buttons(R.string.ok, DialogInterface.BUTTON_POSITIVE, R.string.cancel)
                .zoomableButton(true)
                .buttonListener(which -> {
                    // Only the positive button removes the profile. Cancel, or closing the alert
                    // any other way, does nothing.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        removeProfile(profile);
                    }
                })
                .show(activity);
    }

    private void removeProfile(Profile profile) {
        // Any earlier request is cancelled first, so only the latest removal reaches the callback.
        cancelAnyPendingRequest();
        ProfileManager profileManager = AppManager.getDependencyProvider().provideProfileManager();
        // wasActive is taken before the removal, while the active id still belongs to this
        // profile.
        boolean wasActive = profile.profile_id.equals(profileManager.getActiveProfileId());
        AppLogger.getLog().i(TAG, "removing profile {}", profile.profile_id);
        pendingRequest = profileManager.removeProfile(profile.profile_id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    pendingRequest = null;
                    if (!wasActive) {
                        callback.refreshData();
                    } else if (profileManager.getNumberOfRegisteredProfiles() <= 1) {
                        callback.showHomeScreen();
                    } else {
                        callback.showProfileMenuScreen();
                    }
                }, error -> {
                    // The pending field is cleared on both outcomes, so a later cancel does not
                    // touch a finished request.
                    pendingRequest = null;
                    callback.handleError("Profile delete failed: " + error, error);
                });
    }

    /** Drops a removal still under way, so its result reaches no screen. */
    public void cancelAnyPendingRequest() {
        // This can be called more than once; after the first call pendingRequest is null, so later
        // calls do nothing.
        if (pendingRequest != null) {
            pendingRequest.unsubscribe();
            pendingRequest = null;
        }
    }
}
