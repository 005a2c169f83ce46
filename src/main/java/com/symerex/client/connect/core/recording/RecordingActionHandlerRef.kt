package com.symerex.client.connect.core.recording

import app.recording.RecordButtonPresenter
import app.recording.RecordingActionHandler

/**
 * Mutable reference to the recording action handler held by a [RecordButtonPresenter].
 */
class RecordingActionHandlerRef(
    private val receiver: RecordButtonPresenter
) {

    /**
     * Holds no state of its own. Reads and writes go straight to the presenter, so a change made
     * through either side is seen by both.
     */
    var value: RecordingActionHandler?
        get() = receiver.recordingActionHandler
        set(value) {
            receiver.recordingActionHandler = value
        }
}
