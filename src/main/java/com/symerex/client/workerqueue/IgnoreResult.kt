/*
 * Shared one-argument callback that accepts any result and discards it.
 */
package com.symerex.client.workerqueue

object IgnoreResult : (Any?) -> Unit { override fun invoke(it : Any?) = Unit }
