package app.tv;

import static app.tv.StartedTvOnBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;


import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.AppManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.core.AppResources;
import app.core.config.ConfigOverrides;
import app.dictionary.ClientDictionary;
import app.epg.window.FullGuideFragment;
import app.media.url.MediaSessionManager;
import app.playback.PlaybackJobsTest;
import app.playback.StandbyFragment;
import app.playback.options.LivePlayer;
import app.playback.resolution.MediaPlayer2;
import app.tv.menu.BaseUiFragment;
import app.tv.menu.NavMenuFragment;
import app.tv.menu.UiFragmentInterface;
import app.util.DateUtils;
import com.symerex.client.connect.mobile.StartedAppOnBackend;
import com.symerex.client.connect.mobile.login.LoginActivity;

/**
 * The TV app started from its launcher against the backend stand-in, driven with the remote:
 * the Replay key opens catch-up beside the guide, the Home key goes back to the menu and
 * number keys pick a channel in the guide, and signing in plays a channel in the background
 * player, which a long idle time pauses under the standby overlay, which later closes the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class TvJobsTest {
    @Rule
    public final StartedTvOnBackend app = new StartedTvOnBackend("offer-basic");
    private TvActivity activity;
    private UiFragmentInterface host;

    @Before
    public void launch() throws Exception {
        host = app.start(null);
        activity = app.tv.get();
    }

    @Test
    public void replayKeyOpensCatchupAndHomeKeyReturnsToTheMenu() throws Exception {
        app.press(KeyEvent.KEYCODE_MEDIA_SKIP_BACKWARD);
        BaseUiFragment guide = host.getUIFragment();
        assertTrue(guide instanceof FullGuideFragment);
        waitFor(() -> "Live/Catchup".equals(guide.getScreenName()));
        assertEquals("Live/Catchup", guide.getScreenName());

        app.press(KeyEvent.KEYCODE_MENU);
        assertTrue(host.getUIFragment() instanceof NavMenuFragment);
        assertEquals(0, host.getBackStackCount());
    }

    /** Signed out, the menu offers Sign In, which opens the sign-in screen. */
    @Test
    public void signedOutMenuOffersSignInWhichOpensTheLoginScreen() throws Exception {
        app.pickProvider();
        View signIn = host.getUIFragment().getView().findViewById(R.id.tv_signin_menu_tab);
        assertEquals("Sign in", signIn.getContentDescription().toString());
        signIn.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void numberKeysInTheGuideFindTheChannelOrSayItDoesNotExist() throws Exception {
        app.press(KeyEvent.KEYCODE_GUIDE);
        View guide = host.getUIFragment().getView();
        waitFor(() -> guide.findFocus() instanceof TextView && ((TextView) guide.findFocus()).getText().length() > 0);
        StartedAppOnBackend.clearOfAProgrammeChange();
        String on102 = AppManager.getModels().getEpgDataLoader()
                .getProgramDataFromChannelId("ch-102", DateUtils.getCurrentTimeSeconds()).toBlocking().value().name;
        assertFalse(on102.contentEquals(((TextView) guide.findFocus()).getText()));

        for (int key : new int[]{KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_2}) {
            app.press(key);
        }
        assertEquals("102", ShadowToast.getTextOfLatestToast());
        // The number is taken 2.5 s after the last digit: the guide's focus moves to what is on 102.
        waitFor(() -> guide.findFocus() instanceof TextView && on102.contentEquals(((TextView) guide.findFocus()).getText()));

        for (int key : new int[]{KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_9}) {
            app.press(key);
        }
        String wrong = ClientDictionary.getInstance().getString(AppResources.string.wrong_channel_number_entered);
        waitFor(() -> wrong.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(on102.contentEquals(((TextView) guide.findFocus()).getText()));
    }

    /**
     * The viewer signs in on the started TV (the basic package paid) and picks a
     * profile; the start-up channel pick plays the first channel the account has rights for, live,
     * in the background player. Left idle, standby comes up over it, pauses it and closes the app.
     */
    @Test
    @Config(shadows = PlaybackJobsTest.SessionTransportControls.class)
    public void signedInTvPlaysAChannelWithRightsUntilStandbyPausesItAndCloses() throws Exception {
        app.signInOnTv();
        app.pickProfile(); // the first profile, Alex
        waitFor(() -> MediaSessionManager.getInstance().getMobiMediaSession().player != null
                && MediaSessionManager.getInstance().getMobiMediaSession().player.isPlaying());

        MediaPlayer2 player = MediaSessionManager.getInstance().getMobiMediaSession().player;
        assertTrue(player instanceof LivePlayer);
        assertTrue(player.isPlaying());
        assertTrue(player.streamUrl, player.streamUrl.contains("/media-ch-101/"));
        String licence = MediaPlayer2.getInitParams().getProfileID() + "/" + player.playableParams.getMediaID();
        assertTrue(app.backend.licensedContent().contains(licence)); // played with its profile's licence
        assertTrue(host.getUIFragment() instanceof NavMenuFragment);

        ConfigOverrides.set("app.standby_ui_timeout_sec", 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(4));
        assertTrue(host.getUIFragment() instanceof StandbyFragment);
        assertTrue(player.isPaused());
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }
}
