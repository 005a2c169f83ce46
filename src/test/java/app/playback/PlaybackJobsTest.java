package app.playback;

import static com.symerex.client.connect.mobile.StartedAppOnBackend.next;
import static com.symerex.client.connect.mobile.StartedAppOnBackend.waitFor;
import static com.symerex.client.connect.mobile.StartedAppOnBackend.homeRow;
import static com.symerex.client.connect.mobile.StartedAppOnBackend.pressPlay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.Intent;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager.RemoteUserInfo;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.media.blackout.BlackoutOverlayView;
import com.symerex.client.connect.mobile.MainActivity;
import com.symerex.client.connect.mobile.StartedAppOnBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.ForType;

import java.util.Collections;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

import app.media.url.MediaSessionManager;
import app.media.url.PlaybackUtils;
import app.playback.options.LivePlayer;
import app.playback.options.VodPlayer;
import app.playback.resolution.MediaPlayer2;
import app.playback.session2.MediaSessionController;
import app.tv.TvPlaybackControlsTest;
import app.tv.TvSeekThumbnailsTest;
import app.ui.presenter.ModuleViewHolderContract;

/**
 * Playback on the phone started from its launcher and signed in: a tile of the home page opens its
 * details page, whose Play plays it; the media session the app registers takes the transport commands.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlaybackJobsTest.SessionTransportControls.class, TvPlaybackControlsTest.Controller.class, TvPlaybackControlsTest.Session.class})
public class PlaybackJobsTest {
    @Rule
    public final StartedAppOnBackend started = new StartedAppOnBackend("offer-basic");

    /** Signed in with the basic package bought: the first tile of the home row opens its details page. */
    private Activity details(String rowTitle) throws Exception {
        return details(rowTitle, 0);
    }

    /** As above, the tile at this place of the row. */
    private Activity details(String rowTitle, int place) throws Exception {
        MainActivity main = started.startAndSignIn();
        RecyclerView row = homeRow(main.findViewById(R.id.recycler_view), rowTitle);
        ModuleViewHolderContract tile = (ModuleViewHolderContract) row.getChildViewHolder(row.getChildAt(place));
        (tile.getDetailsNavigationView() != null ? tile.getDetailsNavigationView() : tile.getRootView()).performClick();
        return open(next());
    }

    /** The details page's Play opens the page playing it; returns the session once it plays. */
    private static MediaSessionController play(Activity details) throws Exception {
        return play(details, R.string.play_option_vod_title);
    }

    /** As above; when the app asks which one to play, the option with this title. */
    private static MediaSessionController play(Activity details, int option) throws Exception {
        pressPlay(details, option);
        open(next());
        waitFor(() -> session() != null && session().player != null && session().player.isPlaying());
        return session();
    }

    /** Opens the screen the app started. */
    private static Activity open(Intent intent) throws ClassNotFoundException {
        String name = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName();
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
    }

    private static MediaSessionController session() {
        return MediaSessionManager.getInstance().getMobiMediaSession();
    }

    /** The transport controls of the controller of the session the app registered. */
    private static MediaControllerCompat.TransportControls commands() {
        return session().mediaController.getTransportControls();
    }

    /**
     * A channel on now plays live at the live point; the media session's pause and play commands
     * pause live playback and play it on near the live point.
     */
    @Test
    public void pauseAndPlayLiveThroughTheMediaSession() throws Exception {
        StartedAppOnBackend.clearOfAProgrammeChange(); // the home page's "On Now" row is loaded at the start
        MediaSessionController session = play(details("On Now"), R.string.play_option_in_progress_program_title); // its episode also aired before
        assertTrue(session.player instanceof LivePlayer);
        assertTrue(session.player.streamUrl, session.player.streamUrl.startsWith(started.backend.url() + "/stream/"));
        assertEquals((double) PlaybackUtils.getLivePointWalltimeSecs(session), session.player.getMediaTime(), 30);

        commands().pause();
        waitFor(() -> session.player.isPaused());
        commands().play();
        waitFor(() -> session.player.isPlaying());

        assertEquals((double) PlaybackUtils.getLivePointWalltimeSecs(session), session.player.getMediaTime(), 30);
    }

    /**
     * A channel blacked out in the account's zip plays the policy's slate instead; a seek back in live
     * checks the blackout again at once, and as it still holds the slate plays on: no second tune to it.
     */
    @Test
    public void liveSeekDuringABlackoutKeepsItsSlate() throws Exception {
        MediaSessionController session = playTheDerby(data -> data);
        waitFor(() -> session.player != null && session.player.isPlaying() && String.valueOf(session.player.streamUrl).contains("/slate-rsn/"));
        MediaPlayer2 slate = session.player;
        long from = slate.getMediaTime();
        waitFor(() -> slate.getMediaTime() >= from + 3);

        long programStart = session.playbackSessionModel.getCurrentPlayingProgram().getProgramData().start_time;
        commands().seekTo((slate.getMediaTime() - 2 - programStart) * 1000);
        long until = System.currentTimeMillis() + 5000; // the check runs at once
        waitFor(() -> System.currentTimeMillis() > until);

        assertEquals(started.backend.licensedContent().toString(), 1, Collections.frequency(started.backend.licensedContent(), "prof-1/slate-rsn"));
        assertSame(slate, session.player);
    }

    /**
     * A blackout policy that names a web address covers the channel with that image: the overlay the
     * player shows over its video gets it from the stand-in through the app's image pipeline.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = {TvSeekThumbnailsTest.JavaMemoryChunk.class, TvSeekThumbnailsTest.NoNativeTranscoder.class},
            instrumentedPackages = {"com.facebook.imagepipeline.memory", "com.facebook.imagepipeline.nativecode"})
    public void blackoutWithAWebAddressShowsItsImageOverTheVideo() throws Exception {
        String slate = started.backend.url() + "/thumbs/blackout/slate-rsn.png";
        ViewGroup video = playTheDerby(data -> data.replace("\"slate-rsn\"", "\"" + slate + "\"")).player.videoView;
        waitFor(() -> video.getChildAt(video.getChildCount() - 1) instanceof BlackoutOverlayView);
        ImageView image = (ImageView) ((BlackoutOverlayView) video.getChildAt(video.getChildCount() - 1)).getChildAt(0);
        waitFor(() -> image.getDrawable() != null);
    }

    /**
     * On a stand-in where River Sports 1 (KRSN) airs only its derby, blacked out in the account's zip
     * whatever the hour, and its data further changed by the edit: plays the channel from the home
     * page's On Now row (in channel order, KRSN second).
     */
    private MediaSessionController playTheDerby(UnaryOperator<String> edit) throws Exception {
        started.backend.stop();
        started.backend = StartedAppOnBackend.startOwning("offer-basic", data -> edit.apply(
                data.replaceFirst(",\\s*\\{\\s*\"series_id\": \"se-sportsnight\",\\s*\"minutes\": 60\\s*}", "")));
        StartedAppOnBackend.clearOfAProgrammeChange();
        return play(details("On Now", 1), R.string.play_option_in_progress_program_title);
    }

    /** A movie left at 10 minutes (a seek, then the stop command) plays from there when it is played again. */
    @Test
    public void vodResumesWhereItWasLeft() throws Exception {
        Activity movie = details("Popular Movies");
        MediaPlayer2 player = play(movie).player;
        assertTrue(player instanceof VodPlayer);
        commands().seekTo(600_000);
        waitFor(() -> Math.abs(player.getMediaTime() - 600) < 5);
        commands().stop();
        waitFor(() -> !player.isPlaying());

        MediaPlayer2 again = play(movie).player;
        assertTrue(again instanceof VodPlayer);
        assertEquals(600, again.getMediaTime(), 5);
    }

    /**
     * A movie starts in the inline player, whose controls show its title; a tap on them goes full screen,
     * where the controls follow its position and length: the seek bar, and forward, which skips on.
     */
    @Test
    public void movieControlsFollowItsPositionAndLength() throws Exception {
        pressPlay(details("Popular Movies"));
        Activity screen = open(next());
        waitFor(() -> session() != null && session().player != null && session().player.isPlaying());
        View inline = screen.findViewById(R.id.inline_playback_controls);
        TextView title = inline.findViewById(R.id.playback_txt_title1);
        waitFor(() -> inline.getVisibility() == View.VISIBLE && title.getText().length() > 0);
        assertEquals(session().getPlaybackSessionModel().getCurrentPlayingItem().getTitle(), title.getText().toString());
        inline.performClick();
        waitFor(() -> inline.getVisibility() == View.GONE);
        commands().seekTo(120_000);
        SeekBar seek = screen.findViewById(R.id.playback_seekbar);
        View forward = screen.findViewById(R.id.playback_btn_forward);
        waitFor(() -> Math.abs(seek.getProgress() - 120_000) < 5_000);
        assertTrue(seek.getMax() + " ms", seek.getMax() >= 90 * 60_000); // the stand-in's movies run 90 to 125 minutes
        assertTrue(forward.isEnabled());
        forward.performClick();
        waitFor(() -> session().player.getMediaTime() >= 130);
    }

    /**
     * Robolectric's MediaController does not carry transport controls to the session: they reach the
     * session of the controller's token as the system would, so the callback the app set on it takes them.
     */
    @Implements(MediaController.TransportControls.class)
    public static class SessionTransportControls {
        @RealObject
        private MediaController.TransportControls controls;

        /** Hands the command to the session of the controller's token when it is the one the app plays in. */
        private void dispatch(Consumer<Session> command) {
            MediaController controller = ReflectionHelpers.getField(controls, "this$0");
            MediaSessionController app = MediaSessionManager.getInstance().getMobiMediaSession();
            MediaSession session = app == null ? null : (MediaSession) app.mediaSession.getMediaSession();
            if (session != null && session.getSessionToken().equals(controller.getSessionToken())) {
                command.accept(reflector(Session.class, session));
            }
        }

        private static RemoteUserInfo caller() {
            return new RemoteUserInfo(RuntimeEnvironment.getApplication().getPackageName(), Process.myPid(), Process.myUid());
        }

        @Implementation
        protected void play() {
            dispatch(session -> session.dispatchPlay(caller()));
        }

        @Implementation
        protected void pause() {
            dispatch(session -> session.dispatchPause(caller()));
        }

        @Implementation
        protected void stop() {
            dispatch(session -> session.dispatchStop(caller()));
        }

        @Implementation
        protected void seekTo(long pos) {
            dispatch(session -> session.dispatchSeekTo(caller(), pos));
        }

        @Implementation
        protected void sendCustomAction(String action, Bundle args) {
            dispatch(session -> session.dispatchCustomAction(caller(), action, args));
        }
    }

    /** The session's own dispatch to its callback, on the callback's handler. */
    @ForType(MediaSession.class)
    public interface Session {
        void dispatchPlay(RemoteUserInfo caller);

        void dispatchPause(RemoteUserInfo caller);

        void dispatchStop(RemoteUserInfo caller);

        void dispatchSeekTo(RemoteUserInfo caller, long pos);

        void dispatchCustomAction(RemoteUserInfo caller, String action, Bundle args);
    }
}
