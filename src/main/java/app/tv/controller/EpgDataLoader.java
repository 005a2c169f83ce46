/*
 * Pure interface. UiFragmentHostImpl holds one as its listener, passes it to every screen it
 * wires, and calls logScreenView() each time the UI hides.
 */
package app.tv.controller;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.media.UserExperienceModel;

/**
 * What TV screens ask of the TV controller (TvControllerFragment): its loading spinner, screen
 * view logging, the splash screen, and the live playback state: the modal spinner and playback
 * state members are those PlaybackHelper, ResumePlaybackController and the profile screens call.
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

    /** The spinner that also blocks input while it shows. */
    void showModalSpinner();

    void hideModalSpinner();

    void hideMarketingTiles();

    void hideNetworkErrorMessage();

    void setCurrentMode(UserExperienceModel.Mode liveMode);

    void setLastPlayedContentData(ContentData lastPlayedContentData);

    void setShowSnackBar(boolean showSnackBar);
}
