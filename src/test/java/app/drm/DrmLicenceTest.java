package app.drm;

import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.media.url.MediaSessionManager;
import app.playback.resolution.MediaPlayer2;
import app.tv.StartedTvOnBackend;
import app.tv.TvRemotePlaybackTest;

/** Issue 9: the start-up channel of the signed-in TV plays once the licence server has granted its key request. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television", shadows = TvRemotePlaybackTest.SessionTransportControls.class)
public class DrmLicenceTest {
    @Rule
    public final StartedTvOnBackend app = new StartedTvOnBackend();

    @Test
    public void theChannelPlaysWithTheLicenceOfItsProfile() throws Exception {
        app.startPlaying();
        MediaPlayer2 player = MediaSessionManager.getInstance().getMobiMediaSession().player;
        assertTrue(player.isPlaying());
        String licence = MediaPlayer2.getInitParams().getProfileID() + "/" + player.playableParams.getMediaID();
        assertTrue(app.backend.licensedContent().toString(), app.backend.licensedContent().contains(licence));
    }
}
