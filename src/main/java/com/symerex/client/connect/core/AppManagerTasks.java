/*
 * Defines the startup task tree and the one runner every task goes through. runTask calls a task's
 * run and logs the elapsed milliseconds for leaf tasks. A Sequence calls runTask on each child in
 * order, so a RuntimeException from any child propagates out and skips every later child. TaskList
 * catches that exception for each child instead. DefaultTask and ServiceTask reach the app object
 * through AppManager.getApp(), so that object must exist before either runs.
 */
package com.symerex.client.connect.core;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The tasks the app runs at start (AppManager.createStartupTasks()) and the runner that runs them.
 * A sequence (AppManager.buildTasks) runs its tasks one after another and stops at the first that
 * fails; a task list (AppManager.buildTaskList) groups tasks that don't depend on each other, so one
 * failing is logged and the others still run.
 */
public final class AppManagerTasks {
    /**
     * One tag is shared by the timing lines and the failure lines, taken from the simple class
     * name.
     */
    private static final String TAG = AppManagerTasks.class.getSimpleName();

    private AppManagerTasks() {
    }

    /**
     * One step of the app's start.
     */
    public abstract static class Task {

        public abstract void run();

        public String getName() {
            return getClass().getSimpleName();
        }
    }

    /**
     * Tasks run in order; the first failure stops the sequence and is thrown on.
     */
    public static class Sequence extends Task {
        private final List<Task> tasks;

        public Sequence(Task... tasks) {
            // The varargs array is copied into a new list before being wrapped read-only, so later
            // writes to the caller's array do not change the sequence.
            this.tasks = Collections.unmodifiableList(new ArrayList<>(Arrays.asList(tasks)));
        }

        public List<Task> getTasks() {
            return tasks;
        }

        @Override
        public void run() {
            for (Task task : tasks) {
                // Going through runTask rather than task.run() gives each leaf its timing line,
                // and a nested Sequence recurses the same way.
                runTask(task);
            }
        }
    }

    /**
     * Independent tasks: each runs, a failing one is logged and the rest still run.
     */
    public static class TaskList extends Sequence {

        public TaskList(Task... tasks) {
            super(tasks);
        }

        @Override
        public void run() {
            for (Task task : getTasks()) {
                try {
                    runTask(task);
                } catch (RuntimeException e) {
                    Log.e(TAG, "Startup task " + task.getName() + " failed", e);
                }
            }
        }
    }

    /**
     * The start every app shares: its loggers. (The object graph, AppManager.getDependencyProvider()
     * and getModels(), is ready before the first task.)
     */
    public static class DefaultTask extends Task {
        @Override
        public void run() {
            AppManager.getApp().initLogging();
        }
    }

    /**
     * Starts the app-wide services of the object graph: the image pipeline and the event logger.
     */
    public static class ServiceTask extends Task {
        @Override
        public void run() {
            AppManager.getApp().initServices();
        }
    }

    /**
     * Runs one task (and, for a sequence, its tasks), logging how long it took.
     */
    public static void runTask(Task task) {
        long start = System.currentTimeMillis();
        task.run();
        // Sequences, including task lists, get no line of their own because their time is the sum
        // of their children's, which are already logged. A task that throws never gets a "done"
        // line, because the exception leaves before this check.
        if (!(task instanceof Sequence)) {
            Log.d(TAG, "Startup task " + task.getName() + " done in " + (System.currentTimeMillis() - start) + " ms");
        }
    }
}
