/*
 * Implements the activity lifecycle callbacks to track the latest activity and count started
 * activities. From that count it derives one foreground or background state for the whole app. The
 * switch to foreground happens on the first start while in background, and the switch to
 * background happens when the count drops to zero. Each switch is passed to every registered
 * listener. backgroundApp marks the next background switch as a trip home, and
 * shouldThrowUserToSplash relies on the startup sequence's state to restart from the launcher.
 */
package com.symerex.client.connect.core.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.lifecycle.LifecycleListener;

/**
 * Follows the app's activities: which one is in front, whether the app as a whole is in the
 * foreground, and the session's startup sequence. Registered by AppManager at start.
 */
public class AppLifecycle implements Application.ActivityLifecycleCallbacks {

    public enum State {
        FOREGROUND,
        BACKGROUND
    }

    private final Context context;
    private final AppStartupSequence startupSequence;
    /**
     * Copy-on-write, so a listener may add or remove listeners during a callback without breaking
     * the loop.
     */
    private final List<LifecycleListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Weak, so holding the current activity doesn't keep it in memory after it is gone.
     */
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    /**
     * Volatile, so threads other than the main one read the latest state.
     */
    private volatile State state = State.BACKGROUND;
    /**
     * Example: A starts (1), B starts (2), A stops (1, still foreground), B stops (0, background).
     */
    private int startedActivities;
    /** Set by backgroundApp(), so the next onBackground reports that the user was sent home. */
    private boolean sentHome;

    public AppLifecycle(Context context, AppStartupSequence startupSequence) {
        // Keeps the application context where there is one, so no activity is held through this
        // field.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.startupSequence = startupSequence;
    }

    public void addListener(LifecycleListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(LifecycleListener listener) {
        listeners.remove(listener);
    }

    public State getState() {
        return state;
    }

    public AppStartupSequence getStartupSequence() {
        return startupSequence;
    }

    public AppStartupSequence.SequenceState getSequenceState() {
        return startupSequence.getSequenceState();
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    /**
     * Sends the app to the background by showing the home screen.
     */
    public void backgroundApp() {
        sentHome = true;
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK is needed to start an activity from a non-activity context.
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(home);
    }

    /**
     * A screen restored after the process was recreated (the startup sequence never ran in it)
     * can't show content: the app starts again from its launcher, and the screen should finish.
     */
    public boolean shouldThrowUserToSplash(Activity activity) {
        // Only an uninitialised sequence on a screen other than the launcher sends the user back;
        // with no launch intent, nothing is started and false is returned.
        if (startupSequence.getSequenceState() != AppStartupSequence.SequenceState.UNINITIALIZED || isLauncher(activity)) {
            return false;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) {
            return false;
        }
        // CLEAR_TASK together with NEW_TASK removes the task's existing screens, so the launcher
        // becomes its only one.
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(launch);
        return true;
    }

    private boolean isLauncher(Activity activity) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return launch != null && launch.getComponent() != null
                && launch.getComponent().getClassName().equals(activity.getClass().getName());
    }

    private boolean isLegalScreen(Activity activity) {
        return activity.getClass().getSimpleName().startsWith("Eula");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        startedActivities++;
        if (state == State.BACKGROUND) {
            state = State.FOREGROUND;
            // A fresh foreground starts with no pending trip home.
            sentHome = false;
            for (LifecycleListener listener : listeners) {
                listener.onForeground(isLauncher(activity), isLegalScreen(activity));
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Clamped at zero in case a stop arrives for an activity whose start was never counted.
        startedActivities = Math.max(0, startedActivities - 1);
        if (startedActivities == 0 && state == State.FOREGROUND) {
            state = State.BACKGROUND;
            // Stopped without finishing: the user left with Home (or was sent home).
            boolean isHome = sentHome || !activity.isFinishing();
            for (LifecycleListener listener : listeners) {
                listener.onBackground(isHome);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // A newer activity may already be current by now, so only the destroyed one itself is
        // cleared.
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
    }
}
