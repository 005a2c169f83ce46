/*
 * Combines startup tasks into one StartupTask that runs them strictly in order. inSequence appends
 * arrays to a pending list, and build() snapshots that list into a private Sequence. The Sequence
 * takes its context from the first task and reports completed only when every task does.
 */
package f.f.a.c.b.provider.startup.builder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.startup.task.StartupTask;
import rx.Completable;

/**
 * Joins startup tasks into one task that runs them one after another; the first failing task
 * stops the rest.
 */
public class StartupTaskBuilder {
    private final List<StartupTask> tasks = new ArrayList<>();

    public StartupTaskBuilder inSequence(StartupTask[] sequence) {
        // Appends in array order; repeated calls add after the earlier ones.
        tasks.addAll(Arrays.asList(sequence));
        return this;
    }

    public StartupTask build() {
        // Copies the list, so later inSequence calls do not alter a sequence already built.
        return new Sequence(new ArrayList<>(tasks));
    }

    private static final class Sequence extends StartupTask {
        private final List<StartupTask> tasks;

        Sequence(List<StartupTask> tasks) {
            // An empty list gives a null context.
            super(tasks.isEmpty() ? null : tasks.get(0).getContext());
            this.tasks = tasks;
        }

        @Override
        public void execute() {
            // toCompletable is overridden; nothing runs through here.
        }

        @Override
        public boolean isCompleted() {
            // An empty sequence counts as completed.
            for (StartupTask task : tasks) {
                if (!task.isCompleted()) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public Completable toCompletable() {
            List<Completable> steps = new ArrayList<>();
            for (StartupTask task : tasks) {
                steps.add(task.toCompletable());
            }
            // concat subscribes to each step only after the previous one completes. An error ends
            // the whole Completable and skips the remaining steps, and an empty list completes at
            // once.
            return Completable.concat(steps);
        }
    }
}
