/*
 * Single-method handle whose release ends the listening a session setup began.
 */
package app.playback.session2

/** Returned by whenMediaSession; release() stops the listeners it set up. */
interface MediaSessionHandle {
    fun release()
}
