package f.f.a.c.b.v0.analytics;

import android.util.Log;

import app.logging.AppLogger;
import app.logging.LogEvent;
import app.util.DataUtils;
import com.symerex.client.connect.core.log.event.EventConstants;
import com.symerex.client.connect.core.log.event.EventTypeAttributes;

import org.apache.log4j.Logger;
import org.slf4j.helpers.MessageFormatter;

import org.apache.log4j.Level;

import java.util.IllegalFormatException;

/**
 * Writes events and log messages through log4j, prefixed with the calling thread name.
 */
public class ConsoleEventLogger extends BaseEventSubscriber {
  /**
   * Every line is written as "Thread: [name] - message".
   */
  private static final String THREAD_PREFIX = "Thread: [";
  private static final String THREAD_SEPARATOR = "] - ";
  private static final String PLACEHOLDER = "{}";
  public static final String TAG = "d";
  /**
   * Passed to log4j as the logger class name, so caller location resolves past AppLogger frames.
   */
  private static final String FQCN = AppLogger.class.getCanonicalName();

  /**
   * Unknown or null levels fall back to DEBUG.
   */
  private Level toLog4jLevel(EventConstants.LogLevel lvl) {
    if (lvl == EventConstants.LogLevel.VERBOSE) {
      return Level.TRACE;
    } else if (lvl == EventConstants.LogLevel.DEBUG) {
      return Level.DEBUG;
    } else if (lvl == EventConstants.LogLevel.INFO) {
      return Level.INFO;
    } else if (lvl == EventConstants.LogLevel.WARN) {
      return Level.WARN;
    } else if (lvl == EventConstants.LogLevel.ERROR) {
      return Level.ERROR;
    } else {
      return Level.DEBUG;
    }
  }

  /**
   * Log with the minimum of set up necessary.
   *
   * @param tag        class tag
   * @param level      logging level
   * @param threadName name of the thread that requested the log
   * @param m          Message String
   * @param args       The optional {@link Object} params present in the message
   **/

  private void logInternal(final String tag, final EventConstants.LogLevel level
      , String threadName, final String m
      , final Object[] args) {
    doLog(tag, level, threadName, m, args);
  }

  /**
   * Messages containing "{}" are formatted slf4j-style; any others that have arguments go through
   * String.format. An empty or invalid message becomes the text "null" after the thread prefix.
   */
  private void doLog(final String tag, final EventConstants.LogLevel level
      , String threadName, String m
      , final Object... args) {

    // Construct message with parameter values
    if (DataUtils.isValid(m)) {
      if (DataUtils.hasFirstItem(args)) {
        if (m.contains(PLACEHOLDER)) {
          m = MessageFormatter.arrayFormat(m, args).getMessage();
        } else {
          try {
            m = String.format(m, args);
          } catch (IllegalFormatException e) {
            Log.e(tag, "Exception during logging :" + e.toString());
          }
        }
      }
    } else {
      m = null;
    }

    String msg = THREAD_PREFIX + threadName + THREAD_SEPARATOR + m;
    // Logging failures go to the Android log instead of propagating onto the executor thread.
    try {
      if (DataUtils.isValid(msg)) {
        // Now log the message
        Logger.getLogger(tag).log(FQCN, toLog4jLevel(level), msg, null);
      }
    } catch (Exception e) {
      Log.e(tag, "Exception during logging :" + e.toString());
    }
  }

  /**
   * The thread name is captured here because formatting runs later on the subscriber's single
   * executor thread.
   */
  public void log(final String tag, final EventConstants.LogLevel level
      , final String m, final Object... args) {
    // Get calling thread name
    final String threadName = Thread.currentThread().getName();

    // enqueue
    executor.execute(() -> logInternal(tag, level, threadName, m, args));
  }

  @Override
  public void onError(Throwable e) {
    Log.e(TAG, "Exception during logging :" + e.toString());

    // Unregister self after error
    AppLogger.getLog().unregisterLogger(TAG);
  }

  @Override
  public void onCompleted() {
  }

  /**
   * Runs on the executor thread; events without a valid category are dropped.
   */
  @Override
  public void handleEvent(LogEvent event) {
    EventTypeAttributes eventTypeAttributes = event.getEventTypeAttributes();
    if (eventTypeAttributes != null && DataUtils.isValid(eventTypeAttributes.EventCategory)) {

      // Log the event category, class and type along with the payload
      doLog("ConsoleLogger", EventConstants.LogLevel.VERBOSE, Thread.currentThread().getName(),
          "Event {}/{}/{} Payload {}", eventTypeAttributes.EventCategory,
          eventTypeAttributes.EventClass, eventTypeAttributes.EventType, event.getPayload());
    }
  }
}
