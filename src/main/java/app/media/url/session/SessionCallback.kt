/*
 * Implemented by the requesting player, which hears either full success or an error with a code, a
 * message and an optional diagnostic code.
 */
package app.media.url.session

/**
 * What the stream session manager reports to the player that queued a session acquire.
 */
interface SessionCallback {
    /** The player's media time, sent along with each session request (ms). */
    val currentMediaTime: Long

    fun onAllSessionsSuccessfullyAcquired()

    fun onError(errorCode: Long, errorMessage: String, diagnosticCode: String?)
}
