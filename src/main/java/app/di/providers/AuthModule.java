/*
 * Provides the sign-in chain. The identity plugin is built on AppManager's static context. An
 * AuthController wraps that plugin with the profile manager, and a LoginController combines the
 * AuthController with the profile manager, device registry and client dictionary. Each method
 * builds a new instance on every call, and the objects depend on one another in that order.
 */
package app.di.providers;

import android.content.Context;

import com.symerex.client.auth.AuthController;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.login.mobiidm.MobiIdmPlugin;

import app.auth.IdmPlugin;
import app.device.registration.DeviceRegistry;
import app.dictionary.ClientDictionary;

/**
 * Sign-in objects of the graph: the identity plugin, the token holder and the login state.
 */
public class AuthModule {

    public IdmPlugin provideIdmPlugin() {
        return new MobiIdmPlugin(AppManager.getContext());
    }

    public AuthController provideAuthController(Context context, IdmPlugin authentication, ProfileManager profileManager) {
        return new AuthController(context, authentication, profileManager);
    }

    public LoginController provideLoginController(AuthController authController, ProfileManager profileManager,
                                                  DeviceRegistry deviceManager, ClientDictionary clientDictionary) {
        return new LoginController(authController, profileManager, deviceManager, clientDictionary);
    }
}
