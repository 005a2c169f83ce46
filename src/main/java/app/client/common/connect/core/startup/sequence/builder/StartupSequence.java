/*
 * Collects startup tasks into two lists through chainable calls and turns them into one composite
 * StartupTask whose work lives entirely in its Completable. Calls to inSequence and inParallel can
 * come in any order and can repeat, and each appends to its own list. build copies both lists, so
 * tasks added after build do not reach a task that is already built.
 */
package app.client.common.connect.core.startup.sequence.builder;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.startup.task.StartupTask;
import rx.Completable;

/**
 * Builds a sequence of startup tasks: first the tasks added with inSequence, one after another in
 * the order given, then all the tasks added with inParallel at once. The built task completes
 * when every task has completed and fails with the first failure.
 */
public class StartupSequence {
    private final List<StartupTask> sequential = new ArrayList<>();
    private final List<StartupTask> parallel = new ArrayList<>();

    public StartupSequence inSequence(List<StartupTask> tasks) {
        sequential.addAll(tasks);
        return this;
    }

    public StartupSequence inParallel(StartupTask[] tasks) {
        parallel.addAll(Arrays.asList(tasks));
        return this;
    }

    public StartupTask build() {
        final List<StartupTask> inSequence = new ArrayList<>(sequential);
        final List<StartupTask> inParallel = new ArrayList<>(parallel);
        // The composite takes the context of the first sequential task, or else the first parallel
        // one, and with no tasks at all it gets null.
        Context context = !inSequence.isEmpty() ? inSequence.get(0).getContext()
                : !inParallel.isEmpty() ? inParallel.get(0).getContext() : null;
        return new StartupTask(context) {
            @Override
            public void execute() {
                // Running the composite through execute is refused, so callers must subscribe to
                // toCompletable instead.
                throw new UnsupportedOperationException("a sequence runs through toCompletable()");
            }

            @Override
            public boolean isCompleted() {
                return false;
            }

            @Override
            public Completable toCompletable() {
                List<Completable> steps = new ArrayList<>();
                for (StartupTask task : inSequence) {
                    steps.add(task.toCompletable());
                }
                List<Completable> together = new ArrayList<>();
                for (StartupTask task : inParallel) {
                    together.add(task.toCompletable());
                }
                // concat subscribes the sequential steps one after another, and merge subscribes
                // all parallel ones together only after the last step completes. With both lists
                // empty the result completes at once.
                return Completable.concat(steps).andThen(Completable.merge(together));
            }
        };
    }
}
