/*
 * Reacts to login and logout for a TV activity by deciding whether to prompt for a viewer profile
 * and by starting or stopping the services tied to a chosen profile. start() registers a login
 * listener, subscribes to profile changes and then replays the current login status, so onSignedIn
 * or onSignedOut runs at once; stop() releases the listener, the alert listener and the
 * subscription. selectionState is the shared flag. It moves from never-prompted to being-prompted
 * when the selection fragment is pushed, and to selected when a profile is chosen, which starts
 * the vending refresh and alert listening. Signing out resets it, so the next login prompts again.
 */
package com.symerex.client.connect.tv;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.FireTVDependencyUtils;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.log.event.payload.MediaStats;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.LoginListener;
import com.symerex.client.connect.core.login.LoginStatus;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.media.UserExperienceModel;
import com.symerex.client.rest.data.Profile;
import com.symerex.client.vending.VendingManager;

import app.blur.PurchaseAlerts;
import app.blur.AppUtils;
import app.core.AppServices;
import app.dictionary.ClientDictionary;
import app.eas.alert.EasAlertListener;
import app.logging.AppLogger;
import app.media.url.MediaSessionManager;
import app.playback.PlaybackDialogs;
import app.core.AppResources;
import app.tv.controller.EpgDataLoader;
import app.tv.controller.TvControllerFragment;
import app.tv.menu.BaseUiFragment;
import app.tv.menu.UiFragmentInterface;
import app.ui.legal.profiles.LoginProfileSelectionFragment;
import app.ui.legal.profiles.ProfileSwitchFragment;
import app.util.DataUtils;

