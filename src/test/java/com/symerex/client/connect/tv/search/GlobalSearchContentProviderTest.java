package com.symerex.client.connect.tv.search;

import static org.junit.Assert.assertTrue;

import android.app.SearchManager;
import android.database.Cursor;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.core.config.ConfigOverrides;
import stub.backend.BackendServer;
import com.symerex.client.connect.mobile.StartedAppOnBackend;

/** The TV system search asks the provider; each row links to playback; other paths are refused. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class GlobalSearchContentProviderTest {
    private BackendServer backend;
    private GlobalSearchContentProvider provider;

    @Before
    public void setUp() throws Exception {
        backend = StartedAppOnBackend.startOnDefaultHost(null);
        ConfigOverrides.set("settings.host", backend.url());
        ConfigOverrides.set("settings.secure_host", backend.url());
        provider = Robolectric.setupContentProvider(GlobalSearchContentProvider.class);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void systemSearchRowsCarryTitlesAndPlaybackLinks() throws Exception {
        Uri uri = Uri.parse("content://com.buckeye.tv.platform/search/" + SearchManager.SUGGEST_URI_PATH_QUERY);
        ExecutorService binder = Executors.newSingleThreadExecutor();
        // The system calls query on a binder thread; results are observed on the main looper.
        Future<Cursor> result = binder.submit(() -> provider.query(uri, null, null, new String[]{"harbor"}, null));
        while (!result.isDone()) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        binder.shutdown();
        Cursor cursor = result.get();
        List<String> titles = new ArrayList<>();
        while (cursor.moveToNext()) {
            titles.add(cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
            String link = cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA));
            assertTrue(link, link.startsWith("buckeyetv://"));
        }
        assertTrue(titles.toString(), titles.contains("Harbor Ridge"));
        assertTrue(SearchManager.SUGGEST_MIME_TYPE.equals(provider.getType(uri)));
    }

    @Test(expected = UnsupportedOperationException.class)
    public void unknownUriIsRefused() {
        provider.query(Uri.parse("content://com.buckeye.tv.platform/other"), null, null, new String[]{"news"}, null);
    }
}
