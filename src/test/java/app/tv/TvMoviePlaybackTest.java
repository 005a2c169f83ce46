/*
 * playTheLastLantern goes from the menu to one movie's details page and presses Play. It accepts
 * either direct playback or the play options overlay, then waits until the session's player
 * streams that movie's media. It is public and static so other tests can run it against their own
 * host. lanternPlays serves both to pick the branch and to end the final wait.
 */
package app.tv;

import static app.tv.StartedTvOnBackend.click;
import static com.symerex.client.connect.mobile.StartedAppOnBackend.find;
import static app.tv.StartedTvOnBackend.waitFor;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.buckeye.tv.platform.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.media.url.MediaSessionManager;
import app.playback.PlaybackJobsTest;
import app.playback.PlaybackOptionsOverlayFragment;
import app.playback.resolution.MediaPlayer2;
import app.tv.menu.UiFragmentInterface;

/** On the signed-in TV: a movie opened from the Movies menu plays on demand from its details page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television", shadows = PlaybackJobsTest.SessionTransportControls.class)
public class TvMoviePlaybackTest {
    @Rule
    public final StartedTvOnBackend app = new StartedTvOnBackend("offer-basic");

    /**
     * Reads the session's current player on every call rather than holding one, as the player can
     * change once Play is pressed.
     */
    private static MediaPlayer2 player() {
        return MediaSessionManager.getInstance().getMobiMediaSession().player;
    }

    private static boolean lanternPlays() {
        // The null check comes first, since before any playback the session has no player.
        return player() != null && player().isPlaying() && player().streamUrl.contains("/media-mv-lantern/");
    }

    /** The viewer opens the menu's Movies, The Last Lantern and presses Play (watching on demand if offered); waits until it plays. */
    public static void playTheLastLantern(UiFragmentInterface host) throws InterruptedException {
        // The host must be showing the menu, as the Movies tab is looked up in its view.
        host.getUIFragment().getView().findViewById(R.id.tv_movie_menu_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> find(host.getUIFragment().getView(), "The Last Lantern") != null);
        click(find(host.getUIFragment().getView(), "The Last Lantern"));
        waitFor(() -> find(host.getUIFragment().getView(), "Play") != null);
        click(find(host.getUIFragment().getView(), "Play"));
        // The stand-in's channel 104 airs the movie in turns: while it airs, Play offers the options.
        waitFor(() -> lanternPlays() || host.getUIFragment() instanceof PlaybackOptionsOverlayFragment
                && find(host.getUIFragment().getView(), "Watch on demand") != null);
        // The overlay's option is clicked only when the movie is not already playing.
        if (!lanternPlays()) click(find(host.getUIFragment().getView(), "Watch on demand"));
        waitFor(TvMoviePlaybackTest::lanternPlays);
    }

    /** Movies, a movie, its Play: it plays on demand (through the play options overlay, VOD or the airing, while it airs). */
    @Test
    public void aMoviesPlayButtonPlaysTheVod() throws Exception {
        playTheLastLantern(app.startPlaying());
        assertTrue(player().streamUrl, player().streamUrl.contains("/media-mv-lantern/"));
    }
}
