package app.mobile.playback;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Mobile "play from details": nothing to play is reported to the caller, and no flow starts. */
public class PlaybackFlowControllerTest {

    @Test
    public void missingContentFailsThroughTheCallback() {
        final Throwable[] failure = new Throwable[1];
        PlaybackFlowController.PlaybackCallback callback = new PlaybackFlowController.PlaybackCallback() {
            @Override
            public void onError(Throwable error) {
                failure[0] = error;
            }

            @Override
            public void onSuccess() {
            }
        };

        assertNull(PlaybackFlowController.goToPlaybackDetails(null, null, false, callback));
        assertTrue(failure[0] instanceof IllegalArgumentException);
    }
}
