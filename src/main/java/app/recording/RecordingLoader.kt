/*
 * Declares a private log tag used within this file.
 */
package app.recording

private const val TAG = "RecordingLoader"
