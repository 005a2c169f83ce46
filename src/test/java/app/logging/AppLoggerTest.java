/*
 * Registers a collecting EventObserver under the name "test" with the AppLogger singleton, hands
 * it a sign-in event, and checks the single LogEvent that arrives. It checks the event name and
 * the payload map built from the event's template, including a field the template lacks. The
 * logger is shared by the whole process, so tearDown removes the registration after every test and
 * the observer never outlives the received list it fills.
 */
package app.logging;

import com.symerex.client.connect.core.log.event.auth.AuthSignInEvent;
import com.symerex.client.connect.core.log.event.payload.AuthPlatform;
import com.symerex.client.connect.core.log.event.payload.AuthService;

import f.f.a.c.b.v0.analytics.EventObserver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** An event handed to the logger reaches every registered logger with its template's fields. */
@RunWith(RobolectricTestRunner.class)
public class AppLoggerTest {
    /**
     * Filled by the observer's onNext in delivery order; the assertions read index 0 after
     * checking the size, so exactly one event must arrive.
     */
    private final List<LogEvent> received = new ArrayList<>();
    private final EventObserver observer = new EventObserver() {
        @Override public void onNext(LogEvent event) { received.add(event); }
        @Override public void onError(Throwable e) { }
        @Override public void onCompleted() { }
    };

    @After
    public void tearDown() {
        // Runs even when an assertion fails, so a later test never finds this observer still
        // registered under "test".
        AppLogger.getLog().unregisterLogger("test");
    }

    @Test
    public void signInEventCarriesTemplateFieldsOnly() {
        AppLogger.getLog().registerLogger("test", observer);
        AppLogger.getLog().handleEvent(new AuthSignInEvent(AuthPlatform.SYMEREX, AuthService.SYMEREX_AUTH, true));

        assertEquals(1, received.size());
        assertEquals("Signed In", received.get(0).mEventName);
        Map<String, String> payload = received.get(0).getPayload().getPayloadContainer();
        assertEquals("SYMEREX", payload.get("auth_platform"));
        assertEquals("SYMEREX_AUTH", payload.get("auth_service"));
        // The boolean true given to the event's constructor is expected in the payload as the
        // string "yes", not "true".
        assertEquals("yes", payload.get("user_initiated_auth"));
        // Content fields are not in the sign-in template.
        assertNull(payload.get("content_name"));
    }
}
