/*
 * Queues Runnables until the observed lifecycle resumes, runs them in order on ON_RESUME and drops
 * them on ON_DESTROY. The constructor does not register this object, so the caller must add it as
 * an observer for queued actions to run.
 */
package com.symerex.client.connect.core;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs actions at a point of a screen's lifecycle: runOnResume runs the action at once when the
 * screen is resumed, else on its next resume. Added as an observer of that lifecycle.
 */
public class ActivityLifeCycleActionHandler implements LifecycleEventObserver {

    private final Lifecycle lifecycle;
    private final List<Runnable> pendingOnResume = new ArrayList<>();

    public ActivityLifeCycleActionHandler(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public void runOnResume(Runnable action) {
        if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            action.run();
        } else {
            pendingOnResume.add(action);
        }
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            // Copied and cleared first, so an action that queues another one neither disturbs this
            // loop nor runs twice.
            List<Runnable> actions = new ArrayList<>(pendingOnResume);
            pendingOnResume.clear();
            for (Runnable action : actions) {
                action.run();
            }
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            pendingOnResume.clear();
            // Pending actions are dropped and the observer removed, so nothing queued runs after
            // destruction.
            source.getLifecycle().removeObserver(this);
        }
    }
}
