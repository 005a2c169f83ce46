/*
 * Reports, for any error, whether a forced-logout alert was shown; the method ignores its argument
 * and always answers false.
 */
package app.core;

/**
 * Tells whether a forced-logout alert was shown for an error, so a second alert (e.g. the DNS error
 * alert) is not stacked on top of it. No screen of the app shows a forced-logout alert.
 */
public class LogoutAlertHandler {

    /** False: no forced-logout alert is shown for any error. */
    public boolean forcedLogoutAlertShown(Throwable error) {
        return false;
    }
}
