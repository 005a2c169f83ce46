/*
 * Extends the log4j Android configurator so that, after the base setup runs, the root logger also
 * gets a Crashlytics appender and this package's logcat appender, each on by default and each with
 * its own pattern. The setters must be called before configure, because configure reads the flags
 * and patterns then. A remote logger appender can be attached or detached later. Attaching first
 * looks for an existing one by name, and detaching also stops the remote logger on the RxJava io
 * scheduler.
 */
package app.logging;

import android.content.Context;

import com.symerex.client.connect.core.log.CrashlyticsAppender;
import com.symerex.client.connect.core.log.RemoteLogger;
import com.symerex.client.connect.core.log.RemoteLoggerAppender;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import org.apache.log4j.Appender;
import org.apache.log4j.Layout;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

import rx.Completable;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class AndroidLogConfigurator extends LogConfigurator {

    private boolean useCrashlyticsAppender = true;
    private String crashlyticsPattern = "%m%n";
    private boolean useMobilogcatAppender = true;
    private String mobilogcatPattern = "%m%n";

    @Override public void configure() {
        // Runs first, so the appenders added below are attached after the base settings are
        // applied.
        super.configure();

        if (isUseCrashlyticsAppender()) {
            addCrashlyticsAppender();
        }

        if (useMobilogcatAppender) {
            configureMobilogcatAppender();
        }
    }

    private void addCrashlyticsAppender() {
        Logger rl = LogManager.getRootLogger();

        // Create layout.
        Layout puiLayout = new PatternLayout(getCrashlyticsPattern());
        // Unlike the logcat and remote appenders, no name lookup is made here, so each configure
        // call with the flag on attaches another Crashlytics appender.
        CrashlyticsAppender crashlyticsAppender = new CrashlyticsAppender(puiLayout);

        //Add log level to be logged.
        crashlyticsAppender.allowLogTypeToLog("INFO");
        crashlyticsAppender.allowLogTypeToLog("DEBUG");
        crashlyticsAppender.allowLogTypeToLog("WARN");
        crashlyticsAppender.allowLogTypeToLog("ERROR");

        rl.addAppender(crashlyticsAppender);
    }

    public boolean isUseCrashlyticsAppender() {
        return useCrashlyticsAppender;
    }

    public void setUseCrashlyticsAppender(boolean useCrashlyticsAppender) {
        this.useCrashlyticsAppender = useCrashlyticsAppender;
    }

    /**
     * Configures the mobilogcat appender.
     */
    public void configureMobilogcatAppender() {
        Logger rootLogger = LogManager.getRootLogger();
        // The lookup by APPENDER_NAME makes repeated calls harmless: once one LogcatAppender is
        // attached, later calls return without adding another.
        Appender appender = rootLogger.getAppender(LogcatAppender.APPENDER_NAME);
        if (appender != null) {
            return; // Already created.
        }

        Layout puiLayout = new PatternLayout(getMobilogcatPattern());
        Appender mobiAppender = new LogcatAppender(puiLayout);
        rootLogger.addAppender(mobiAppender);
    }

    /**
     * Adds a remote logger appender unless one is already attached.
     * 
     * @param context The context.
     */
    public void configureRemoteLoggerAppender(Context context) {
        // Presence is judged only by the name lookup in haveLogglyAppender, so calling this twice
        // attaches one appender.
        if (haveLogglyAppender()) {
            return; // Already added.
        }

        Logger rootLogger = LogManager.getRootLogger();
        Appender appender = new RemoteLoggerAppender(context);
        rootLogger.addAppender(appender);
    }

    public String getCrashlyticsPattern() {
        return crashlyticsPattern;
    }

    public void setCrashlyticsPattern(String crashlyticsPattern) {
        this.crashlyticsPattern = crashlyticsPattern;
    }

    public void setUseMobilogcatAppender(boolean useMobilogcatAppender) {
        this.useMobilogcatAppender = useMobilogcatAppender;
    }

    public String getMobilogcatPattern() {
        return mobilogcatPattern;
    }

    public void setMobilogcatPattern(String mobilogcatPattern) {
        this.mobilogcatPattern = mobilogcatPattern;
    }

    /**
     * Checks if appender exists.
     * 
     * @return true if the remote logger appender is attached to the root logger.
     */
    public boolean haveLogglyAppender() {
        Logger rootLogger = LogManager.getRootLogger();

        return rootLogger.getAppender(RemoteLoggerAppender.APPENDER_NAME) != null;
    }

    /**
     * Removes the remote logger appender and stops the remote logger on the io scheduler.
     */
    public void removeRemoteLoggerAppender() {
        Logger rootLogger = LogManager.getRootLogger();

        if (haveLogglyAppender()) {
            rootLogger.removeAppender(RemoteLoggerAppender.APPENDER_NAME);
        }

        // RemoteLogger.stop runs on the io scheduler rather than the calling thread, and the
        // subscription is not kept, so the caller cannot wait for or cancel the stop; it runs even
        // when no appender was attached.
        Completable.fromAction(new Action0() {
            @Override
            public void call() {
                RemoteLogger.stop();
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }
}
