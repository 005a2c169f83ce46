package com.symerex.client.workerqueue

import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * A synchronous worker queue for scheduling multiple `[Callable]`, `[Future]`, and `[Delayed]`
 * tasks on a single background thread.
 *
 *
 * It provides the following features:
 *
 *
 *
 *  * Manage synchronous access to data objects.
 *  * Schedule delayed tasks in a priority queue (using [java.util.concurrent.ScheduledExecutorService]).
 *  * Coordinate one-time scheduling or repetitive task rescheduling safely across threads.
 *  * Easily cancel tasks from other threads.
 *  * Asynchronously execute code that would otherwise block on the caller's thread.
 *
 *
 *
 * Once initialized, all tasks, callbacks, and synchronous actions requested through the worker
 * queue will execute on the queue's worker thread.  This will help eliminate synchronization issues
 * as long as any mutable state is not accessed elsewhere.
 */
class WorkerQueue
/**
 * Instantiate a worker queue with the given thread name.  All task bodies and callbacks will
 * execute on that single thread.
 *
 * @param threadName name for the worker thread
 */
    (threadName: String) {

    // A single thread makes every task body and callback run one at a time, in submission order
    // for equal delays.
    internal val executor = Executors.newSingleThreadScheduledExecutor(ThreadFactory { runnable -> WorkerThread(runnable, threadName) })

    /**
     * @return true if the queue was successfully shutdown or if it has already been shutdown, false otherwise.
     */
    val isShutdown: Boolean
        get() = executor.isShutdown

    /**
     * Shutdown the worker queue and abort pending task executions.
     */
    fun shutdown() {
        // shutdownNow drops tasks that have not started and interrupts the running one. Pending
        // onCancelled callbacks are not delivered.
        executor.shutdownNow()
    }

    // This is a distinct type so that assertOnWorkerThread can recognize the queue's threads.
    private inner class WorkerThread(runnable: Runnable, threadName: String) : Thread(runnable, threadName)

    /**
     * A task that can be run manually or scheduled on a worker queue.
     *
     * @param <RESULT> the task's return value to be delivered to callbacks.
     * @see .addCallback
     *
     * @see .runSync
     * @see .submitToQueue
     *
     * @see .scheduleOnQueue
     */
    abstract class WorkerTask<RESULT>(private val queue: WorkerQueue) {

        /**
         * Implement the task's work and return its result.
         *
         * @return the result used when delivering the callback via [.addCallback]
         */
        protected abstract fun taskBody(): RESULT

        /**
         * Argument-free tasks reuse the argument-taking machinery, with Unit as the argument, so
         * scheduling and locking rules are identical.
         */
        private val realTask = object : WorkerTaskWithArg<Unit, RESULT>(queue) {
            override fun taskBody(arg: Unit) = this@WorkerTask.taskBody()
        }

        /**
         * Schedule the given callback to run with the result after the task completes on the queue.
         *
         * The queue may be blocked due to scheduling actions or waiting for a callback to complete.
         *
         * Multiple callbacks may be added while the task is scheduled, they are placed into an ad hoc queue.
         *
         * Adding callbacks from multiple threads may block until the current callbacks have been scheduled.
         *
         * @param onComplete  the callback that will run on the queue thread after the task.  it will not run if this task was rescheduled or cancelled.
         * @param onCancelled the callback that will run on the queue thread after this task has been cancelled.
         * @return false if the task is not scheduled and callback was not added, true otherwise
         */
        fun addCallback(onComplete: (RESULT) -> Unit, onCancelled: () -> Unit = {}) = realTask.addCallback(onResult = { onComplete(it) }, onCancelled = onCancelled)

        /**
         * Schedule the given callback to run with the result after the task completes on the queue.
         *
         * The queue may be blocked due to scheduling actions or waiting for a callback to complete.
         *
         * Multiple callbacks may be added while the task is scheduled, they are placed into an ad hoc queue.
         *
         * Adding callbacks from multiple threads may block until the current callbacks have been scheduled.
         *
         * @param onComplete  the callback that will run on the queue thread after the task.  it will not run if this task was rescheduled or cancelled.
         * @param onCancelled the callback that will run on the queue thread after this task has been cancelled.
         * @return false if the task is not scheduled and callback was not added, true otherwise
         */
        fun addCallback(onComplete: () -> Unit, onCancelled: () -> Unit = {}) = realTask.addCallback(onComplete, onCancelled)

        /**
         * @return true if the task is scheduled on a queue (i.e. is scheduled or running), false otherwise.
         */
        val isUnderwayOrScheduled get() = realTask.isUnderwayOrScheduled

        /**
         * Run the task synchronously on the current thread.  The task must not be scheduled on a queue.  The result cannot be cancelled.
         *
         * @return the result returned by [.taskBody]
         * @throws IllegalStateException if the task is already scheduled.
         */
        fun runSync() = realTask.runSync(Unit)

        /**
         * Submit this task to the queue for execution immediately.
         *
         * @throws IllegalStateException if the task is already scheduled.
         */
        fun submitToQueue() = submitToQueue(
                onComplete = { -> },
                onCancelled = {}
        )

        /**
         * Attempt to cancel this task if it has been scheduled on a queue.
         *
         * @return true if the task was cancelled by this call.  A running task cannot be cancelled.
         */
        fun tryToCancel() = realTask.tryToCancel()

        /**
         * Submit this task to the queue for execution immediately.
         *
         * @param onCancelled the callback that will run on the queue thread after this task has been cancelled.
         * @throws IllegalStateException if the task is already scheduled.
         *
         * @see .addCallback
         */
        fun submitToQueue(onComplete: () -> Unit = {}, onCancelled: () -> Unit = {}) = realTask.submitToQueue(Unit, onComplete, onCancelled)

        /**
         * Submit this task to the queue for execution immediately.
         *
         * @param onCancelled the callback that will run on the queue thread after this task has been cancelled.
         * @throws IllegalStateException if the task is already scheduled.
         *
         * @see .addCallback
         */
        fun submitToQueue(onComplete: (RESULT) -> Unit = {}, onCancelled: () -> Unit = {}) = realTask.submitToQueue(Unit, onComplete, onCancelled)

        /**
         * Schedule the task to run after a delay.  The queue thread no longer blocks while waiting.
         *
         * @param delay      the length of the delay.  values less than zero are scheduled as zero.
         * @param timeUnit   the unit of time for the delay.
         * @param onCancelled the callback that will run on the queue thread after this task has been cancelled.
         * @throws IllegalStateException if the task is already scheduled.
         *
         * @see .addCallback
         */
        fun scheduleOnQueue(delay: Long, timeUnit: TimeUnit, onCancelled: () -> Unit = {}) = realTask.scheduleOnQueue(Unit, delay, timeUnit, {}, onCancelled)
    }

    // Both callbacks of one registration are kept together. run invokes only onResult, and
    // tryToCancel invokes only onCancelled, then the list is cleared.
    internal data class CallbackPair<RESULT>(val onResult: (RESULT) -> Unit, val onCancelled: () -> Unit)

    /**
     * A task that can be run manually or scheduled on a worker queue.
     * Arguments can be supplied.
     *
     * @param <ARG> an argument type to be used by the task
     * @param <RESULT> the task's return value to be delivered to callbacks.
     * @see .addCallback
     *
     * @see .runSync
     * @see .submitToQueue
     *
     * @see .scheduleOnQueue
     */
    abstract class WorkerTaskWithArg<ARG, RESULT>(internal val queue: WorkerQueue) {

        /**
         * This is null when idle or while the body runs, and non-null only between scheduling and
         * the start of a run or a cancellation.
         */
        internal var futureTask: Future<*>? = null
        private val taskLock = ReentrantLock()
        /**
         * This is compared in run to detect executions made stale by a cancel and reschedule.
         */
        internal var scheduledCount: Int = 0
        internal val callbacks: MutableList<CallbackPair<RESULT>> = ArrayList()

        /**
         * Implement the task's work and return its result.
         *
         * @return the result used when delivering the callback via [.addCallback]
         */
        @Throws(InterruptedException::class)
        protected abstract fun taskBody(arg: ARG): RESULT

        private fun assertOnWorkerThread() {
            // The check is on the thread type alone, so any WorkerQueue's thread passes, not only
            // this queue's.
            if (Thread.currentThread() !is WorkerThread) {
                throw IllegalThreadStateException("Must call from worker thread")
            }
        }

        private fun <R> assertTaskNotUnderwayOrScheduledAndThen(block: () -> R): R {
            // tryLock never waits. If another thread is scheduling, cancelling or running this
            // task, the caller gets an IllegalStateException instead of blocking.
            if (!taskLock.tryLock()) {
                throw IllegalStateException("tried to schedule task instance that is already underway. cancel it first.")
            }
            try {
                // A non-null futureTask means a pending execution exists, and a task instance may
                // have only one.
                if (futureTask != null) {
                    throw IllegalStateException("tried to schedule task instance that is already scheduled. cancel it first.")
                }
                return block()
            } finally {
                taskLock.unlock()
            }
        }

        @Throws(InterruptedException::class)
        internal fun run(expectedCount: Int, arg: ARG) {
            assertOnWorkerThread()
            // The body runs while taskLock is held, so isUnderwayOrScheduled reports true and
            // scheduleOnQueue, runSync and tryToCancel fail fast during execution. Callbacks are
            // delivered only after the lock is released.
            var ran = false
            var pending = 0
            var rescheduled = false
            val result: RESULT? = taskLock.withLock {
                // ensure this is the current instance before running it.
                // has it been cancelled or rescheduled?
                if (expectedCount == scheduledCount && futureTask != null) {
                    // let others know it is good to resubmit, still running but not in a queue.
                    futureTask = null
                    ran = true
                    // Callbacks present now belong to this run, even if the body reschedules.
                    pending = synchronized(callbacks) { callbacks.size }
                    val bodyResult = taskBody(arg)
                    rescheduled = scheduledCount != expectedCount
                    bodyResult
                } else {
                    null
                }
            }
            // A run that was skipped delivers no callbacks, and they stay in the list.
            if (ran) {
                synchronized(callbacks) {
                    // Each callback is submitted as its own task on the single worker thread, so
                    // callbacks run after this run returns, in the order they were added. Holding
                    // the callbacks monitor keeps addCallback from appending while the list is
                    // drained.
                    // A body that rescheduled this task leaves later callbacks for the new run.
                    val delivered = if (rescheduled) callbacks.take(pending) else callbacks.toList()
                    @Suppress("UNCHECKED_CAST")
                    delivered.forEach { queue.executor.submit { it.onResult(result as RESULT) } }
                    callbacks.subList(0, delivered.size).clear()
                }
            }
        }

        private inline fun Lock.tryLock(action: () -> Unit): Boolean {
            return if (tryLock()) {
                try {
                    action()
                } finally {
                    unlock()
                }
                true
            } else {
                false
            }
        }

        /**
         * Schedule the given callback to run with the result after the task completes on the queue.
         *
         * The queue may be blocked due to scheduling actions or waiting for a callback to complete.
         *
         * Multiple callbacks may be added while the task is scheduled, they are placed into an ad hoc queue.
         *
         * Adding callbacks from multiple threads may block until the current callbacks have been scheduled.
         *
         * @param onResult    the callback that will run on the queue thread after the task.  it will not run if this task was rescheduled or cancelled.
         * @param onCancelled the callback that will run on the queue thread after this task has been cancelled.
         * @return false if the task is not scheduled and callback was not added, true otherwise
         */
        fun addCallback(onResult: (RESULT) -> Unit, onCancelled: () -> Unit = {}): Boolean {
            // Adding and checking happen under the same monitor that run and tryToCancel use to
            // drain the list, so a callback is never added to a list that is being drained.
            synchronized(callbacks) {
                return if (isUnderwayOrScheduled) {
                    callbacks.add(CallbackPair(onResult, onCancelled))
                    true
                } else {
                    false
                }
            }
        }

        /**
         * Schedule the given callback to run after the task completes on the queue, ignoring the result.
         *
         * @param onComplete  the callback that will run on the queue thread after the task.
         * @param onCancelled the callback that will run on the queue thread after this task has been cancelled.
         * @return false if the task is not scheduled and callback was not added, true otherwise
         */
        fun addCallback(onComplete: () -> Unit, onCancelled: () -> Unit = {}): Boolean {
            // The result is discarded, but delivery still depends on run executing the body.
            return addCallback(onResult = { onComplete() }, onCancelled = onCancelled)
        }

        /**
         * @return true if the task is or might be underway or scheduled now.
         */
        val isUnderwayOrScheduled: Boolean
            get() {
                // When the lock cannot be taken, the answer errs toward true: some other thread is
                // scheduling, cancelling or running the task.
                val locked = taskLock.tryLock()
                try {
                    // a held lock means the task is being scheduled or is running
                    if (!locked) return true
                    // This is only a snapshot, because the state may change as soon as the lock is
                    // released.
                    return futureTask != null
                } finally {
                    if (locked) taskLock.unlock()
                }
            }

        /**
         * Run the task synchronously on the current thread.  The task must not be scheduled on a queue.  The result cannot be cancelled.
         *
         * @return the result returned by [.taskBody]
         * @throws IllegalStateException if the task is already scheduled.
         */
        @Throws(InterruptedException::class)
        fun runSync(arg: ARG) = assertTaskNotUnderwayOrScheduledAndThen {
            // This runs on the calling thread while taskLock is held, so a concurrent
            // scheduleOnQueue or tryToCancel on this task fails until it returns.
            taskBody(arg)
        }

        /**
         * Schedule the task to run after a delay.  The queue thread no longer blocks while waiting.
         *
         * @param delay      the length of the delay.  values less than zero are scheduled as zero.
         * @param timeUnit   the unit of time for the delay.
         * @param onCancelled the callback that will run on the queue thread after this task has been cancelled.
         * @throws IllegalStateException if the task is already scheduled.
         *
         * @see .addCallback
         */
        fun scheduleOnQueue(arg: ARG, delay: Long, timeUnit: TimeUnit, onComplete: (RESULT) -> Unit = {}, onCancelled: () -> Unit = {}): Unit = synchronized(callbacks) {
            assertTaskNotUnderwayOrScheduledAndThen {
                // Each scheduling gets a new number, and run compares against it to reject an
                // execution left from an earlier scheduling.
                ++scheduledCount
                onComplete.let {
                    // The completion callback is queued before the future exists, so it is in the
                    // list even if the task runs immediately.
                    callbacks.add(CallbackPair(onComplete, onCancelled))
                }
                val futureCount = scheduledCount
                // ScheduledExecutorService treats a negative delay as zero. After shutdown,
                // schedule throws RejectedExecutionException.
                futureTask = queue.executor.schedule({
                    run(futureCount, arg)
                }, delay, timeUnit)
            }
        }

        /**
         * Submit this task to the queue for execution immediately.
         *
         * @param onCancelled the callback that will run on the queue thread after this task has been cancelled.
         * @throws IllegalStateException if the task is already scheduled.
         *
         * @see .addCallback
         */
        fun submitToQueue(arg: ARG, onComplete: () -> Unit = {}, onCancelled: () -> Unit = {}) {
            // The no-argument completion is adapted to the result-taking form so that both share
            // one callback list.
            submitToQueue(arg, { _ -> onComplete() }, onCancelled)
        }

        /**
         * Submit this task to the queue for execution immediately.
         *
         * @param onCancelled the callback that will run on the queue thread after this task has been cancelled.
         * @throws IllegalStateException if the task is already scheduled.
         *
         * @see .addCallback
         */
        fun submitToQueue(arg: ARG, onComplete: (RESULT) -> Unit = {}, onCancelled: () -> Unit = {}) {
            // A zero delay queues the task behind work already pending on the single worker
            // thread.
            scheduleOnQueue(arg, 0, TimeUnit.SECONDS, onComplete, onCancelled)
        }

        /**
         * Attempt to cancel this task if it has been scheduled on a queue.
         *
         * @return true if the task was cancelled by this call.  A running task cannot be cancelled.
         */
        fun tryToCancel(): Boolean {
            // tryLock fails while the task is running or being scheduled elsewhere, and then
            // nothing is cancelled.
            if (taskLock.tryLock()) {
                try {
                    futureTask?.let {
                        // cancel(false) never interrupts a body that is already running. It
                        // returns false once the future has started or finished.
                        if (it.cancel(false)) {
                            futureTask = null
                            synchronized(callbacks) {
                                // onCancelled callbacks run later on the worker thread, never on
                                // the cancelling thread. The onResult callbacks in the same pairs
                                // are dropped.
                                callbacks.forEach { queue.executor.submit(it.onCancelled) }
                                callbacks.clear()
                            }
                            return true
                        }
                    }
                } finally {
                    taskLock.unlock()
                }
                return false
            }
            return false
        }
    }

    /**
     * Create a new worker task.  Variant overloads offer to pass the task itself into the
     * body or take an argument when the task is executed or scheduled.
     *
     * @param <RESULT> the task's return value to be delivered to callbacks.
     * @see WorkerTask
     *
     * @see .submitToQueue
     * @see .runSync
     *
     * @see WorkerTask.scheduleOnQueue
     */

    /**
     * Create a new worker task.
     *
     * @param <RESULT> the task's return value to be delivered to callbacks.
     * @see WorkerTask
     *
     * @see WorkerTask.submitToQueue
     * @see WorkerTask.runSync
     *
     * @see WorkerTask.scheduleOnQueue
     */
    fun <RESULT> createTask(execution: (workerTask: WorkerTask<RESULT>) -> RESULT) =
            object : WorkerTask<RESULT>(this) {
                // The task itself is passed in, so the body can reschedule or inspect it.
                override fun taskBody() = execution(this)
            }

    /**
     * Create a new worker task.
     *
     * @param <RESULT> the task's return value to be delivered to callbacks.
     * @see WorkerTask
     *
     * @see .submitToQueue
     * @see .runSync
     *
     * @see WorkerTask.scheduleOnQueue
     */
    fun <RESULT> createTask(execution: () -> RESULT) =
            object : WorkerTask<RESULT>(this) {
                override fun taskBody() = execution()
            }

    /**
     * Create a new worker task.  Arguments are provided when executing or scheduling the task.
     *
     * @param <ARG> the task's argument to be delivered to the body
     * @param <RESULT> the task's return value to be delivered to callbacks.
     * @see WorkerTaskWithArg
     *
     * @see WorkerTaskWithArg.submitToQueue
     * @see WorkerTaskWithArg.runSync
     *
     * @see WorkerTaskWithArg.scheduleOnQueue
     */
    fun <ARG, RESULT> createTask(execution: (arg: ARG) -> RESULT) =
            object : WorkerTaskWithArg<ARG, RESULT>(this) {
                override fun taskBody(arg: ARG) = execution(arg)
            }
}
