/*
 * Builds a diagnostic code string from a prefix, auxiliary number and this throwable.
 */
package app.diagnostics

fun Throwable.getDiagnosticCode(codePrefix: String, auxCode: Int): String =
    DiagnosticCode(codePrefix).withAuxCode(auxCode).withError(this).build()
