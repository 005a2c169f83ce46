package app.playback.resolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.symerex.client.connect.core.media.playflow.PlaybackResolverException;

import org.junit.Test;

/** Playing a recording (job 20): a recording that falls in a blackout is refused with error 7. */
public class PlaybackResolverRulesTest {

    @Test
    public void aBlackedOutRecordingIsRefusedWithCode7() {
        try {
            PlaybackContentResolver.blackoutGuard(null, true);
            fail("expected the blackout guard to refuse");
        } catch (PlaybackResolverException e) {
            assertEquals(7, e.getErrorCode());
        }
    }

    @Test
    public void contentWithoutBlackoutPassesUnchanged() {
        assertNull(PlaybackContentResolver.blackoutGuard(null, false));
    }
}
