/*
 * One no-argument callback that marks the end of the pre-playback checks.
 */
package app.playback;

/**
 * Told when the checks before playback (sign-in, parental PIN, eligibility) have passed and the
 * playback screen is about to start.
 */
public interface PreflightListener {
    void onChecksCompleted();
}
