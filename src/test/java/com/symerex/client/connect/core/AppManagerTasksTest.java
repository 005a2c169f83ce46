/*
 * Checks how AppManagerTasks.runTask treats a failure, with tasks that record their names as they
 * run and that may throw. A Sequence runs its steps in order and stops at the first step that
 * throws. A TaskList inside it runs all its tasks, and the failure of one of them stops neither
 * its siblings nor the sequence.
 */
package com.symerex.client.connect.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Plain JUnit can't run it: the runner logs through android.util.Log. */
@RunWith(RobolectricTestRunner.class)
public class AppManagerTasksTest {

    /**
     * The name is added before the throw, so a failing task still shows in the run list.
     */
    private static AppManagerTasks.Task task(List<String> ran, String name, boolean fails) {
        return new AppManagerTasks.Task() {
            @Override
            public void run() {
                ran.add(name);
                if (fails) {
                    throw new IllegalStateException(name + " failed");
                }
            }
        };
    }

    @Test
    public void aFailingTaskInAListLetsTheOthersRunButStopsTheSequence() {
        List<String> ran = new ArrayList<>();
        AppManagerTasks.Task start = new AppManagerTasks.Sequence(
                task(ran, "warden", false),
                new AppManagerTasks.TaskList(task(ran, "countly", true), task(ran, "receivers", false)),
                task(ran, "graph", true),
                task(ran, "eas", false));

        try {
            AppManagerTasks.runTask(start);
            // Reaching this line would mean the failure from graph never reached the caller of
            // runTask.
            fail("the sequence should stop at the failing task");
        } catch (IllegalStateException e) {
            assertEquals("graph failed", e.getMessage());
        }
        // eas never ran because the sequence stopped at graph, while countly's failure inside the
        // list let receivers and graph run.
        assertEquals("[warden, countly, receivers, graph]", ran.toString());
    }
}
