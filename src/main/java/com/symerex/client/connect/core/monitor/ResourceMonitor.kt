/*
 * Takes one snapshot of heap headroom and thread count and checks each against a fixed limit; the
 * flags read the stored numbers, so a new get() is needed for a new reading.
 */
package com.symerex.client.connect.core.monitor

/**
 * A reading of the process's memory and thread use, with the limits past which a leak is likely.
 */
class ResourceMonitor private constructor(
        /** Memory the heap can still grow by, in MB. */
        val freeMemory: Long,
        val threadCount: Int) {

    val isLowMemory: Boolean
        get() = freeMemory < LOW_MEMORY_MB

    val tooManyThreads: Boolean
        get() = threadCount > MAX_THREADS

    companion object {
        const val LOW_MEMORY_MB = 16L
        const val MAX_THREADS = 200
        private const val MB = 1024L * 1024L

        /** The current reading. */
        @JvmStatic
        fun get(): ResourceMonitor {
            val runtime = Runtime.getRuntime()
            val used = runtime.totalMemory() - runtime.freeMemory()
            // Headroom is max minus used, truncated to whole MB: max 512 MB, total 200 MB and free
            // 50 MB give 512 − 150 = 362.
            return ResourceMonitor((runtime.maxMemory() - used) / MB, Thread.activeCount())
        }
    }
}
