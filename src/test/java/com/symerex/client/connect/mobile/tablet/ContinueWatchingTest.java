package com.symerex.client.connect.mobile.tablet;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.symerex.client.connect.mobile.StartedAppOnBackend.waitForText;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.mobile.MainActivity;
import com.symerex.client.connect.mobile.StartedAppOnBackend;
import com.symerex.client.personalization.PrefsDataModel;
import com.symerex.client.rest.data.RecentsListItem;
import com.symerex.client.vending.VendingManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.core.config.ConfigOverrides;

/** What the profile watched shows in the home page's "Continue Watching" row; removing it takes it out. */
@RunWith(RobolectricTestRunner.class)
public class ContinueWatchingTest {
    @Rule
    public final StartedAppOnBackend started = new StartedAppOnBackend();

    @Before
    public void signIn() throws Exception {
        ConfigOverrides.set("in_home.check_enabled", false); // watching at home
        Application app = RuntimeEnvironment.getApplication();
        started.storeToken();
        new ProfileManager.InitAndFetchProfilesTask(ProfileManager.getInstance(), app, null).toCompletable().await();
        VendingManager.getInstance().refreshSubscriptions().await();
        // The post-login sequence's personalization task: the profile's recents.
        AppManager.getDependencyProvider().providePrefsModel().useAuthenticatedProfile(app);
    }

    @After
    public void tearDown() {
        ConfigOverrides.set("in_home.check_enabled", null);
    }

    @Test
    public void watchedMovieShowsInContinueWatchingUntilRemoved() throws Exception {
        // The movies are sold in the basic pack: the test's own purchase, paid by the test (billing is outside).
        started.subscribe("offer-basic");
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
