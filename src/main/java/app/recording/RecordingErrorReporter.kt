/*
 * Sends recording problems to the app log at error level under a fixed tag, without throwing.
 */
package app.recording

import app.logging.AppLogger

/** Reports recording problems that are not worth failing the caller for. */
object RecordingErrorReporter {
    private const val TAG = "RecordingErrorReporter"

    @JvmStatic
    fun logNonFatalExceptionDetails(message: String) {
        AppLogger.getLog().e(TAG, "non-fatal recording error: {}", message)
    }
}
