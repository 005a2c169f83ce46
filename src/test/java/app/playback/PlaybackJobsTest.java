package app.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.symerex.client.auth.data.AuthenticationInfo;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.login.mobiidm.IdmAuthAPI;
import com.symerex.client.connect.core.login.mobiidm.TokenRequestPostData;
import com.buckeye.tv.platform.R;
import com.symerex.client.connect.mobile.playback.MobilePlaybackFragment;
import com.symerex.client.rest.MobiRestConnector;
import com.symerex.client.rest.data.VideoOnDemandData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.blur.AppPreferences;
import app.content.source.ContentDataMapper;
import app.epg.Channel;
import app.media.url.MediaSessionManager;
import app.media.url.PlaybackUtils;
import app.mobile.playback.MobilePlaybackHandler;
import app.playback.options.LivePlayer;
import app.playback.options.VodPlayer;
import app.playback.resolution.MediaPlayer2;
import app.playback.resolution.PlaybackOptions;
import app.startup.thumbnails.ThumbnailStartupTask;
import app.playback.session2.MediaSessionController;
import app.playback.session2.PlaybackMediaSessionCallback;
import app.recording.ContentLoader;
import rx.functions.Action0;
import stub.backend.BackendServer;
import com.symerex.client.connect.mobile.StartedAppOnBackend;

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
        backend = StartedAppOnBackend.startOnDefaultHost(null);
        Context context = RuntimeEnvironment.getApplication();
        MobiRestConnector connector = new MobiRestConnector("http", backend.host(), backend.port(), "buckeye", "tv", "1");
        TokenRequestPostData login = new TokenRequestPostData();
        login.grant_type = "password";
        login.email = "viewer@example.com";
        login.password = "Correct-Horse-7";
        AuthenticationInfo info = AuthenticationInfo.from(connector.getNewService(context, IdmAuthAPI.class)
                .getAuthTokenFromIdmAuth("authentication", login).execute().body(), null);
        AppManager.getDependencyProvider().provideAuthController().storeAuthenticationInfo(info);
        AppManager.getDependencyProvider().provideLoginController().tryToLogin();
        settle(1);
        // The account buys the basic package (the licence server licenses only what it paid for);
        // the subscriptions (channel rights) are loaded as the post-login sequence's vending task does.
        StartedAppOnBackend.subscribe(backend, "offer-basic");
        AppManager.getModels().getEpgDataLoader().getChannels().toBlocking().single();
        // The post-login sequence's personalization task: the profile's recents (resume points).
        AppManager.getDependencyProvider().providePrefsModel().useAuthenticatedProfile(context);
        // The post-login sequence's media task: session params to the player, URL templates.
        new ThumbnailStartupTask(context, ProfileManager.getInstance(), AppPreferences.getInstance(),
                AppManager.getDependencyProvider().provideDashUrlManager(),
                AppManager.getDependencyProvider().provideDeviceInfo(), AppManager.getAppInfo()).execute();
        settle(2);
    }

    @After
    public void tearDown() {
        if (backend != null) {
            backend.stop();
        }
    }

    private static void settle(int seconds) throws InterruptedException {
        for (int i = 0; i < 10 * seconds; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A playback screen as the details pages hold it: inline container, full-screen host, details list. */
    private static MobilePlaybackHandler playbackHandler() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout main = new FrameLayout(activity);
        main.setId(R.id.main_layout);
        FrameLayout parent = new FrameLayout(activity);
        parent.setId(R.id.playback_fragment_container_parent);
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.playback_fragment_container);
        FrameLayout fullScreen = new FrameLayout(activity);
        fullScreen.setId(R.id.full_screen_inline_parent_container);
        RecyclerView details = new RecyclerView(activity);
        details.setId(R.id.details_recycler_view);
        parent.addView(container);
        main.addView(parent);
        main.addView(details);
        main.addView(fullScreen);
        activity.setContentView(main);
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.playback_fragment_container, new MobilePlaybackFragment(), activity.getString(R.string.playback_fragment))
                .commitNow();
        return new MobilePlaybackHandler(activity, (position, end) -> { }, new ContentLoader() {
            public void pushDialogFragment(DialogFragment dialogFragment) { }
            public void showModalSpinner() { }
            public void hideModalSpinner() { }
            public void showSpinner() { }
            public void hideSpinner() { }
            public void loginAndSelectProfile(Action0 onCompletedAction) { }
        });
    }

    /**
     * A channel plays live; the media session's pause and play commands pause live playback and play it on near
     * the live point. (Robolectric's MediaController does not carry transport controls to the
     * session, so the commands go to the session's callback class as the framework would.)
     */
    @Test
    public void pauseAndPlayLiveThroughTheMediaSession() throws Exception {
        Channel channel = AppManager.getModels().getEpgDataLoader().getChannel("ch-101");
        playbackHandler().initPlayer(new PlaybackOptions(ContentDataMapper.fromChannel(channel)));
        settle(3);
        MediaSessionController session = MediaSessionManager.getInstance().getMobiMediaSession();
        assertTrue(session.player instanceof LivePlayer);
        assertTrue(session.player.isPlaying());
        assertTrue(session.player.streamUrl, session.player.streamUrl.startsWith(backend.url() + "/stream/"));
        PlaybackMediaSessionCallback commands = new PlaybackMediaSessionCallback(session, null);

        commands.onPause();
        settle(1);
        assertTrue(session.player.isPaused());
        commands.onPlay();
        settle(1);

        assertTrue(session.player.isPlaying());
        assertEquals(PlaybackUtils.getLivePointWalltimeSecs(null), session.player.getMediaTime(), 30);
    }

    /** A movie plays from where it was left and its position is kept when playback stops. */
    @Test
    public void vodResumesWhereItWasLeft() throws Exception {
        VideoOnDemandData movie = new com.google.gson.Gson().fromJson(new com.google.gson.JsonParser()
                .parse(new java.io.FileReader("stubs/backend-data.json")).getAsJsonObject()
                .getAsJsonArray("vods").get(0), VideoOnDemandData.class);
        MobilePlaybackHandler handler = playbackHandler();
        handler.initPlayer(new PlaybackOptions(ContentDataMapper.fromVod(movie)).startTimeSeconds(600));
        settle(3);
        MediaPlayer2 player = MediaSessionManager.getInstance().getMobiMediaSession().player;
        assertTrue(player instanceof VodPlayer);
        assertTrue(player.isPlaying());
        assertEquals(600, player.getMediaTime(), 5);

        // Closing the player stops the session (the stop command, delivered).
        new PlaybackMediaSessionCallback(MediaSessionManager.getInstance().getMobiMediaSession(), null).onStop();
        settle(2);
        assertEquals(600, new PlaybackOptions(ContentDataMapper.fromVod(movie)).getStartTimeSeconds(), 5);
    }
}
