package app.media.url.auth;

import app.tv.client.platform.core.playflow.authorization.ParentalPinResolutionHandler;

/**
 * The checks content passes before and after the playback screen opens (sign-in, parental PIN).
 * The app sets the UI that asks for the PIN (setUiDelegate): the PIN dialog on mobile, the TV
 * controller's delegate on TV; null while no UI can ask.
 */
public class AuthorizationFlow {

    private static ParentalPinResolutionHandler uiDelegate;

    public static void setUiDelegate(ParentalPinResolutionHandler delegate) {
        uiDelegate = delegate;
    }

    public static ParentalPinResolutionHandler getUiDelegate() {
        return uiDelegate;
    }
}
