/*
 * Checks the blackout guard of PlaybackContentResolver through its static blackoutGuard(content,
 * flag) call: with the flag true it must throw PlaybackResolverException carrying error code 7,
 * and with the flag false it must return the very same ContentData instance.
 */
package app.playback.resolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.media.playflow.PlaybackResolverException;

import org.junit.Test;

/** Playing a recording: a recording that falls in a blackout is refused with error 7. */
public class PlaybackResolverRulesTest {

    @Test
    public void aBlackedOutRecordingIsRefusedWithCode7() {
        try {
            // The content passed is null, so the test expects the refusal to come from the flag
            // alone.
            PlaybackContentResolver.blackoutGuard(null, true);
            fail("expected the blackout guard to refuse");
        } catch (PlaybackResolverException e) {
            assertEquals(7, e.getErrorCode());
        }
    }

    @Test
    public void contentWithoutBlackoutPassesUnchanged() {
        ContentData content = new ContentData();
        assertSame(content, PlaybackContentResolver.blackoutGuard(content, false));
    }
}
