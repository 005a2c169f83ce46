/*
 * An IOException whose toString appends the diagnostic code, and prints "null" when there is none.
 */
package com.symerex.client.rest.diagcodes

import java.io.IOException

/**
 * An IOException of an API call together with the call's diagnostic code.
 */
class ExtendedIOException(message: String?, cause: Throwable?, override val diagnosticCode: Int?)
    : IOException(message, cause), DiagnosticCodeProvider {

    override fun toString(): String {
        return super.toString() + " - diagnostic code: " + diagnosticCode
    }
}
