/*
 * Records the movie on air on a premium channel through its details page. It then reaches that
 * recording on the TV through the recorded movies deep link and the grid tile, and checks the
 * details overlay's buttons and the player that Play starts. start fills host and controller, so
 * every test calls it, directly or through recordTheMovieOnNow, before any helper that reads them.
 * player() reads the media session's current player, which changes with each play, so tests
 * compare instances to tell playbacks apart. The after hook closes the app first, then clears the
 * recording manager and the config overrides.
 */
package app.ui.details3;

import static app.tv.StartedTvOnBackend.click;
import static com.symerex.client.connect.mobile.StartedAppOnBackend.find;
import static app.tv.StartedTvOnBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.rest.data.ProgramData;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.deeplink.DeepLinks;
import app.core.config.ConfigOverrides;
import app.media.url.MediaSessionManager;
import app.playback.PlaybackJobsTest;
import app.playback.options.RecordingPlayer2;
import app.playback.resolution.MediaPlayer2;
import app.recording.search.BaseSearchFragment;
import app.tv.StartedTvOnBackend;
import app.tv.controller.TvControllerFragment;
import app.tv.menu.UiFragmentInterface;
import app.tv.recordings.RecordedMoviesFragment;
import app.tv.recordings.RecordingsFragment;
import app.util.DateUtils;
import com.symerex.client.connect.mobile.StartedAppOnBackend;

