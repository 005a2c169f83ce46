package app.logging;

import android.content.Context;

import app.support.StringHelpers;

import org.apache.log4j.Level;

/**
 * Configure different loggers like LogCat, Crashlytics, etc.
 */
public class LogConfigurator {
    private static final boolean ENABLE_CRASHLYTICS = true;
    private static final boolean ENABLE_FILE = false;
    private static final boolean ENABLE_LOGCAT = true;

    /**
     * 5 MiB, that is 1024 * 1024 * 5 = 5,242,880 bytes.
     */
    private static final long MAX_FILE_SIZE = 1024 * 1024 * 5; // Bytes

    /**
     * Never assigned here, so getLogPath returns null unless it is set somewhere else.
     */
    private static StringBuilder logPathBuilder;

    /**
     * Sets up the loggers.
     * 
     * @param context Android context.
     * @param isDeveloperMode true to prefix log messages with file and line.
     */
    public static void configure(Context context, boolean isDeveloperMode) {
        // Configure default logs.
        final AndroidLogConfigurator logConfigurator = new AndroidLogConfigurator();

        // Determines what string will be shown before log message.
        final String logCatPattern =
                StringHelpers.appendTwo(new StringBuilder(), isDeveloperMode ? "(%F:%L) " : "",
                        "- %m%n");

        // Mobilogcat lines additionally start with the date.
        final String mobilogcatPattern = "%d " + logCatPattern;

        // Set crashlytics settings.
        logConfigurator.setUseCrashlyticsAppender(ENABLE_CRASHLYTICS);

        // Crashlytics uses the logcat pattern, which has no date prefix.
        logConfigurator.setCrashlyticsPattern(logCatPattern);

        // Set logcat settings.
        logConfigurator.setUseLogCatAppender(false);
        // Console output goes through the mobilogcat appender rather than the logcat appender, so
        // each line is date-prefixed.
        logConfigurator.setUseMobilogcatAppender(true);

        // Set mobilogcat settings.
        logConfigurator.setMobilogcatPattern(mobilogcatPattern);

        // Set log file settings.
        logConfigurator.setUseFileAppender(ENABLE_FILE);

        // Set levels
        logConfigurator.setRootLevel(Level.ALL);

        // Limit the EPG view classes to INFO.
        logConfigurator.setLevel("com.symerex.client.connect.core.epg.view.EpgContentView", Level.INFO);
        // Applies only to these two loggers; the root logger stays at ALL.
        logConfigurator.setLevel("com.symerex.client.connect.core.epg.view.EpgFragment", Level.INFO);

        // Configure.
        logConfigurator.configure();
    }

    public static String getLogPath() {
        return logPathBuilder != null ? logPathBuilder.toString() : null;
    }
}
