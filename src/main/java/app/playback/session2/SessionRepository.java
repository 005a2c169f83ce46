/*
 * Keeps the open MediaSessionController instances in one singleton and tells registered listeners
 * as each one is added or removed. Both create overloads build a controller, register it and wrap
 * it in a handle whose type tells a full-screen session from a typed one. Releasing goes from the
 * handle back to the repository, which releases the controller and notifies listeners only if the
 * session was still listed. Both lists are copy-on-write, so listeners can be added or sessions
 * released from inside a callback while another loop is running.
 */
package app.playback.session2;

import android.app.Activity;
import android.support.v4.media.session.MediaSessionCompat;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.symerex.client.connect.core.media.constants.MediaSessionType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide registry of the live {@link MediaSessionController}s. Every session is created here
 * and released through its handle, and listeners (MediaSessionManager, NielsenManager) hear of
 * both.
 */
public final class SessionRepository {

    /**
     * Created eagerly; with the constructor private this is the only instance, and every handle
     * releases through it.
     */
    public static final SessionRepository INSTANCE = new SessionRepository();

    public interface SessionListener {
        void onMediaSessionCreated(@NonNull MediaSessionController session);

        void onMediaSessionReleased(@NonNull MediaSessionController session);
    }

    /**
     * Owner's handle on a created session; {@link #releaseSession()} releases the controller and
     * drops it from the repository.
     */
    public static class SessionHandle {
        private final MediaSessionController session;

        SessionHandle(MediaSessionController session) {
            this.session = session;
        }

        public MediaSessionController getSession() {
            return session;
        }

        public void releaseSession() {
            // Goes through the repository, not the controller, so listeners hear of the release; a
            // second call finds the session gone and does nothing.
            INSTANCE.release(session);
        }
    }

    /** Handle of a full-screen session (created with a live fallback handler). */
    public static class SessionCreation extends SessionHandle {
        SessionCreation(MediaSessionController session) {
            super(session);
        }
    }

    /** Handle of a typed session, e.g. an inline preview. */
    public static class SessionHolder extends SessionHandle {
        SessionHolder(MediaSessionController session) {
            super(session);
        }
    }

    private final List<MediaSessionController> sessions = new CopyOnWriteArrayList<>();
    private final List<SessionListener> listeners = new CopyOnWriteArrayList<>();

    private SessionRepository() {
    }

    public void addListener(SessionListener listener) {
        // Adding the same listener twice neither duplicates it nor replays the sessions again.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            // A listener added later (NielsenManager, once the client config turns it on) hears of the live sessions too.
            for (MediaSessionController session : sessions) {
                listener.onMediaSessionCreated(session);
            }
        }
    }

    public void removeListener(SessionListener listener) {
        listeners.remove(listener);
    }

    public SessionCreation create(Activity activity, FrameLayout container, String playerKey,
                                  LiveFallbackHandler fallbackProvider) {
        MediaSessionController session = new MediaSessionController(activity, container, playerKey, fallbackProvider);
        register(session);
        return new SessionCreation(session);
    }

    public SessionHolder create(Activity activity, FrameLayout container, String playerKey,
                                MediaSessionType sessionType) {
        // Typed sessions get no live fallback handler.
        MediaSessionController session = new MediaSessionController(activity, container, playerKey, sessionType, null);
        register(session);
        return new SessionHolder(session);
    }

    /**
     * @return the live session whose media session has this token, or null
     */
    @Nullable
    public MediaSessionController getSessionByToken(@Nullable MediaSessionCompat.Token token) {
        if (token == null) {
            return null;
        }
        for (MediaSessionController session : sessions) {
            // Tokens are compared with equals, and the first match in creation order wins.
            if (token.equals(session.getSessionToken())) {
                return session;
            }
        }
        return null;
    }

    public List<MediaSessionController> getSessions() {
        // A copy, so callers cannot change the registry through it.
        return new ArrayList<>(sessions);
    }

    private void register(MediaSessionController session) {
        // The session is listed before listeners are told, so getSessions and getSessionByToken
        // already find it during onMediaSessionCreated.
        sessions.add(session);
        for (SessionListener listener : listeners) {
            listener.onMediaSessionCreated(session);
        }
    }

    void release(MediaSessionController session) {
        // Only the first release of a session does anything; the controller is released after it
        // leaves the list and before listeners hear onMediaSessionReleased.
        if (sessions.remove(session)) {
            session.release();
            for (SessionListener listener : listeners) {
                listener.onMediaSessionReleased(session);
            }
        }
    }
}
