package app.playback.resolution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.symerex.client.connect.core.media.PlayableParams;
import com.symerex.client.connect.core.media.constants.MediaConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import playback.metrics.PlaybackMetrics;

import static org.robolectric.Shadows.shadowOf;

/** Playing VOD (job 20): the player opens the stream on the engine, reports start, pause and end of media. */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerEngineTest {

    @Test
    public void aStartedStreamPausesAndEnds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MediaPlayer2 player = new MediaPlayer2(activity, new FrameLayout(activity), MediaConstants.MEDIA_TYPE.VOD) {
            @Override
            public String getPlayingItemId() {
                return "vod-1";
            }
        };
        final List<String> events = new ArrayList<>();
        player.addPlaybackListener(new PlaybackEventAdapter() {
            @Override
            public void onStarted(PlaybackMetrics metrics) {
                events.add("started");
            }

            @Override
            public void onPaused() {
                events.add("paused");
            }

            @Override
            public void onEndOfMedia() {
                events.add("end");
            }
        });
        PlayableParams params = (PlayableParams) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{PlayableParams.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getDuration": return 3L;
                        case "getSeekPosition": return 0L;
                        case "getMediaID": return "vod-1";
                        default: return method.getReturnType() == boolean.class ? false : null;
                    }
                });
        player.streamUrl = "https://cdn.example/vod-1.mpd";
        MediaPlayer2.setInitParams(null); // a clear stream: no session DRM left from an earlier test

        player.playbackInstance = player.createPlaybackInstance(params, 1f);
        shadowOf(Looper.getMainLooper()).idle();
        player.pausePlayback();
        player.resumePlayback();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertEquals("started", events.get(0));
        assertEquals("paused", events.get(1));
        assertTrue(events.contains("end"));
    }
}
