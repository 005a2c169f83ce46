/*
 * Holds one process-wide log level that any thread can read without locking, because the volatile
 * field makes each read see the latest write.
 */
package app.drm;

/**
 * Log level of the media engine and its helpers (DRM, screen lock): 0 verbose, 1 debug, 2 info,
 * 3 warnings, 4 errors only. Helpers skip their debug lines above level 1; the default keeps them
 * quiet.
 */
public final class LogSettings {

    public static final int VERBOSE = 0;
    public static final int DEBUG = 1;
    public static final int INFO = 2;
    public static final int WARN = 3;
    public static final int ERROR = 4;

    /**
     * Lower values mean more output, so a helper writes its debug lines only when this is VERBOSE
     * or DEBUG.
     */
    private static volatile int melogLevel = INFO;

    private LogSettings() {
    }

    public static int MelogLevel() {
        return melogLevel;
    }
}
