/*
 * Keeps one shared holder for the current media session, a MediaControllerCompat bound to that
 * session's token, and a UserExperienceModel that stores left-off positions. init asks
 * SessionRepository for a new session and builds the controller from it, and the getters then read
 * through that pair. The constructor registers a listener with SessionRepository, so releasing the
 * held session clears both fields together and the getters return null. saveLastMediaPosition
 * passes the session's model and its current playback state to the experience model.
 */
package app.media.url;

import android.app.Activity;
import android.os.RemoteException;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.FrameLayout;

import com.symerex.client.connect.core.media.UserExperienceModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.playback.session.PlaybackSession;
import app.playback.session2.LiveFallbackHandler;
import app.playback.session2.MediaSessionController;
import app.playback.session2.SessionRepository;

public final class  MediaSessionManager {
    /**
     * Created on the first getInstance call and never reassigned after that.
     */
    private static MediaSessionManager instance;
    private MediaSessionController mediaSession;
    private MediaControllerCompat mediaController;

    private MediaSessionManager() {
        // Field initializers run before the constructor body, so sessionListener is already
        // non-null when it is registered here.
        SessionRepository.INSTANCE.addListener(sessionListener);
    }

    private static MediaSessionController sessionOf(MediaSessionManager msc) {
        return msc.mediaSession;
    }

    private static void releaseSession(MediaSessionManager msc) {
        msc.clearSession();
    }

    /**
     * Clears both fields together, so getters that check mediaSession never reach a controller
     * left over from an old session.
     */
    private void clearSession() {
        mediaSession = null;
        mediaController = null;
    }

    private SessionRepository.SessionListener sessionListener = new SessionRepository.SessionListener() {
        // Sessions created elsewhere are not adopted; init is what assigns mediaSession.
        @Override
        public void onMediaSessionCreated(@NonNull MediaSessionController session) {
        }

        @Override
        public void onMediaSessionReleased(@NonNull MediaSessionController session) {
            // The check compares references, so releasing any other session leaves the held one in
            // place.
            if (session == sessionOf(MediaSessionManager.this)) {
                releaseSession(MediaSessionManager.this);
            }
        }
    };
    private UserExperienceModel userExperienceModel = new UserExperienceModel();
    public static MediaSessionManager getInstance() {
        if (instance == null)
            instance = new MediaSessionManager();
        return instance;
    }

    @Nullable
    public PlaybackSession getCurrentPlaybackSessionModel() {
        return (mediaSession != null) ? mediaSession.getPlaybackSessionModel() : null;
    }

    @Nullable
    public PlaybackStateCompat getCurrentPlaybackState() {
        // Checks mediaSession but reads mediaController, relying on init and clearSession setting
        // and clearing both together.
        return mediaSession != null ? mediaController.getPlaybackState() : null;
    }

    @Nullable
    public MediaControllerCompat getMediaControllerCompat() {
        return mediaController;
    }

    @Nullable
    public MediaSessionCompat.Token getMediaSessionToken() {
        return (mediaSession != null) ? mediaSession.getSessionToken() : null;
    }

    @Nullable
    public MediaSessionController getMobiMediaSession() {
        return mediaSession;
    }

    public UserExperienceModel getUserExperienceModel() {
        return userExperienceModel;
    }

    /**
     * Initialize {@link MediaSessionController} to be used for {@link MediaSessionCompat} and {@link PlaybackSession}
     *
     * @param activity          to create {@link MediaControllerCompat}
     * @param container         layout passed on to the session
     * @param playerKey         key passed on to the session
     * @param fallbackProvider  handler passed on to the session
     * @return the created session
     */
    public SessionRepository.SessionCreation init(Activity activity, FrameLayout container, String playerKey, LiveFallbackHandler fallbackProvider) {
        SessionRepository.SessionCreation session = SessionRepository.INSTANCE.create(activity, container, playerKey, fallbackProvider);
        mediaSession = session.getSession();

        try {
            // The controller is bound to the new session's token, so it follows that session's
            // playback state.
            this.mediaController = new MediaControllerCompat(activity, mediaSession.getSessionToken());
        } catch (RemoteException exception) {
            // The checked RemoteException is rethrown as an unchecked AssertionError, so callers
            // of init do not declare or catch it.
            throw new AssertionError("Exception while creating MediaController", exception);
        }
        return session;
    }

    public UserExperienceModel resetUserExperienceModel() {
        // Callers still holding the previous model keep the old instance; getUserExperienceModel
        // returns the new one from here on.
        userExperienceModel = new UserExperienceModel();
        return userExperienceModel;
    }

    public void saveLastMediaPosition() {
        if (mediaSession != null) {
            // Both arguments are read from the same held session, which the guard above ensures is
            // present.
            userExperienceModel.saveLeftOffPosition(getCurrentPlaybackSessionModel(), getCurrentPlaybackState());
        }
    }
}
