/*
 * Replaces the TV rule's default backend with one whose client config, built from the
 * "offer-basic" data, has enable_nielsen_logging switched to true. It then starts playback from
 * the launcher and checks NielsenManager's SDK. The SDK must exist, carry the TV app id from
 * resources, and report the start-up channel as its first recorded call.
 */
package app.nielsen;

import static app.tv.StartedTvOnBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.buckeye.tv.platform.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.tv.StartedTvOnBackend;
import com.symerex.client.connect.mobile.StartedAppOnBackend;

/**
 * Nielsen measurement starts with the client config when the config turns it on, and the
 * TV's start-up channel (ch-101, metered: em_nielsen_chk_reqd_bsi) is reported to it as playing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class NielsenStartTest {
    @Rule
    public final StartedTvOnBackend app = new StartedTvOnBackend() {
        @Override
        protected void before() throws Exception {
            super.before();
            // The backend that super.before() started is stopped first, so the replacement can
            // start on the default host.
            backend.stop();
            // replaceFirst matches the exact text with one space after the colon; if the config is
            // formatted otherwise the flag stays off and the assertions below fail.
            backend = StartedAppOnBackend.startOnDefaultHost(data -> StartedAppOnBackend.owning(data, "offer-basic")
                    .replaceFirst("\"enable_nielsen_logging\": false", "\"enable_nielsen_logging\": true"));
            backend.markPurchasePaid("offer-basic"); // the test's own payment (billing is outside)
        }
    };

    @Test
    public void clientConfigTurningNielsenOnMetersTheMeteredChannel() throws Exception {
        // From the TV launcher: the provider, the sign-in and the profile; the start-up channel plays.
        app.startPlaying();

        assertNotNull(NielsenManager.getSdk());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.nielsen_app_id_android_tv),
                NielsenManager.getSdk().getNielsenId());
        // The calls list fills only once the channel plays; its first entry must be the play
        // report with an empty mediaURL.
        waitFor(() -> !NielsenManager.getSdk().getCalls().isEmpty());
        assertEquals("play {\"channelName\":\"Buckeye News 24\",\"mediaURL\":\"\"}", NielsenManager.getSdk().getCalls().get(0));
    }
}
