package app.tv.controller;

import com.symerex.client.connect.core.datasources.ContentData;

/**
 * What TV screens ask of the TV controller (TvControllerFragment): its loading spinner, screen
 * view logging, the splash screen, and the live playback state.
 */
public interface EpgDataLoader
{
    void showSpinner();

    void hideSpinner();

    void showSplashScreen();

    void logScreenView();

    void logScreenView(String screenName);

    /** The content last played (for resume), or null. */
    ContentData getLastPlayedContentData();

    /** True while a live channel is playing. */
    boolean inLiveMode();
}
