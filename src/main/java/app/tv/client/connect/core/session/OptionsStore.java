/*
 * Keeps one shared instance that holds named options in a concurrent map. The media-playing flag
 * and the session id are kept under the instance lock, so they change together.
 */
package app.tv.client.connect.core.session;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide store of session options: named UI flags and whether media is playing. Each time
 * media starts playing a new session id is made, which the analytics payloads report.
 */
public final class OptionsStore {
    private static final String NO_SESSION = "NA";
    private static final OptionsStore instance = new OptionsStore();

    private final Map<String, Object> options = new ConcurrentHashMap<>();
    private boolean mediaPlaying;
    private String currentSessionId = NO_SESSION;

    private OptionsStore() {
    }

    public static OptionsStore getInstance() {
        return instance;
    }

    /** A null value removes the option. */
    public void setOption(String name, Object value) {
        // ConcurrentHashMap rejects null values, so a null clears the option instead of being
        // stored.
        if (value == null) {
            options.remove(name);
        } else {
            options.put(name, value);
        }
    }

    public Object getOption(String name) {
        return options.get(name);
    }

    public synchronized void setMediaPlaying(boolean playing) {
        // Only a change from not playing to playing makes a new id, and calling with true again
        // keeps it. Stopping keeps the last id rather than going back to NA, so NA is seen only
        // before the first playback.
        if (playing && !mediaPlaying) {
            currentSessionId = UUID.randomUUID().toString();
        }
        mediaPlaying = playing;
    }

    public synchronized boolean isMediaPlaying() {
        return mediaPlaying;
    }

    public synchronized String getCurrentSessionID() {
        return currentSessionId;
    }
}
