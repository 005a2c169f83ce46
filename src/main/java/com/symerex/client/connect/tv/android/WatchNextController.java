/*
 * Ties the launcher's Watch Next programs to login state and to the app lifecycle. initialize
 * clears the programs straight away unless the user is logged in, clears them again on every
 * logout, and publishes on every move to the background. publishLastWatched reads the
 * LoginController that initialize stores, so initialize must be called first. publishLastWatched
 * builds its entry from MediaSessionManager's last played content and position. Both public
 * methods catch runtime errors from the TV provider and return null or zero instead.
 */
package com.symerex.client.connect.tv.android;

import android.content.Context;
import android.media.tv.TvContract;
import android.net.Uri;
import android.support.v4.media.session.PlaybackStateCompat;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.lifecycle.AppLifecycle;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.LoginListener;
import com.symerex.client.connect.core.login.LoginStatus;
import com.symerex.client.connect.core.media.UserExperienceModel;

import app.core.lifecycle.LifecycleListener;
import app.di.providers.ConnectSubcomponent;
import app.logging.AppLogger;
import app.media.url.MediaSessionManager;
import app.tv.watchnext.WatchNextContract;

/**
 * Keeps the launcher's "Watch Next" row in step with the signed-in user. When the user leaves the
 * app, what they last watched is published there with where they left off; rows the app published
 * belong to the account that watched them, so they are removed when nobody is logged in.
 */
public class WatchNextController {

    private static final String TAG = "WatchNext";

    private final Context context;
    private final ConnectSubcomponent dependencyProvider;
    private LoginController loginController;
    private AppLifecycle appLifecycle;

    public WatchNextController(Context context, ConnectSubcomponent dependencyProvider) {
        // The application context is kept rather than the caller's, because the registered
        // listeners keep this controller alive beyond any one screen.
        this.context = context.getApplicationContext();
        this.dependencyProvider = dependencyProvider;
    }

    public void initialize(LoginController loginController, AppLifecycle appLifecycle) {
        this.loginController = loginController;
        this.appLifecycle = appLifecycle;
        // Any status other than LoggedIn clears at start-up, covering the case with no session
        // that the logout listener below only handles later.
        if (loginController.getLoginStatus() != LoginStatus.LoggedIn) {
            clearWatchNext();
        }
        loginController.registerListener(new LoginListener() {
            @Override
            public void onLoggedOut() {
                clearWatchNext();
            }
        });
        appLifecycle.addListener(new LifecycleListener() {
            @Override
            public void onForeground(boolean isSlate, boolean isLegalScreen) {
            }

            @Override
            public void onBackground(boolean isHome) {
                // Publishes on every move to the background, whatever isHome is; the returned Uri
                // is ignored here.
                publishLastWatched();
            }
        });
    }

    /**
     * Publishes the content last played on TV, at the player's current position (or the saved
     * left-off position without a player), to the Watch Next row. Null when nothing was published.
     */
    public Uri publishLastWatched() {
        if (loginController.getLoginStatus() != LoginStatus.LoggedIn) {
            return null;
        }
        MediaSessionManager media = MediaSessionManager.getInstance();
        UserExperienceModel model = media.getUserExperienceModel();
        ContentData content = model.getLastPlayedContentData();
        if (content == null) {
            return null;
        }
        PlaybackStateCompat state = media.getCurrentPlaybackState();
        // The live player position takes precedence; with no playback state, the model's saved
        // left-off position in milliseconds is used.
        long position = state != null ? state.getPosition() : model.getLeftOffRelativePositionMs();
        try {
            return WatchNextContract.publish(context, content, position);
        } catch (RuntimeException e) {
            // No TV provider on this device (or no permission): there is no row to publish to.
            AppLogger.getLog().d(TAG, "Watch next not available: " + e.getMessage());
            return null;
        }
    }

    /** Removes the watch next programs this app published. */
    public int clearWatchNext() {
        try {
            // A null selection deletes every row in WatchNextPrograms that the resolver lets this
            // app delete, and the method returns how many rows went.
            return context.getContentResolver().delete(TvContract.WatchNextPrograms.CONTENT_URI, null, null);
        } catch (RuntimeException e) {
            // No TV provider on this device (or no permission): there is no row to clear.
            AppLogger.getLog().d(TAG, "Watch next not available: " + e.getMessage());
            return 0;
        }
    }
}
