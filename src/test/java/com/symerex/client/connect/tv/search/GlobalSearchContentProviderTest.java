/*
 * Queries GlobalSearchContentProvider the way the TV system search does, checks each suggestion
 * row's title and link, then sends one episode row's intent to the running TV and waits until that
 * episode plays. The query runs on its own thread while the test keeps draining the main looper,
 * because the provider's results are observed on the main looper. Playback is read from
 * MediaSessionManager's session player. A second test checks that a path other than the search one
 * throws UnsupportedOperationException.
 */
package com.symerex.client.connect.tv.search;

import static app.tv.StartedTvOnBackend.click;
import static com.symerex.client.connect.mobile.StartedAppOnBackend.find;
import static app.tv.StartedTvOnBackend.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Rule;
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

import app.media.url.MediaSessionManager;
import app.playback.PlaybackOptionsOverlayFragment;
import app.playback.resolution.MediaPlayer2;
import app.tv.StartedTvOnBackend;

/**
 * The TV system search asks the provider; each row links to playback, and a picked episode row
 * plays that episode on the running TV; other paths are refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class GlobalSearchContentProviderTest {
    @Rule
    public final StartedTvOnBackend app = new StartedTvOnBackend("offer-basic");

    @Test
    public void systemSearchRowsCarryTitlesAndPlaybackLinksAndAPickedEpisodePlays() throws Exception {
        // Playback is started before the search, so the picked intent later reaches a TV activity
        // that is already running.
        app.startPlaying();
        GlobalSearchContentProvider provider = Robolectric.setupContentProvider(GlobalSearchContentProvider.class);
        // The search URI is the search path followed by SUGGEST_URI_PATH_QUERY; the query text
        // harbor goes in as the first selection argument.
        Uri uri = Uri.parse("content://com.buckeye.tv.platform/search/" + SearchManager.SUGGEST_URI_PATH_QUERY);
        ExecutorService binder = Executors.newSingleThreadExecutor();
        // The system calls query on a binder thread; results are observed on the main looper.
        Future<Cursor> result = binder.submit(() -> provider.query(uri, null, null, new String[]{"harbor"}, null));
        // Polls every 10 ms and idles the main looper each time; there is no timeout, so a query
        // that never returns hangs the test.
        while (!result.isDone()) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        binder.shutdown();
        Cursor cursor = result.get();
        List<String> titles = new ArrayList<>();
        Intent picked = null;
        while (cursor.moveToNext()) {
            titles.add(cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
            String link = cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA));
            // Every row's link must use the buckeyetv scheme, and a failure message shows the
            // offending link.
            assertTrue(link, link.startsWith("buckeyetv://"));
            // Only the row whose link ends with this episode's play path is kept; if several rows
            // match, the last one wins.
            if (link.endsWith("/@/play/shared/sr-ep-ridge-s2e3?isDeepLink=false")) {
                // The intent is built from the row's action and data columns, as the system would
                // build it.
                picked = new Intent(cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_ACTION)), Uri.parse(link));
            }
        }
        cursor.close();
        assertTrue(titles.toString(), titles.contains("Harbor Ridge"));
        // getType must report SUGGEST_MIME_TYPE for the search URI.
        assertTrue(SearchManager.SUGGEST_MIME_TYPE.equals(provider.getType(uri)));
        assertTrue(titles.toString(), picked != null);
        app.tv.newIntent(picked); // the system starts the picked row's intent on the running TV
        // The episode's options (on demand, its airings) are offered; on demand plays it.
        waitFor(() -> episodePlays() || app.host.getUIFragment() instanceof PlaybackOptionsOverlayFragment
                && find(app.host.getUIFragment().getView(), "Watch on demand") != null);
        // Either the episode already plays, or the options overlay offers Watch on demand, which
        // is clicked.
        if (!episodePlays()) click(find(app.host.getUIFragment().getView(), "Watch on demand"));
        waitFor(GlobalSearchContentProviderTest::episodePlays);
        assertTrue(String.valueOf(picked), episodePlays());
    }

    private static boolean episodePlays() {
        MediaPlayer2 player = MediaSessionManager.getInstance().getMobiMediaSession().player;
        // Counts as playing only when the stream URL contains the episode's media path, so the
        // earlier playback does not satisfy it.
        return player != null && player.isPlaying() && player.streamUrl.contains("/media-ep-ridge-s2e3/");
    }

    @Test(expected = UnsupportedOperationException.class)
    public void unknownUriIsRefused() {
        // Any path other than the search one makes query throw, which the expected exception on
        // the test checks.
        Robolectric.setupContentProvider(GlobalSearchContentProvider.class)
                .query(Uri.parse("content://com.buckeye.tv.platform/other"), null, null, new String[]{"news"}, null);
    }
}
