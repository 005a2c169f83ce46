/*
 * Keeps one session's tokens in an AuthStore and answers every token question from it: presence,
 * expiry, the bearer header, the refresh token and the billing id. There are three refresh paths:
 * plain renewal, IP-bound renewal and profile switch. All three are synchronized, build a fresh
 * AccessTokenRefresher from the stored pair and the profile manager, and end in onRefreshed, which
 * stores a valid result and tells every TokenStatusListener. Clearing is not synchronized, so a
 * logout can land while a refresh runs; the clears counter lets onRefreshed drop that refresh's
 * tokens. mobiLog is a static, swappable log that all instances share.
 */
package com.symerex.client.auth;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.symerex.client.auth.data.AuthenticationInfo;
import com.symerex.client.auth.internal.AccessTokenRefresher;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.rest.MobiRestConnector;
import com.symerex.client.rest.data.Profile;
import com.symerex.platform.identity.rest.AuthManagerServiceApi;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.auth.AuthStore;
import app.blur.AppUtils;
import app.auth.RefreshResult;
import app.client.common.auth.listeners.TokenStatusListener;
import app.auth.IdmPlugin;
import app.auth.PrefsAuthStore;
import app.auth.token.AccessTokens;

/**
 * Holds the session's credentials: the Mobi access/refresh token pair (with the IDM credentials it
 * came from) and the billing id, persisted in an AuthStore.
 */
public class AuthController {

    /** The auth code's logger; the app may replace the log it writes to. */
    public static final MobiLog mobiLog = new MobiLog();

    private final Context context;
    private final IdmPlugin idmPlugin;
    private final AuthStore authStore;
    @Nullable
    private final ProfileManager profileManager;
    /**
     * Copy-on-write, so listeners can register or unregister while notifyTokenStatus iterates.
     * Listeners run on the caller's thread, and inside the controller's lock when a refresh
     * reaches them.
     */
    private final List<TokenStatusListener> tokenStatusListeners = new CopyOnWriteArrayList<>();
    /** Counts the clears, so a refresh can tell that a logout came while it ran. */
    private final AtomicInteger clears = new AtomicInteger();

    public AuthController(Context context, IdmPlugin idmPlugin) {
        // The cast picks the ProfileManager overload, since a bare null would match both
        // three-argument constructors.
        this(context, idmPlugin, (ProfileManager) null);
    }

    public AuthController(Context context, IdmPlugin idmPlugin, AuthStore authStore) {
        this(context, idmPlugin, null, authStore);
    }

    public AuthController(Context context, IdmPlugin idmPlugin, @Nullable ProfileManager profileManager) {
        // The default store is built on the application context, so it does not hold on to a
        // screen passed in as context.
        this(context, idmPlugin, profileManager, new PrefsAuthStore(context.getApplicationContext()));
    }

    public AuthController(Context context, IdmPlugin idmPlugin, @Nullable ProfileManager profileManager,
            AuthStore authStore) {
        this.context = context;
        this.idmPlugin = idmPlugin;
        // Null means no profiles: newRefresher then treats the session as the admin's, and the IP
        // refresh sends empty strings.
        this.profileManager = profileManager;
        this.authStore = authStore;
    }

    public IdmPlugin getIdmPlugin() {
        return idmPlugin;
    }

    public boolean getHasAccessToken() {
        return authStore.getHasAccessToken();
    }

    /** The access token as an Authorization header value, or null when there is none. */
    @Nullable
    public String getAccessTokenBearer() {
        String token = authStore.getAccessToken();
        // An empty token counts as none; a token abc gives Bearer abc.
        return token == null || token.isEmpty() ? null : "Bearer " + token;
    }

    @Nullable
    public String getRefreshToken() {
        AuthenticationInfo info = authStore.readAuthInfo();
        return info != null ? info.getAuthTokenResponse().getRefreshToken() : null;
    }

    /** A token is held and its lifetime, counted from when it was stored, has run out. */
    public boolean getHasExpiredAccessToken() {
        return getHasAccessToken()
                && AccessTokens.isAccessTokenExpiredOrInvalid(authStore.readAuthInfo(),
                authStore.readMobiAccessTokenTimestampSecs());
    }

