/*
 * Each test sets the installed versionName, starts the manifest's launcher activity as a
 * MainShellActivity, opens the provider list from the next started intent and clicks its first
 * row. The outdated test then reads the shell's for-result intents: the provider choice first,
 * then the upgrade screen, which it builds and checks for its text, a hidden cancel button, a
 * store link and Back closing both screens. The current-version test expects the sign-in as the
 * next intent and an "allow" check type.
 */
package com.symerex.client.connect.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.mobile.login.LoginActivity;
import com.symerex.client.connect.mobile.vidselection.VidSelectionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.blur.UpgradeManager;

/**
 * Started from its launcher, once the TV provider is picked the app asks the backend whether this
 * version may run before signing in; an outdated one is sent to the upgrade screen (forced: Back
 * closes the app), a current one goes on to the sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ForceUpgradeStartTest {
    @Rule
    public final StartedAppOnBackend started = new StartedAppOnBackend();
    private final Application app = RuntimeEnvironment.getApplication();
    private MainShellActivity shell;

    /** Opens the launcher as the given version and picks the first provider. */
    private void launchWithVersion(String version) throws Exception {
        // Set before the launcher starts, so the version check made after the provider pick sees
        // this value; the shadow's package record is changed in place.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = version;
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        shell = (MainShellActivity) Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(android.app.Activity.class), launch).setup().get();
        VidSelectionActivity providers = Robolectric.buildActivity(VidSelectionActivity.class, StartedAppOnBackend.next()).setup().get();
        RecyclerView vids = providers.findViewById(R.id.vid_selection_recycler_view);
        // Rows must be laid out before getChildAt(0) returns one to click.
        StartedAppOnBackend.waitForText(vids, "");
        vids.getChildAt(0).performClick();
    }

    @Test
    public void anOutdatedVersionGetsTheForcedUpgradeScreenBeforeSignIn() throws Exception {
        launchWithVersion("1.9.0");
        // Consumed and ignored so the next one read is the upgrade request.
        shadowOf(shell).getNextStartedActivityForResult(); // the provider choice
        // peek does not consume, so the get call below still returns the same intent.
        StartedAppOnBackend.waitFor(() -> shadowOf(shell).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult next = shadowOf(shell).getNextStartedActivityForResult();

        assertNotNull(next);
        assertEquals(ForceUpgradeActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(ForceUpgradeActivity.FORCE_UPGRADE_RESULT_CODE, next.requestCode);
        ForceUpgradeActivity upgrade = Robolectric.buildActivity(ForceUpgradeActivity.class, next.intent).setup().get();
        // The offered version is the same one the current-version test treats as up to date.
        assertEquals("Version 2.2.0 is available.",
                ((TextView) upgrade.findViewById(R.id.upgrade_textview)).getText().toString());
        // A hidden cancel button leaves no way past this screen other than upgrading or leaving
        // the app.
        assertEquals(View.GONE, upgrade.findViewById(R.id.upgrade_cancel_button).getVisibility());

        // The upgrade button opens the store.
        upgrade.findViewById(R.id.upgrade_button).performClick();
        Intent store = shadowOf(upgrade).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market", store.getData().getScheme());

        // Back declines: the app closes (the splash behind it too).
        upgrade.onBackPressed();
        // Runs the work Back posted to the main thread, so both finishes are in place before they
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(upgrade.isFinishing());
        assertTrue(shell.isFinishing());
    }

    @Test
    public void theCurrentVersionGoesOnWithoutTheUpgradeScreen() throws Exception {
        launchWithVersion("2.2.0");

        assertEquals(LoginActivity.class.getName(), StartedAppOnBackend.next().getComponent().getClassName());
        assertEquals("allow", UpgradeManager.getInstance().getAppCheckType());
    }
}
