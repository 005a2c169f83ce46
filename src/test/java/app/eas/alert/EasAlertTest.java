package app.eas.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.buckeye.tv.platform.R;
import com.symerex.client.auth.data.AuthenticationInfo;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.login.LoginStatus;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.login.mobiidm.IdmAuthAPI;
import com.symerex.client.connect.core.login.mobiidm.TokenRequestPostData;
import com.symerex.client.connect.tv.LoginStatusChangeController;
import com.symerex.client.rest.MobiRestConnector;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.core.AppServices;
import app.core.config.ConfigOverrides;
import app.content.source.ContentDataMapper;
import app.media.url.MediaSessionManager;
import app.playback.PlaybackHelper;
import app.playback.session.PlaybackSession;
import app.tv.TvActivity;
import app.tv.controller.TvControllerFragment;
import app.tv.menu.UiFragmentInterface;
import app.ui.legal.profiles.LoginProfileSelectionFragment;
import app.ui.legal.profiles.ProfileSwitchFragment;
import stub.backend.BackendServer;

/**
 * Job 40: the signed-in TV app polls the emergency alerts of the chosen profile's region (FIPS
 * code); an alert in force shows the alert screen with its message (its audio comes from the
 * alert service's host).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class EasAlertTest {
    private BackendServer backend;
    private ActivityController<TvActivity> tv;

    @After
    public void stop() {
        if (tv != null) tv.pause().stop().destroy();
        ConfigOverrides.set("settings.host", null);
        ConfigOverrides.set("settings.secure_host", null);
        backend.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void alertInForceForTheProfilesRegionShowsTheAlertScreen() throws Exception {
        backend = BackendServer.start(0);
        backend.raiseAlert("TOR", "Tornado warning for Franklin County", "039049");
        UiFragmentInterface host = signInAndOpenTv();
        List<String> alertsShown = new ArrayList<>();
        tv.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (f instanceof AlertFragment) alertsShown.add(((TextView) f.getView()).getText().toString());
            }
        }, true);
        pickProfile(host);

        waitFor(() -> !alertsShown.isEmpty());
        assertEquals("[Tornado warning for Franklin County]", alertsShown.toString());
    }

    @Test
    public void eanAlertForceTunesTheRegionsChannelAndItsEndRestoresThePreviousOne() throws Exception {
        backend = BackendServer.start(0);
        UiFragmentInterface host = signInAndOpenTv();
        // The client config polls every 60 s; the test polls every second.
        AppServices.getClientConfig().apply(new JSONObject().put("eas_default_poll_period_secs", 1));
        pickProfile(host);
        // The viewer watches ch-102 (not the region's EAN channel ch-101).
        TvControllerFragment controller = (TvControllerFragment) tv.get().getSupportFragmentManager()
                .findFragmentById(R.id.tv_controller_frame);
        new PlaybackHelper(host, controller).startPlayback(ContentDataMapper.fromChannel(
                AppManager.getModels().getEpgDataLoader().getChannel("ch-102")));
        waitFor(() -> "ch-102".equals(playing()));
        String previous = playing();
        assertEquals("ch-102", previous);

        backend.raiseAlert("EAN", "Emergency action notification", "039049");
        waitFor(() -> "ch-101".equals(playing()));
        assertEquals("ch-101", playing());
        backend.raiseAlert("", "", "039049");
        waitFor(() -> !"ch-101".equals(playing()));
        assertEquals(previous, playing());
    }

    private static String playing() {
        PlaybackSession session = MediaSessionManager.getInstance().getCurrentPlaybackSessionModel();
        return session == null || session.getPlayableContentData() == null ? null : session.getPlayableContentData().id;
    }

    private UiFragmentInterface signInAndOpenTv() throws Exception {
        ConfigOverrides.set("settings.host", backend.url());
        ConfigOverrides.set("settings.secure_host", backend.url());
        TokenRequestPostData login = new TokenRequestPostData();
        login.grant_type = "password";
        login.email = "viewer@example.com";
        login.password = "Correct-Horse-7";
        AppManager.getDependencyProvider().provideAuthController().storeAuthenticationInfo(AuthenticationInfo.from(
                new MobiRestConnector("http", backend.host(), backend.port(), "buckeye", "tv", "1")
                        .getNewService(RuntimeEnvironment.getApplication(), IdmAuthAPI.class)
                        .getAuthTokenFromIdmAuth("authentication", login).execute().body(), null));
        AppManager.getDependencyProvider().provideLoginController().tryToLogin();
        waitFor(() -> AppManager.getDependencyProvider().provideLoginController().getLoginStatus() == LoginStatus.LoggedIn);

        tv = Robolectric.buildActivity(TvActivity.class).setup();
        app.tv.TvAppStartTest.pickFirstProvider();
        TvControllerFragment controller = (TvControllerFragment) tv.get().getSupportFragmentManager()
                .findFragmentById(R.id.tv_controller_frame);
        java.lang.reflect.Field field = TvControllerFragment.class.getDeclaredField("uiFragmentHost");
        field.setAccessible(true);
        return (UiFragmentInterface) field.get(controller);
    }

    private void pickProfile(UiFragmentInterface host) throws Exception {
        // The viewer picks a profile on the selection screen, when the app prompts for one (it
        // picks directly when the profile list came in after sign-in); polling starts with it.
        TvControllerFragment controller = (TvControllerFragment) tv.get().getSupportFragmentManager()
                .findFragmentById(R.id.tv_controller_frame);
        java.lang.reflect.Field field = TvControllerFragment.class.getDeclaredField("loginStatusController");
        field.setAccessible(true);
        LoginStatusChangeController status = (LoginStatusChangeController) field.get(controller);
        waitFor(() -> status.hasSelectedProfile() || (host.getUIFragment() instanceof LoginProfileSelectionFragment
                && host.getUIFragment().getChildFragmentManager().findFragmentByTag("DefaultProfileMenuFragment") != null));
        if (!status.hasSelectedProfile()) {
            ProfileSwitchFragment profiles = (ProfileSwitchFragment) host.getUIFragment().getChildFragmentManager()
                    .findFragmentByTag("DefaultProfileMenuFragment");
            profiles.onItemClicked(null, ProfileManager.getInstance().getLoadedProfiles().get(0), null, null);
        }
        waitFor(status::hasSelectedProfile);
        assertTrue(status.hasSelectedProfile());
    }
}
