/*
 * Starts the phone app signed in through the StartedAppOnBackend rule and checks where links built
 * by DeepLinks land. send() fires a VIEW intent from a running activity and takes the intent
 * Robolectric recorded as started; assertOpens() resolves that intent through the manifest and
 * compares the chosen activity's class name. Once activity checking is on, starting an intent that
 * no activity takes throws ActivityNotFoundException, which is how a refused link is detected. The
 * tab test hands the resolved intent to the live MainActivity and drains the main looper before
 * reading its screen tag. The lmao test builds the handler activity directly from its intent.
 */
package app.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.mobile.EulaActivity;
import com.symerex.client.connect.mobile.ForceUpgradeActivity;
import com.symerex.client.connect.mobile.LmaoDeeplinkDummyActivity;
import com.symerex.client.connect.mobile.MainActivity;
import com.symerex.client.connect.mobile.MainShellActivity;
import com.symerex.client.connect.mobile.StartedAppOnBackend;
import com.symerex.client.connect.mobile.details.ChannelDetailsActivity;
import com.symerex.client.connect.mobile.details.MovieDetailsActivity;
import com.symerex.client.connect.mobile.details.SeriesEpisodeDetailsActivity;
import com.symerex.client.connect.mobile.login.LoginActivity;
import com.symerex.client.connect.mobile.modules.featured.ModuleChildActivity;
import com.symerex.client.connect.mobile.profile.ProfileActivity;
import com.symerex.client.connect.mobile.search.SearchActivity;
import com.symerex.client.connect.mobile.settings.LegalActivity;
import com.symerex.client.connect.mobile.vidselection.VidSelectionActivity;
import com.symerex.client.connect.mobile.webview.WebViewActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.config.ConfigOverrides;

