/*
 * Defines the shared tag string used for recording-management code.
 */
package app.recording

const val MANAGE_RECORDING_TAG = "ManageRecordings"
