@file:JvmName("RestUtil")

package com.symerex.client.rest

import com.symerex.client.rest.diagcodes.DiagnosticCodeProvider
import java.io.IOException
import retrofit2.HttpException

const val BAD_REQUEST = 400

/**
 * Looks at the throwable itself first and then its direct cause only; a code nested deeper is not
 * found, and a null receiver gives null.
 */
fun Throwable?.diagnosticCode():Int?{

   val diagCode = when {
        this is DiagnosticCodeProvider -> this.diagnosticCode as Int?
        this?.cause is DiagnosticCodeProvider -> (this?.cause as? DiagnosticCodeProvider)?.diagnosticCode
        else -> null
    }

    return diagCode
}

/**
 * Checks a [Throwable] to determine if it is an exception that can be resolved
 * with a network connection or a server update
 * @return true if the exception is caused by a lack of network service or internal
 * server error
 */
fun Throwable.isNetworkOrServerError(): Boolean {
    val retVal = when {
        // Any status of 400 or above counts, so client errors are treated the same as server
        // errors.
        this is HttpException -> this.code() >= BAD_REQUEST
        this is IOException -> true
        // A cause that is an HttpException still needs its status checked; an unknown status gives
        // false.
        this.cause is HttpException -> (cause as? HttpException)?.code()?.let { it >= BAD_REQUEST } ?: false
        this.cause is IOException -> true
        else -> false
    }

    return retVal
}
