/*
 * Starts playback for a MediaPlayer2, optionally gating it behind a stream-manager session
 * acquisition. startPlayback resolves the stream URL and enqueues a session request. It then posts
 * startPlaybackInternal to the main thread, either after all sessions are acquired or at once when
 * the stream manager is unused or not awaited. startPlaybackInternal applies the shared urlSalt,
 * creates the playback instance and attaches an HDMI listener that stops playback on unwanted
 * display changes. urlSalt is file-level state: session responses write it, and each later
 * playback start reads it.
 */
package app.playback.resolution

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Display
import com.symerex.client.connect.core.AppManager
import com.symerex.client.connect.core.login.ProfileManager
import com.symerex.client.connect.core.media.constants.MediaSessionType
import com.symerex.client.connect.core.media.playback.PlaybackHDMIListener
import com.symerex.client.connect.core.media.streammanager.StreamSessionManager
import com.symerex.client.connect.core.ui.alert.ErrorType
import com.symerex.client.connect.core.util.HDMIListener
import com.symerex.client.mediaengine.MediaException
import app.core.AppResources
import app.diagnostics.DiagnosticCode
import app.logging.AppLogger
import app.media.url.CaptionState
import app.media.url.session.SessionCallback
import app.media.url.session.StreamSession
import app.media.url.session.request.StreamSessionRequest
import app.ui.alert.dialog.AuthError
import app.util.DataUtils
import java.util.LinkedList

private const val TAG = "BasePlayer"
/**
 * Shared by every player in the process; it is only replaced by a valid value that differs, and
 * nothing here clears it.
 */
private var urlSalt: String? = null
/**
 * Bound to the main looper, so stream-manager callbacks create playback and report errors on the
 * main thread.
 */
private val mainThreadHandler = Handler(Looper.getMainLooper())

/**
 * Terminates the player before showing the media-error dialog with diagnostic code MED, aux code
 * 1, and analytics suppressed.
 */
private fun blockExternalDisplay(player: MediaPlayer2) {
    AppLogger.getLog().v(TAG, "blockExternalDisplay() calling terminate()")
    player.terminate()
    AuthError.ErrorDialog(ErrorType.MEDIA_ERROR).title(AppResources.StringIds.external_display_connect_title)
        .message(AppResources.StringIds.external_display_connect_message)
        .diagnosticCode(DiagnosticCode("MED").withAuxCode(1)).noAnalytics().show()
}

private fun initHdmiListener(context: Context, player: MediaPlayer2) {
    // One listener per player: starting the same player again reuses the existing registration
    // instead of registering another.
    if (player.hdmiListener == null) {
        val listener = PlaybackHDMIListener(context)
        player.hdmiListener = listener
        listener.register(context)
        player.hdmiListener?.initHDMICallBack(object : HDMIListener.HDMICallback {
            override fun onHDMIStatusChange() {
                val videoView = player.videoView
                val videoDisplay = videoView.display
                val hdmiOut = listener.tvOut()
                // True only if the video's display is valid, switched on, and the listener reports
                // TV out; a null display yields false through the safe call.
                val hdmiDisplayConnected =
                    videoDisplay?.isValid == true && videoDisplay.state == Display.STATE_ON && hdmiOut

                if (videoDisplay == null) {
                    AppLogger.getLog().d(TAG, "display is null")
                } else {
                    AppLogger.getLog().d(
                        TAG, "\nvideo surface display is valid == " + videoDisplay.isValid +
                                "\nvideo display state == " + videoDisplay.state +
                                "\nvideo is a presentation display == " + (videoDisplay.flags and Display.FLAG_PRESENTATION) +
                                "\nhdmi out == " + hdmiOut
                    )
                }

                // Check if external display is connected when it shouldn't be connected
                if (hdmiDisplayConnected && !AppManager.isTVDevice() &&
                    (videoDisplay.flags and Display.FLAG_PRESENTATION) > 0
                ) {
                    // Reached on a non-TV device when the connected display carries the
                    // presentation flag.
                    AppLogger.getLog().d(TAG, "blocking external display")
                    blockExternalDisplay(player)
                } else if (!hdmiDisplayConnected && AppManager.isTVDevice()) {
                    AppLogger.getLog().d(
                        TAG, "HDMI display is disconnected, terminating player"
                    )

                    // On TV devices, a lost HDMI display ends playback and backgrounds the app
                    // instead of showing a dialog.
                    player.terminate()
                    AppManager.appLifecycle.backgroundApp()
                }
            }
        })
    }
}

