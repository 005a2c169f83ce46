/*
 * Cuts a list, fetched once through source and then reused, into pages by moving a position
 * forward; a call to hasMore also triggers the fetch.
 */
package app.recording.cursor

/**
 * Cursor over a list taken when it is made (a snapshot of the stored recordings), pageSize at a time.
 * The list is fetched lazily on the first next(), so building the cursor costs nothing.
 */
class ListRecordingCursor<T>(private val pageSize: Int, private val source: () -> List<T>) : RecordingCursor<T> {
    private var items: List<T>? = null
    private var position = 0

    private fun items(): List<T> = items ?: source().also { items = it }

    @Synchronized
    override fun next(): List<T> {
        val all = items()
        // maxOf(pageSize, 1) keeps a zero pageSize from giving empty pages forever. With 5 items
        // and pageSize 2, the calls give [0,1], [2,3] and [4], and then empty pages.
        val end = minOf(all.size, position + maxOf(pageSize, 1))
        val page = ArrayList(all.subList(minOf(position, end), end))
        position = end
        return page
    }

    @Synchronized
    override fun hasMore(): Boolean = position < items().size
}
