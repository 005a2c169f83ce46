package app.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.symerex.client.connect.mobile.EulaActivity;
import com.symerex.client.connect.mobile.ForceUpgradeActivity;
import com.symerex.client.connect.mobile.MainActivity;
import com.symerex.client.connect.mobile.LmaoDeeplinkDummyActivity;
import com.symerex.client.connect.mobile.MainShellActivity;
import com.symerex.client.connect.mobile.settings.LegalActivity;
import com.symerex.client.connect.mobile.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.config.ConfigOverrides;

/**
 * Job 39: links the app builds (DeepLinks, set up at start) open their screens through the
 * manifest; a link no mobile screen takes is refused instead of crashing. Job 38: the LMAO tool's
 * link reaches its handler screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkRoutingTest {

    private static void assertOpens(Activity from, String link, Class<? extends Activity> screen) {
        assertTrue(link, Navigator.goTo(from, link));
        Intent started = shadowOf(from).getNextStartedActivity();
        ResolveInfo target = from.getPackageManager().resolveActivity(started, 0);
        assertEquals(link, screen.getName(), target.activityInfo.name);
    }

    @Test
    public void linksOpenTheirScreensAndUnknownOnesAreRefused() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).checkActivities(true);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        assertOpens(from, DeepLinks.getHome(), MainActivity.class);
        assertOpens(from, DeepLinks.getMovies(), MainActivity.class);
        assertOpens(from, DeepLinks.getWeb(), WebViewActivity.class);
        assertOpens(from, DeepLinks.getLegal(), LegalActivity.class);
        assertOpens(from, DeepLinks.getEula(), EulaActivity.class);
        assertOpens(from, DeepLinks.getUpgrade(), ForceUpgradeActivity.class);
        assertOpens(from, "buckeyetv://lmao?settings.carrier=buckeye", LmaoDeeplinkDummyActivity.class);

        assertFalse(Navigator.goTo(from, DeepLinks.getShop()));
    }

    /** Job 38: the LMAO tool's link sets a developer override and relaunches the app with it. */
    @Test
    public void lmaoLinkSetsTheOverrideAndRelaunches() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("buckeyetv://lmao?debug.force_nielsen_debug=true"));
        LmaoDeeplinkDummyActivity lmao = Robolectric.buildActivity(LmaoDeeplinkDummyActivity.class, link).create().get();
        try {
            assertTrue(ConfigOverrides.Debug.forceNielsenDebugOn());
            assertEquals(MainShellActivity.class.getName(), shadowOf(lmao).getNextStartedActivity().getComponent().getClassName());
            assertTrue(lmao.isFinishing());
        } finally {
            ConfigOverrides.set("debug.force_nielsen_debug", null);
        }
    }
}
