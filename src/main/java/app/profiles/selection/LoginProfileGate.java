/*
 * Keeps profile selection in step with login state for an activity: onStart resets the selected
 * flag when a new session is signalled or selection is still needed, replays the current login
 * status through the listener, and keeps that listener registered until onStop.
 */
package app.profiles.selection;

import android.app.Activity;
import android.content.Intent;

import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.LoginListener;
import com.symerex.client.connect.core.login.LoginStatus;
import com.symerex.client.connect.core.login.ProfileManager;

import app.deeplink.DeepLinks;
import app.deeplink.Navigator2;

public class LoginProfileGate {
    private Activity activity;
    private ProfileManager profileManager;
    private LoginController loginController;
    private final LoginListener loginListener = new LoginListener()
    {
        @Override
        public void onLoggedIn()
        {
            // With exactly one registered profile it is marked selected automatically, before the
            // selection-needed check below is consulted.
            if (profileManager.getNumberOfRegisteredProfiles() == 1)
                profileManager.setProfileSelected(true);

            if (profileManager.isProfileSelectionNeeded())
                Navigator2.goTo(activity, DeepLinks.getProfileSelection());
        }

        @Override
        public void onLoggedOut()
        {
            profileManager.setProfileSelected(false);
        }
    };

    public LoginProfileGate(Activity activity, ProfileManager profileManager, LoginController loginController) {
        this.activity = activity;
        this.profileManager = profileManager;
        this.loginController = loginController;
    }

    private boolean hasNewSessionFlag() {
        Intent intent = activity.getIntent();
        // A missing intent, missing extras or an absent key all count as no flag.
        return intent != null
                && intent.getExtras() != null
                && intent.getExtras().getBoolean("starting_for_new_session", false);
    }

    private void unregisterLoginListener() {
        loginController.unregisterListener(loginListener);
    }

    public void onStart() {
        if (hasNewSessionFlag() || profileManager.isProfileSelectionNeeded())
        {
            profileManager.setProfileSelected(false);
            Intent intent = activity.getIntent();

            // Removing the extra makes the flag one-shot, so a later onStart with the same intent
            // does not reset selection again.
            if (intent != null)
                intent.removeExtra("starting_for_new_session");

            if (loginController.getLoginStatus() == LoginStatus.LoggedIn) {
                loginListener.onLoggedIn();
            } else {
                loginListener.onLoggedOut();
            }
        }
        // Unregistering first lets onStart run again without an intervening onStop and without
        // adding the listener a second time.
        unregisterLoginListener();
        loginController.registerListener(loginListener);
    }

    public void onStop() {
        unregisterLoginListener();
    }
}