    public boolean getHasValidAccessToken() {
        return getHasAccessToken() && !getHasExpiredAccessToken();
    }

    public String getBillingId() {
        return authStore.readBillingId();
    }

    public boolean saveBillingId(@Nullable String billingId) {
        // A null id returns false without touching the store; otherwise the store's own result is
        // returned.
        return billingId != null && authStore.storeBillingId(billingId);
    }

    /**
     * Keeps the credentials of a new session (a login or a refresh), stamped with the time now.
     */
    public boolean storeAuthenticationInfo(AuthenticationInfo authInfo) {
        // Seconds by integer division: 12,345,678 ms stores 12,345.
        return storeAuthenticationInfo(authInfo, System.currentTimeMillis() / 1000);
    }

    public boolean storeAuthenticationInfo(AuthenticationInfo authInfo, long timestampSecs) {
        mobiLog.getLog().i("Auth", "storing new auth info");
        return authStore.store(authInfo, timestampSecs);
    }

    /** Forgets the session's credentials: the user is logged out. */
    public void clearAuthentication() {
        // Counted before the store is cleared, so a refresh that checks the counter afterwards in
        // onRefreshed already sees the change.
        clears.incrementAndGet();
        mobiLog.getLog().i("Auth", "clearing authentication");
        authStore.clear();
        // Listeners hear a no-token result on every clear, logout included.
        notifyTokenStatus(RefreshResult.noToken());
    }

    /**
     * Renews the access token; unless forced, a token that is still valid is kept. A new token is
     * stored, and the token status listeners hear the result either way.
     */
    public synchronized RefreshResult refreshAccessToken(boolean force) {
        // Snapshot taken before any network work, to be compared again in onRefreshed.
        int clearsAtStart = clears.get();
        AuthenticationInfo info = authStore.readAuthInfo();
        // An unforced call with a valid token returns the stored pair and its timestamp without
        // building a refresher. This return skips onRefreshed, so nothing is stored or announced.
        if (!force && info != null && getHasValidAccessToken()) {
            return RefreshResult.refreshedToken(info, authStore.readMobiAccessTokenTimestampSecs());
        }
        RefreshResult result;
        try {
            result = newRefresher().refreshAccessToken(getBillingId(), AppUtils.isSinglePassAuthEnabled());
        } catch (Exception e) {
            // Restores the interrupt flag that catching InterruptedException cleared, so callers
            // up the stack can still see the interruption.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            // Any exception becomes an unexpected-error result, so this method does not throw and
            // the listeners still hear about the failure.
            result = RefreshResult.unexpectedError(e, null, null);
        }
        return onRefreshed(result, clearsAtStart);
    }

    /** Asks for a token bound to the device's current IP when the IP has changed. */
    public synchronized RefreshResult refreshAccessTokenForCurrentIpAddress() throws InterruptedException {
        int clearsAtStart = clears.get();
        String profileId = null;
        String ip = null;
        if (profileManager != null) {
            profileId = profileManager.getActiveProfileId();
            ip = profileManager.getExtIp();
        }
        // A missing profile manager, profile id or IP is passed as an empty string rather than
        // null. Nothing is caught here: whatever the refresher throws reaches the caller, and
        // onRefreshed then does not run.
        RefreshResult result = newRefresher().refreshIfIpChanged(authStore,
                profileId == null ? "" : profileId, ip == null ? "" : ip);
        return onRefreshed(result, clearsAtStart);
    }

    /** Trades the session's token for one of another profile of the account. */
    public synchronized RefreshResult switchProfileToken(String fromProfileId, String toProfileId) {
        int clearsAtStart = clears.get();
        // No catch here either: a switch that throws leaves the store and the listeners untouched.
        return onRefreshed(newRefresher().switchProfileToken(fromProfileId, toProfileId), clearsAtStart);
    }

