/*
 * Log tag shared by the auth package's logging calls.
 */
package app.auth

internal const val TAG: String = "Auth"
