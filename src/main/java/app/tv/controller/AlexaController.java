package app.tv.controller;

import android.content.Context;

import com.symerex.client.connect.core.login.LoginController;

/**
 * Stand-in for the Alexa voice service link: the voice service is not part of this build, so
 * start and stop only track whether a logged-in controller asked for voice control.
 */
public class AlexaController {

    private final Context context;
    private final LoginController loginController;
    private TvControllerCallbacks callbacks;

    public AlexaController(Context context, LoginController loginController) {
        this.context = context;
        this.loginController = loginController;
    }

    public void start(TvControllerCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void stop() {
        this.callbacks = null;
    }

    public boolean isStarted() {
        return callbacks != null;
    }
}
