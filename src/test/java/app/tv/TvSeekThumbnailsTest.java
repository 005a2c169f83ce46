package app.tv;

import static app.tv.StartedTvOnBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import com.buckeye.tv.platform.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.symerex.visualseek.MobiVisualSeek;
import com.symerex.visualseek.MobiVisualSeekProvider;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.media.url.MediaSessionManager;

/**
 * Seek thumbnails: on the TV playing its first channel, the playback session builds the
 * visual seek model and downloads the program's thumbnails from the stand-in; seeking back in the
 * playback overlay shows the bubble with the thumbnail of the seek position. Robolectric has no
 * native code, so the image pipeline runs on Java buffers and transcoder for this test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television", shadows = TvRemotePlaybackTest.SessionTransportControls.class)
public class TvSeekThumbnailsTest {
    @Rule
    public final StartedTvOnBackend app = new StartedTvOnBackend();

    @Before
    public void javaImagePipeline() {
        Fresco.shutDown();
        Fresco.initialize(RuntimeEnvironment.getApplication(), ImagePipelineConfig.newBuilder(RuntimeEnvironment.getApplication())
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER).build());
    }

    @After
    public void defaultImagePipeline() {
        Fresco.shutDown();
        Fresco.initialize(RuntimeEnvironment.getApplication());
    }

    private static MobiVisualSeek model() {
        return MobiVisualSeekProvider.getInstance().getVisualSeekModel(MediaSessionManager.getInstance().getMediaSessionToken());
    }

    @Test
    public void seekingBackShowsTheThumbnailOfTheSeekPosition() throws Exception {
        app.startPlaying().hideUIFragment();
        waitFor(() -> model() != null && !model().getMergedTimes().isEmpty());
        app.press(KeyEvent.KEYCODE_MEDIA_REWIND); // opens the playback overlay, which seeks back
        app.press(KeyEvent.KEYCODE_MEDIA_REWIND);
        View bubble = app.tv.get().findViewById(R.id.bubble_thumbnail_root);
        waitFor(() -> bubble.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, bubble.getVisibility());

        // The bubble shows the model's thumbnail for the bar position: the last one downloaded
        // from the stand-in at or before the seek time, within one segment of it.
        int seekSecs = ((SeekBar) app.tv.get().findViewById(R.id.tv_playback_control_seekbar)).getProgress() / 1000;
        Map<MobiVisualSeek.ITEM, Object> item = model().getItemForTime(seekSecs * 1000);
        long seekTime = model().getStartTime() / 1000 + seekSecs;
        int time = (Integer) item.get(MobiVisualSeek.ITEM.Time);
        assertTrue(model().getMergedTimes().contains(time));
        assertTrue(time + " for " + seekTime, time <= seekTime && seekTime - time < model().getSegmentLength());
        String url = (String) item.get(MobiVisualSeek.ITEM.Thumbnail);
        assertTrue(url, url.startsWith(app.backend.url() + "/thumbs/") && url.endsWith("/media-ch-101/150_T/" + time + ".jpg"));
    }
}
