package app.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.symerex.client.auth.data.AuthenticationInfo;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.login.mobiidm.IdmAuthAPI;
import com.symerex.client.connect.core.login.mobiidm.TokenRequestPostData;
import com.symerex.client.connect.mobile.playback.MobilePlaybackFragment;
import com.symerex.client.rest.MobiRestConnector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.blur.AppPreferences;
import app.content.source.ContentDataMapper;
import app.epg.Channel;
import app.media.url.MediaSessionManager;
import app.playback.options.LivePlayer;
import app.playback.resolution.MediaPlayer2;
import app.playback.resolution.PlaybackOptions;
import app.startup.thumbnails.ThumbnailStartupTask;
import stub.backend.BackendServer;

/**
 * Playback jobs from the app's start (the DI graph built by the Application), signed in against
 * the stand-in backend on the app's default host: the post-login thumbnail/URL task loads the
 * stream templates, then the real playback fragment/session/player classes play.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackJobsTest {
    private BackendServer backend;

    @Before
    public void signIn() throws Exception {
        backend = BackendServer.start(18080);
        Context context = RuntimeEnvironment.getApplication();
        MobiRestConnector connector = new MobiRestConnector("http", backend.host(), backend.port(), "buckeye", "tv", "1");
        TokenRequestPostData login = new TokenRequestPostData();
        login.grant_type = "password";
        login.email = "viewer@example.com";
        login.password = "Correct-Horse-7";
        AuthenticationInfo info = AuthenticationInfo.from(connector.getNewService(context, IdmAuthAPI.class)
                .getAuthTokenFromIdmAuth("authentication", login).execute().body(), null);
        AppManager.getDependencyProvider().provideAuthController().storeAuthenticationInfo(info);
        ProfileManager.getInstance().loadProfilesCompletable().await();
        AppManager.getModels().getEpgDataLoader().getChannels().toBlocking().single();
        // The post-login sequence's media task: session params to the player, URL templates.
        new ThumbnailStartupTask(context, ProfileManager.getInstance(), AppPreferences.getInstance(),
                AppManager.getDependencyProvider().provideDashUrlManager(),
                AppManager.getDependencyProvider().provideDeviceInfo(), AppManager.getAppInfo()).execute();
        settle(2);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static void settle(int seconds) throws InterruptedException {
        for (int i = 0; i < 10 * seconds; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Job 19 (phone): the play action's request plays the channel live in the playback fragment. */
    @Test
    public void phonePlaysALiveChannelAtTheLivePoint() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(android.R.id.custom);
        activity.setContentView(container);
        MobilePlaybackFragment fragment = new MobilePlaybackFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.custom, fragment, activity.getString(com.buckeye.tv.platform.R.string.playback_fragment))
                .commitNow();
        Channel channel = AppManager.getModels().getEpgDataLoader().getChannel("ch-101");

        fragment.startPlayback(new PlaybackOptions(ContentDataMapper.fromChannel(channel)),
                new app.playback.session2.PlaybackOptions());
        settle(3);

        MediaPlayer2 player = MediaSessionManager.getInstance().getMobiMediaSession().player;
        assertTrue(player instanceof LivePlayer);
        assertTrue(player.isPlaying());
        assertNotNull(player.streamUrl);
        // Live media time is wall-clock seconds (the live point).
        assertEquals(System.currentTimeMillis() / 1000.0, player.getMediaTime(), 10);
        System.out.println("Live stream: " + player.streamUrl);
    }
}
