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
import org.robolectric.annotation.Config;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.os.Looper;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.lifecycle.AppLifecycle;
import com.symerex.client.connect.core.lifecycle.AppStartupSequence;
import com.symerex.client.connect.mobile.details.ChannelDetailsActivity;
import com.symerex.client.connect.mobile.login.LoginActivity;
import com.symerex.client.connect.mobile.modules.featured.ModuleChildActivity;
import com.symerex.client.connect.mobile.profile.ProfileActivity;
import com.symerex.client.connect.mobile.search.SearchActivity;
import com.symerex.client.connect.mobile.vidselection.VidSelectionActivity;

import app.core.config.ConfigOverrides;
import app.epg.window.FullGuideFragment;
import app.tv.TvActivity;
import app.ui.alert.dialog.Alert2;
import app.tv.controller.TvControllerFragment;
import app.tv.menu.UiFragmentInterface;
import rx.Completable;
import stub.backend.BackendServer;
import com.symerex.client.connect.mobile.StartedAppOnBackend;

/**
 * Links the app builds (DeepLinks, set up at start) open their screens through the
 * manifest (a tab's link selects its tab; on TV the action links reach the TV screen); a link no
 * mobile screen takes is refused instead of crashing. The LMAO tool's
 * link reaches its handler screen.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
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

        Object[][] routed = {
                {DeepLinks.getHome(), MainActivity.class}, {DeepLinks.getMovies(), MainActivity.class},
                {DeepLinks.getShows(), MainActivity.class}, {DeepLinks.getLiveGuide(), MainActivity.class},
                {DeepLinks.getFeatured(), MainActivity.class}, {DeepLinks.getManageRecordings(), MainActivity.class},
                {DeepLinks.getWeb(), WebViewActivity.class}, {DeepLinks.getLegal(), LegalActivity.class},
                {DeepLinks.getEula(), EulaActivity.class}, {DeepLinks.getUpgrade(), ForceUpgradeActivity.class},
                {DeepLinks.getSearch(), SearchActivity.class}, {DeepLinks.getModuleChild("m-1"), ModuleChildActivity.class},
                {DeepLinks.getChannelDetails("ch-101"), ChannelDetailsActivity.class},
                {DeepLinks.getProfileSelection(), ProfileActivity.class}, {DeepLinks.getLogin(), LoginActivity.class},
                {DeepLinks.getSplash(), MainShellActivity.class}, {DeepLinks.getVidSelection(), VidSelectionActivity.class},
                {"buckeyetv://lmao?settings.carrier=buckeye", LmaoDeeplinkDummyActivity.class}};
        for (Object[] link : routed) {
            assertOpens(from, (String) link[0], (Class<? extends Activity>) link[1]);
        }

        assertFalse(Navigator.goTo(from, DeepLinks.getScreenshots(0)));
    }

    /** A tab's link opens the main screen on that tab (the home and DVR links included). */
    @Test
    public void tabLinksSelectTheirTab() {
        Application app = RuntimeEnvironment.getApplication();
        AppLifecycle started = new AppLifecycle(app, new AppStartupSequence(Completable::complete));
        started.getStartupSequence().getSequence().await();
        app.registerActivityLifecycleCallbacks(started);
        AppManager.appLifecycle = started;

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(DeepLinks.getMovies()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.movies_tab_class), main.getCurrentScreenTag());

        main.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(DeepLinks.getManageRecordings())));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.dvr_tab_class), main.getCurrentScreenTag());
    }

    /** On TV the links are action links that the TV screen follows, e.g. the guide link opens the guide. */
    @Test
    @Config(qualifiers = "television")
    public void tvGuideLinkOpensTheGuide() throws Exception {
        BackendServer backend = StartedAppOnBackend.startOnDefaultHost(null);
        ConfigOverrides.set("settings.host", backend.url());
        ConfigOverrides.set("settings.secure_host", backend.url());
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(DeepLinks.getFullGuide()))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(TvActivity.class.getName(), target.activityInfo.name);

        Alert2.resetDialog(); // what earlier screens in this process left on the shared presenter
        TvActivity tv = Robolectric.buildActivity(TvActivity.class, link).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TvControllerFragment controller = (TvControllerFragment) tv.getSupportFragmentManager()
                .findFragmentById(R.id.tv_controller_frame);
        java.lang.reflect.Field field = TvControllerFragment.class.getDeclaredField("uiFragmentHost");
        field.setAccessible(true);
        try {
            assertTrue(((UiFragmentInterface) field.get(controller)).getUIFragment() instanceof FullGuideFragment);
        } finally {
            ConfigOverrides.set("settings.host", null);
            ConfigOverrides.set("settings.secure_host", null);
            backend.stop();
        }
    }

    /** The LMAO tool's link sets a developer override and relaunches the app with it. */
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
