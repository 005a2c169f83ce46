package app.tv;

import static app.tv.StartedTvOnBackend.waitFor;
import static org.junit.Assert.assertTrue;

import com.symerex.visualseek.MobiVisualSeek;
import com.symerex.visualseek.MobiVisualSeekProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.media.url.MediaSessionManager;
import app.playback.PlaybackJobsTest;

/**
 * Seek thumbnails: on the TV playing its first channel, the playback session builds the visual
 * seek model and asks the stand-in for the program's thumbnails. The app's image pipeline keeps
 * them in native memory, which Robolectric does not have, so no thumbnail arrives and the seek
 * bubble that shows them is not checked here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television", shadows = PlaybackJobsTest.SessionTransportControls.class)
public class TvSeekThumbnailsTest {
    @Rule
    public final StartedTvOnBackend app = new StartedTvOnBackend();

    private static MobiVisualSeek model() {
        return MobiVisualSeekProvider.getInstance().getVisualSeekModel(MediaSessionManager.getInstance().getMediaSessionToken());
    }

    @Test
    public void thePlayingChannelsThumbnailsAreAskedFromTheStandIn() throws Exception {
        app.startPlaying();
        waitFor(() -> model() != null && !model().getThumbnails().isEmpty());
        int time = model().getThumbnails().get(0).getTime();
        String url = model().getUrlForTime(time);
        assertTrue(url, url.startsWith(app.backend.url() + "/thumbs/") && url.contains("/media-ch-101/150_T/"));
    }
}