import org.json.JSONException;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LoginStatusChangeController {
    private static final String LOG_TAG = LoginStatusChangeController.class.getSimpleName();
    /**
     * Delay handed to announceWithDelay for the who-is-watching voice-over when the selection
     * fragment is pushed.
     */
    private static final int VOICEOVER_DELAY_MS = 5000;
    private final EpgDataLoader hostDependency;

    private Activity activity;
    private final LoginController loginController;
    private final ProfileManager profileManager;
    private TvControllerFragment playbackSession;
    private final UiFragmentInterface fragmentHost;
    private final PlaybackDialogs splashScreen;
    private final ProfileSelectedListener profileSelectedListener;
    private EasAlertListener alertsListener;
    private Subscription profileSubscription;
    /**
     * Called from onProfileSelected once selectionState is already set, and before the profile
     * manager is marked as selected.
     */
    public interface ProfileSelectedListener {
        void onProfileSelected();
    };

    // note: this tracking class is used to coordinate the client to show the profile selection
    // prompt just once - when the application gets into a logged-in state
    public enum ProfileSelectionState {
        userWasNeverPromptedToSelectAProfile,
        userIsBeingPromptedToSelectAProfile,
        userHasSelectedAProfile
    }
    /**
     * Read from outside only through hasSelectedProfile.
     */
    private ProfileSelectionState selectionState = ProfileSelectionState.userWasNeverPromptedToSelectAProfile;


    public LoginStatusChangeController(final Activity activity,
                                      final TvControllerFragment playbackSession,
                                      final UiFragmentInterface fragmentHost,
                                      final EpgDataLoader hostDependency,
                                      final PlaybackDialogs splashScreen,
                                      final ProfileManager profileManager,
                                      final ProfileSelectedListener profileSelectedListener,
                                      final LoginController loginController) {
        this.activity = activity;
        this.playbackSession = playbackSession;
        this.fragmentHost = fragmentHost;
        this.hostDependency = hostDependency;
        this.splashScreen = splashScreen;
        this.profileManager = profileManager;
        // A profile chosen before (on an earlier TV activity) stays chosen: the profile manager keeps it.
        if (profileManager.isProfileSelectionNeeded()) {
            this.selectionState = ProfileSelectionState.userWasNeverPromptedToSelectAProfile;
        }
        else {
            // When no selection is needed but the selection fragment is still on top, the state
            // stays at the never-prompted default, so the choice waiting on screen is not taken as
            // made.
            if (!isFragmentShowing()) {
                this.selectionState = ProfileSelectionState.userHasSelectedAProfile;
            }
        }
        // bulk accounts are never prompted for a profile
        if (profileManager.isBulkAccount()) {
            // This check runs after the branch above, so it overrides whatever that branch chose.
            this.selectionState = ProfileSelectionState.userHasSelectedAProfile;
        }

        this.profileSelectedListener = profileSelectedListener;

        this.loginController = loginController;
    }

    /**
     * The listener and the subscription are set up before the current status is replayed, so the
     * handler runs even if the status never changes afterwards. onSignedIn calls
     * subscribeToProfileChanges again, which replaces the subscription made here.
     */
    public void start() {
        loginController.registerListener(loginListener);
        subscribeToProfileChanges();

        if (loginController.getLoginStatus() == LoginStatus.LoggedIn) {
            loginListener.onLoggedIn();
        }
        else {
            loginListener.onLoggedOut();
        }
    }

    /**
     * The subscription is nulled so that a later unsubscribe check does not act on it again.
     */
    public void stop() {
        stopAlertsListening();
        loginController.unregisterListener(loginListener);
        if (profileSubscription != null) {
            profileSubscription.unsubscribe();
            profileSubscription = null;
        }
    }

    public boolean hasSelectedProfile() {
        return (selectionState == ProfileSelectionState.userHasSelectedAProfile);
    }

    /**
     * Asks the shared media session through a MediaControllerCompat. The result is STATE_STOPPED
     * when there is no token, when the controller reports no state, or when a RemoteException is
     * thrown.
     */
    private int getPlaybackState() {
        MediaSessionCompat.Token token = MediaSessionManager.getInstance().getMediaSessionToken();
        PlaybackStateCompat stateCompat = null;
        int state = PlaybackStateCompat.STATE_STOPPED;
        try {
            if (token != null) {
                MediaControllerCompat controller = new MediaControllerCompat(activity.getApplicationContext(), token);
                stateCompat = controller.getPlaybackState();
                if (stateCompat != null) {
                    state = stateCompat.getState();
                }
            }
        }
        catch(RemoteException e) {}
        return state;
    }

    private boolean isFragmentShowing() {
        // True only when the top UI fragment is the login profile selection one. It keeps a second
        // copy from being pushed and suppresses profile-switch callbacks while the prompt is up.
        return fragmentHost.getUIFragment() != null && fragmentHost.getUIFragment() instanceof LoginProfileSelectionFragment;
    }

    /**
     * Called by the LoginController and directly by start(). onLoggedIn broadcasts the app
     * capabilities only after onSignedIn has run.
     */
    private LoginListener loginListener = new LoginListener() {
        @Override
        public void onLoggedIn() {
            AppLogger.getLog().d(LOG_TAG, "logged in");
            onSignedIn();
            FireTVDependencyUtils.broadcastAppCapabilitiesOnFireTV(activity.getApplicationContext());
        }

        @Override
        public void onLoggedOut() {
            AppLogger.getLog().d(LOG_TAG, "logged out");
            onSignedOut();
        }
    };

    /**
     * Callback from the vending periodic refresh. It acts only when the entitlements changed and
     * the media session is playing last-played content; paused or stopped playback skips the
     * check. If that content is no longer purchased, a system-interrupt end reason is recorded and
     * the splash screen covers playback.
     */
    private void onVendingRefreshDone(Boolean changed) {
        if (changed) {
            AppLogger.getLog().d(LOG_TAG, "Vending refresh timer onVendingRefreshDone");
            Context ctx = activity.getApplicationContext();
            ContentData contentData = playbackSession.getLastPlayedContentData();
            if (getPlaybackState() == PlaybackStateCompat.STATE_PLAYING && contentData != null) {
                if (!PurchaseAlerts.isPurchasedOrShowError(contentData, ctx)) {
                    AppLogger.getLog().getMediaStats().setEndReason(MediaStats.EndReason.SYSTEM_INTERRUPT, "subscription_changed");
                    splashScreen.showSplashScreen();
                }
            }
        }
    }

    /**
     * The chosen profile is not used here; only the state change in onProfileSelected follows.
     */
    private void onProfileChosen(Profile profile) {
        onProfileSelected();
    }

    /**
     * The state is set before the listener runs, so hasSelectedProfile is already true inside it.
     * startAlertsListening stops any earlier listener first, so repeated selections do not stack
     * listeners. The splash screen stays up while the user is out of home.
     */
    private void onProfileSelected() {
        selectionState = ProfileSelectionState.userHasSelectedAProfile;

        profileSelectedListener.onProfileSelected();
        profileManager.setProfileSelected(true);

        startPeriodicRefresh();

        startAlertsListening();

        if (!AppUtils.isUserOutOfHome()) {
            splashScreen.hideSplashScreen();
        }
    }

    /**
     * The fragment is pushed and the state changes only when the prompt is not already showing, so
     * a repeated login leaves an open prompt untouched.
     */
    private void promptForProfile(ProfileSwitchFragment.ProfileSwitchListener listener) {
        if(!isFragmentShowing()) {
            LoginProfileSelectionFragment fragment = new LoginProfileSelectionFragment();
            fragment.setProfileSelectedAndChangedCallback(listener);
            AppManager.getModels().getVoiceOver().announceWithDelay(ClientDictionary.getInstance().getString(AppResources.Strings.accessibility_who_is_watching_with_hint), VOICEOVER_DELAY_MS);
            fragmentHost.pushUIFragment(fragment);
            selectionState = ProfileSelectionState.userIsBeingPromptedToSelectAProfile;
        }
    }

    /**
     * Any earlier subscription is dropped, so only one is live. lastProfile is seeded with the
     * active profile when the subscription is made. Example: active A, emission A gives no reset;
     * emission B creates a new UserExperienceModel and calls onProfileSwitched(B) unless the
     * prompt is on top, then lastProfile becomes B.
     */
    private void subscribeToProfileChanges() {
        if (profileSubscription != null) {
            profileSubscription.unsubscribe();
        }
        profileSubscription = profileManager.getProfileChangedObservable()
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Profile>() {
                    private Profile lastProfile = profileManager.getActiveProfile();

                    @Override
                    public void call(Profile profile) {

                        if (profile != null) {
                            if (lastProfile == null || !profile.profile_id.equals(lastProfile.profile_id)) {
                                playbackSession.userExperienceModel = new UserExperienceModel();
                                BaseUiFragment uiFragment = fragmentHost.getUIFragment();
                                if(!isFragmentShowing()) {
                                    uiFragment.onProfileSwitched(profile);
                                }
                            }
                            lastProfile = profile;
                            // Recorded for every non-null emission, including one with the same
                            // profile id; null emissions are ignored entirely.
                            AppLogger.getLog().getMediaStats().setEndReason(MediaStats.EndReason.USER, "profile_switched");
                        }
                    }
        });
    }

    private void startAlertsListening() {
        stopAlertsListening();

        // A new listener is created each time, but it listens only when the profile carries a
        // valid fips_code.
        alertsListener = new EasAlertListener(activity.getApplicationContext(), fragmentHost, hostDependency, profileManager);
        String fipCode = profileManager.getExtendedProperty("fips_code");
        if (DataUtils.isValid(fipCode)) {
            alertsListener.startListeningForAlerts(fipCode);
        }
    }

    private void startPeriodicRefresh() {
        // A missing purchase_refresh_policy or duration leaves this at 0, and with 0 or a negative
        // value no refresh is started.
        int refreshDuration = 0;
        try {
            refreshDuration = AppServices.getClientConfig().getJSONObject("purchase_refresh_policy").getInt("duration");
        } catch (JSONException e) {}
        if (refreshDuration > 0) {
            VendingManager.getInstance().startPeriodicRefresh(refreshDuration, changed -> onVendingRefreshDone(changed));
        }
    }

    private void stopAlertsListening() {
        if (alertsListener!=null) {
            alertsListener.stopListeningForAlerts();
            alertsListener = null;
        }
    }

    /**
     * Prompts only when never prompted and more than one profile exists. Otherwise the login
     * counts as a selection, unless the prompt is already showing, in which case its callback does
     * that later. Example: one profile goes straight to onProfileSelected.
     */
    private void onSignedIn() {
        if (selectionState == ProfileSelectionState.userWasNeverPromptedToSelectAProfile && profileManager.getNumberOfRegisteredProfiles() > 1) {
            promptForProfile(profile -> onProfileChosen(profile));
        }
        else {
            if(!isFragmentShowing()) {
                onProfileSelected();
            }
        }
        subscribeToProfileChanges();
    }

    private void onSignedOut() {
        // A logout caused by a profile switch keeps the state, the subscription and the services
        // running.
        if (loginController.getSwitchingProfiles()) {
            return;
        }

        // the user has to select a profile on the next login attempt
        selectionState = ProfileSelectionState.userWasNeverPromptedToSelectAProfile;

        if (profileSubscription != null) {
            profileSubscription.unsubscribe();
            profileSubscription = null;
        }

        fragmentHost.popToFirstFragmentAndHideUI();

        // Clearing the last played content keeps a later session from reusing it.
        if (playbackSession.userExperienceModel != null) {
            playbackSession.userExperienceModel.setLastPlayedContentData(null);
        }
        AppLogger.getLog().getMediaStats().setEndReason(MediaStats.EndReason.USER, "signed_out");

        splashScreen.showSplashScreen();
        stopAlertsListening();
        VendingManager vendingManager = VendingManager.getInstance();
        vendingManager.stopPeriodicRefresh();
        profileManager.setProfileSelected(false);
    }
}