private fun startPlaybackInternal(context: Context, player: MediaPlayer2, initialVolume: Float) {
    // A salt stored by an earlier session acquisition overrides playableParams; without a valid
    // stored salt, playableParams keeps its own.
    if (DataUtils.isValid(urlSalt)) {
        player.playableParams.urlSalt = urlSalt
    }

    AppLogger.getPlaybackSequenceLogger()
        .log("Playback position: {}", *arrayOf<Any?>(player.playableParams.seekPosition))

    player.playbackInstance = player.createPlaybackInstance(player.playableParams, initialVolume)

    // A null instance is reported with code 400, and neither the HDMI listener nor audio focus is
    // set up.
    if (player.playbackInstance == null) {
        AppLogger.getLog().e(TAG, "PlaybackInstance could not be created")
        player.reportError("SKU ID is null", 400, null)
    } else {
        AppLogger.getLog()
            .v(TAG, "created new Playback Instance: {}", player.playbackInstance)
        initHdmiListener(context, player)
        // Only MAIN sessions reset caption availability and request audio focus; other session
        // types leave both untouched.
        if (player.playableParams.mediaSessionType == MediaSessionType.MAIN) {
            CaptionState.setCcAvailable(false)
            player.audioFocusHelper.registerAndRequestUnmuteFocus()
        }
    }
}

internal fun startPlayback(
    context: Context,
    player: MediaPlayer2,
    initialVolume: Float,
    waitForStreamManager: Boolean
) {
    if (player.playableParams.useMobiStreamManager()) {
        // The callback captures this list and reads each session's urlSalt from it after
        // acquisition.
        val sessions = LinkedList<StreamSession>()

        try {
            // A resolution failure is rethrown as IllegalStateException, so no session is enqueued
            // and nothing is posted.
            player.streamUrl = player.resolveUrl(player.playerType, player.playableParams)
        } catch (e: MediaException) {
            throw IllegalStateException("Wrong parameters to playback instance, got exception $e")
        }

        sessions.add(
            StreamSessionRequest(
                context, player.authController, player.streamUrl, player,
                player.playerType,
                ProfileManager.getInstance().activeProfileId
            )
        )

        AppLogger.getPlaybackSequenceLogger().log("Stream limit check")
        player.sessionAcquireHandle = StreamSessionManager.enqueueSessionAcquire(
            player.playableParams, sessions,
            object : SessionCallback {
                override val currentMediaTime: Long
                    get() = player.mediaTime

                override fun onAllSessionsSuccessfullyAcquired() {
                    AppLogger.getLog()
                        .v(TAG, "Stream manager session acquired, starting playback")

                    // Update the url salt from stream manager session response.
                    for (session in sessions) {
                        val sessionUrlSalt = session.urlSalt

                        // Example: the stored salt is null and one session returns a valid salt,
                        // so the stored salt becomes that value. With several sessions, the last
                        // valid differing salt wins.
                        if (DataUtils.isValid(sessionUrlSalt) && sessionUrlSalt != urlSalt) {
                            urlSalt = sessionUrlSalt
                        }
                    }

                    // When not waiting, playback was already posted below, so skipping it here
                    // avoids a second start.
                    if (waitForStreamManager) {
                        // Create PlaybackInstance.
                        mainThreadHandler.post(object : Runnable {
                            override fun run() {
                                startPlaybackInternal(context, player, initialVolume)
                            }
                        })
                    }
                }

                // Errors are posted to the main thread whatever waitForStreamManager is.
                override fun onError(errorCode: Long, errorMessage: String, diagnosticCode: String?) {
                    mainThreadHandler.post(object : Runnable {
                        override fun run() {
                            player.reportError(errorMessage, errorCode, diagnosticCode)
                        }
                    })
                }
            }
        )
    }

    // Example: the stream manager is used and waitForStreamManager is false, so playback is posted
    // at once while acquisition runs. The salt it yields then only affects later starts.
    if (!player.playableParams.useMobiStreamManager() || !waitForStreamManager) {
        mainThreadHandler.post(object : Runnable {
            override fun run() {
                startPlaybackInternal(context, player, initialVolume)
            }
        })
    }
}
