/*
 * Plays the first channel on a signed-in TV whose first profile has been marked at home in the
 * backend data. The tests then check start over from the playback controls, catch-up from the
 * Replay key, and the choice of audio track. The Controller and Session shadows tie Robolectric's
 * MediaSession to its MediaControllers so that a metadata change reaches registered callbacks.
 * Controller.ALL and PUBLISHED are static and outlive a test: signInAndPlay clears ALL before
 * playback starts, and PUBLISHED is keyed by session token. playsOnFromItsStart is also used by
 * the recording tests to compare the play position with a programme's start.
 */
package app.tv;

import static app.tv.StartedTvOnBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;


import com.symerex.client.connect.mobile.StartedAppOnBackend;
import com.symerex.client.rest.data.ProgramData;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.AppResources.ViewIds;
import app.media.url.MediaSessionManager;
import app.playback.PlaybackInfoOverlayFragment;
import app.playback.PlaybackJobsTest;
import app.playback.options.RecordingPlayer;
import app.playback.resolution.MediaPlayer2;
import app.playback.session.PlaybackSession;
import app.tv.menu.UiFragmentInterface;
import app.util.DateUtils;

/**
 * Once the signed-in TV plays its first channel, StartOverController (which waits for
 * a metadata change, then the playing state) fetches the live program's replay options and stores
 * them on the session, where the start-over snack bar and the options overlay take them from.
 * Start over and catch-up play the programme's recording from the programme's start on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television", shadows = {TvPlaybackControlsTest.Controller.class,
        TvPlaybackControlsTest.Session.class, PlaybackJobsTest.SessionTransportControls.class})
public class TvPlaybackControlsTest {
    // replaceFirst changes only the first extended_property array in the data text, putting a
    // home_indicator entry before its existing items.
    @Rule
    public final StartedTvOnBackend app = new StartedTvOnBackend("offer-basic", data -> data.replaceFirst("\"extended_property\": \\[", // the first profile is at home
            "\"extended_property\": [{\"name\": \"home_indicator\", \"value\": \"yes\"},"));

    private UiFragmentInterface host;

    @Before
    public void signInAndPlay() throws Exception {
        // Clearing the static list before playback means only controllers registered in this test
        // receive metadata.
        Controller.ALL.clear();
        host = app.startPlaying();
    }

    private static MediaPlayer2 player() {
        return MediaSessionManager.getInstance().getMobiMediaSession().player;
    }

    /**
     * At home, live playback offers start over: the playback controls' restart button plays the
     * programme's catch-up recording from its start, which gets its licence.
     */
    @Test
    public void restartButtonStartsTheLiveProgrammeOver() throws Exception {
        StartedAppOnBackend.clearOfAProgrammeChange();
        // session() is null until playback has set up its session model, hence the check before
        // reading the start-over model.
        waitFor(() -> session() != null && session().getStartOverPlaybackOptionModel() != null);
        assertNotNull(session().getStartOverPlaybackOptionModel());
        app.press(KeyEvent.KEYCODE_BACK); // hides the menu
        app.press(KeyEvent.KEYCODE_DPAD_LEFT); // shows the playback controls
        waitFor(() -> host.getUIFragment() instanceof PlaybackInfoOverlayFragment);
        assertTrue(String.valueOf(host.getUIFragment()), host.getUIFragment() instanceof PlaybackInfoOverlayFragment);
        View restart = host.getUIFragment().getView().findViewById(ViewIds.btn_restart_playback);
        // The restart button can exist in the layout before it is shown, so the wait is on
        // isShown.
        StartedAppOnBackend.waitFor(restart::isShown);
        // Read before the click, so the position check compares against the programme that was
        // live when restart was pressed.
        ProgramData live = session().getCurrentPlayingProgram().getProgramData();
        restart.performClick();
        waitFor(() -> player().isPlaying() && player().streamUrl.contains("/media-rec-"));
        assertTrue(player().streamUrl, player().isPlaying() && player().streamUrl.contains("/media-rec-"));
        // Keeps only the media-rec-<digits> path segment: for .../media-rec-42/x.m3u8 this yields
        // media-rec-42, the media ID paired with prof-1 in the licence record.
        String media = player().streamUrl.replaceAll(".*/(media-rec-\\d+)/.*", "$1");
        assertTrue(app.backend.licensedContent().toString(), app.backend.licensedContent().contains("prof-1/" + media));
        playsOnFromItsStart(live);
    }

    /**
     * The Replay key opens catch-up beside the guide; its newest aired programme of the playing
     * channel plays from its start in the recording player, and goes on playing.
     */
    @Test
    public void replayPlaysAnAiredProgrammeFromItsStart() throws Exception {
        app.press(KeyEvent.KEYCODE_MEDIA_SKIP_BACKWARD);
        // The view is null until the fragment is created, and firstCard needs the catch-up grid to
        // hold at least one card.
        waitFor(() -> host.getUIFragment().getView() != null && StartedTvOnBackend.firstCard(catchupGrid()) != null);
        StartedTvOnBackend.click(StartedTvOnBackend.firstCard(catchupGrid()));
        waitFor(() -> player() instanceof RecordingPlayer && player().isPlaying());
        ProgramData aired = session().getCurrentPlayingProgram().getProgramData();
        // An end time no later than now shows the card played an aired programme, not the one on
        // now.
        assertTrue(aired.end_time <= DateUtils.getCurrentTimeSeconds());
        playsOnFromItsStart(aired);
    }

    private View catchupGrid() {
        return host.getUIFragment().getView().findViewById(ViewIds.catchup_fragment_container);
    }

    /** Once the engine has ticked, the player still plays, a few seconds into the programme. */
    static void playsOnFromItsStart(ProgramData programme) throws InterruptedException {
        // Media time is on the same seconds scale as start_time; more than a second past the start
        // shows the engine has ticked.
        waitFor(() -> player().getMediaTime() > programme.start_time + 1);
        assertTrue(player().isPlaying());
        // Allows 10 seconds of drift: a start of 1000 with media time 1004 gives 4 and passes,
        // while a player that began at the live edge would be far off.
        assertEquals(0, player().getMediaTime() - programme.start_time, 10);
    }

    /** The playback controls overlay lists the player's audio tracks; choosing one switches the player to it. */
    @Test
    public void audioOptionsSwitchTheTrack() throws Exception {
        // The video view gets two audio languages before the overlay is built, so the overlay
        // lists two tracks.
        player().videoView.setAudioLanguages(Arrays.asList("en", "es"));
        app.hideMenu();
        // A bare key-down LEFT over live playback brings up the playback controls.
        app.tv.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup options = host.getUIFragment().getView().findViewById(ViewIds.audio_options);
        // The options container's first child is taken to be the RadioGroup of tracks.
        RadioGroup tracks = (RadioGroup) options.getChildAt(0);
        assertEquals(2, tracks.getChildCount());
        // Clicks each unchecked button in order; with en checked at first only es is clicked, and
        // the player should switch to es.
        for (int i = 0; i < 2; i++) if (!((RadioButton) tracks.getChildAt(i)).isChecked()) tracks.getChildAt(i).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the session takes the choice on the main looper
        assertEquals("es", player().videoView.getAudioLanguage());
    }

    private static PlaybackSession session() {
        return MediaSessionManager.getInstance().getMobiMediaSession().getPlaybackSessionModel();
    }

    /**
     * Robolectric's MediaSession sends its metadata to no controller (MediaControllerCompat gets the
     * playback state over the compat session's own binder, the metadata only from the framework),
     * and ShadowMediaController.executeOnMetadataChanged posts to the real callback list, which its
     * registerCallback never fills: the session hands its metadata on to its controllers' callbacks.
     */
    @Implements(MediaController.class)
    public static class Controller extends ShadowMediaController {
        /**
         * Every real controller that registered a callback, in registration order and repeated if
         * it registers again; Session walks this list to deliver metadata.
         */
        static final List<MediaController> ALL = new ArrayList<>();
        /**
         * The last metadata per session token, so a controller created after setMetadata still
         * reads it.
         */
        static final java.util.Map<MediaSession.Token, MediaMetadata> PUBLISHED = new java.util.HashMap<>();
        @RealObject MediaController real;

        /** What the session published last, also before this controller registered. */
        @Implementation
        protected MediaMetadata getMetadata() {
            // Falls back to the shadow's own metadata when the session has published none.
            return PUBLISHED.getOrDefault(real.getSessionToken(), super.getMetadata());
        }

        @Implementation
        protected void registerCallback(MediaController.Callback callback, android.os.Handler handler) {
            // The superclass keeps the callback, where Session later finds it through
            // getCallbacks.
            super.registerCallback(callback, handler);
            ALL.add(real);
        }
    }

    @Implements(MediaSession.class)
    public static class Session extends org.robolectric.shadows.ShadowMediaSession {
        @RealObject MediaSession real;

        @Implementation
        protected void setMetadata(MediaMetadata metadata) {
            // Stored first, so getMetadata answers with it even for controllers that register
            // later.
            Controller.PUBLISHED.put(real.getSessionToken(), metadata);
            // Iterates over a copy, so a callback that registers another controller does not
            // disturb the loop over ALL.
            for (MediaController c : new ArrayList<>(Controller.ALL)) {
                // Only controllers of this same session get the metadata; the others in ALL are
                // left alone.
                if (c.getSessionToken().equals(real.getSessionToken())) {
                    Controller shadow = Shadow.extract(c);
                    // The shadow's metadata is updated before each callback's onMetadataChanged is
                    // called directly on this thread, not through the callback's handler.
                    shadow.setMetadata(metadata);
                    for (MediaController.Callback callback : shadow.getCallbacks()) callback.onMetadataChanged(metadata);
                }
            }
        }
    }
}
