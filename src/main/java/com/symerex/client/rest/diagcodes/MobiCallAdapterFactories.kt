package com.symerex.client.rest.diagcodes

import java.io.IOException
import p.b
import p.e_2
import p.i_2
import p.q.o_2
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Retrofit

fun Retrofit.Builder.addMobiCallAdapterFactories() =
    this.addCallAdapterFactory(MobiCallAdapterFactory())
        .addCallAdapterFactory(MobiRxCallAdapterFactory())

/**
 * Reads the Invocation tag from the request, so a request without that tag gives -1.
 */
internal val Call<Any>.diagnosticCode: Int?
    get() = getDiagnosticCode((this as Call<*>).request().tag(Invocation::class.java))

private fun mapError(observable: e_2<*>, diagCode: Int?): e_2<*> {
    return observable.onErrorResumeNext( object : o_2<Throwable, e_2<out Any>> {
        override fun call(e: Throwable): e_2<out Any> = e_2.error(mapException(e, diagCode))
    })
}

/**
 * Exceptions that are neither HttpException nor IOException are returned as they are, with no
 * diagnostic code.
 */
internal fun mapException(e: Throwable, diagCode: Int?): Throwable {
    val newException = when {
        e is HttpException -> ExtendedHttpException(e.response(), diagCode)
        // Message and cause are copied into the new exception; the original exception itself is
        // not kept as its cause.
        e is IOException -> ExtendedIOException(e.message, e.cause, diagCode)
        else -> e
    }

    return newException
}

private fun mapError(observable: i_2<*>, diagCode: Int?): i_2<*> {
    return observable.onErrorResumeNext(object: o_2<Throwable, i_2<out Any>> {
        override fun call(t: Throwable?): i_2<out Any> {
            // The error handler assumes a non-null throwable; a null one would throw here.
            return i_2.error<Any>(mapException(t!!, diagCode))
        }
    })
}

private fun mapError(observable: b, diagCode: Int?): b? {

    return observable.onErrorResumeNext(object : o_2<Throwable, b> {
        override fun call(t: Throwable?): b? {
            return b.error(mapException(t!!, diagCode))
        }
    })
}
