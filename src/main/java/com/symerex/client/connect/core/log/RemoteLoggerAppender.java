/*
 * Bridges log4j to RemoteLogger. Constructing the appender starts the uploader. Each event has its
 * level mapped to the remote config's level, is checked against the remote logging manager's level
 * and tag filters, and is then turned into a map of device properties plus event fields that is
 * queued for upload.
 */
package com.symerex.client.connect.core.log;

import android.content.Context;

import com.symerex.client.connect.core.log.remotelogging.RemoteLoggingManager;
import com.symerex.client.rest.data.remotelogging.RemoteLoggingConfigData;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.spi.LoggingEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * log4j appender that hands each log line at or above the remote config's level, and whose tag
 * is not excluded, to RemoteLogger together with the device's logging properties.
 */
public class RemoteLoggerAppender extends AppenderSkeleton {
    public static final String APPENDER_NAME = "RemoteLoggerAppender";

    /**
     * Safe to construct more than once, because RemoteLogger.start returns early once it is
     * running.
     */
    public RemoteLoggerAppender(Context context) {
        setName(APPENDER_NAME);
        RemoteLogger.start(context);
    }

    /**
     * Exact log4j levels map by name. Any other level maps to fatal when it is at or above FATAL,
     * and to trace otherwise; for example ALL gives trace.
     */
    static RemoteLoggingConfigData.LogLevel toRemoteLevel(Level level) {
        switch (level.toInt()) {
            case Level.TRACE_INT:
                return RemoteLoggingConfigData.LogLevel.trace;
            case Level.DEBUG_INT:
                return RemoteLoggingConfigData.LogLevel.debug;
            case Level.INFO_INT:
                return RemoteLoggingConfigData.LogLevel.info;
            case Level.WARN_INT:
                return RemoteLoggingConfigData.LogLevel.warn;
            case Level.ERROR_INT:
                return RemoteLoggingConfigData.LogLevel.error;
            default:
                return level.isGreaterOrEqual(Level.FATAL) ? RemoteLoggingConfigData.LogLevel.fatal
                        : RemoteLoggingConfigData.LogLevel.trace;
        }
    }

    @Override
    protected void append(LoggingEvent event) {
        RemoteLoggingConfigData.LogLevel level = toRemoteLevel(event.getLevel());
        String tag = event.getLoggerName();
        // An event whose level is below the remote config's level, or whose tag is excluded, is
        // dropped. An event with a null tag is only filtered by level.
        if (!RemoteLoggingManager.INSTANCE.shouldLog(level)
                || (tag != null && RemoteLoggingManager.INSTANCE.isLogTagExcluded(tag))) {
            return;
        }
        // The manager's properties are copied into a new map, and the event keys written below
        // replace any property with the same name.
        Map<String, Object> entry = new HashMap<>(RemoteLoggingManager.INSTANCE.getCurrentLoggingProperties());
        entry.put("timestamp", event.getTimeStamp());
        entry.put("level", level.name());
        entry.put("tag", tag);
        entry.put("thread", event.getThreadName());
        // A layout is optional because requiresLayout answers false; without one, the bare
        // rendered message is used.
        entry.put("message", layout != null ? layout.format(event) : event.getRenderedMessage());
        if (event.getThrowableStrRep() != null) {
            // The stack trace lines are joined into a single string field.
            entry.put("exception", String.join("\n", event.getThrowableStrRep()));
        }
        RemoteLogger.log(entry);
    }

    @Override
    public void close() {
        // Only marks the appender closed, which AppenderSkeleton checks before appending; the
        // RemoteLogger keeps running.
        closed = true;
    }

    @Override
    public boolean requiresLayout() {
        return false;
    }
}
