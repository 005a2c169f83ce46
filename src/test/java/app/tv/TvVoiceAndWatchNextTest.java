/*
 * Checks the ways the system reaches the signed-in TV app: voice directives sent through the
 * manager from provideAlexaManager, intents delivered to the running TvActivity, and Watch Next
 * rows written on leaving. Setup turns the voice flag on, clears a static once-only flag, signs
 * in, picks a profile and waits for the EPG to know channel 102. stop() resets the voice flag
 * afterwards. Watch Next writes are read either from ShadowContentResolver's recorded inserts or
 * from TvProviderStandIn's writes list.
 */
package app.tv;

import static app.tv.StartedTvOnBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.tv.TvContract;
import android.net.Uri;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Looper;

import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;

import app.core.config.ConfigOverrides;
import app.content.source.ContentDataMapper;
import app.deeplink.DeepLinks;
import app.epg.window.FullGuideFragment;
import app.recording.search.BaseSearchFragment;
import app.tv.controller.TvControllerFragment;
import app.tv.menu.UiFragmentInterface;
import app.tv.watchnext.WatchNextContract;

/**
 * The signed-in TV app: an Alexa voice search opens the search screen with the spoken query and a
 * voice channel change tunes; a picked system-search row plays, a query typed there opens the
 * search screen; leaving the app puts what was watched in the launcher's Watch Next row
 *.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class TvVoiceAndWatchNextTest {
    @Rule
    public final StartedTvOnBackend app = new StartedTvOnBackend();
    private ActivityController<TvActivity> launch;
    private TvControllerFragment controller;
    private UiFragmentInterface host;

    @Before
    public void signIn() throws Exception {
        // Set before sign-in so that the app starts with voice directives enabled.
        ConfigOverrides.set("alexa.enabled", true);
        // Watch Next is set up once per process; each test here has a fresh app.
        java.lang.reflect.Field once = TvControllerFragment.class.getDeclaredField("watchNextInitialized");
        once.setAccessible(true);
        once.set(null, false);
        host = app.startSignedIn(); // closing it after the test releases the player
        app.pickProfile();
        launch = app.tv;
        controller = app.controller;
        // The tests tune to or map channel 102, so setup waits until the EPG has loaded it.
        waitFor(() -> AppManager.getModels().getEpgDataLoader().getChannelByChannelNumber(102) != null);
    }

    /** The system hands the intent to the running TV (its TvActivity). */
    private void deliver(Intent intent) {
        // newIntent delivers the intent to the existing activity instance instead of starting a
        // new one.
        launch.newIntent(intent);
    }

    @After
    public void stop() {
        ConfigOverrides.set("alexa.enabled", null);
    }

    private static boolean alexaSays(String directive, String value) {
        // Returns whether the manager took the directive. Idling then runs the main-thread work
        // the directive posted, so its UI change is visible to the caller.
        boolean heard = AppManager.getDependencyProvider().provideAlexaManager().sendDirective(directive, value);
        shadowOf(Looper.getMainLooper()).idle();
        return heard;
    }

    @Test
    public void alexaSearchOpensSearchWithTheQueryAndAChannelChangeTunes() throws Exception {
        assertTrue(alexaSays("SearchAndDisplayResults", "harbor"));
        // The cast fails with ClassCastException if any other fragment is showing.
        BaseSearchFragment search = (BaseSearchFragment) host.getUIFragment();
        ObjectAdapter rows = search.getResultsAdapter();
        waitFor(() -> rows.size() > 0);
        assertEquals("harbor", search.query);
        // The first item of the first result row must be the matching program's title.
        assertEquals("Harbor Ridge", ((ContentData) ((ListRow) rows.get(0)).getAdapter().get(0)).getTitle());

        assertTrue(alexaSays("ChangeChannel", "102"));
        // Tuning is asynchronous, so the test waits until the controller has recorded a played
        // item.
        waitFor(() -> controller.getLastPlayedContentData() != null);
        assertEquals("ch-102", controller.getLastPlayedContentData().getId());
    }

    @Test
    public void aPickedSystemSearchRowPlaysAndLeavingTheAppPutsItInWatchNext() throws Exception {
        // What the launcher sends for a picked GlobalSearchContentProvider row: its action, its link.
        String link = DeepLinks.getTVLivePlayback("ch-102");
        // The action string must match the one the app registers. The resolve check below confirms
        // that TvActivity handles it before the intent is delivered.
        Intent picked = new Intent("google_assistent_search_intent_actoin", Uri.parse(link));
        List<ResolveInfo> handlers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(picked, 0);
        assertEquals(TvActivity.class.getName(), handlers.get(0).activityInfo.name);
        deliver(picked);
        waitFor(() -> controller.getLastPlayedContentData() != null);
        assertEquals("ch-102", controller.getLastPlayedContentData().getId());

        // Pausing and stopping the activity counts as leaving the app. No TV provider is
        // registered here, so the shadow resolver only records the insert.
        launch.pause().stop();
        List<ShadowContentResolver.InsertStatement> inserts =
                shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements();
        // Exactly one insert is expected, into the Watch Next table. It must carry channel 102's
        // title and the same deep link, so picking the row from the launcher plays that channel
        // again.
        assertEquals(1, inserts.size());
        assertEquals(TvContract.WatchNextPrograms.CONTENT_URI, inserts.get(0).getUri());
        ContentValues program = inserts.get(0).getContentValues();
        assertEquals("River Sports 1", program.getAsString(TvContract.WatchNextPrograms.COLUMN_TITLE));
        assertEquals(link, program.getAsString(TvContract.WatchNextPrograms.COLUMN_INTENT_URI));
    }

    @Test
    public void aQueryTypedInTheSystemSearchOpensTheSearchScreenWithIt() throws Exception {
        Intent typed = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "harbor")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> handlers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(typed, 0);
        assertEquals(TvActivity.class.getName(), handlers.get(0).activityInfo.name);
        deliver(typed);
        shadowOf(Looper.getMainLooper()).idle();
        BaseSearchFragment search = (BaseSearchFragment) host.getUIFragment();
        waitFor(() -> search.getResultsAdapter().size() > 0);
        assertEquals("harbor", search.query);
    }

    /** The launcher channel's TV provider links open the TV app; its program link opens the guide. */
    @Test
    public void theLauncherChannelsProviderLinksOpenTheTvAppAndTheGuide() throws Exception {
        Intent recorded = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("content://android.media.tv/recorded_program"),
                "vnd.android.cursor.dir/recorded_program").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Only resolution is checked for the recorded-program link; it is never delivered.
        assertEquals(TvActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(recorded, 0).activityInfo.name);
        // A copy of the intent with the program URI and type. Delivering it must open
        // FullGuideFragment.
        Intent program = new Intent(recorded).setDataAndType(TvContract.Programs.CONTENT_URI, "vnd.android.cursor.dir/program");
        assertEquals(TvActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(program, 0).activityInfo.name);
        deliver(program);
        waitFor(() -> host.getUIFragment() instanceof FullGuideFragment);
        // The fragment is the failure message, so a failure shows what opened instead.
        assertTrue(String.valueOf(host.getUIFragment()), host.getUIFragment() instanceof FullGuideFragment);
    }

    /** The TV provider's Watch Next table as the launcher left it (the test has no TV provider). */
    public static class TvProviderStandIn extends ContentProvider {
        /**
         * Both lists are static, so a test can fill rows before the provider is created and read
         * writes afterwards.
         */
        static final List<Object[]> rows = new ArrayList<>();
        static final List<String> writes = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor ignores the URI, selection and order and returns every row. Each row must
            // list its values in the projection's column order, because MatrixCursor adds them by
            // position.
            MatrixCursor cursor = new MatrixCursor(projection);
            rows.forEach(cursor::addRow);
            return cursor;
        }
        @Override public Uri insert(Uri uri, ContentValues values) { writes.add("insert"); return uri; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Records the row id as the last path segment, for example "update 8" for the Watch
            // Next row 8 URI.
            writes.add("update " + uri.getLastPathSegment());
            return 1;
        }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public String getType(Uri uri) { return null; }
    }

    @Test
    public void aProgramTheUserRemovedIsNotPutBackAndAShownOneIsRefreshed() {
        // Registers the provider under the TV authority, so the content resolver sends Watch Next
        // queries and writes to it.
        Robolectric.setupContentProvider(TvProviderStandIn.class, TvContract.AUTHORITY);
        TvProviderStandIn.writes.clear();
        // _id, internal_provider_id, browsable, last_engagement_time_utc_millis, last_playback_position_millis
        TvProviderStandIn.rows.add(new Object[]{7L, "ch-102", 0, 1000L, 0L});
        TvProviderStandIn.rows.add(new Object[]{8L, "ch-101", 1, 2000L, 0L});
        Context context = RuntimeEnvironment.getApplication();
        app.epg.EpgDataLoader epg = AppManager.getModels().getEpgDataLoader();

        // Publishing ch-102 returns null and writes nothing, so the removed row is not put back.
        assertNull(WatchNextContract.publish(context, ContentDataMapper.fromChannel(epg.getChannelByChannelNumber(102)), 0));
        // Publishing ch-101 returns the URI of the existing row 8, not a new row.
        assertEquals(TvContract.buildWatchNextProgramUri(8), WatchNextContract.publish(context,
                ContentDataMapper.fromChannel(epg.getChannelByChannelNumber(101)), 0));
        // The only write is the update to row 8: there is no insert for either channel and no
        // write for row 7.
        assertEquals(List.of("update 8"), TvProviderStandIn.writes);
    }
}
