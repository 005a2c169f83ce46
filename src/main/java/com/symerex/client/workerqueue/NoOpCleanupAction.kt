/*
 * Shared no-argument cleanup callback that does nothing when invoked.
 */
package com.symerex.client.workerqueue

object NoOpCleanupAction : () -> Unit { override fun invoke() = Unit }
