/*
 * Holds a file-private counter, nextId, starting at the constant 1.
 */
package f.f.a.c.b.recording

private const val INITIAL_SERIES_RECORDING_ID = 1

private var nextId = INITIAL_SERIES_RECORDING_ID
