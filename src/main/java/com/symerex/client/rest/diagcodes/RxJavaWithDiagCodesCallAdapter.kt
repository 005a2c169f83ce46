/*
 * Wraps another Retrofit CallAdapter and forwards every member to it except adapt. adapt reads the
 * call's diagnostic code before adapting, then passes Observable, Single or Completable results
 * through mapError with that code. Any other result is returned unchanged.
 */
package com.symerex.client.rest.diagcodes

import rx.Completable
import rx.Observable
import rx.Single

import retrofit2.Call
import retrofit2.CallAdapter

class RxJavaWithDiagCodesCallAdapter(private val realCallAdapter: CallAdapter<*, *>)
    : CallAdapter<Any, Any> by (realCallAdapter as CallAdapter<Any, Any>) {

    override fun adapt(call: Call<Any>): Any {
        val diagnosticCode = call.diagnosticCode
        var adaptedCall = (realCallAdapter as CallAdapter<Any, Any>).adapt(call)
        when (adaptedCall) {
            is Observable<*>               -> adaptedCall = adaptedCall.mapError(diagnosticCode)
            is Single<*>               -> adaptedCall = adaptedCall.mapError(diagnosticCode)
            is Completable                    -> adaptedCall = adaptedCall.mapError(diagnosticCode)
        }

        return adaptedCall
    }
}
