/*
 * Bridges callback-style task code to a Completable. toCompletable stores the subscriber's
 * emitter, and taskComplete or taskError signal through it. Subclasses supply execute and
 * isCompleted.
 */
package app.startup.task;

import android.content.Context;

import rx.Completable;
import rx.CompletableEmitter;

/**
 * One step of a startup or login sequence. A task does its work in execute() and reports the
 * outcome with taskComplete() or taskError(); a sequence runs it through toCompletable().
 */
public abstract class StartupTask {
    private final Context context;
    /**
     * Set only on subscription and replaced by each new one. Until then, taskComplete and
     * taskError do nothing.
     */
    private CompletableEmitter emitter;

    public StartupTask(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Starts the task's work; the task ends when it calls taskComplete() or taskError(). */
    public abstract void execute();

    /** True when the task has nothing left to do: running it completes at once. */
    public abstract boolean isCompleted();

    public void taskComplete() {
        // Read once into a local, so the null check and the call use the same emitter.
        CompletableEmitter current = emitter;
        if (current != null) {
            current.onCompleted();
        }
    }

    public void taskError(Throwable throwable) {
        CompletableEmitter current = emitter;
        if (current != null) {
            current.onError(throwable);
        }
    }

    public String getName() {
        return getClass().getSimpleName();
    }

    /**
     * Runs the task when subscribed; completes when it reports completion, fails when it reports
     * an error or execute() throws.
     */
    public Completable toCompletable() {
        return Completable.fromEmitter(completableEmitter -> {
            emitter = completableEmitter;
            // An already completed task completes without execute running.
            if (isCompleted()) {
                completableEmitter.onCompleted();
                return;
            }
            try {
                execute();
            } catch (RuntimeException e) {
                completableEmitter.onError(e);
            }
        });
    }
}
