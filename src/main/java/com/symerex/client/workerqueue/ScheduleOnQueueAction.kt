/*
 * Adds a completion and cancel callback pair to a worker task, then schedules the task to run with
 * a fixed argument after a delay.
 */
package com.symerex.client.workerqueue

import java.util.concurrent.TimeUnit

internal class ScheduleOnQueueAction<ARG, RESULT>(
    private val workerTask : WorkerQueue.WorkerTaskWithArg<ARG, RESULT>,
    private val onComplete : (RESULT) -> Unit,
    private val onCancelled : () -> Unit,
    private val arg : ARG,
    private val delay : Long,
    private val timeUnit : TimeUnit
) : () -> Unit {

    override fun invoke() {
        // The pair is added before scheduling, so it exists even if the run starts immediately.
        workerTask.callbacks.add(WorkerQueue.CallbackPair(onComplete, onCancelled))
        // Pre-increment: the first invocation passes 1, the second 2.
        val count = ++workerTask.scheduledCount
        // the scheduled run carries the schedule count it was created with
        workerTask.futureTask = workerTask.queue.executor.schedule(
            ScheduledArgRunner(count), delay, timeUnit
        )
    }

    private inner class ScheduledArgRunner(private val index : Int) : Runnable {
        override fun run() {
            workerTask.run(index, arg)
        }
    }
}
