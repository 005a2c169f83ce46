/*
 * Holds constant names for the core screens; the private constructor prevents instances.
 */
package app.core;

/**
 * Names shared by the core screens.
 */
public final class CoreConstants {
    /** Log tag of the core (details, playback) screens. */
    public static final String TAG = "Core";

    private CoreConstants() {}
}
