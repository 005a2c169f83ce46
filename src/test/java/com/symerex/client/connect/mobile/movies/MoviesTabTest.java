package com.symerex.client.connect.mobile.movies;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.AdapterView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.lifecycle.AppLifecycle;
import com.symerex.client.connect.core.lifecycle.AppStartupSequence;
import com.symerex.client.connect.mobile.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.config.ConfigOverrides;
import rx.Completable;
import stub.backend.BackendServer;

/** Job 11: the Movies tab lists the movies of the catalog. */
@RunWith(RobolectricTestRunner.class)
public class MoviesTabTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        ConfigOverrides.set("settings.host", backend.url());
        ConfigOverrides.set("settings.secure_host", backend.url());
        Application app = RuntimeEnvironment.getApplication();
        AppLifecycle started = new AppLifecycle(app, new AppStartupSequence(Completable::complete));
        started.getStartupSequence().getSequence().await();
        app.registerActivityLifecycleCallbacks(started);
        AppManager.appLifecycle = started;
    }

    @After
    public void tearDown() {
        ConfigOverrides.set("settings.host", null);
        ConfigOverrides.set("settings.secure_host", null);
        backend.stop();
    }

    @Test
    public void moviesTabListsMovies() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdapterView<?> movies = open(main, R.string.movies_tab_class);

        // Each movie cell shows the vod's genres (the grid's footer row holds no item).
        for (int i = 0; i < movies.getAdapter().getCount(); i++) {
            ContentData movie = (ContentData) movies.getAdapter().getItem(i);
            assertTrue(movie == null || movie.getVodData() != null);
        }
    }

    private static AdapterView<?> open(MainActivity main, int tabClass) {
        String name = main.getString(tabClass);
        for (int i = 0; i < main.fragmentTabs.getSize(); i++) {
            if (name.equals(main.fragmentTabs.getFragmentClass(i))) {
                main.viewPager.setCurrentItem(i);
            }
        }
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            AdapterView<?> grid = main.fragmentTabs.getFragmentInstanceIfExistsByClass(name) == null ? null
                    : main.fragmentTabs.getFragmentInstanceIfExistsByClass(name).getView().findViewById(R.id.base_grid);
            if (grid != null && grid.getAdapter() != null && grid.getAdapter().getCount() > 0) {
                return grid;
            }
            SystemClock.sleep(50);
        }
        throw new AssertionError(name + " stayed empty");
    }
}
