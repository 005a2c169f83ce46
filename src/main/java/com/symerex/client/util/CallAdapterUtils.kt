/*
 * Bridges RxJava 1 Single and Completable to blocking calls through a CompletableFuture that the
 * subscription callbacks complete.
 */
package com.symerex.client.util

import rx.Completable
import rx.Single
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException

/**
 * Waits on the calling thread for the Single's value. A failure of the Single is thrown as an
 * ExecutionException carrying it as the cause; an interrupt while waiting unsubscribes.
 */
@Throws(InterruptedException::class, ExecutionException::class)
fun <T> Single<T>.runBlocking(): T {
    val future = CompletableFuture<T>()
    // If the Single emits synchronously, the future is already complete when get runs, and get
    // returns at once.
    val subscription = subscribe({ future.complete(it) }, { future.completeExceptionally(it) })
    try {
        return future.get()
    } catch (e: InterruptedException) {
        // Unsubscribing on interrupt stops the upstream work; the interrupt is then rethrown to
        // the caller.
        subscription.unsubscribe()
        throw e
    }
}

/**
 * Waits on the calling thread until the Completable completes; a failure is thrown as an
 * ExecutionException carrying it as the cause.
 */
@Throws(InterruptedException::class, ExecutionException::class)
fun Completable.runBlocking() {
    val future = CompletableFuture<Unit>()
    // Completes with Unit because a Completable carries no value.
    val subscription = subscribe({ future.complete(Unit) }, { future.completeExceptionally(it) })
    try {
        future.get()
    } catch (e: InterruptedException) {
        subscription.unsubscribe()
        throw e
    }
}
