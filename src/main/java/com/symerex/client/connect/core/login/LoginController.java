/*
 * Keeps a single login status and moves it between LoggedOut, LoggingIn and LoggedIn. tryToLogin
 * runs login() on an IO thread and hands its result to onLoginFinished on the main thread.
 * onLoginFinished notifies listeners through setLoginStatus and then runs the callbacks that
 * queued up while the login was in flight. Logouts, dropped credentials and forced logins call
 * newSession so the startup sequence runs again. A profile switch only raises switchingProfiles
 * and reruns the profile and login-sequence steps.
 */
package com.symerex.client.connect.core.login;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.symerex.client.auth.AuthController;
import com.symerex.client.auth.data.AuthenticationInfo;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.featureflags.FeatureFlags;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.auth.RefreshResult;
import app.client.common.auth.listeners.TokenStatusListener;
import app.device.registration.DeviceRegistry;
import app.dictionary.ClientDictionary;
import app.logging.AppLogger;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import rx.Completable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Drives the login state of the app: signs the user in (with the stored credentials, or through
 * the login screen) and loads the profiles, switches profiles, logs out, and tells the registered
 * LoginListeners about every change (on the main thread). The post-login sequence runs again for
 * each login or profile; a profile switch keeps the session (the app stays started).
 */
public class LoginController {
    private static final String TAG = "LoginController";

    private final AuthController authController;
    private final ProfileManager profileManager;
    private final DeviceRegistry deviceRegistry;
    private final ClientDictionary clientDictionary;
    /**
     * Copy-on-write, so setLoginStatus can iterate while listeners register or unregister from
     * their own callbacks.
     */
    private final List<LoginListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Guarded by synchronizing on itself, which also makes the LoggedIn and LoggingIn checks in
     * tryToLogin atomic with queueing.
     */
    private final List<Function1<LoginStatus, Unit>> pendingCallbacks = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile, because the IO thread, the main thread and token callbacks all read it.
     */
    private volatile LoginStatus loginStatus = LoginStatus.LoggedOut;
    private volatile boolean switchingProfiles = false;

    public LoginController(AuthController authController, ProfileManager profileManager,
            DeviceRegistry deviceRegistry, ClientDictionary clientDictionary) {
        this.authController = authController;
        this.profileManager = profileManager;
        this.deviceRegistry = deviceRegistry;
        this.clientDictionary = clientDictionary;
        // Credentials dropped by the auth layer (an unrecoverable refresh error) end the session.
        authController.registerTokenStatusListener(new TokenStatusListener() {
            @Override
            public void onTokenRefreshed(RefreshResult result) {
                if (!authController.getHasAccessToken()) {
                    // Posted to the main thread; onCredentialsDropped checks the state again
                    // because it may have changed by the time the post runs.
                    mainHandler.post(LoginController.this::onCredentialsDropped);
                }
            }
        });
    }

    private void onCredentialsDropped() {
        // Ignored unless the user is logged in and no profile switch is under way, and only if the
        // token is still missing.
        if (loginStatus == LoginStatus.LoggedIn && !switchingProfiles && !authController.getHasAccessToken()) {
            AppLogger.getLog().i(TAG, "credentials dropped, logging out");
            newSession();
            setLoginStatus(LoginStatus.LoggedOut);
        }
    }

    public AuthController getAuthController() {
        return authController;
    }

    public LoginStatus getLoginStatus() {
        return loginStatus;
    }

    /** True while a profile switch is under way (the old profile is logged out first). */
    public boolean getSwitchingProfiles() {
        return switchingProfiles;
    }

    public void registerListener(LoginListener listener) {
        // Registering the same listener twice has no effect.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(LoginListener listener) {
        listeners.remove(listener);
    }

    public void tryToLogin() {
        tryToLogin(null);
    }

