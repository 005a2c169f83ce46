package com.symerex.client.connect.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.lifecycle.AppLifecycle;
import com.symerex.client.connect.core.lifecycle.AppStartupSequence;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.blur.UpgradeManager;
import app.core.config.ConfigOverrides;
import rx.Completable;
import stub.backend.BackendServer;

/**
 * The launcher asks the backend whether this version may run before signing in; an
 * outdated one is sent to the upgrade screen (forced: Back closes the app), a current one goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class ForceUpgradeStartTest {
    private BackendServer backend;
    private Application app;
    private MainShellActivity shell;

    @Before
    public void setUp() throws Exception {
        backend = StartedAppOnBackend.startOnDefaultHost(null);
        ConfigOverrides.set("settings.host", backend.url());
        ConfigOverrides.set("settings.secure_host", backend.url());
        app = RuntimeEnvironment.getApplication();
        AppLifecycle started = new AppLifecycle(app, new AppStartupSequence(Completable::complete));
        app.registerActivityLifecycleCallbacks(started);
        AppManager.appLifecycle = started;
    }

    @After
    public void tearDown() {
        ConfigOverrides.set("settings.host", null);
        ConfigOverrides.set("settings.secure_host", null);
        backend.stop();
    }

    private ShadowActivity.IntentForResult launchShellWithVersion(String version) throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = version;
        shell = Robolectric.buildActivity(MainShellActivity.class).setup().get();
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult next = shadowOf(shell).getNextStartedActivityForResult();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void anOutdatedVersionGetsTheForcedUpgradeScreenBeforeSignIn() throws Exception {
        ShadowActivity.IntentForResult next = launchShellWithVersion("1.9.0");

        assertNotNull(next);
        assertEquals(ForceUpgradeActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(ForceUpgradeActivity.FORCE_UPGRADE_RESULT_CODE, next.requestCode);
        ForceUpgradeActivity upgrade = Robolectric.buildActivity(ForceUpgradeActivity.class, next.intent).setup().get();
        assertEquals("Version 2.2.0 is available.",
                ((TextView) upgrade.findViewById(R.id.upgrade_textview)).getText().toString());
        assertEquals(View.GONE, upgrade.findViewById(R.id.upgrade_cancel_button).getVisibility());

        // Back declines: the app closes (the splash behind it too).
        upgrade.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(upgrade.isFinishing());
        assertTrue(shell.isFinishing());
    }

    @Test
    public void theCurrentVersionGoesOnWithoutTheUpgradeScreen() throws Exception {
        ShadowActivity.IntentForResult next = launchShellWithVersion("2.2.0");

        assertEquals("allow", UpgradeManager.getInstance().getAppCheckType());
        assertTrue(next == null || !ForceUpgradeActivity.class.getName().equals(next.intent.getComponent().getClassName()));
    }
}
