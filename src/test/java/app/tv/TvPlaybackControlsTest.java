package app.tv;

import static app.tv.StartedTvOnBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;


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
import app.playback.PlaybackJobsTest;
import app.playback.resolution.MediaPlayer2;
import app.playback.session.PlaybackSession;
import app.tv.menu.UiFragmentInterface;

/**
 * Once the signed-in TV plays its first channel, StartOverController (which waits for
 * a metadata change, then the playing state) fetches the live program's replay options and stores
 * them on the session, where the start-over snack bar and the options overlay take them from.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television", shadows = {TvPlaybackControlsTest.Controller.class,
        TvPlaybackControlsTest.Session.class, PlaybackJobsTest.SessionTransportControls.class})
public class TvPlaybackControlsTest {
    @Rule
    public final StartedTvOnBackend app = new StartedTvOnBackend("offer-basic");

    private UiFragmentInterface host;

    @Before
    public void signInAndPlay() throws Exception {
        Controller.ALL.clear();
        host = app.startPlaying();
    }

    private static MediaPlayer2 player() {
        return MediaSessionManager.getInstance().getMobiMediaSession().player;
    }

    @Test
    public void livePlaybackOffersStartOver() throws Exception {
        waitFor(() -> session() != null && session().getStartOverPlaybackOptionModel() != null);
        assertNotNull(session().getStartOverPlaybackOptionModel());
    }

    /** The playback controls overlay lists the player's audio tracks; choosing one switches the player to it. */
    @Test
    public void audioOptionsSwitchTheTrack() throws Exception {
        player().videoView.setAudioLanguages(Arrays.asList("en", "es"));
        app.hideMenu();
        app.tv.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup options = host.getUIFragment().getView().findViewById(ViewIds.audio_options);
        RadioGroup tracks = (RadioGroup) options.getChildAt(0);
        assertEquals(2, tracks.getChildCount());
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
        static final List<MediaController> ALL = new ArrayList<>();
        @RealObject MediaController real;

        @Implementation
        protected void registerCallback(MediaController.Callback callback, android.os.Handler handler) {
            super.registerCallback(callback, handler);
            ALL.add(real);
        }
    }

    @Implements(MediaSession.class)
    public static class Session extends org.robolectric.shadows.ShadowMediaSession {
        @RealObject MediaSession real;

        @Implementation
        protected void setMetadata(MediaMetadata metadata) {
            for (MediaController c : new ArrayList<>(Controller.ALL)) {
                if (c.getSessionToken().equals(real.getSessionToken())) {
                    Controller shadow = Shadow.extract(c);
                    shadow.setMetadata(metadata);
                    for (MediaController.Callback callback : shadow.getCallbacks()) callback.onMetadataChanged(metadata);
                }
            }
        }
    }
}
