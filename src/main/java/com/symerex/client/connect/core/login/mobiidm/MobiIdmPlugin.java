/*
 * Adapts the identity service to IdmPlugin by delegating to a MobiAuthPlugin picked from
 * AppUtils.isSinglePassAuthEnabled(): SinglePassAuthPlugin when it is true, TwoPassAuthPlugin
 * otherwise. The chosen mode is saved in AppPreferences each time a delegate is created.
 * fetchAuthInfo compares that saved mode with the current setting to detect a switch between
 * modes. login and fetchAuthInfo build a fresh delegate on each call, while logout reuses the
 * existing one.
 */
package com.symerex.client.connect.core.login.mobiidm;

import android.content.Context;

import com.symerex.client.auth.AuthenticationException;
import com.symerex.client.auth.data.AuthenticationInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.auth.IdmPlugin;
import app.auth.RefreshResult;
import app.blur.AppPreferences;
import app.blur.AppUtils;
import app.logging.AppLogger;
import app.util.DataUtils;

import java.io.IOException;

import okhttp3.OkHttpClient;

public class MobiIdmPlugin implements IdmPlugin {
    private static final String TAG = MobiIdmPlugin.class.getSimpleName();

    private Context mContext;
    private AppPreferences prefsManager;

    private MobiAuthPlugin mAuthPlugin;

    @Deprecated
    public MobiIdmPlugin(Context context) {
        this.mContext = context;
        this.prefsManager = AppPreferences.getInstance();
    }

    private void initAuthPlugin() {
        boolean isSinglePassEnabled = AppUtils.isSinglePassAuthEnabled();
        // Saving the mode here keeps the stored value in step with the delegate just created.
        mAuthPlugin = isSinglePassEnabled ? new SinglePassAuthPlugin() : new TwoPassAuthPlugin(mContext);
        prefsManager.setSinglePassAuthModeEnableStatus(isSinglePassEnabled);
    }

    private void initAuthPluginIfNeeded() {
        if (mAuthPlugin == null) {
            initAuthPlugin();
        }
    }

    /**
     * Forces a reset of the auth API instance held by {@link MobiAuthPlugin}.
     */
    public static void resetAuthAPI() {
        MobiAuthPlugin.resetAuthApiInstance();
    }

    @Override
    @NonNull
    public RefreshResult fetchAuthInfo(@NonNull OkHttpClient okClient, @Nullable AuthenticationInfo currentAuthInfo) throws IOException, InterruptedException {
        // Example: with saved true and current false, this returns authenticationModeChanged
        // without a network call, and the saved mode stays true because initAuthPlugin is not
        // reached.
        if (prefsManager.isSinglePassAuthModeEnabled() != AppUtils.isSinglePassAuthEnabled()) {
            return RefreshResult.authenticationModeChanged();
        }

        initAuthPlugin();
        return mAuthPlugin.fetchAuthInfo(okClient, currentAuthInfo);
    }

    @Nullable
    public AuthenticationInfo login(OkHttpClient okClient, String username, String password) throws IOException, AuthenticationException {
        AppLogger.getLog().d(TAG, "idam login called");
        // Returns null, and creates no delegate, when either credential fails DataUtils.isValid.
        if (DataUtils.isValid(username) && DataUtils.isValid(password)) {
            initAuthPlugin();
            return mAuthPlugin.login(okClient, username, password);
        }
        return null;
    }

    @Override
    public void logout(@NonNull OkHttpClient okClient, @Nullable AuthenticationInfo currentAuthInfo) {
        // A delegate is created only if none exists, so logout uses the plugin from the preceding
        // login or refresh.
        initAuthPluginIfNeeded();
        mAuthPlugin.logout(okClient, currentAuthInfo);
    }

    @Override
    public boolean isExternalIdm() {
        return true;
    }
}
