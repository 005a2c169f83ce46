/*
 * Keeps an acquired flag that acquire() sets only after both checks pass and release() clears. The
 * checks run in order, sign-in first and then URL, so a request missing both fails with 401.
 */
package app.media.url.session.request

import android.content.Context
import app.logging.AppLogger
import app.media.url.session.StreamSession
import app.media.url.session.StreamSessionException
import app.playback.resolution.MediaPlayer2
import com.symerex.client.auth.AuthController
import com.symerex.client.mediaengine.PlayerType

/**
 * The stream slot of one player for one URL and profile. The slot needs a signed-in account
 * (a valid access token) and a URL; without them it is refused with the same 401/400 codes the
 * player uses for its other errors.
 */
class StreamSessionRequest(
    private val context: Context,
    private val authController: AuthController?,
    private val streamUrl: String?,
    private val player: MediaPlayer2,
    private val playerType: PlayerType,
    private val profileId: String?
) : StreamSession {

    override var urlSalt: String? = null
        private set

    /**
     * Volatile, so a thread reading the flag sees the latest acquire or release made on another
     * thread.
     */
    @Volatile
    var acquired = false
        private set

    override fun acquire(mediaTimeMs: Long) {
        // A null auth controller is treated like a signed-out user, so both give 401 with
        // diagnostic code STM-1.
        if (authController == null || !authController.hasValidAccessToken) {
            throw StreamSessionException(401, "stream session refused: not signed in", "STM-1")
        }
        // Null and empty URLs are both refused with 400. On any refusal, acquired keeps whatever
        // value it had before.
        if (streamUrl.isNullOrEmpty()) {
            throw StreamSessionException(400, "stream session refused: no stream url", "STM-2")
        }
        AppLogger.getLog().d(TAG, "stream session acquired for profile {} ({}) at {} ms", profileId, playerType, mediaTimeMs)
        acquired = true
    }

    override fun release() {
        // Release never throws, and it can be called repeatedly or without a prior acquire.
        acquired = false
        urlSalt = null
    }

    companion object {
        private const val TAG = "StreamSessionRequest"
    }
}
