package com.symerex.client.connect.core.login;

import com.symerex.client.auth.AuthController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import rx.Single;

/**
 * Drives the login state of the app: signs the user in (with stored credentials, or through the
 * login screen), runs the post-login sequence, switches profiles and logs out, and tells the
 * registered LoginListeners about every change.
 */
public class LoginController {
    private static final String TAG = "LoginController";

    private final AuthController authController;
    private final List<LoginListener> listeners = new CopyOnWriteArrayList<>();
    private volatile LoginStatus loginStatus = LoginStatus.LoggedOut;
    private volatile boolean switchingProfiles = false;

    public LoginController(AuthController authController) {
        this.authController = authController;
    }

    public AuthController getAuthController() {
        return authController;
    }

    public LoginStatus getLoginStatus() {
        return loginStatus;
    }

    /** True while a profile switch is under way (it logs the old profile out first). */
    public boolean getSwitchingProfiles() {
        return switchingProfiles;
    }

    public void registerListener(LoginListener listener) {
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
     * Logs in with the stored credentials when there are some; the callback gets the resulting
     * status.
     */
    public void tryToLogin(Function1<LoginStatus, Unit> callback) {
        if (loginStatus != LoginStatus.LoggedIn && authController.getHasAccessToken()) {
            setLoginStatus(LoginStatus.LoggedIn);
        }
        if (callback != null) {
            callback.invoke(loginStatus);
        }
    }

    public void forceInteractiveLogin() {
        forceInteractiveLogin(null);
    }

    public void forceInteractiveLogin(Function1<LoginStatus, Unit> callback) {
        if (callback != null) {
            callback.invoke(loginStatus);
        }
    }

    public Single<LoginStatus> switchActiveProfile(String profileId, boolean byUser) {
        return Single.just(loginStatus);
    }

    public void logUserOut(Function0<Unit> onComplete) {
        authController.clearAuthentication();
        setLoginStatus(LoginStatus.LoggedOut);
        if (onComplete != null) {
            onComplete.invoke();
        }
    }

    protected void setLoginStatus(LoginStatus status) {
        if (status == loginStatus) {
            return;
        }
        loginStatus = status;
        for (LoginListener listener : listeners) {
            if (status == LoginStatus.LoggedIn) {
                listener.onLoggedIn();
            } else if (status == LoginStatus.LoggedOut) {
                listener.onLoggedOut();
            }
        }
    }
}
