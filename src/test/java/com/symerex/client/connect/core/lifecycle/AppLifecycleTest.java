package com.symerex.client.connect.core.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.core.lifecycle.LifecycleListener;
import rx.Completable;

@RunWith(RobolectricTestRunner.class)
public class AppLifecycleTest {

    @Test
    public void screenRestoredBeforeTheStartupSequenceGoesBackToTheLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        AppStartupSequence sequence = new AppStartupSequence(Completable::complete);
        AppLifecycle lifecycle = new AppLifecycle(app, sequence);
        Activity restored = Robolectric.buildActivity(Activity.class).create().get();

        assertTrue(lifecycle.shouldThrowUserToSplash(restored));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("com.symerex.client.connect.mobile.MainShellActivity", next.getComponent().getClassName());

        sequence.getSequence().await();
        assertFalse(lifecycle.shouldThrowUserToSplash(restored));
    }

    @Test
    public void listenersHearWhenTheAppComesToFrontAndLeaves() {
        Application app = RuntimeEnvironment.getApplication();
        AppLifecycle lifecycle = new AppLifecycle(app, new AppStartupSequence(Completable::complete));
        app.registerActivityLifecycleCallbacks(lifecycle);
        List<String> events = new ArrayList<>();
        lifecycle.addListener(new LifecycleListener() {
            @Override
            public void onForeground(boolean isSlate, boolean isLegalScreen) {
                events.add("foreground");
            }

            @Override
            public void onBackground(boolean isHome) {
                events.add("background home=" + isHome);
            }
        });

        Robolectric.buildActivity(Activity.class).setup().pause().stop();

        assertEquals(AppLifecycle.State.BACKGROUND, lifecycle.getState());
        assertEquals("[foreground, background home=true]", events.toString());
        app.unregisterActivityLifecycleCallbacks(lifecycle);
    }
}
