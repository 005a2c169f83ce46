/*
 * Measures buffering intervals with SystemClock.elapsedRealtime, which keeps counting through deep
 * sleep and ignores wall-clock changes. Each closed interval is added to two running totals and
 * reported to the media log, if one is set. A startBufferingCountDown and an updateBufferDuration
 * bound one interval, and repeated ends without a new start add nothing.
 */
package app.client.core.playback.metrics

import android.os.SystemClock
import playback.metrics.PlaybackMetrics

/**
 * Times the buffering spinner of a playback: a count-down starts when the spinner shows and the
 * elapsed time is added to the media log, for the whole playback and for the current program,
 * when it hides.
 */
class BufferingTracker {

    private var mediaLog: PlaybackMetrics? = null
    /**
     * Holds NOT_BUFFERING (-1) while no interval is open, and otherwise the start time in
     * elapsed-realtime milliseconds.
     */
    private var bufferingStartMs: Long = NOT_BUFFERING
    private var playbackBufferDurationMs: Long = 0
    private var programBufferDurationMs: Long = 0

    fun setMediaLog(mediaLog: PlaybackMetrics?) {
        this.mediaLog = mediaLog
    }

    fun startBufferingCountDown() {
        // A count-down already running keeps its first start time.
        if (bufferingStartMs == NOT_BUFFERING) {
            bufferingStartMs = SystemClock.elapsedRealtime()
        }
    }

    fun updateBufferDuration() {
        // An end without a start adds nothing.
        if (bufferingStartMs == NOT_BUFFERING) {
            return
        }
        val duration = SystemClock.elapsedRealtime() - bufferingStartMs
        // The start is cleared before adding, so one interval is never counted twice. For example,
        // a start at 10000 ms and an end at 12500 ms add 2500 to both totals.
        bufferingStartMs = NOT_BUFFERING
        playbackBufferDurationMs += duration
        programBufferDurationMs += duration
        mediaLog?.addBufferDuration(duration)
        mediaLog?.addProgramBufferDuration(duration)
    }

    /**
     * Only the per-program total restarts here, and an open interval keeps running.
     */
    fun resetProgramBufferDuration() {
        programBufferDurationMs = 0
    }

    fun resetAllDurations() {
        // This also drops an open interval, so a later end reports nothing.
        bufferingStartMs = NOT_BUFFERING
        playbackBufferDurationMs = 0
        programBufferDurationMs = 0
    }

    companion object {
        private const val NOT_BUFFERING = -1L
    }
}
