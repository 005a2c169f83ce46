/*
 * Keeps a pending buffer between calls. next() reads source pages through readSource until the
 * buffer holds a full page or the source is done, then cuts one page off the front.
 */
package app.recording.cursor

/**
 * Re-cuts the pages of another cursor to exactly pageSize items (the last page may be shorter):
 * items read beyond a page are held for the next one.
 */
open class PagedRecordingCursor<T>(private val source: RecordingCursor<T>, private val pageSize: Int) : RecordingCursor<T> {
    private val pending = ArrayList<T>()

    /** Reads the source's next page; subclasses may drop items from it. */
    protected open fun readSource(): List<T> = source.next()

    @Synchronized
    override fun next(): List<T> {
        val size = maxOf(pageSize, 1)
        while (pending.size < size && source.hasMore()) {
            val before = pending.size
            pending.addAll(readSource())
            // A source that claims more but yields nothing would loop forever; stop on it.
            if (pending.size == before && !source.hasMore()) break
        }
        // Example: pageSize 3 over source pages of 2 reads twice, returns 3 items and keeps the
        // fourth pending for the next call.
        val page = ArrayList(pending.take(size))
        pending.subList(0, page.size).clear()
        return page
    }

    @Synchronized
    override fun hasMore(): Boolean = pending.isNotEmpty() || source.hasMore()
}
