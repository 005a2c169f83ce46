/*
 * Refreshes the access token for the device's current IP address whenever the network reconnects,
 * and reloads profiles whenever a token refresh is reported. enable() registers one network
 * listener with NetworkManager and one token status listener with AuthController, and disable()
 * removes those same two instances. mEnabled keeps each pair from being added or removed twice.
 * verifyIp() can also be called directly: it returns a Completable that runs the blocking refresh
 * on the io scheduler only once subscribed.
 */
package com.symerex.client.connect.core.login;

import com.symerex.client.auth.AuthController;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.util.NetworkManager;
import com.symerex.client.util.NetworkUtil;

import app.auth.RefreshResult;
import app.client.common.auth.listeners.TokenStatusListener;
import app.core.config.ConfigOverrides;
import app.logging.AppLogger;

import androidx.annotation.NonNull;

import rx.Completable;
import rx.CompletableEmitter;

import rx.schedulers.Schedulers;

public class IPChecker {
    private static final String TAG = IPChecker.class.getSimpleName();
    /**
     * Created once per checker, so the instance passed to addListener is the same one later passed
     * to removeListener.
     */
    private final NetworkManager.NetworkListener mNetworkChangeListener = new NetworkChangeListener();
    private final TokenStatusListener mLoginListener = new AccessTokenChangeListener();
    private final AuthController mAuthController;
    private final NetworkManager mNetworkManager;
    private boolean mEnabled = false;

    public IPChecker(AuthController authController, NetworkManager networkManager) {
        mAuthController = authController;
        mNetworkManager = networkManager;
    }

    /**
     * Bridges the blocking refresh into the emitter: a normal return completes it, and only
     * InterruptedException is turned into onError here.
     */
    private void refreshAccessTokenForIp(CompletableEmitter emitter) {
        try {
            mAuthController.refreshAccessTokenForCurrentIpAddress();
            emitter.onCompleted();
        } catch (InterruptedException e) {
            emitter.onError(e);
        }
    }

    public void disable() {
        if (mEnabled) {
            mNetworkManager.removeListener(mNetworkChangeListener);
            AppLogger.getLog().i(TAG, "disable: unregistering token status listener");
            mAuthController.unregisterTokenStatusListener(mLoginListener);
            mEnabled = false;
        }
    }

    public void enable() {
        // Boolean.TRUE.equals treats a null flag as not disabled, so registration is skipped only
        // when the override is explicitly true.
        if (!mEnabled && !Boolean.TRUE.equals(ConfigOverrides.Flags.disableNetworkChangeNotification())) {
            mNetworkManager.addListener(mNetworkChangeListener);
            AppLogger.getLog().i(TAG, "enable: registering token status listener");
            mAuthController.registerTokenStatusListener(mLoginListener);
            mEnabled = true;
        }
    }

    public Completable verifyIp() {
        // fromEmitter defers the refresh until subscription, and subscribeOn moves the blocking
        // call off the caller's thread.
        return Completable.fromEmitter(this::refreshAccessTokenForIp)
                .subscribeOn(Schedulers.io());
    }

    public class AccessTokenChangeListener implements TokenStatusListener {
        private AccessTokenChangeListener() {}

        @Override
        public void onTokenRefreshed(@NonNull RefreshResult result) {
            AppLogger.getLog().d(TAG, "IPChecker - onTokenRefreshed: reloading profiles");
            // Fire-and-forget: onErrorComplete turns a failed profile reload into completion, so
            // no error reaches the empty subscribe.
            AppManager.getDependencyProvider().provideProfileManager().loadProfilesCompletable()
                    .onErrorComplete()
                    .subscribe();
        }
    }

    public class NetworkChangeListener implements NetworkManager.NetworkListener {
        private NetworkChangeListener() {}

        @Override
        public void onNetworkConnected(NetworkUtil.NetworkDetails details) {
            AppLogger.getLog().i(TAG, "network change detected.  Verifying IP");
            // Errors from the IP check are dropped, and the next reconnect triggers another
            // attempt.
            verifyIp()
                    .onErrorComplete()
                    .subscribe();
        }

        @Override
        public void onNetworkDisconnected() {

        }
    }
}
