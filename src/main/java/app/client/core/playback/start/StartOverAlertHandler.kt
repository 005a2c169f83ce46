/*
 * Stateless check the player runs against its session. Only start-over playback whose current
 * program has already ended leads to the stop and the alert, and every other case leaves playback
 * untouched.
 */
package app.client.core.playback.start

import app.playback.session2.MediaSessionController
import app.ui.alert.dialog.ErrorAlert
import com.buckeye.tv.platform.R
import com.symerex.client.connect.core.models.StartOverPlaybackOptionModel
import rx.functions.Action0

/**
 * Start-over playback can outlive its program: once the program is over, start over no longer
 * exists for it. This stops such playback, tells the user, and runs the screen's restart when the
 * alert is dismissed.
 */
object StartOverAlertHandler {

    /**
     * @return true when start-over content had expired: [stop] was run and the alert, which runs
     * [restart] on dismiss, is shown
     */
    fun validateAndShowAlertIfRequired(stop: Action0, restart: Action0, session: MediaSessionController?): Boolean {
        // A null session or session model means there is nothing to check.
        val model = session?.playbackSessionModel ?: return false
        val replayType = model.startOverPlaybackOptionModel?.replayType
        val program = model.currentPlayingProgram
        // Other replay types, or no current program, return false.
        if (replayType != StartOverPlaybackOptionModel.ReplayType.START_OVER || program == null) {
            return false
        }
        if (!program.isPastProgram) {
            return false
        }
        // Playback is stopped before the alert appears, so it does not keep playing behind it.
        stop.call()
        showAlert(restart)
        return true
    }

    /**
     * The alert cannot be cancelled, and the given action runs when it is dismissed.
     */
    fun showAlert(action: Action0) {
        ErrorAlert.Builder()
            .title(R.string.start_over_expired_title)
            .message(R.string.start_over_expired_message)
            .cancelable(false)
            .onDismissListener { action.call() }
            .show()
    }
}
