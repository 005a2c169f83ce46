/*
 * Wraps a no-argument action as a result callback that discards its argument.
 */
package com.symerex.client.workerqueue

internal class CompleteOnResult (private val onComplete : () -> Unit) : (Any?) -> Unit {
    override fun invoke(it : Any?) = onComplete.invoke()
}
