/*
 * Built from a refused Retrofit response: the status and reason go into the message, and the HTTP
 * code is kept. The error body is parsed once, at construction, into a wrapper that the errorCode
 * and errorMessage getters read.
 */
package com.symerex.client.auth

import app.auth.AuthErrors
import retrofit2.Response

/**
 * A sign-in call that the identity service refused; carries the HTTP status and the service's
 * error code and message from the error body.
 */
class AuthenticationException(response: Response<*>) :
    Exception("authentication failed: HTTP ${response.code()} ${response.message()}") {

    val httpCode: Int = response.code()

    private val errorWrapper = AuthErrors.toErrorWrapper(response)

    val errorCode: String?
        get() = errorWrapper.errorCode

    val errorMessage: String?
        get() = errorWrapper.errorMessage

    override fun toString(): String =
        "AuthenticationException(httpCode=$httpCode, errorCode=$errorCode, errorMessage=$errorMessage)"
}
