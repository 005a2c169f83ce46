package app.client.sdk.connect.core.alexa;

import android.content.Context;

/**
 * Stand-in for the Alexa voice service client: the service's directives (what the user asked for
 * by voice) reach the app through the one listener the app registers.
 */
public class AlexaManager {
    /** Told of each voice directive, e.g. "SearchAndDisplayResults" with the spoken query. */
    public interface DirectiveListener {
        void onDirective(String directive, String value);
    }

    private volatile DirectiveListener directiveListener;

    public AlexaManager(Context context) {
    }

    /** The app's side registers here while it takes directives; null stops them. */
    public void setDirectiveListener(DirectiveListener listener) {
        directiveListener = listener;
    }

    /** What the voice service does for a spoken request; false when no app side listens. */
    public boolean sendDirective(String directive, String value) {
        DirectiveListener listener = directiveListener;
        if (listener == null) {
            return false;
        }
        listener.onDirective(directive, value);
        return true;
    }
}
