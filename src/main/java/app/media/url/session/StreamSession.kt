/*
 * A stream slot is taken with acquire(), given the current media time, and let go with release().
 * A refusal surfaces as StreamSessionException, whose code and diagnostic code match the arguments
 * of SessionCallback.onError.
 */
package app.media.url.session

/**
 * One stream slot a playback must hold under the account's stream limit.
 */
interface StreamSession {
    /** Salt the stream manager returned for the playback URLs; null until acquired. */
    val urlSalt: String?

    /**
     * Asks for the slot.
     *
     * @throws StreamSessionException when the slot is refused
     */
    @Throws(StreamSessionException::class)
    fun acquire(mediaTimeMs: Long)

    fun release()
}

/** A refused stream session, with the error the player reports. */
class StreamSessionException(
    val errorCode: Long,
    message: String,
    val diagnosticCode: String?
) : Exception(message)
