/*
 * Decorates a Retrofit Call so that both synchronous and queued failures reach the caller as
 * exceptions carrying the diagnostic code of the API method; every other Call member goes straight
 * to the wrapped call.
 */
package com.symerex.client.rest.diagcodes

import java.io.IOException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Wraps a [Call] so that its failures are mapped to exceptions carrying a diagnostic code
 */

internal class ExceptionInterceptingCall (private val realCall: Call<Any>) : Call<Any> by realCall {

    override fun enqueue(callback: Callback<Any>) {
        realCall.enqueue(object: Callback<Any> by callback {
            // Only failures are rewritten; onResponse is delegated, so successful responses reach
            // the original callback untouched.
            override fun onFailure(call: Call<Any>, t: Throwable) {
                val diagCode = this@ExceptionInterceptingCall.diagnosticCode
                callback.onFailure(call, mapException(t, diagCode))
            }
        })
    }

    override fun execute(): Response<Any> {

        // Only IOException is caught and mapped; any other exception from execute propagates
        // unchanged.
        try {
            return realCall.execute()
        } catch (e: IOException) {
            val diagCode = this.diagnosticCode
            throw mapException(e, diagCode)
        }
    }
}
