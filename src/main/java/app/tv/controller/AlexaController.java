/*
 * Bridges AlexaManager directives to TvControllerCallbacks.handleMessage as deeplink strings.
 * start registers this object through setDirectiveListener and stores the target; stop reverses
 * both, after which directives are dropped.
 */
package app.tv.controller;

import android.content.Context;
import android.net.Uri;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.flow.FlowAction;
import com.symerex.client.connect.core.login.LoginController;

import app.client.sdk.connect.core.alexa.AlexaManager;
import app.deeplink.DeepLinks;
import app.logging.AppLogger;
import app.util.DataUtils;

/**
 * The app's side of Alexa voice control: while started for a logged-in TV controller it takes the
 * voice service's directives (AlexaManager) and hands them to the controller as TV action deep
 * links: a search opens the search screen with the spoken query, a channel change tunes the
 * channel (by number or id). The voice service itself is not part of this build.
 */
public class AlexaController implements AlexaManager.DirectiveListener {

    private static final String TAG = "AlexaController";
    static final String SEARCH_AND_DISPLAY_RESULTS = "SearchAndDisplayResults";
    static final String CHANGE_CHANNEL = "ChangeChannel";

    private final Context context;
    private final LoginController loginController;
    private final AlexaManager alexaManager;
    private TvControllerCallbacks callbacks;

    public AlexaController(Context context, LoginController loginController) {
        this.context = context;
        this.loginController = loginController;
        this.alexaManager = AppManager.getDependencyProvider().provideAlexaManager();
    }

    public void start(TvControllerCallbacks callbacks) {
        this.callbacks = callbacks;
        alexaManager.setDirectiveListener(this);
    }

    public void stop() {
        alexaManager.setDirectiveListener(null);
        this.callbacks = null;
    }

    @Override
    public void onDirective(String directive, String value) {
        // The field is read once, so the null check and the handleMessage call use the same target
        // even if stop runs in between.
        TvControllerCallbacks target = callbacks;
        // A value that DataUtils.isEmpty rejects is dropped without logging, whatever the
        // directive.
        if (target == null || DataUtils.isEmpty(value)) {
            return;
        }
        String action;
        if (SEARCH_AND_DISPLAY_RESULTS.equals(directive)) {
            action = FlowAction.SEARCH;
        } else if (CHANGE_CHANNEL.equals(directive)) {
            action = FlowAction.PLAY;
        } else {
            AppLogger.getLog().d(TAG, "Directive not handled: " + directive);
            return;
        }
        // The value is percent-encoded into one path segment. ChangeChannel with 12 ends the link
        // with the play action, a slash and 12, and a two-word search stays one segment through
        // %20.
        target.handleMessage(DeepLinks.getScheme() + FlowAction.PATH_ACTION + action + "/" + Uri.encode(value));
    }
}
