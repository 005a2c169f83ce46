/*
 * Tests the remote's Info, Last-channel and TV keys against the channel the signed-in TV plays,
 * and checks that stopping and restarting the activity resumes a paused channel from its left-off
 * position. Setup first waits past a half-hour program change that is about to happen, so the
 * program stays the same for the whole test. Both tests then wait until the session model holds
 * the program on ch-101, because that model is fetched after playback starts. Pauses go through
 * the media controller's transport controls, and the main looper is idled so the session handles
 * them.
 */
package app.tv;

import static app.tv.StartedTvOnBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;


import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.main.client.connect.tv.home.HomeFragment;
import app.media.url.MediaSessionManager;
import app.media.url.PlaybackUtils;
import app.playback.PlaybackJobsTest;
import app.playback.session.PlaybackSession;
import app.ui.details2.DetailsFragment;
import app.playback.resolution.MediaPlayer2;
import app.tv.menu.UiFragmentInterface;

/**
 * The signed-in TV plays the first channel with rights; the remote's Info, Live TV and
 * Last-channel keys act on it, and the TV brought back to the front resumes the last
 * played channel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television", shadows = PlaybackJobsTest.SessionTransportControls.class)
public class TvResumeAndKeysTest {
    @Rule
    public final StartedTvOnBackend app = new StartedTvOnBackend("offer-basic");
    private UiFragmentInterface host;

    @Before
    public void signInAndPlay() throws Exception {
        // The stand-in's programs change on the half hour: the one airing at the live point (the
        // wall clock less the live delay) at the start must outlast the test.
        long toNextProgram = 1_800_000 - PlaybackUtils.getLivePointWalltimeSecs(null) * 1000 % 1_800_000;
        if (toNextProgram < 120_000) Thread.sleep(toNextProgram + 1000);
        host = app.startPlaying();
    }

    private static MediaPlayer2 player() {
        return MediaSessionManager.getInstance().getMobiMediaSession().player;
    }

    /** Waits for the full session model (the program airing on the channel), fetched after playback started. */
    private static void waitForProgramOn(String channelId) throws InterruptedException {
        // The item id is checked as well as the program, so a program still held from another item
        // does not end the wait.
        waitFor(() -> session().getCurrentPlayingProgram() != null && session().getCurrentPlayingItem().getId().equals(channelId));
    }

    private static PlaybackSession session() {
        // Read afresh each time, because the session model is replaced as playback moves on.
        return MediaSessionManager.getInstance().getCurrentPlaybackSessionModel();
    }

    @Test
    public void infoLiveAndLastChannelKeys() throws Exception {
        waitForProgramOn("ch-101");
        host.hideUIFragment();
        // Running the posted main-looper work lets the hide finish before the key press, so INFO
        // acts on bare playback.
        shadowOf(Looper.getMainLooper()).idle();
        app.press(KeyEvent.KEYCODE_INFO);
        // The INFO key opens DetailsFragment.
        assertTrue(host.getUIFragment() instanceof DetailsFragment);

        app.press(KeyEvent.KEYCODE_LAST_CHANNEL); // the recently watched row, on the home menu
        assertTrue(host.getUIFragment() instanceof HomeFragment);

        // The pause is sent through the media session's transport controls, the path an outside
        // controller would use.
        MediaSessionManager.getInstance().getMediaControllerCompat().getTransportControls().pause();
        shadowOf(Looper.getMainLooper()).idle(); // the session takes it on the main looper
        assertTrue(player().isPaused());
        // The TV key must resume playback without tuning elsewhere, so the stream is still ch-101.
        app.press(KeyEvent.KEYCODE_TV); // back to the live point of the channel
        assertTrue(player().isPlaying());
        assertTrue(player().streamUrl, player().streamUrl.contains("/media-ch-101/"));
    }

    @Test
    public void theTvBroughtBackResumesThePausedChannelWhereItWasLeft() throws Exception {
        waitForProgramOn("ch-101");
        MediaSessionManager.getInstance().getMediaControllerCompat().getTransportControls().pause();
        shadowOf(Looper.getMainLooper()).idle(); // the session takes it on the main looper
        Thread.sleep(2000); // paused: the live point moves on, the left-off position stays
        // The old player is kept so the wait after resume can tell a new player from it.
        MediaPlayer2 before = player();
        // The left-off position is read only after the activity has stopped.
        app.tv.pause().stop();
        long leftOff = MediaSessionManager.getInstance().getUserExperienceModel().getLeftOffRelativePositionMs();
        assertTrue(leftOff > 0);

        // The timestamp is taken before resuming, so it bounds how far playback can have advanced.
        long resumedAt = System.nanoTime();
        app.tv.start().resume();
        waitFor(() -> player() != before && player() != null && player().isPlaying());
        assertEquals("ch-101", session().getCurrentPlayingItem().getId());
        // It plays on from the left-off position for the time the resume took.
        long position = MediaSessionManager.getInstance().getCurrentPlaybackState().getPosition();
        // The bound converts nanoseconds to milliseconds. For example, with leftOff at 5000 and a
        // 300 ms resume, any position from 5000 to 5300 passes, and a jump to the live point
        // fails.
        assertTrue(position + " from " + leftOff, position >= leftOff && position <= leftOff + (System.nanoTime() - resumedAt) / 1_000_000);
    }
}
