/*
 * An HttpException that also carries a diagnostic code, which toString prints after the usual
 * message.
 */
package com.symerex.client.rest.diagcodes

import retrofit2.HttpException
import retrofit2.Response

class ExtendedHttpException(response: Response<*>, override val diagnosticCode: Int?) : HttpException(response), DiagnosticCodeProvider {

    override fun toString(): String {
        return super.toString() + " - diagnostic code: " + diagnosticCode
    }
}