/**
 * On the phone: links the app builds (DeepLinks, set up at start), sent as the system sends them,
 * open their screens through the manifest (a tab's link selects its tab); a link no mobile screen
 * takes finds no screen. The LMAO tool's link reaches its handler screen.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class DeepLinkRoutingTest {
    /**
     * Starts the app and its backend for each test and stops them afterwards; startAndSignIn()
     * returns the signed-in activity that links are sent from.
     */
    @Rule
    public final StartedAppOnBackend started = new StartedAppOnBackend();

    /** Sends the link as the system does (a VIEW intent to start); returns the intent the system starts, resolved through the manifest. */
    private static Intent send(Activity from, String link) {
        // Robolectric records the started intent instead of running it; getNextStartedActivity
        // takes it off the application's queue, so each send reads its own entry.
        from.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertOpens(Activity from, String link, Class<? extends Activity> screen) {
        // Flags 0 let the manifest's intent filters pick the activity; an unmatched link never
        // gets this far, because send already throws once checking is on.
        ResolveInfo target = from.getPackageManager().resolveActivity(send(from, link), 0);
        // The link is the failure message, so a failed row names the link that went to the wrong
        // screen.
        assertEquals(link, screen.getName(), target.activityInfo.name);
    }

    @Test
    public void linksOpenTheirScreensAndUnknownOnesAreRefused() throws Exception {
        Activity from = started.startAndSignIn();
        // From here on, an intent no activity takes makes startActivity throw, where before it was
        // only recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        // Each row pairs a link with the activity that must receive it; several links share
        // MainActivity, ProfileActivity or the episode details screen, and the last row is a
        // literal lmao link with a query, not one built by DeepLinks.
        Object[][] routed = {
                {DeepLinks.getHome(), MainActivity.class}, {DeepLinks.getMovies(), MainActivity.class},
                {DeepLinks.getShows(), MainActivity.class}, {DeepLinks.getLiveGuide(), MainActivity.class},
                {DeepLinks.getFeatured(), MainActivity.class}, {DeepLinks.getManageRecordings(), MainActivity.class},
                {DeepLinks.getWeb(), WebViewActivity.class}, {DeepLinks.getLegal(), LegalActivity.class},
                {DeepLinks.getEula(), EulaActivity.class}, {DeepLinks.getUpgrade(), ForceUpgradeActivity.class},
                {DeepLinks.getSearch(), SearchActivity.class}, {DeepLinks.getModuleChild("m-1"), ModuleChildActivity.class},
                {DeepLinks.getChannelDetails("ch-101"), ChannelDetailsActivity.class},
                {DeepLinks.getMovieRecordingDetails("rec-1"), MovieDetailsActivity.class},
                {DeepLinks.getSeriesRecordingDetails("se-ridge"), SeriesEpisodeDetailsActivity.class},
                {DeepLinks.getRecordedEpisode("rec-2"), SeriesEpisodeDetailsActivity.class},
                {DeepLinks.getPlayLiveProgram("pg-1"), SeriesEpisodeDetailsActivity.class},
                {DeepLinks.getProfileSelection(), ProfileActivity.class}, {DeepLinks.getProfileSelector(), ProfileActivity.class},
                {DeepLinks.getLogin(), LoginActivity.class},
                {DeepLinks.getSplash(), MainShellActivity.class}, {DeepLinks.getVidSelection(), VidSelectionActivity.class},
                {"buckeyetv://lmao?settings.carrier=buckeye", LmaoDeeplinkDummyActivity.class}};
        for (Object[] link : routed) {
            assertOpens(from, (String) link[0], (Class<? extends Activity>) link[1]);
        }

        // The screenshots link matches no mobile activity, so startActivity itself throws inside
        // send.
        assertThrows(ActivityNotFoundException.class, () -> send(from, DeepLinks.getScreenshots(0)));
    }

    /** A tab's link brings the running main screen to that tab (the guide and DVR links included). */
    @Test
    public void tabLinksSelectTheirTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = started.startAndSignIn();
        shadowOf(app).checkActivities(true);
        // Each row pairs a tab's link with the screen tag MainActivity must report, read from the
        // app's string resources.
        String[][] tabs = {{DeepLinks.getMovies(), app.getString(R.string.movies_tab_class)},
                {DeepLinks.getFullGuide(), app.getString(R.string.live_guide_tab_class)},
                {DeepLinks.getManageRecordings(), app.getString(R.string.dvr_tab_class)}};
        for (String[] tab : tabs) {
            // The link reaches the running main screen (singleTask) as its new intent.
            Intent link = send(main, tab[0]);
            // Checks first that the link resolves to MainActivity before delivering it by hand.
            assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
            // The recorded intent never reaches the running activity on its own, so it is
            // delivered through onNewIntent as the running instance would receive it.
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, link);
            // Runs the work posted by onNewIntent so the tab has switched before its tag is read.
            shadowOf(Looper.getMainLooper()).idle();
            // The link is the failure message and the tab's class string the expected tag.
            assertEquals(tab[0], tab[1], main.getCurrentScreenTag());
        }
    }

    /** The LMAO tool's link sets a developer override and relaunches the app with it. */
    @Test
    public void lmaoLinkSetsTheOverrideAndRelaunches() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("buckeyetv://lmao?debug.force_nielsen_debug=true"));
        // create() alone sets the override from the query, starts MainShellActivity and finishes
        // the handler; the asserts need no later lifecycle step.
        LmaoDeeplinkDummyActivity lmao = Robolectric.buildActivity(LmaoDeeplinkDummyActivity.class, link).create().get();
        try {
            assertTrue(ConfigOverrides.Debug.forceNielsenDebugOn());
            assertEquals(MainShellActivity.class.getName(), shadowOf(lmao).getNextStartedActivity().getComponent().getClassName());
            assertTrue(lmao.isFinishing());
        } finally {
            // ConfigOverrides is static, so the override is cleared even when an assert fails, or
            // it would carry into later tests.
            ConfigOverrides.set("debug.force_nielsen_debug", null);
        }
    }
}
