/*
 * Starts a backend on the default host and points settings.host at it, then drives the
 * ContentFilter singleton and a ProgramWindowLoader built on it. The loader publishes each
 * EpgWindow on its observable. The test subscribes before asking for the first batch, so the
 * window loadNextBatch emits lands in the list, and then checks every program in that window. The
 * backend is stopped after each test.
 */
package app.epg.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.core.config.ConfigOverrides;
import app.epg.ContentFilter;
import stub.backend.BackendServer;
import com.symerex.client.connect.mobile.StartedAppOnBackend;

/** Picking a live filter and loading the guide windows for it (app graph and guide stand-in). */
@RunWith(RobolectricTestRunner.class)
public class FilteredGuideTest {
    private BackendServer backend;

    @Before
    public void startGuide() throws Exception {
        backend = StartedAppOnBackend.startOnDefaultHost(null);
        // Overrides the host the app reads, so its guide calls reach this backend.
        ConfigOverrides.set("settings.host", backend.url());
    }

    @After
    public void stopGuide() {
        backend.stop();
    }

    @Test
    public void theNewsFilterLoadsOnlyNewsProgramsOnNow() {
        ContentFilter filter = ContentFilter.getInstance();
        // The filter is a singleton that keeps its state between tests, so it is reset first;
        // after that, All channels is the active filter.
        filter.clean();
        assertEquals("All channels", filter.getActiveFilter().display_name);
        filter.setActiveFilter("news");
        assertEquals("news", filter.getActiveFilter().category);
        assertFalse(filter.isSubscribedOnly());

        List<EpgWindow> windows = new ArrayList<>();
        ProgramWindowLoader loader = new ProgramWindowLoader(filter, new ProgramWindowLoader.LoadingListener() {
            @Override public void onLoadingStarted() { }
            @Override public void onLoadingFinished() { }
        }, AppManager.getDependencyProvider().provideEpgDmaManager());
        loader.getObservable().subscribe(windows::add);
        loader.loadNextBatch();

        // The list already holds one window when loadNextBatch returns, so the batch is delivered
        // during that call.
        assertEquals(1, windows.size());
        EpgWindow now = windows.get(0);
        assertFalse(now.isEmpty());
        for (ContentData program : now.getContents()) {
            assertTrue(program.getProgramData().category.contains("news"));
            // Every program must overlap the window's time range, at least in part.
            assertTrue(now.overlapsRange(program.getProgramStartTime(), program.getProgramEndTime()));
        }
        // Once a batch has finished, the loader is ready for the next one.
        assertTrue(loader.isReadyForNextBatch());
    }
}
