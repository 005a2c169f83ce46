/*
 * Wires diagnostic codes into Retrofit error handling: two call adapter factories are registered
 * on a builder, and helpers read a call's code from its Invocation tag and pass the failures of
 * calls and of RxJava 1 Observable, Single and Completable streams through mapException.
 */
package com.symerex.client.rest.diagcodes

import java.io.IOException
import rx.Completable
import rx.Observable
import rx.Single
import rx.functions.Func1
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Retrofit

fun Retrofit.Builder.addMobiCallAdapterFactories() =
    this.addCallAdapterFactory(MobiCallAdapterFactory())
        .addCallAdapterFactory(MobiRxCallAdapterFactory())

internal val Call<Any>.diagnosticCode: Int?
    get() = getDiagnosticCode((this as Call<*>).request().tag(Invocation::class.java))

internal fun Observable<*>.mapError(diagCode: Int?): Observable<*> {
    return (this as Observable<Any>).onErrorResumeNext( object : Func1<Throwable, Observable<out Any>> {
        override fun call(e: Throwable): Observable<out Any> = Observable.error(mapException(e, diagCode))
    })
}

internal fun mapException(e: Throwable, diagCode: Int?): Throwable {
    val newException = when {
        // The new exception keeps the original response, so it is still an HttpException and
        // isNetworkOrServerError in RestUtil can still read its status code.
        e is HttpException -> ExtendedHttpException(e.response()!!, diagCode)
        // The message and cause are copied from the IOException, but the IOException itself is not
        // kept as the cause.
        e is IOException -> ExtendedIOException(e.message, e.cause, diagCode)
        else -> e
    }

    return newException
}

internal fun Single<*>.mapError(diagCode: Int?): Single<*> {
    return (this as Single<Any>).onErrorResumeNext(object: Func1<Throwable, Single<out Any>> {
        override fun call(t: Throwable?): Single<out Any> {
            return Single.error<Any>(mapException(t!!, diagCode))
        }
    })
}

internal fun Completable.mapError(diagCode: Int?): Completable? {

    return this.onErrorResumeNext(object : Func1<Throwable, Completable> {
        override fun call(t: Throwable?): Completable? {
            return Completable.error(mapException(t!!, diagCode))
        }
    })
}
