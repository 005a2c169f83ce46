package app.core;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Remembers the errors a forced-logout alert was shown for, so a second alert (e.g. the DNS error
 * alert) is not stacked on top of it for the same error.
 */
public class LogoutAlertHandler {
    private final Map<Throwable, Boolean> shownFor = Collections.synchronizedMap(new WeakHashMap<>());

    /** Called when a forced-logout alert is shown for the error. */
    public void onForcedLogoutAlertShown(Throwable error) {
        if (error != null) {
            shownFor.put(error, Boolean.TRUE);
        }
    }

    /** True when a forced-logout alert was shown for the error or one of its causes. */
    public boolean forcedLogoutAlertShown(Throwable error) {
        for (Throwable t = error; t != null; t = t.getCause() == t ? null : t.getCause()) {
            if (shownFor.containsKey(t)) {
                return true;
            }
        }
        return false;
    }
}
