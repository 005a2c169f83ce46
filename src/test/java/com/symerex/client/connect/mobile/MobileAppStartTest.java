package com.symerex.client.connect.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.AppManager;

import stub.backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.os.Looper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The mobile app starts from its manifest: the Application (MobileAppManager) runs its startup
 * tasks, and the launcher activity shows the first screen. Prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileAppStartTest {
    private static BackendServer backend;

    /** The backend stand-in on the app's default host (localhost:18080), up before the app starts. */
    @BeforeClass
    public static void startBackend() throws Exception {
        for (int tries = 0; backend == null; tries++) {
            try {
                backend = BackendServer.start(18080);
            } catch (IllegalStateException busy) {
                if (tries == 120) {
                    throw busy;
                }
                Thread.sleep(500);
            }
        }
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void appStartsFromItsManifestToTheFirstScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MobileAppManager);
        // Startup tasks ran: the warden (first task), the object graph, the device type.
        assertNotNull(MobileAppManager.getWarden());
        assertNotNull(AppManager.getDependencyProvider().provideLoginController());
        assertFalse(AppManager.isTVDevice());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity first = Robolectric.buildActivity(launcher, launch).setup().get();

        assertTrue(first instanceof MainShellActivity);
        TextView title = first.findViewById(R.id.shell_title);
        assertEquals(app.getString(R.string.app_name), title.getText().toString());
        System.out.println("First screen: " + launcher.getSimpleName() + " " + describe(first.findViewById(android.R.id.content)));

        // The startup sequence loads the client config and dictionary from the backend; with no
        // stored credentials the shell then asks the user to sign in.
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(first).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(app).getNextStartedActivity();
            }
            Thread.sleep(20);
        }
        assertNotNull(next);
        System.out.println("Next screen: " + next.getComponent().getClassName());
    }

    private static String describe(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('"').append(((TextView) view).getText()).append("\" ");
        } else if (view.getId() != View.NO_ID && view.getVisibility() == View.VISIBLE
                && !(view instanceof ViewGroup)) {
            out.append('[').append(view.getResources().getResourceEntryName(view.getId())).append("] ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(describe(group.getChildAt(i)));
            }
        }
        return out.toString();
    }
}
