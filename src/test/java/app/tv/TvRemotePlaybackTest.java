/*
 * Drives the signed-in TV with simulated remote key presses against the backend that the
 * StartedTvOnBackend rule starts, and checks the background player's stream URL, the helper
 * overlay and the fragment that the UiFragmentInterface host shows. Each test relies on
 * signInAndPlay having started playback. Each test reads the player afresh through
 * MediaSessionManager, because tuning can replace it. Asynchronous effects are awaited with
 * waitFor polling. The shows method walks the activity's view tree for visible text.
 */
package app.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


import static app.tv.StartedTvOnBackend.waitFor;

import app.media.url.CaptionState;
import app.media.url.MediaSessionManager;
import app.playback.PlaybackInfoOverlayFragment;
import app.playback.PlaybackJobsTest;
import app.playback.resolution.MediaPlayer2;
import app.tv.menu.UiFragmentInterface;
import com.symerex.client.connect.mobile.StartedAppOnBackend;
import f.f.a.c.d.helperoverlay.HelperOverlayManager;

/**
 * The signed-in TV plays the first channel with rights in the background player; with the menu
 * hidden the remote drives it: the quick channel-info hint shows over the first live playback,
 * channel up tunes the next playable channel; the CC key toggles the player's captions
 * and a seek key opens the playback controls overlay.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television", shadows = PlaybackJobsTest.SessionTransportControls.class)
public class TvRemotePlaybackTest {
    /**
     * The rule gives each test a fresh app and backend on the "offer-basic" offer, under which the
     * tests expect channels 101 and 102 to play and 106 not to.
     */
    @Rule
    public final StartedTvOnBackend app = new StartedTvOnBackend("offer-basic");
    private UiFragmentInterface host;

    @Before
    public void signInAndPlay() throws Exception {
        // The host is kept so that later assertions can read which UI fragment a key press brought
        // up.
        host = app.startPlaying();
    }

    private static MediaPlayer2 player() {
        // The player is looked up on every call rather than cached, because a channel change may
        // install a new player.
        return MediaSessionManager.getInstance().getMobiMediaSession().player;
    }

    @Test
    public void remoteZapsAndControlsTheBackgroundPlayer() throws Exception {
        String first = player().streamUrl;
        // The stream URL is the assertion message, so a failure shows which channel started
        // instead of ch-101.
        assertTrue(first, first.contains("/media-ch-101/"));
        // The hint appears asynchronously once live playback starts, and the first key press
        // removes it, so it has to be seen before any key is pressed.
        waitFor(() -> HelperOverlayManager.hasHelperOverlayFragment(app.controller.getChildFragmentManager()));
        assertTrue(HelperOverlayManager.hasHelperOverlayFragment(app.controller.getChildFragmentManager()));
        // The menu is hidden so that the following key presses reach the player instead of the
        // menu.
        app.hideMenu();

        // The CC key turns captions on in the player; a seek key brings up the playback controls.
        boolean captions = CaptionState.INSTANCE.isClosedCaptionEnabled();
        // This press is also the first key after the hint appeared, which the next assertion
        // relies on.
        app.press(KeyEvent.KEYCODE_CAPTIONS);
        // Any key hides the hint for good.
        assertFalse(HelperOverlayManager.hasHelperOverlayFragment(app.controller.getChildFragmentManager()));
        // The player's video view is checked rather than only CaptionState, to show the toggle
        // reached playback. For example, with captions false at the start, one press must leave
        // the view's captions true.
        assertEquals(!captions, player().videoView.isClosedCaptionsEnabled());
        app.press(KeyEvent.KEYCODE_CAPTIONS);
        // A second press must bring back the recorded value, which shows that the key toggles
        // captions rather than only turning them on.
        assertEquals(captions, CaptionState.INSTANCE.isClosedCaptionEnabled());
        app.press(KeyEvent.KEYCODE_DPAD_LEFT);
        // DPAD_LEFT acts as a seek key and puts PlaybackInfoOverlayFragment into the host. BACK
        // then leaves it.
        assertTrue(host.getUIFragment() instanceof PlaybackInfoOverlayFragment);
        app.press(KeyEvent.KEYCODE_BACK);

        // With the UI hidden, channel up tunes the next playable channel.
        app.hideMenu();
        app.press(KeyEvent.KEYCODE_CHANNEL_UP);
        // The wait needs a player, playing, with a URL other than the first one, because tuning
        // swaps or reloads the player asynchronously.
        waitFor(() -> player() != null && player().isPlaying() && !player().streamUrl.equals(first));
        assertTrue(player().isPlaying());
        assertTrue(player().streamUrl, player().streamUrl.contains("/media-ch-102/"));
    }

    /**
     * A channel of a package the account has not bought (106, premium): the number keys tune to it
     * (the screen shows its name, Late Night Cinema, and the start-up channel stops), but it gets no
     * licence and does not play.
     */
    @Test
    public void aChannelOfAPackageNotBoughtGetsNoLicence() throws Exception {
        app.hideMenu();
        // The digits 1, 0 and 6, pressed in this order, make up channel number 106.
        for (int key : new int[]{KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_6}) app.press(key);
        // The wait needs both the channel name on screen and the start-up channel stopped before
        // the negative checks begin.
        waitFor(() -> shows(app.tv.get().getWindow().getDecorView(), "Late Night Cinema") && !player().isPlaying());
        // Each of the 120 rounds passes the previous timestamp to StartedAppOnBackend.idleSince
        // and keeps the one it returns. This gives any pending request time to reach the backend,
        // so the assertion below cannot pass merely because nothing had been sent yet.
        for (long i = 0, last = System.nanoTime(); i < 120; i++) last = StartedAppOnBackend.idleSince(last); // the licence asked for, if it were
        assertTrue(shows(app.tv.get().getWindow().getDecorView(), "Late Night Cinema"));
        // The licensed-content list is the failure message, so a failure shows every key that was
        // licensed.
        assertFalse(app.backend.licensedContent().toString(), app.backend.licensedContent().contains("prof-1/media-ch-106"));
        assertFalse(player().isPlaying());
    }

    /**
     * Depth-first search that is true when any shown TextView in the subtree holds exactly the
     * text. contentEquals compares CharSequence content, so styled text also matches. A view that
     * is not a ViewGroup ends the loop at once, because the instanceof check fails.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }
}
