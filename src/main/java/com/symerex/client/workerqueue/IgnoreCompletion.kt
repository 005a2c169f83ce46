/*
 * Shared no-argument callback whose invocation does nothing and returns Unit.
 */
package com.symerex.client.workerqueue

object IgnoreCompletion : () -> Unit { override fun invoke() = Unit }
