/*
 * Shared no-argument completion callback that does nothing when invoked.
 */
package com.symerex.client.workerqueue

object NoOpCompleteAction : () -> Unit { override fun invoke() = Unit }