/**
 * The signed-in TV app's recorded movies grid (opened by its deep link) opens a
 * recorded movie's details overlay, whose Play button plays the recording in the recording
 * player, and again from where it was left; a series found with the remote's Search key shows
 * its info row inline, whose "view all episodes" button opens the series' details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television", shadows = PlaybackJobsTest.SessionTransportControls.class)
public class TvRecordedMovieDetailsTest {
    @Rule
    public final StartedTvOnBackend app = new StartedTvOnBackend("offer-premium");
    private TvControllerFragment controller;
    private UiFragmentInterface host;

    /** Opens the TV from the launcher; signed in (the account owns the premium package) with a profile picked. */
    private void start(boolean signedIn) throws Exception {
        if (signedIn) {
            host = app.startSignedIn();
            app.pickProfile();
        } else {
            // Signed out, the app gets a plain launcher start with no intent; the controller is
            // still read from the rule.
            host = app.start(null);
        }
        controller = app.controller;
    }

    private static MediaPlayer2 player() {
        // Looked up on every call, since a new play puts a new player in the session.
        return MediaSessionManager.getInstance().getMobiMediaSession().player;
    }

    @After
    public void stop() {
        app.close(); // the screens let go of the recording updates
        // The recording manager is a singleton, so recordings made here would otherwise remain for
        // the next test.
        RecordingManager.INSTANCE.clear();
        ConfigOverrides.clear();
    }

    /**
     * Late Night Cinema (ch-106, movies only) is in the premium package, which the test pays for: the
     * movie on now is recorded with its details page's Record button.
     */
    private ProgramData recordTheMovieOnNow() throws Exception {
        start(true);
        // Waits until channel 106 is loaded, since the programme on now is looked up by its
        // channel id.
        waitFor(() -> AppManager.getModels().getEpgDataLoader().getChannelByChannelNumber(106) != null);
        StartedAppOnBackend.clearOfAProgrammeChange();
        ProgramData movie = AppManager.getModels().getEpgDataLoader()
                .getProgramDataFromChannelId("ch-106", DateUtils.getCurrentTimeSeconds())
                .toBlocking().value();
        app.recordFromItsDetails(DeepLinks.getMovieDetails(movie.id, null)); // the TV's movie link carries no ref type
        // Recording completes asynchronously; the wait ends once an individual recording exists
        // for the programme id.
        waitFor(() -> RecordingUtils.INSTANCE.getFirstIndividualRecording(movie.id) != null);
        return movie;
    }

    /** Opens the recorded movies grid from its deep link and clicks the movie's tile. */
    private MovieRecordingDetailsFragment openRecordedMovie(ProgramData movie) throws InterruptedException {
        // The link handed to the running TV as the system does (its TvActivity takes the link's VIEW intent).
        app.tv.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("buckeyetv://app/@/navigate/recorded_movies")));
        // Runs the queued main-looper work, so the link's navigation has replaced the UI fragment
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecordingsFragment movies = (RecordingsFragment) host.getUIFragment();
        assertTrue(movies instanceof RecordedMoviesFragment);
        // Tiles fill in later, so the movie's name must be present before the click.
        waitFor(() -> movies.getView() != null && find(movies.getView(), movie.name) != null);
        click(find(movies.getView(), movie.name));

        assertTrue(host.getUIFragment() instanceof MovieRecordingDetailsFragment);
        MovieRecordingDetailsFragment details = (MovieRecordingDetailsFragment) host.getUIFragment();
        // mNeedsRefresh going false is taken as the details being loaded; the looper is then
        // drained so the buttons reflect them.
        waitFor(() -> !details.mNeedsRefresh);
        shadowOf(Looper.getMainLooper()).idle();
        return details;
    }

    /**
     * Play plays the recording from its start on; left at a minute (a seek, then the stop command),
     * it plays from there when it is played again.
     */
    @Test
    public void recordedMovieTileOpensItsDetailsAndPlayPlaysTheRecording() throws Exception {
        ConfigOverrides.set("in_home.check_enabled", false); // a set-top in the home
        ProgramData movie = recordTheMovieOnNow();
        View play = openRecordedMovie(movie).getView().findViewById(R.id.movie_recording_details_play_button);
        assertEquals(View.VISIBLE, play.getVisibility());

        click(play);
        // All three must hold: the controller has recorded content, the session holds a recording
        // player, and that player is playing.
        waitFor(() -> controller.getLastPlayedContentData() != null && player() instanceof RecordingPlayer2 && player().isPlaying());
        ContentData played = controller.getLastPlayedContentData();
        // The played content refers to the recording of this programme, and its stream address is
        // a recording stream.
        assertEquals(movie.id, played.getRecordingData().program_id);
        assertTrue(player().streamUrl, player().streamUrl.contains("/stream/recording/"));
        // The first player is kept, so the second play can be told apart from it.
        MediaPlayer2 first = player();
        StartedAppOnBackend.leaveAMinuteIn(first, movie.start_time);

        click(openRecordedMovie(movie).getView().findViewById(R.id.movie_recording_details_play_button));
        waitFor(() -> player() instanceof RecordingPlayer2 && player() != first && player().isPlaying());
        // Media time runs on the programme's clock, so subtracting its start time gives the
        // offset: 60 seconds in, within 5.
        assertEquals(60, player().getMediaTime() - movie.start_time, 5);
    }

    /** Out of home a recording plays only where the operator allows it (off here): no Play, the rest stays. */
    @Test
    public void outOfHomeTheRecordedMovieHasNoPlayButton() throws Exception {
        ConfigOverrides.set("settings.play_recordings_ooh", false); // the app's override of the operator's client config (which allows it)
        View view = openRecordedMovie(recordTheMovieOnNow()).getView();
        assertEquals(View.GONE, view.findViewById(R.id.movie_recording_details_play_button).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.movie_recording_details_info_button).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.movie_recording_details_record_button).getVisibility());
    }

    @Test
    public void aSeriesFoundWithSearchShowsItsInfoRowWhoseButtonOpensItsDetails() throws Exception {
        // The test runs signed out; search and the series details still load.
        start(false);
        app.press(KeyEvent.KEYCODE_SEARCH);
        BaseSearchFragment search = (BaseSearchFragment) host.getUIFragment();
        search.searchFragment.setSearchQuery("harbor", false);
        // The search box sends the query after a short delay: let the clock run.
        for (int i = 0; i < 500 && find(search.getView(), "Harbor Ridge") == null; i++) {
            // Each pass advances the main looper 20 ms and sleeps 10 ms for other threads. At most
            // 500 passes adds up to about 10 s of looper time and 5 s of real time.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(10);
        }
        click(find(search.getView(), "Harbor Ridge"));

        // The info row is added inline in the search screen after the click, so it is looked up
        // under the search view rather than on a new screen.
        waitFor(() -> search.getView().findViewById(R.id.btn_series_info) != null);
        View allEpisodes = search.getView().findViewById(R.id.btn_series_info);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.view_all_episodes_button_title),
                ((TextView) allEpisodes).getText().toString());
        click(allEpisodes);
        assertTrue(host.getUIFragment() instanceof MovieDetailsFragment);
        MovieDetailsFragment details = (MovieDetailsFragment) host.getUIFragment();
        // The series' details screen is opened with the series id.
        assertEquals("se-ridge", details.getArguments().getString("refid"));
        waitFor(() -> find(details.getView(), "Harbor Ridge") != null);
        assertNotNull(find(details.getView(), "Harbor Ridge"));
    }
}
