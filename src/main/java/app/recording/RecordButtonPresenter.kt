/*
 * Lets the handler be bound after the presenter exists, or cleared.
 */
package app.recording

/** A record button's presenter: holds the recording action handler its button runs (none until bound). */
interface RecordButtonPresenter {
    var recordingActionHandler: RecordingActionHandler?
}
