/*
 * Shared by the list, paging, filtering and caching cursors, which wrap one another.
 */
package app.recording.cursor

/**
 * Pages through a list of recordings: each next() gives the following batch (empty once nothing
 * is left), hasMore() tells whether another call can give more.
 */
interface RecordingCursor<T> {
    fun next(): List<T>

    fun hasMore(): Boolean
}
