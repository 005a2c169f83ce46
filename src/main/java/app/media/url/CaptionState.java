/*
 * Process-wide singleton holding the user's caption choice and the current stream's caption
 * availability. init() loads the saved choice from a private preferences file. When nothing has
 * been saved yet, it copies the system caption setting instead. setClosedCaptionState() then
 * updates both memory and the file, while availability is kept in memory only and never saved.
 */
package app.media.url;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.accessibility.CaptioningManager;

/**
 * Closed caption state of the app: whether the user turned captions on (kept in preferences,
 * first taken from the system's caption setting) and whether the playing stream offers captions.
 * {@link #init} runs at startup (ThumbnailStartupTask); players reset availability per stream.
 */
public final class CaptionState {

    public static final CaptionState INSTANCE = new CaptionState();

    private static final String PREFS_NAME = "caption_state";
    private static final String KEY_ENABLED = "closed_captions_enabled";

    private SharedPreferences prefs;
    private boolean closedCaptionEnabled;
    private boolean ccAvailable;

    private CaptionState() {
    }

    public static void init(Context context) {
        // The application context is used because the singleton keeps the preferences object for
        // the life of the process.
        INSTANCE.load(context.getApplicationContext());
    }

    public static void setCcAvailable(boolean available) {
        INSTANCE.ccAvailable = available;
    }

    public static boolean isCcAvailable() {
        return INSTANCE.ccAvailable;
    }

    private synchronized void load(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Once the user has saved a value, it wins over the system setting. Before that, a missing
        // caption service counts as off.
        if (prefs.contains(KEY_ENABLED)) {
            closedCaptionEnabled = prefs.getBoolean(KEY_ENABLED, false);
        } else {
            CaptioningManager captioning = (CaptioningManager) context.getSystemService(Context.CAPTIONING_SERVICE);
            closedCaptionEnabled = captioning != null && captioning.isEnabled();
        }
    }

    public synchronized boolean isClosedCaptionEnabled() {
        return closedCaptionEnabled;
    }

    public synchronized void setClosedCaptionState(boolean enabled) {
        closedCaptionEnabled = enabled;
        // Before init() has run there is no preferences object, so the choice lives only in memory
        // and is lost on restart. apply() writes the file in the background.
        if (prefs != null) {
            prefs.edit().putBoolean(KEY_ENABLED, enabled).apply();
        }
    }
}
