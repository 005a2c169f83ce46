/*
 * A log4j appender that writes each event to Android's Log, with one layout for the tag (by
 * default the logger's category, %c) and one for the message (by default %m%n). Before writing, it
 * maps the event's log4j level to the app's level and checks that against AppLogger's limit, so
 * setLimitLogLevel also filters this output. It registers under a fixed name, which
 * AndroidLogConfigurator looks up so that it does not attach the appender twice.
 */
package app.logging;

import android.util.Log;

import com.symerex.client.connect.core.log.event.EventConstants;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Layout;
import org.apache.log4j.Level;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.spi.LoggingEvent;

public class LogcatAppender extends AppenderSkeleton {

    public static final String APPENDER_NAME = "j";

    public Layout tagLayout;

    /**
     * Both layouts are formatted on every append, so neither may be null, and requiresLayout
     * reports that a message layout is needed.
     */
    public LogcatAppender(Layout layout, Layout tagLayout) {
        setName(APPENDER_NAME);
        this.tagLayout = tagLayout;
        setLayout(layout);
    }

    public LogcatAppender(Layout layout) {
        this(layout, new PatternLayout("%c"));
    }

    public LogcatAppender() {
        this(new PatternLayout("%m%n"));
    }

    @Override
    public void close() {
    }

    @Override
    public boolean requiresLayout() {
        return true;
    }

    private EventConstants.LogLevel toLogLevel(Level level) {

        // Any level not listed here maps to DEBUG; FATAL maps to ERROR.
        if (level == Level.ALL || level == Level.TRACE)
            return EventConstants.LogLevel.VERBOSE;
        else if (level == Level.DEBUG)
            return EventConstants.LogLevel.DEBUG;
        else if (level == Level.INFO)
            return EventConstants.LogLevel.INFO;
        else if (level == Level.WARN)
            return EventConstants.LogLevel.WARN;
        else if (level == Level.ERROR || level == Level.FATAL)
            return EventConstants.LogLevel.ERROR;

        return EventConstants.LogLevel.DEBUG;

    }

    @Override
    public void append(LoggingEvent event) {

        EventConstants.LogLevel loglevel = toLogLevel(event.getLevel());

        // Filtering uses the mapped level. For example, a FATAL event is tested as ERROR, so
        // whenever ERROR is filtered out Log.wtf is never reached.
        if (! AppLogger.getLog().isLoggable(loglevel))
            return;

        // Dispatch uses the exact integer level, so ALL, OFF and any custom level between the
        // standard ones match no writing case and are dropped.
        switch (event.getLevel().toInt()) {

            case Level.DEBUG_INT:
                // When a throwable is attached, it is passed to Log so its stack trace is printed
                // too; every case below follows the same pattern.
                if (event.getThrowableInformation() != null) {
                    Log.d(getTagLayout().format(event), getLayout().format(event), event.getThrowableInformation().getThrowable());
                } else {
                    Log.d(getTagLayout().format(event), getLayout().format(event));
                }
                break;
            case Level.ERROR_INT:
                if (event.getThrowableInformation() != null) {
                    Log.e(getTagLayout().format(event), getLayout().format(event), event.getThrowableInformation().getThrowable());
                } else {
                    Log.e(getTagLayout().format(event), getLayout().format(event));
                }
                break;
            // FATAL is written with Log.wtf, the platform's most severe log call, rather than
            // Log.e.
            case Level.FATAL_INT:
                if (event.getThrowableInformation() != null) {
                    Log.wtf(getTagLayout().format(event), getLayout().format(event), event.getThrowableInformation().getThrowable());
                } else {
                    Log.wtf(getTagLayout().format(event), getLayout().format(event));
                }
                break;
            case Level.INFO_INT:
                if (event.getThrowableInformation() != null) {
                    Log.i(getTagLayout().format(event), getLayout().format(event), event.getThrowableInformation().getThrowable());
                } else {
                    Log.i(getTagLayout().format(event), getLayout().format(event));
                }
                break;
            case Level.OFF_INT:
                break;
            case Level.TRACE_INT:
                if (event.getThrowableInformation() != null) {
                    Log.v(getTagLayout().format(event), getLayout().format(event), event.getThrowableInformation().getThrowable());
                } else {
                    Log.v(getTagLayout().format(event), getLayout().format(event));
                }
                break;
            case Level.WARN_INT:
                if (event.getThrowableInformation() != null) {
                    Log.w(getTagLayout().format(event), getLayout().format(event), event.getThrowableInformation().getThrowable());
                } else {
                    Log.w(getTagLayout().format(event), getLayout().format(event));
                }
                break;
        }
    }

    public Layout getTagLayout() {
        return tagLayout;
    }

    public void setTagLayout(Layout tagLayout) {
        this.tagLayout = tagLayout;
    }

}
