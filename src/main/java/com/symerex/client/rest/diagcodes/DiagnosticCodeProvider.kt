/*
 * Lets error handlers read a diagnostic code from any exception that implements it.
 */
package com.symerex.client.rest.diagcodes

/**
 * An exception that carries the diagnostic code of the API call that failed (null when the call
 * has none).
 */
interface DiagnosticCodeProvider {
    val diagnosticCode: Int?
}
