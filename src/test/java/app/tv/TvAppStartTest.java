/*
 * Checks the TV app's launch path and supplies the provider pick that the rule reuses. The test
 * resolves the LEANBACK_LAUNCHER intent through the package manager, builds TvActivity from it,
 * reads the controller's private UI host by reflection and checks that the first screen offers
 * Guide before the Guide key swaps in FullGuideFragment. pickFirstProvider runs three bounded
 * polls in order: for the provider activity to be started, for its list to fill, and for the
 * startup sequence to reach INITIALIZED.
 */
package app.tv;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.lifecycle.AppStartupSequence;
import com.symerex.client.connect.mobile.vidselection.VidSelectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

import app.epg.window.FullGuideFragment;
import app.tv.controller.TvControllerFragment;
import app.tv.menu.BaseUiFragment;
import app.tv.menu.NavMenuFragment;
import app.tv.menu.UiFragmentInterface;

/**
 * The TV app starts from its manifest on a television: the Application detects a TV device, the
 * LEANBACK_LAUNCHER activity (TvActivity) hosts TvControllerFragment, which shows the first UI
 * screen over the background playback. The remote's Guide key then opens the full guide.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class TvAppStartTest {

    @Test
    public void tvAppStartsToTheMenuAndTheGuideKeyOpensTheGuide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The television qualifier in the Config annotation gives the device a TV UI mode, and the
        // app must detect it as a TV device.
        assertTrue(AppManager.isTVDevice());

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        // The first activity the package manager resolves for this app's launcher intent must be
        // TvActivity.
        assertTrue(launchers.get(0).activityInfo.name.equals(TvActivity.class.getName()));

        TvActivity activity = Robolectric.buildActivity(TvActivity.class, launch).setup().get();
        TvControllerFragment controller = (TvControllerFragment) activity.getSupportFragmentManager()
                .findFragmentById(com.buckeye.tv.platform.R.id.tv_controller_frame);
        UiFragmentInterface host = uiHost(controller);
        BaseUiFragment first = host.getUIFragment();
        assertTrue(first instanceof NavMenuFragment);
        java.util.ArrayList<android.view.View> guide = new java.util.ArrayList<>();
        first.getView().findViewsWithText(guide, "Guide", android.view.View.FIND_VIEWS_WITH_TEXT);
        assertTrue(!guide.isEmpty()); // the menu holds Home, Guide, Shows, Movies

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_GUIDE));
        // No looper idling happens between the key and the check, so the guide has to be shown
        // synchronously.
        assertTrue(host.getUIFragment() instanceof FullGuideFragment);
    }

    /**
     * The started TV app runs the session's startup sequence before its sign-in handling: it asks
     * for the TV provider (the viewer picks the first), then loads its client config and dictionary.
     * The provider screen then closes as Android closes a finished activity (paused, stopped,
     * destroyed), so the app no longer counts it as started.
     */
    public static void pickFirstProvider() throws InterruptedException {
        Intent next = null;
        // Runs up to 200 rounds that idle the looper and take the next started activity; other
        // started activities are skipped until the provider one appears, and each round sleeps 50
        // ms only when nothing was started.
        for (int i = 0; i < 200 && (next == null || !next.getComponent().getClassName().equals(VidSelectionActivity.class.getName())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(next == null ? 50 : 0);
        }
        ActivityController<VidSelectionActivity> screen = Robolectric.buildActivity(VidSelectionActivity.class, next).setup();
        RecyclerView providers = screen.get().findViewById(com.buckeye.tv.platform.R.id.vid_selection_recycler_view);
        // The provider list fills asynchronously; up to 200 rounds of a 50 ms sleep and an idle,
        // about 10 s in all, wait for its first child.
        for (int i = 0; i < 200 && providers.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        providers.getChildAt(0).performClick();
        // Clicking the first provider lets the startup sequence continue, and the same bounded
        // poll waits for it to reach INITIALIZED.
        for (int i = 0; i < 200 && AppManager.getAppLifecycle().getSequenceState() != AppStartupSequence.SequenceState.INITIALIZED; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only a finishing screen is torn down, so the app no longer counts it as started; a
        // screen that is not finishing is left as it is.
        if (screen.get().isFinishing()) {
            screen.pause().stop().destroy();
        }
    }

    private static UiFragmentInterface uiHost(TvControllerFragment controller) throws Exception {
        // Uses the same reflective read as the rule's field helper, because uiFragmentHost is
        // private.
        java.lang.reflect.Field field = TvControllerFragment.class.getDeclaredField("uiFragmentHost");
        field.setAccessible(true);
        return (UiFragmentInterface) field.get(controller);
    }
}
