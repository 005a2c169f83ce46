/*
 * Runs the TV app in Robolectric's television configuration against a backend that can raise an
 * alert for a region code. The first test registers a fragment lifecycle listener before the
 * profile is picked, so it catches the AlertFragment as it resumes and records its text. The
 * second test signs in, shortens the poll period, zaps to another channel, then raises and clears
 * an EAN alert, reading the playing id from MediaSessionManager's current session. Polling starts
 * only when a profile is picked, which sets the order of calls in both tests.
 */
package app.eas.alert;

import static app.tv.StartedTvOnBackend.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.core.AppServices;
import app.media.url.MediaSessionManager;
import app.playback.resolution.MediaPlayer2;
import app.playback.session.PlaybackSession;
import app.tv.StartedTvOnBackend;
import app.ui.legal.profiles.LoginProfileSelectionFragment;

/**
 * The signed-in TV app polls the emergency alerts of the chosen profile's region (FIPS
 * code); an alert in force shows the alert screen with its message (its audio comes from the
 * alert service's host).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class EasAlertTest {
    /**
     * Starts the TV app on a backend whose account holds the offer-basic package.
     */
    @Rule
    public final StartedTvOnBackend app = new StartedTvOnBackend("offer-basic");

    @Test
    public void alertInForceForTheProfilesRegionShowsTheAlertScreen() throws Exception {
        // Raised before sign-in, so the first poll after the profile is picked already finds it.
        app.backend.raiseAlert("TOR", "Tornado warning for Franklin County", "039049");
        app.startSignedIn();
        List<String> alertsShown = new ArrayList<>();
        // The true flag also reports fragments nested in other fragments; an AlertFragment's view
        // is read as a TextView.
        app.tv.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (f instanceof AlertFragment) alertsShown.add(((TextView) f.getView()).getText().toString());
            }
        }, true);
        app.pickProfile(); // polling starts with the profile

        waitFor(() -> !alertsShown.isEmpty());
        // Comparing the list's string form also checks that the alert screen resumed exactly once.
        assertEquals("[Tornado warning for Franklin County]", alertsShown.toString());
    }

    @Test
    public void eanAlertForceTunesTheRegionsChannelAndItsEndRestoresThePreviousOne() throws Exception {
        // As StartedTvOnBackend.startPlaying: signed in on the TV (the account owns the basic package).
        app.start(null);
        app.signInOnTv();
        waitFor(() -> app.host.getUIFragment() instanceof LoginProfileSelectionFragment);
        // The client config polls every 60 s; the test polls every second.
        AppServices.getClientConfig().apply(new JSONObject().put("eas_default_poll_period_secs", 1));
        app.pickProfile();
        // The start-up channel ch-101 plays; the viewer zaps up to ch-102 (not the region's EAN channel ch-101).
        waitFor(() -> "ch-101".equals(playing()) && isPlaying());
        app.hideMenu();
        // Zaps to ch-102 so that the force-tune to ch-101 has a different channel to return from.
        app.press(KeyEvent.KEYCODE_CHANNEL_UP);
        waitFor(() -> "ch-102".equals(playing()) && isPlaying());
        String previous = playing();
        assertEquals("ch-102", previous);

        app.backend.raiseAlert("EAN", "Emergency action notification", "039049");
        waitFor(() -> "ch-101".equals(playing()));
        assertEquals("ch-101", playing());
        // An empty alert for the same region ends the EAN; the player then leaves ch-101 and goes
        // back to the channel saved in previous.
        app.backend.raiseAlert("", "", "039049");
        waitFor(() -> !"ch-101".equals(playing()));
        assertEquals(previous, playing());
    }

    private static boolean isPlaying() {
        // The player is null before anything has played, and that case counts as not playing.
        MediaPlayer2 player = MediaSessionManager.getInstance().getMobiMediaSession().player;
        return player != null && player.isPlaying();
    }

    private static String playing() {
        PlaybackSession session = MediaSessionManager.getInstance().getCurrentPlaybackSessionModel();
        // Returns null while there is no session or no content, so the waitFor conditions simply
        // stay false.
        return session == null || session.getPlayableContentData() == null ? null : session.getPlayableContentData().id;
    }
}
