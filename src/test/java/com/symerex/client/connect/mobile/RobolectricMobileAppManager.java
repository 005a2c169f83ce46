/*
 * Test Application that resets what earlier tests left in the JVM before the app's own start runs.
 * A static list, filled by lifecycle callbacks registered on each Application, holds every
 * activity created and not yet destroyed. The next onCreate detaches those activities' windows,
 * drives them through pause, stop and destroy, and empties the list. It then installs a fresh
 * alert presenter, puts SoLoader in test mode and sets an ANDROID_ID, all before super.onCreate.
 */
package com.symerex.client.connect.mobile;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;
import android.provider.Settings;

import com.facebook.soloader.SoLoader;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.ArrayList;
import java.util.List;

import app.ui.alert.dialog.Alert2;
import app.ui.alert.dialog.DefaultAlertPresenter;

/**
 * The app's Application as Robolectric runs it (robolectric.properties): Robolectric gives the app no
 * native library folder, so Fresco's SoLoader is put in its test mode before the startup tasks run
 * (otherwise Fresco.initialize fails and every SimpleDraweeView refuses to inflate). A device has an
 * ANDROID_ID, which Robolectric leaves empty: the device registration at sign-in sends it.
 * Robolectric creates an Application for each test, but the app's singletons (RecordingManager...) live
 * on in the JVM with the screens an earlier test left open subscribed: they are closed and destroyed
 * when the next test starts, or an update would lay them out (and load their rows) in that test.
 */
public class RobolectricMobileAppManager extends MobileAppManager {
    /**
     * Static so it outlives the Application it was filled under; only the lifecycle callbacks and
     * onCreate change it.
     */
    private static final List<Activity> leftOpen = new ArrayList<>();

    @Override
    public void onCreate() {
        // Iterates a copy because destroying an activity fires the earlier Application's
        // onActivityDestroyed, which removes that activity from leftOpen while the loop is
        // running.
        for (Activity activity : new ArrayList<>(leftOpen)) {
            try {
                // Detaching the decor view keeps later main-looper work from laying it out again.
                activity.getWindowManager().removeViewImmediate(activity.getWindow().getDecorView());
            } catch (RuntimeException notShown) {
                // never shown, or already closed
            }
            Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
            // Each step runs on its own, so one that throws for an activity already past that
            // state still lets the later steps run.
            for (Runnable step : new Runnable[] {() -> instrumentation.callActivityOnPause(activity),
                    () -> instrumentation.callActivityOnStop(activity), () -> instrumentation.callActivityOnDestroy(activity)}) {
                try {
                    step.run();
                } catch (RuntimeException notInThatState) {
                    // already paused or stopped
                }
            }
        }
        // Cleared even for activities whose destroy threw, so none is carried into a third test.
        leftOpen.clear();
        Alert2.setAlertPresenter(new DefaultAlertPresenter()); // the shared presenter's queue starts empty
        // Registered before super.onCreate, so every activity this test creates is recorded,
        // including the launcher one.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { leftOpen.add(activity); }
            @Override public void onActivityDestroyed(Activity activity) { leftOpen.remove(activity); }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
        });
        SoLoader.setInTestMode();
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        super.onCreate();
    }
}
