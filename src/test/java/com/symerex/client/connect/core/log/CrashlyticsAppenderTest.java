/*
 * Checks CrashlyticsAppender as a log4j appender on its own logger. Nothing passes until a level
 * is allowed, lines at allowed levels reach the Crashlytics log list, and a throwable reaches its
 * exception list. Those lists are kept across tests, so each test compares sizes against counts
 * taken before it logs.
 */
package com.symerex.client.connect.core.log;

import com.symerex.client.crashlytics.Crashlytics;

import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Log lines reach crash reporting only for the allowed levels, throwables as exceptions. */
public class CrashlyticsAppenderTest {
    private final Logger logger = Logger.getLogger("CrashlyticsAppenderTest");
    private CrashlyticsAppender appender;

    @Before
    public void setUp() {
        // The %m layout formats each event as its bare message, so a sent log can be found by its
        // text, as "kept" is below.
        appender = new CrashlyticsAppender(new PatternLayout("%m"));
        // Without additivity the events go only to this appender, not to appenders on parent
        // loggers.
        logger.setAdditivity(false);
        logger.addAppender(appender);
    }

    @After
    public void tearDown() {
        // The appender is removed because the named logger is shared, so each test starts with
        // only its own fresh appender.
        logger.removeAppender(appender);
    }

    @Test
    public void nothingIsSentUntilALevelIsAllowed() {
        int logs = Crashlytics.getLogs().size();
        logger.error("not yet");
        assertEquals(logs, Crashlytics.getLogs().size());
    }

    @Test
    public void allowedLevelsAreSentAndThrowablesGoAsExceptions() {
        // The level names are given in mixed case, and both "warn" and "ERROR" take effect, as the
        // assertions show.
        appender.allowLogTypeToLog("warn");
        appender.allowLogTypeToLog("ERROR");
        int logs = Crashlytics.getLogs().size();
        int exceptions = Crashlytics.getExceptions().size();

        // Only the warn line adds a log entry: the info line is dropped, and the error with a
        // cause is counted as an exception, not as a log.
        logger.info("dropped");
        logger.warn("kept");
        IllegalStateException failure = new IllegalStateException("boom");
        logger.error("with cause", failure);

        assertEquals(logs + 1, Crashlytics.getLogs().size());
        assertTrue(Crashlytics.getLogs().contains("kept"));
        assertEquals(exceptions + 1, Crashlytics.getExceptions().size());
        // The same Throwable given to the logger is passed on, at the index where the list ended
        // before.
        assertSame(failure, Crashlytics.getExceptions().get(exceptions));
    }
}
