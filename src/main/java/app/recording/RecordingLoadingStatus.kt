/*
 * String values naming the four load states of recordings: in progress, completed, not started,
 * and error.
 */
package app.recording

const val RECORDING_LOADING_STATUS_IN_PROGRESS = "in_progress"
const val RECORDING_LOADING_STATUS_COMPLETED = "completed"
const val RECORDING_LOADING_STATUS_NOT_STARTED = "not_started"
const val RECORDING_LOADING_STATUS_ERROR = "error"
