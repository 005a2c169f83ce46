/*
 * Delegates adapter lookup to RxJava's own factory and wraps any adapter it returns in
 * RxJavaWithDiagCodesCallAdapter. Return types that RxJava does not handle give null, which leaves
 * them to other factories.
 */
package com.symerex.client.rest.diagcodes

import java.lang.reflect.Type
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory

/**
 * RxJava's call adapters (Observable, Single, Completable), with errors mapped to exceptions
 * that carry the diagnostic code of the API method.
 */
class MobiRxCallAdapterFactory : CallAdapter.Factory() {
    private val rxFactory: RxJavaCallAdapterFactory = RxJavaCallAdapterFactory.create()

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        val realCallAdapter = rxFactory.get(returnType, annotations, retrofit) ?: return null
        return RxJavaWithDiagCodesCallAdapter(realCallAdapter)
    }
}
