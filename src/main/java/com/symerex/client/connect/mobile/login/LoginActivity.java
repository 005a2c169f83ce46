/*
 * Supplies the hooks of the username and password screen: the forgot-password link is hidden on TV
 * devices, the description is read through ClientDictionary, and the credential check is passed to
 * a MobiIdmPlugin.
 */
package com.symerex.client.connect.mobile.login;

import com.buckeye.tv.platform.R;
import com.symerex.client.auth.AuthenticationException;
import com.symerex.client.auth.data.AuthenticationInfo;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.login.mobiidm.MobiIdmPlugin;

import java.io.IOException;

import app.auth.IdmPlugin;
import app.dictionary.ClientDictionary;
import okhttp3.OkHttpClient;

/**
 * The app's sign-in screen (phone, tablet and TV): username and password, checked by the
 * identity service through the app's IDM plugin.
 */
public class LoginActivity extends UsernamePasswordLoginActivity {

    @Override
    public boolean shouldShowForgotPasswordLink() {
        return !AppManager.isTVDevice();
    }

    @Override
    public String getSignInDescription() {
        return ClientDictionary.getInstance().getString(R.string.sign_in_description);
    }

    @Override
    public AuthenticationInfo login(OkHttpClient client, String username, String password)
            throws IOException, AuthenticationException {
        IdmPlugin plugin = AppManager.getDependencyProvider().provideIdmPlugin();
        // The injected plugin is used when it is a MobiIdmPlugin; otherwise a new one bound to
        // this activity is built. IOException and AuthenticationException reach the caller
        // unchanged.
        MobiIdmPlugin idmPlugin = plugin instanceof MobiIdmPlugin ? (MobiIdmPlugin) plugin : new MobiIdmPlugin(this);
        return idmPlugin.login(client, username, password);
    }
}
