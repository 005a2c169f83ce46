package app.mobile.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.symerex.client.connect.mobile.StartedAppOnBackend.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.mobile.StartedAppOnBackend;
import com.symerex.client.connect.mobile.details.MovieDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import app.core.config.ConfigOverrides;
import app.deeplink.DeepLinks;
import app.media.url.MediaSessionManager;
import app.playback.PlaybackJobsTest;
import app.playback.options3.PlaybackOptionsDialog;
import app.playback.resolution.MediaPlayer2;

/**
 * Phone playback options, signed in from the launcher: a movie (its link delivered to the app) offered on demand and as catch-up asks which one to play
 * (PlaybackOptionsDialog, rows bound by PlaybackOptionBinder); the chosen one plays on the details
 * page, whose audio button lists the stream's tracks (AudioOptionsDialog) and switches the player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlaybackJobsTest.SessionTransportControls.class)
public class PlaybackOptionsDialogTest {
    @Rule
    public final StartedAppOnBackend started = new StartedAppOnBackend("offer-basic");
    private ActivityController<MovieDetailsActivity> page;
    private ActivityController<MovieDetailsActivity> playing;

    @Before
    public void signInWithMovies() throws Exception {
        ConfigOverrides.set("in_home.check_enabled", false); // watching at home
        started.startAndSignIn();
    }

    @After
    public void close() {
        ConfigOverrides.set("in_home.check_enabled", null);
        for (ActivityController<?> c : new ActivityController<?>[]{playing, page}) {
            if (c != null) c.pause().stop().destroy();
        }
    }

    @Test
    public void chosenOptionPlaysAndItsAudioTrackIsChosen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(DeepLinks.getMovieDetails("sr-mv-lantern", "shared_ref"))).setPackage(app.getPackageName());
        assertEquals(MovieDetailsActivity.class.getName(), link.resolveActivity(app.getPackageManager()).getClassName());
        page = Robolectric.buildActivity(MovieDetailsActivity.class, link).setup();
        RecyclerView info = page.get().findViewById(R.id.details_recycler_view);
        waitFor(() -> info.getAdapter().getItemCount() > 0);
        info.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        info.layout(0, 0, 1080, 6000);
        info.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_play).performClick();

        // On demand and its catch-up airings: the options dialog lists them.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PlaybackOptionsDialog
                && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.playback_overlay_list_subscribed)).getChildCount() > 1);
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.playback_overlay_list_subscribed);
        View onDemand = options.getChildAt(0);
        assertEquals(app.getString(R.string.play_option_vod_title), ((TextView) onDemand.findViewById(R.id.playback_option_title)).getText().toString());
        assertTrue(((TextView) onDemand.findViewById(R.id.playback_option_subtitle)).getText().toString().matches("Expires \\d+/\\d+/\\d+"));
        assertEquals(app.getString(R.string.play_option_catchup_title),
                ((TextView) options.getChildAt(1).findViewById(R.id.playback_option_title)).getText().toString());

        // Choosing on demand opens the movie's page playing it.
        onDemand.findViewById(R.id.content_layout).performClick();
        waitFor(() -> shadowOf(page.get()).peekNextStartedActivity() != null);
        Intent play = shadowOf(page.get()).getNextStartedActivity();
        assertTrue(play.getBooleanExtra("should_start_playback", false));
        playing = Robolectric.buildActivity(MovieDetailsActivity.class, play.setPackage(app.getPackageName())).create().start().resume();
        // The stream the engine opens has two audio tracks (the engine stand-in reads none itself).
        for (int i = 0; i < 4000 && MediaSessionManager.getInstance().getMobiMediaSession().player == null; i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(5); else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        MediaPlayer2 player = MediaSessionManager.getInstance().getMobiMediaSession().player;
        player.videoView.setAudioLanguages(Arrays.asList("en", "es"));
        View audio = playing.get().findViewById(R.id.playback_btn_audio_options);
        waitFor(() -> player.isPlaying() && audio.getVisibility() == View.VISIBLE);
        assertTrue(player.streamUrl, player.streamUrl.contains("mv-lantern") && !player.streamUrl.contains("{DEVICE_TYPE}"));
        // A tap on the video brings up the controls; their pause button pauses the movie.
        View root = playing.get().getWindow().getDecorView();
        View video = playing.get().findViewById(R.id.playback_video_view);
        long t = android.os.SystemClock.uptimeMillis();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ((View) video.getParent()).dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 540, 960, 0));
        ((View) video.getParent()).dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 540, 960, 0));
        View controls = playing.get().findViewById(R.id.full_screen_playback_controls);
        waitFor(() -> controls.getVisibility() == View.VISIBLE);
        playing.get().findViewById(R.id.playback_btn_playpause).performClick();
        waitFor(() -> !player.isPlaying());

        audio.performClick();
        ListView tracks = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Arrays.asList("English", "Spanish"), Arrays.asList(tracks.getAdapter().getItem(0), tracks.getAdapter().getItem(1)));
        assertTrue(tracks.isItemChecked(0));
        tracks.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("es", player.videoView.getAudioLanguage());
    }
}
