/*
 * A Retrofit adapter factory that handles only return types whose raw type is Call, wrapping each
 * call in ExceptionInterceptingCall; other types are left to later factories.
 */
package com.symerex.client.rest.diagcodes

import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * For API methods that return a plain [Call]: the call is wrapped so that its failures carry the
 * diagnostic code of the method.
 */
class MobiCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java) {
            return null
        }
        // The upper bound of Call's type argument is the body type Retrofit converts to; for
        // example, User for Call<? extends User>.
        val responseType = getParameterUpperBound(0, returnType as java.lang.reflect.ParameterizedType)
        return object : CallAdapter<Any, Call<Any>> {
            override fun responseType(): Type = responseType

            override fun adapt(call: Call<Any>): Call<Any> = ExceptionInterceptingCall(call)
        }
    }
}
