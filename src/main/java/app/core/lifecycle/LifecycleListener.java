package app.core.lifecycle;

/**
 * Told by AppLifecycle when the app as a whole comes to the foreground or goes to the background.
 */
public interface LifecycleListener {

    /**
     * @param isSlate       the activity shown is the launcher shell (the app starts from scratch)
     * @param isLegalScreen the activity shown is a legal screen (terms, privacy)
     */
    void onForeground(boolean isSlate, boolean isLegalScreen);

    /**
     * @param isHome the user left with the Home button rather than by closing the last screen
     */
    void onBackground(boolean isHome);
}