    /**
     * Signs in unless already signed in: with the stored credentials when there are some (renewed
     * when expired), else through the login screen. The callback (on the main thread) gets the
     * resulting status.
     */
    public void tryToLogin(Function1<LoginStatus, Unit> callback) {
        synchronized (pendingCallbacks) {
            // When the user is already logged in, the callback is posted and no new login starts.
            if (loginStatus == LoginStatus.LoggedIn) {
                deliver(callback, LoginStatus.LoggedIn);
                return;
            }
            if (callback != null) {
                pendingCallbacks.add(callback);
            }
            // A login is already running, so the callback simply waits for that login's result.
            if (loginStatus == LoginStatus.LoggingIn) {
                return;
            }
            // Set inside the lock, so concurrent callers start only one login.
            loginStatus = LoginStatus.LoggingIn;
        }
        Single.fromCallable(this::login)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoginFinished, error -> {
                    AppLogger.getLog().e(TAG, "login failed: {}", error);
                    // Any exception thrown by login() ends up as LoggedOut.
                    onLoginFinished(LoginStatus.LoggedOut);
                });
    }

    public void forceInteractiveLogin() {
        forceInteractiveLogin(null);
    }

    /** Drops the current session (the user switches accounts) and shows the login screen. */
    public void forceInteractiveLogin(Function1<LoginStatus, Unit> callback) {
        // Clearing the authentication makes login() find no token and prompt for credentials. When
        // the user is not logged in, the call just behaves like tryToLogin.
        if (loginStatus == LoginStatus.LoggedIn) {
            newSession();
            setLoginStatus(LoginStatus.LoggedOut);
            authController.clearAuthentication();
        }
        tryToLogin(callback);
    }

    /**
     * Moves the session to another profile of the account: a token for that profile, its profile
     * data, and the post-login sequence run again for it. The user stays signed in throughout
     * (getSwitchingProfiles() is true meanwhile). Answers LoggedIn on success.
     */
    public Single<LoginStatus> switchActiveProfile(String profileId, boolean byUser) {
        // Nothing runs until the caller subscribes. A failed token switch throws the result's own
        // Exception, or an IllegalStateException when its error is missing or is not an Exception.
        return Single.fromCallable(() -> {
            String from = profileManager.getActiveProfileId();
            RefreshResult result = authController.switchProfileToken(from, profileId);
            if (!result.getHasUnexpiredAndValidToken()) {
                Throwable error = result.getError();
                throw error instanceof Exception ? (Exception) error : new IllegalStateException("profile switch failed");
            }
            return LoginStatus.LoggedIn;
        })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> switchingProfiles = true)
                .flatMap(status -> profileManager.loadProfilesCompletable(profileId)
                        .andThen(Completable.defer(() -> new LoginSequenceBuilder().enableBackgroundVending(FeatureFlags.getEnableBackgroundVending()).build(AppManager.getContext()).toCompletable()))
                        .andThen(Single.just(LoginStatus.LoggedIn)))
                .doOnSuccess(status -> AppLogger.getLog().i(TAG, "switched to profile {} (by user: {})", profileId, byUser))
                .doAfterTerminate(() -> switchingProfiles = false);
    }

    /**
     * Logs the user out: deregisters the device, ends the IDM session and forgets the credentials;
     * then the listeners hear the logout and onComplete runs (on the main thread).
     */
    public void logUserOut(Function0<Unit> onComplete) {
        // Deregistration errors are swallowed, so logout continues to the auth logout either way.
        Completable deregister = deviceRegistry.skipDeregistration()
                ? Completable.complete() : deviceRegistry.deregister().onErrorComplete();
        deregister
                .andThen(Completable.fromAction(authController::logout))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> onLoggedOut(onComplete), error -> {
                    AppLogger.getLog().e(TAG, "logout failed: {}", error);
                    // If the logout fails, the credentials are still cleared and the listeners
                    // still hear the logout.
                    authController.clearAuthentication();
                    onLoggedOut(onComplete);
                });
    }

    private void onLoggedOut(Function0<Unit> onComplete) {
        newSession();
        setLoginStatus(LoginStatus.LoggedOut);
        if (onComplete != null) {
            onComplete.invoke();
        }
    }

    /** The session ends (a logout): the app's next start runs its startup sequence again. */
    private void newSession() {
        // Skipped when no app lifecycle exists.
        if (AppManager.getAppLifecycle() != null) {
            AppManager.getAppLifecycle().getStartupSequence().newSession();
        }
    }

    /**
     * The sign-in itself (on a background thread): credentials, then the profiles, then the
     * post-login sequence (LoginSequenceBuilder).
     */
    private LoginStatus login() throws Exception {
        // An unrecoverable refresh error clears the credentials so the prompt below runs. A
        // refresh that fails any other way keeps the token, and the login carries on.
        if (authController.getHasAccessToken() && authController.getHasExpiredAccessToken()) {
            RefreshResult refresh = authController.refreshAccessToken(true);
            if (!refresh.getHasUnexpiredAndValidToken() && refresh.getUnrecoverableError()) {
                authController.clearAuthentication();
            }
        }
        if (!authController.getHasAccessToken()) {
            // Called on the IO thread. A null result or invalid credentials answer LoggedOut
            // without fetching profiles.
            AuthenticationInfo info = AppManager.getApp().promptAuthentication();
            if (info == null || !info.isValid()) {
                AppLogger.getLog().i(TAG, "no credentials entered");
                return LoginStatus.LoggedOut;
            }
            authController.storeAuthenticationInfo(info);
        }
        Context context = AppManager.getContext();
        // await() rethrows a failure, which the error handler in tryToLogin turns into LoggedOut.
        new ProfileManager.InitAndFetchProfilesTask(profileManager, context, null).toCompletable().await();
        // The post-login sequence (bulk/suspended account, device registration, recordings...); a failing task fails the login.
        new LoginSequenceBuilder().enableBackgroundVending(FeatureFlags.getEnableBackgroundVending()).build(context).toCompletable().await();
        return LoginStatus.LoggedIn;
    }

    private void onLoginFinished(LoginStatus status) {
        // Runs on the main thread.
        if (status != LoginStatus.LoggedIn && authController.getHasAccessToken()) {
            // A session that could not be set up is not kept half open.
            authController.clearAuthentication();
        }
        List<Function1<LoginStatus, Unit>> callbacks;
        synchronized (pendingCallbacks) {
            // Resetting to LoggingIn makes setLoginStatus see a change, so listeners always hear
            // the result; login() only returns LoggedIn or LoggedOut.
            loginStatus = LoginStatus.LoggingIn;
            // The callbacks are copied and cleared under the lock but invoked outside it.
            callbacks = new ArrayList<>(pendingCallbacks);
            pendingCallbacks.clear();
        }
        setLoginStatus(status);
        for (Function1<LoginStatus, Unit> callback : callbacks) {
            callback.invoke(status);
        }
    }

    private void deliver(Function1<LoginStatus, Unit> callback, LoginStatus status) {
        if (callback != null) {
            // Always posted, so the callback runs after the caller returns, even when the caller
            // is already on the main thread.
            mainHandler.post(() -> callback.invoke(status));
        }
    }

    /** A signed-in session follows network (IP) changes, so its in-home rights stay right. */
    private void updateIpChecking(LoginStatus status) {
        if (AppManager.getDependencyProvider() == null) {
            return;
        }
        IPChecker ipChecker = AppManager.getDependencyProvider().provideIpChecker();
        // LoggingIn leaves the checker as it is.
        if (status == LoginStatus.LoggedIn) {
            ipChecker.enable();
        } else if (status == LoginStatus.LoggedOut) {
            ipChecker.disable();
        }
    }

    /** Sets the status and tells the listeners when it changed to LoggedIn or LoggedOut. */
    protected void setLoginStatus(LoginStatus status) {
        LoginStatus previous = loginStatus;
        loginStatus = status;
        // A repeated status notifies nobody. LoggingIn updates the IP checker but calls no
        // listener method. Example: a move from LoggingIn to LoggedIn enables the checker and
        // calls onLoggedIn on each listener.
        if (status == previous) {
            return;
        }
        updateIpChecking(status);
        for (LoginListener listener : listeners) {
            if (status == LoginStatus.LoggedIn) {
                listener.onLoggedIn();
            } else if (status == LoginStatus.LoggedOut) {
                listener.onLoggedOut();
            }
        }
    }
}
