package app.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.symerex.client.connect.core.log.event.screen.ViewedScreenEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import ly.count.android.sdk.Countly;
import ly.count.android.sdk.CountlyStore;

/**
 * The app's start (ServiceTask) finishes the event logger off the main thread, and a screen
 * view then reaches its Countly observer.
 */
@RunWith(RobolectricTestRunner.class)
public class EventLoggerStartTest {

    @Test
    public void screenViewAfterStartReachesCountly() throws Exception {
        AppLogger log = AppLogger.getLog();
        for (int i = 0; i < 100 && !log.isEventContextInitialized(); i++) {
            Thread.sleep(50);
        }
        assertTrue(log.isEventContextInitialized());
        // No Play Services under Robolectric: the lookup's own error path leaves the id at "0".
        assertEquals("0", log.getDeviceInfo().DeviceAdId);

        log.handleEvent(new ViewedScreenEvent("Switch Profile"));

        // Countly's queued (not yet sent) events.
        Field queueField = Countly.class.getDeclaredField("eventQueue_");
        queueField.setAccessible(true);
        Object queue = queueField.get(Countly.sharedInstance());
        Method storeOf = queue.getClass().getDeclaredMethod("getCountlyStore");
        storeOf.setAccessible(true);
        CountlyStore store = (CountlyStore) storeOf.invoke(queue);
        boolean seen = false;
        for (int i = 0; i < 100 && !seen; i++) {
            Thread.sleep(50);
            for (String event : store.events()) {
                seen |= event.contains("\"key\":\"Viewed Screen\"") && event.contains("\"screen_name\":\"Switch Profile\"");
            }
        }
        assertTrue(seen);
    }
}
