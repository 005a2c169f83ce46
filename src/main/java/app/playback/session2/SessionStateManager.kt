/*
 * Tracks the player's State and mirrors it into the Android media session as a
 * PlaybackStateCompat. State changes go through setState on the main thread: PLAYING publishes
 * STATE_PLAYING, and any other state clears lastSeekPosition and publishes STATE_STOPPED.
 * setAndroidMediaSessionPlaybackState builds the published state from the current State, the
 * session model's capabilities and a position from computeMediaSessionTime, then marks the session
 * active or inactive. setError publishes STATE_ERROR first and then drops to STOPPED without
 * publishing again, and updateAndroidMediaSessionTime refreshes only the position of the last
 * published state.
 */
package app.playback.session2

import android.os.Bundle
import android.os.Looper
import android.support.v4.media.session.PlaybackStateCompat
import android.support.v4.media.session.PlaybackStateCompat.STATE_BUFFERING
import android.support.v4.media.session.PlaybackStateCompat.STATE_ERROR
import android.support.v4.media.session.PlaybackStateCompat.STATE_NONE
import android.support.v4.media.session.PlaybackStateCompat.STATE_STOPPED
import androidx.annotation.MainThread
import app.logging.AppLogger
import app.media.url.PlaybackUtils
import com.symerex.client.connect.core.media.authorization.PlaybackException
import com.symerex.client.connect.core.media.constants.MediaConstants
import com.symerex.client.connect.core.media.session.State
import com.symerex.client.crashlytics.Crashlytics

class SessionStateManager(private val session: MediaSessionController) {
    companion object {
        private const val TAG = "SessionStateManager"
    }

    /**
     * Starts as STOPPED, so the init block publishes STATE_STOPPED and an inactive session.
     */
    private var _state = State.STOPPED

    var state: State
        get() = _state
        set(value) {
            // Assigning the property always publishes to the Android session; call setState with
            // false to skip that.
            setState(value, true)
        }

    /**
     * Returns the position in milliseconds, or -1 when there is no player or the player's item
     * differs from the model's item. Times are multiplied by 1000 and live or recording positions
     * are made relative to their start, e.g. player time 1000 and program start 990 give 10000 ms.
     */
    private fun computeMediaSessionTime(): Long {
        var time = -1L

        if (isPlayingCurrentPlaybackSessionModel()) {
            if (session.playbackSessionModel?.mediaType == MediaConstants.MEDIA_TYPE.LIVE) {
                val program = session.playbackSessionModel?.currentPlayingProgramData
                if (program != null) {
                    val player = session.player
                    if (player != null) {
                        val programTimeMs = program.start_time * 1000L

                        val playerTimeMs = player.getMediaTime() * 1000L

                        // Clamped so a player time earlier than the program start gives 0, never a
                        // negative position.
                        val playerTimeFromStartOfProgramMs =
                            Math.max(0L, playerTimeMs - programTimeMs)

                        AppLogger.getLog().v(TAG, StringBuilder().append("player time ").append(
                                playerTimeMs
                            ).append("ms").append(" program start time ").append(
                                programTimeMs
                            ).append("ms").append(" media session time ").append(
                                playerTimeFromStartOfProgramMs
                            ).append("ms").toString()
                        )
                        time = playerTimeFromStartOfProgramMs
                    }
                }
            } else if (session.playbackSessionModel?.mediaType == MediaConstants.MEDIA_TYPE.RECORDING) {
                val recording = session.playbackSessionModel?.playingRecordingItem
                if (recording != null) {
                    val player = session.player
                    if (player != null) {
                        // Same calculation as the live case, but measured from the recording's
                        // start time.
                        val recodringTimeMs = recording.recording_start_time * 1000L

                        val playerTimeMs = player.getMediaTime() * 1000L

                        val playerTimeFromStartOfProgramMs =
                            Math.max(0L, playerTimeMs - recodringTimeMs)

                        AppLogger.getLog().v(TAG, StringBuilder().append("player time ").append(
                                playerTimeMs
                            ).append("ms").append(" recording start time ").append(
                                recodringTimeMs
                            ).append("ms").append(" media session time ").append(
                                playerTimeFromStartOfProgramMs
                            ).append("ms").toString()
                        )
                        time = playerTimeFromStartOfProgramMs
                    }
                }
            } else {
                val player = session.player
                if (player != null) {
                    // Any other media type publishes the player's absolute time with no offset.
                    time = player.getMediaTime() * 1000L
                }
            }
        }
        return time
    }

