package com.symerex.client.connect.core.log;

import com.symerex.client.crashlytics.Crashlytics;

import java.util.EnumSet;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Layout;
import org.apache.log4j.Level;
import org.apache.log4j.PatternLayout;

import org.apache.log4j.spi.LoggingEvent;

/**
 * Class which can be leveraged to send logs to crashlytics. Can configure to which log types received by this
 * class gets sent to crashlytics, if no log types are allowed to log all the calls into this appender gets silenced.
 * Log types are the following
 * TRACE("TRACE"),
 * DEBUG("DEBUG"),
 * INFO("INFO"),
 * WARN("WARN"),
 * ERROR("ERROR"),
 * FATAL("FATAL");
 */
public class CrashlyticsAppender extends AppenderSkeleton {

	/**
	 * Each name matches the corresponding log4j level name. allowLogTypeToLog compares against
	 * these names without regard to case.
	 */
	public enum LOG_TYPES {
		TRACE("TRACE"), DEBUG("DEBUG"), INFO("INFO"), WARN("WARN"), ERROR("ERROR"), FATAL("FATAL");
		private String mEnumName;
		
		LOG_TYPES(String name) {
			mEnumName = name;
		}
		
		public String getEnumName() {
			return mEnumName;
		}
	}
	
	/**
	 * Stays null until the first allowed type is added, and while null every event is dropped.
	 */
	private EnumSet<LOG_TYPES> logTypes;
	
	public CrashlyticsAppender() {
		this(new PatternLayout("%m%n"));// default layout
	}
	
	public CrashlyticsAppender(Layout layout) {
		setLayout(layout);
	}
	
	/**
	 * An event carrying a throwable is sent only as an exception, so its formatted message is not
	 * logged separately.
	 */
	private void logEvent(LoggingEvent e, LOG_TYPES type) {
		if (logTypes != null && logTypes.contains(type)) {
			if( e.getThrowableInformation() != null ) {
				Crashlytics.logException(e.getThrowableInformation().getThrowable( ));
			}else {
				Crashlytics.log(getLayout().format(e));
			}
		}
	}

	/**
	 * Unknown names are ignored. Adding the same name again has no effect.
	 */
	public void allowLogTypeToLog(String type) {
		for (LOG_TYPES typeIter : LOG_TYPES.values()) {
			if (typeIter.getEnumName().equalsIgnoreCase(type)) {
				if (logTypes == null) {
					logTypes = EnumSet.of(typeIter);
				} else if (!logTypes.contains(typeIter)) {
					logTypes.add(typeIter);
				}
			}
		}
	}
	
	@Override
	public void append(LoggingEvent event) {
		// Levels that do not match one of these six values, such as OFF or ALL, are silently
		// ignored.
		int level = event.getLevel().toInt();
		switch (level) {
			case Level.TRACE_INT :
				logEvent(event, LOG_TYPES.TRACE);
				break;
			case Level.DEBUG_INT :
				logEvent(event, LOG_TYPES.DEBUG);
				break;
			case Level.INFO_INT :
				logEvent(event, LOG_TYPES.INFO);
				break;
			case Level.WARN_INT :
				logEvent(event, LOG_TYPES.WARN);
				break;
			case Level.ERROR_INT :
				logEvent(event, LOG_TYPES.ERROR);
				break;
			case Level.FATAL_INT :
				logEvent(event, LOG_TYPES.FATAL);
				break;
		}
	}

	@Override
	public void close() {
		// Nothing to do
	}

	/**
	 * Returning false lets the default "%m%n" layout stand even when no layout is configured.
	 */
	@Override
	public boolean requiresLayout() {
		return false;
	}
}
