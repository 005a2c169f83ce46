package com.symerex.client.connect.mobile.tablet;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.symerex.client.connect.mobile.StartedAppOnBackend.waitForText;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.buckeye.tv.platform.R;
import com.symerex.client.auth.data.AuthenticationInfo;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.lifecycle.AppLifecycle;
import com.symerex.client.connect.core.lifecycle.AppStartupSequence;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.login.mobiidm.IdmAuthAPI;
import com.symerex.client.connect.core.login.mobiidm.TokenRequestPostData;
import com.symerex.client.connect.mobile.MainActivity;
import com.symerex.client.personalization.PrefsDataModel;
import com.symerex.client.rest.MobiRestConnector;
import com.symerex.client.rest.data.RecentsListItem;
import com.symerex.client.vending.VendingManager;
import com.symerex.client.vending.error.VendingException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.core.config.ConfigOverrides;
import app.offer.purchase.PurchaseCallback;
import rx.Completable;
import stub.backend.BackendServer;

/** Job 13: what the profile watched shows in the home page's "Continue Watching" row; removing it takes it out. */
@RunWith(RobolectricTestRunner.class)
public class ContinueWatchingTest {
    private BackendServer backend;

    @Before
    public void signIn() throws Exception {
        backend = BackendServer.start(0);
        ConfigOverrides.set("settings.host", backend.url());
        ConfigOverrides.set("settings.secure_host", backend.url());
        ConfigOverrides.set("in_home.check_enabled", false); // watching at home
        Application app = RuntimeEnvironment.getApplication();
        AppLifecycle started = new AppLifecycle(app, new AppStartupSequence(Completable::complete));
        started.getStartupSequence().getSequence().await();
        app.registerActivityLifecycleCallbacks(started);
        AppManager.appLifecycle = started;
        MobiRestConnector connector = new MobiRestConnector("http", backend.host(), backend.port(), "buckeye", "tv", "1");
        TokenRequestPostData login = new TokenRequestPostData();
        login.grant_type = "password";
        login.email = "viewer@example.com";
        login.password = "Correct-Horse-7";
        AppManager.getDependencyProvider().provideAuthController().storeAuthenticationInfo(AuthenticationInfo.from(
                connector.getNewService(app, IdmAuthAPI.class).getAuthTokenFromIdmAuth("authentication", login).execute().body(), null));
        new ProfileManager.InitAndFetchProfilesTask(ProfileManager.getInstance(), app, null).toCompletable().await();
        VendingManager.getInstance().refreshSubscriptions().await();
        // The post-login sequence's personalization task: the profile's recents.
        AppManager.getDependencyProvider().providePrefsModel().useAuthenticatedProfile(app);
    }

    @After
    public void tearDown() {
        ConfigOverrides.set("settings.host", null);
        ConfigOverrides.set("settings.secure_host", null);
        ConfigOverrides.set("in_home.check_enabled", null);
        backend.stop();
    }

    @Test
    public void watchedMovieShowsInContinueWatchingUntilRemoved() throws Exception {
        // The movies are sold in the basic pack: the test's own purchase, paid by the test (billing is outside).
        VendingManager.getInstance().purchase("offer-basic", "", new PurchaseCallback() {
            @Override public void onSuccess() { }
            @Override public void onFailure(VendingException e) { }
        });
        for (int i = 0; i < 250 && !backend.markPurchasePaid("offer-basic"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        VendingManager.getInstance().refreshSubscriptions().await();
        PrefsDataModel prefs = AppManager.getModels().getPrefDataModel();
        RecentsListItem watched = new RecentsListItem();
        watched.ref_id = "mv-lantern";
        watched.ref_type = "vod";
        watched.category = "movies";
        watched.current_stream_position = "600";
        watched.duration = "5400";
        assertTrue(prefs.addRecentEvent(watched).toBlocking().value());

        List<String> shown = homeTexts("Continue Watching");
        assertTrue(shown.contains("Continue Watching"));

        assertTrue(prefs.removeRecentsEvent("mv-lantern").toBlocking().value());
        shown = homeTexts("Popular Movies");
        assertFalse(shown.contains("Continue Watching"));
    }

    /** The texts the home tab shows once the given one is there (rows load on io threads). */
    private static List<String> homeTexts(String awaited) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rows = main.findViewById(R.id.recycler_view);
        return waitForText(rows, awaited);
    }
}
