package app.playback.session2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Sessions (jobs 19-21): the repository announces a created session, finds it by token and forgets it on release. */
@RunWith(RobolectricTestRunner.class)
public class SessionRepositoryTest {

    @Test
    public void aReleasedSessionIsAnnouncedAndNoLongerFound() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<>();
        SessionRepository.SessionListener listener = new SessionRepository.SessionListener() {
            @Override
            public void onMediaSessionCreated(MediaSessionController session) {
                events.add("created");
            }

            @Override
            public void onMediaSessionReleased(MediaSessionController session) {
                events.add("released");
            }
        };
        SessionRepository.INSTANCE.addListener(listener);

        SessionRepository.SessionCreation handle = SessionRepository.INSTANCE
                .create(activity, new FrameLayout(activity), "test", () -> false);
        MediaSessionController session = handle.getSession();
        assertSame(session, SessionRepository.INSTANCE.getSessionByToken(session.getSessionToken()));

        handle.releaseSession();
        assertNull(SessionRepository.INSTANCE.getSessionByToken(session.getSessionToken()));
        SessionRepository.INSTANCE.removeListener(listener);
        assertEquals(2, events.size());
        assertEquals("released", events.get(1));
    }
}
