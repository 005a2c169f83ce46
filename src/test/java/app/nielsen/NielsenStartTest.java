package app.nielsen;

import static app.tv.StartedTvOnBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.buckeye.tv.platform.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import app.core.config.ConfigOverrides;
import app.media.url.MediaSessionManager;
import app.playback.session2.MediaSessionController;
import app.playback.session2.SessionRepository;
import app.tv.StartedTvOnBackend;
import app.ui.legal.profiles.LoginProfileSelectionFragment;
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
            // The media sessions earlier tests' screens left live go, as a device's process starts with none:
            // the meter takes the first live session it hears of (a late listener hears of those already live).
            for (MediaSessionController left : SessionRepository.INSTANCE.getSessions()) {
                ReflectionHelpers.callInstanceMethod(SessionRepository.INSTANCE, "release",
                        ReflectionHelpers.ClassParameter.from(MediaSessionController.class, left));
            }
            backend.stop();
            JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/backend-data.json")),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            data.getAsJsonObject("client_config").addProperty("enable_nielsen_logging", true);
            Path file = Files.createTempFile("backend-nielsen", ".json");
            Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
            backend = StartedAppOnBackend.startOnDefaultHost(file);
        }
    };

    @Test
    public void clientConfigTurningNielsenOnMetersTheMeteredChannel() throws Exception {
        // From the TV launcher: the provider, the sign-in and the profile; the start-up channel plays.
        app.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        app.signInOnTv();
        waitFor(() -> app.host.getUIFragment() instanceof LoginProfileSelectionFragment);
        app.subscribe("offer-basic");
        app.pickProfile();
        waitFor(() -> MediaSessionManager.getInstance().getMobiMediaSession() != null && MediaSessionManager.getInstance().getMobiMediaSession().player != null
                && MediaSessionManager.getInstance().getMobiMediaSession().player.isPlaying());

        assertNotNull(NielsenManager.getSdk());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.nielsen_app_id_android_tv),
                NielsenManager.getSdk().getNielsenId());
        waitFor(() -> !NielsenManager.getSdk().getCalls().isEmpty());
        assertEquals("play {\"channelName\":\"Buckeye News 24\",\"mediaURL\":\"\"}", NielsenManager.getSdk().getCalls().get(0));
    }
}
