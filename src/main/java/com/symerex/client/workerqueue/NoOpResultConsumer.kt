package com.symerex.client.workerqueue

/**
 * Shared result callback that accepts any value, including null, and ignores it.
 */
object NoOpResultConsumer : (Any?) -> Unit { override fun invoke(it : Any?) = Unit }
