package app.tv;

import static app.tv.StartedTvOnBackend.waitFor;
import static org.junit.Assert.assertTrue;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.rest.data.ProgramData;
import com.symerex.client.rest.data.Recording;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.content.source.ContentDataMapper;
import app.media.url.MediaSessionManager;
import app.playback.PlaybackHelper;
import app.playback.options.RecordingPlayer;
import app.playback.resolution.MediaPlayer2;
import app.tv.menu.UiFragmentInterface;
import app.util.DateUtils;

/** Job 20: on the signed-in TV a program recorded on the stand-in plays back in the recording player. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television", shadows = TvRemotePlaybackTest.SessionTransportControls.class)
public class TvRecordingPlaybackTest {
    @Rule
    public final StartedTvOnBackend app = new StartedTvOnBackend();

    private static MediaPlayer2 player() {
        return MediaSessionManager.getInstance().getMobiMediaSession().player;
    }

    @Test
    public void aRecordedProgramPlaysInTheRecordingPlayer() throws Exception {
        UiFragmentInterface host = app.startPlaying();

        ProgramData program = AppManager.getModels().getEpgDataLoader()
                .getProgramDataFromChannelId("ch-101", DateUtils.getCurrentTimeSeconds()).toBlocking().value();
        RecordingManager.INSTANCE.startIndividualRecording(ContentDataMapper.fromProgram(program)).await();
        Recording recording = RecordingUtils.INSTANCE.getFirstIndividualRecording(program.id);
        new PlaybackHelper(host, app.controller).startPlayback(ContentDataMapper.fromIndividualRecording(recording, program));
        waitFor(() -> player() instanceof RecordingPlayer && player().isPlaying());
        assertTrue(String.valueOf(player()), player() instanceof RecordingPlayer);
        assertTrue(player().isPlaying());
        assertTrue(player().streamUrl, player().streamUrl.contains("/stream/recording/"));
    }
}