    /**
     * Ends the session with the IDM (best effort) and forgets the credentials.
     */
    public void logout() {
        // Read before clearing, so the IDM call still receives the credentials being ended.
        AuthenticationInfo info = authStore.readAuthInfo();
        try {
            // Only a RuntimeException is caught and logged; the local clear below then runs
            // anyway.
            idmPlugin.logout(authRestConnector().getHttpClient(context), info);
        } catch (RuntimeException e) {
            mobiLog.getLog().e("Auth", "IDM logout failed: " + e);
        }
        clearAuthentication();
    }

    /** A refresh that a logout overtook (a clear since it started) stores nothing. */
    private RefreshResult onRefreshed(RefreshResult result, int clearsAtStart) {
        AuthenticationInfo newInfo = result.getAuthInfo();
        Long timestamp = result.getTimestampSecs();
        // Stores only a valid pair that has a timestamp, and only if no clear happened in between.
        // For example, a counter of 3 at the start and 4 now means a logout ran, so the tokens are
        // dropped. Listeners are told in every case.
        if (newInfo != null && timestamp != null && newInfo.isValid() && clearsAtStart == clears.get()) {
            authStore.store(newInfo, timestamp);
        }
        notifyTokenStatus(result);
        return result;
    }

    private MobiRestConnector authRestConnector() {
        return AppManager.getDependencyProvider().provideAuthRestConnector();
    }

    private AccessTokenRefresher newRefresher() {
        MobiRestConnector connector = authRestConnector();
        // Without a profile manager, both profiles are null and the session counts as admin.
        Profile active = profileManager != null ? profileManager.getActiveProfile() : null;
        Profile admin = profileManager != null ? profileManager.getAdminProfile() : null;
        // Admin when there is no active profile or when its id equals the admin's, ignoring case;
        // an active profile with no known admin counts as non-admin. isAdminProfile being false
        // implies active is non-null, so the next line cannot dereference null.
        boolean isAdminProfile = active == null
                || (admin != null && admin.profile_id.equalsIgnoreCase(active.profile_id));
        String nonAdminProfileId = isAdminProfile ? null : active.profile_id;
        // The stored pair and its timestamp are read now, so each refresher works from the store
        // as it stands at the start of the call.
        return new AccessTokenRefresher(context, connector, idmPlugin, nonAdminProfileId, isAdminProfile,
                connector.getNewService(context, AuthManagerServiceApi.class),
                connector.getCoreServices(context),
                authStore.readAuthInfo(), authStore.readMobiAccessTokenTimestampSecs());
    }

    public void registerTokenStatusListener(TokenStatusListener listener) {
        // Registering an equal listener twice keeps one entry, so it is notified once.
        if (!tokenStatusListeners.contains(listener)) {
            tokenStatusListeners.add(listener);
        }
    }

    public void unregisterTokenStatusListener(TokenStatusListener listener) {
        tokenStatusListeners.remove(listener);
    }

    protected void notifyTokenStatus(RefreshResult result) {
        for (TokenStatusListener listener : tokenStatusListeners) {
            listener.onTokenRefreshed(result);
        }
    }

    /** A log that the auth code writes to. */
    public interface AuthLog {
        void v(String tag, String message);

        void d(String tag, String message);

        void i(String tag, String message);

        void w(String tag, String message);

        void e(String tag, String message);
    }

    /** Holder of the auth log; by default it writes to logcat. */
    public static final class MobiLog {
        /**
         * volatile, so a log set on one thread is seen by the others at their next getLog. All
         * controllers share this holder through the static mobiLog.
         */
        private volatile AuthLog log = new LogcatAuthLog();

        public AuthLog getLog() {
            return log;
        }

        public void setLog(AuthLog log) {
            this.log = log;
        }
    }

    private static final class LogcatAuthLog implements AuthLog {
        @Override
        public void v(String tag, String message) {
            Log.v(tag, message);
        }

        @Override
        public void d(String tag, String message) {
            Log.d(tag, message);
        }

        @Override
        public void i(String tag, String message) {
            Log.i(tag, message);
        }

        @Override
        public void w(String tag, String message) {
            Log.w(tag, message);
        }

        @Override
        public void e(String tag, String message) {
            Log.e(tag, message);
        }
    }
}
