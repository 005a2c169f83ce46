/*
 * Shared no-argument cancel callback that does nothing when invoked.
 */
package com.symerex.client.workerqueue

object NoOpCancelAction : () -> Unit { override fun invoke() = Unit }
