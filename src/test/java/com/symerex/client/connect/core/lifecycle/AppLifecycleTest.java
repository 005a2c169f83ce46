/*
 * Drives real activities through Robolectric to check the app lifecycle that AppManager holds.
 * Starting MainActivity directly plays a process restored before the startup sequence ran, and the
 * test expects it to finish and start MainShellActivity. Launching MainShellActivity with the
 * launcher intent and then pausing and stopping it plays the user opening the app and pressing
 * Home, which a registered listener must hear as a foreground then a background event.
 */
package com.symerex.client.connect.core.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.mobile.MainActivity;
import com.symerex.client.connect.mobile.MainShellActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.core.lifecycle.LifecycleListener;

/** The app's own lifecycle (AppManager's, registered for the activities' callbacks) in a fresh process. */
@RunWith(RobolectricTestRunner.class)
public class AppLifecycleTest {

    /** The system restores the main screen in a new process, before the startup sequence ran: the app goes back to its launcher. */
    @Test
    public void screenRestoredBeforeTheStartupSequenceGoesBackToTheLauncher() {
        // setup() runs create, start and resume on MainActivity without MainShellActivity ever
        // starting, which is what makes this a restore.
        Activity restored = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(restored.isFinishing());
        // Robolectric records started activities instead of running them, so the next started
        // intent shows where the app sent the user.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainShellActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The launcher opened and then left (Home): the app's listeners hear it come to the front and go. */
    @Test
    public void listenersHearWhenTheAppComesToFrontAndLeaves() {
        List<String> events = new ArrayList<>();
        // The listener goes on the shared AppManager lifecycle before any activity starts, so it
        // hears the first foreground event.
        AppManager.getAppLifecycle().addListener(new LifecycleListener() {
            @Override
            public void onForeground(boolean isSlate, boolean isLegalScreen) {
                events.add("foreground");
            }

            @Override
            public void onBackground(boolean isHome) {
                events.add("background home=" + isHome);
            }
        });

        // The MAIN intent with the LAUNCHER category and the app's package makes this a launcher
        // start; after stop the test expects one background event with isHome true.
        Robolectric.buildActivity(MainShellActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())).setup().pause().stop();

        // With no activity left started, the lifecycle state must read BACKGROUND.
        assertEquals(AppLifecycle.State.BACKGROUND, AppManager.getAppLifecycle().getState());
        assertEquals("[foreground, background home=true]", events.toString());
    }
}
