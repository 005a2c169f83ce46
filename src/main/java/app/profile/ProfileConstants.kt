/*
 * Holds a log tag that is private, so only this file can use it.
 */
package app.profile

private const val TAG : String = "ProfileViewModel"