    init {
        // Runs after _state is initialised, so the first publish sees STOPPED.
        updateAndroidSessionState(true)
    }

    /**
     * With false, only the lastSeekPosition reset below happens and nothing is sent to the media
     * session.
     */
    private fun updateAndroidSessionState(updateAndroidSession: Boolean) {
        when {
            state == State.PLAYING -> {
                if (updateAndroidSession) {
                    setAndroidMediaSessionPlaybackState(PlaybackStateCompat.STATE_PLAYING)
                }
            }
            else -> { // treat ALL other states as stopped
                // Every non-PLAYING state clears the seek position, so the INITIAL_POSITION_SECS
                // extra reads -1 afterwards.
                session.lastSeekPosition = -1L
                if (updateAndroidSession) {
                    setAndroidMediaSessionPlaybackState(PlaybackStateCompat.STATE_STOPPED)
                }
            }
        }
    }

    @MainThread
    fun setState(newState: State, updateAndroidSessionState: Boolean) {
        // Called off the main thread, this throws instead of changing state.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw AssertionError("May only set state from main thread")
        }
        // Setting the same state again is a no-op, so nothing is republished even when the flag is
        // true.
        if (_state != newState) {
            // Reads state before the assignment below, so the log shows old -> new.
            AppLogger.getLog().v(
                TAG, StringBuilder().append("set state ").append(state).append(
                    " -> "
                ).append(newState).append(", current player ").append(session.player).toString()
            )
            _state = newState
            updateAndroidSessionState(updateAndroidSessionState)
        }
    }

    fun isPlayingCurrentPlaybackSessionModel(): Boolean {
        val playingItemId = session.player?.getPlayingItemId()
        // Also true when both ids are null, e.g. no player and no current item; callers still
        // check the player for null.
        return playingItemId == this@SessionStateManager.session.playbackSessionModel?.currentPlayingItem?.id
    }

    /**
     * A null player options or model counts as unsupported.
     */
    fun seekSupported(): Boolean {
        return this@SessionStateManager.session.playerOptions?.isSeekEnabled() == true &&
                this@SessionStateManager.session.playbackSessionModel?.isSeekSupported() == true
    }

    /**
     * Actions and the LOADING extra use this manager's state, not mediaSessionState, and the
     * return value is the position that was published.
     */
    fun setAndroidMediaSessionPlaybackState(
        @PlaybackStateCompat.State mediaSessionState: Int,
        error: String? = null,
        errorCode: Long = 0L,
        diagnosticCode: String? = null
    ): Long {
        val mediaSessionTime = computeMediaSessionTime()

        val currentPlayingItem = this@SessionStateManager.session.playbackSessionModel
        // With a model and a non-STOPPED state, e.g. PLAYING with play/pause and seek supported,
        // actions become PLAY_FROM_URI, STOP, PAUSE, PLAY_PAUSE and SEEK_TO combined.
        val actions = if (currentPlayingItem == null || state == State.STOPPED) {
            // we're either not ready to play yet or we're stopped, so only allow playing from a URI
            PlaybackStateCompat.ACTION_PLAY_FROM_URI
        } else {
            var bitSet = PlaybackStateCompat.ACTION_PLAY_FROM_URI
            bitSet = bitSet or PlaybackStateCompat.ACTION_STOP
            // Read again into a local so it can be smart-cast.
            val playbackSessionModel = this@SessionStateManager.session.playbackSessionModel
            if (playbackSessionModel != null) {
                if (playbackSessionModel.playPauseSupported()) {
                    bitSet = bitSet or PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_PLAY_PAUSE
                }
            }
            if (seekSupported()) {
                bitSet = bitSet or PlaybackStateCompat.ACTION_SEEK_TO
            }
            bitSet
        }

        AppLogger.getLog().v(
            TAG, StringBuilder().append(this@SessionStateManager.session).append(
                " set media session playback state to "
            ).append(state).append(" time ").append(mediaSessionTime).append("ms").toString()
        )

        val bundle = Bundle()
        bundle.putLong("ERRORCODE", errorCode)
        // Holds -1 after any transition out of PLAYING, see updateAndroidSessionState.
        bundle.putLong("INITIAL_POSITION_SECS", this@SessionStateManager.session.lastSeekPosition)
        bundle.putBoolean("LOADING", state.isTransitionState)

        diagnosticCode?.run { bundle.putString("DIAGNOSTIC_CODE", diagnosticCode) }
        // The buffering cause is added only for STATE_BUFFERING and only when a player exists.
        if (mediaSessionState == STATE_BUFFERING) {
            this@SessionStateManager.session.player?.let {
                bundle.putSerializable("BUFFERING_CAUSE", it.bufferingCause)
            }
        }

        // The error code is narrowed to Int for the error message, while the extras keep the full
        // Long.
        val playbackState = PlaybackStateCompat.Builder()
            .setActions(actions)
            .setState(
                mediaSessionState,
                mediaSessionTime,
                1.0f
            )
            .setErrorMessage(errorCode.toInt(), error)
            .setExtras(bundle)
            .build()

        AppLogger.getLog().v(TAG, "setting playback state $playbackState")
        this@SessionStateManager.session.mediaSession.setPlaybackState(playbackState)

        // media session is considered "active" unless it's in STOPPED, ERROR or NONE state
        this@SessionStateManager.session.mediaSession.setActive(when (mediaSessionState) {
            // Only STOPPED, ERROR and NONE deactivate the session; every other state, including
            // buffering, keeps it active.
            STATE_STOPPED -> false
            STATE_ERROR -> false
            STATE_NONE -> false
            else -> true
        })
        return mediaSessionTime
    }

    /**
     * The code comes from playbackErrorType for a PlaybackException and is 0 otherwise; the
     * exception is logged here, so the overload is told not to log again.
     */
    fun setError(error: Throwable) {
        var errorCode: Long = 0
        if (error is PlaybackException) {
            val playerException = error as PlaybackException?
            errorCode = playerException!!.playbackErrorType.toLong()
        }

        Crashlytics.logException(error)
        val errorMessage = PlaybackUtils.getErrorMessage(this@SessionStateManager.session.activityRef.get(), error)
        setError(errorMessage, errorCode, false, null)
    }

    fun updateAndroidMediaSessionTime() {
        // Copies the last published state so actions, extras and error stay unchanged and only the
        // position is replaced.
        val currentPlaybackState = session.mediaController.playbackState
        val mediaSessionTime = computeMediaSessionTime()
        session.mediaSession.setPlaybackState(
            PlaybackStateCompat.Builder(currentPlaybackState)
                .setState(currentPlaybackState.state, mediaSessionTime, 1.0f)
                .build()
        )
    }

    /**
     * The code is logged in hex, e.g. 255 appears as ff.
     */
    fun setError(error: String? = null, errorCode: Long, logToCrashlytics: Boolean, diagnosticCode: String? = null) {
        val logMessage = StringBuilder().append("error occurred during media playback:").append(
            " code "
        ).append(errorCode.toString(16)).append(" message = \"").append(
            error
        ).append('"').toString()

        AppLogger.getLog().e(TAG, logMessage)
        if (logToCrashlytics) {
            Crashlytics.logException(Exception(logMessage))
        }

        // STATE_ERROR is published while the old state still drives the actions, then STOPPED is
        // set with false so STATE_STOPPED does not overwrite the error; the seek position is still
        // cleared.
        setAndroidMediaSessionPlaybackState(STATE_ERROR, error, errorCode, diagnosticCode)

        setState(State.STOPPED, false)
    }
}
