/*
 * Delegates to an inner PagedRecordingCursor whose readSource passes each source page through
 * filter(), so a page thinned by the filter is topped up from later source pages.
 */
package app.recording.cursor

/**
 * Pages through another cursor keeping only the items filter() accepts; each page holds batchSize
 * accepted items unless the source runs out first.
 */
abstract class FilteringCursor<T>(source: RecordingCursor<T>, batchSize: Int) : RecordingCursor<T> {

    private val paged = object : PagedRecordingCursor<T>(source, batchSize) {
        override fun readSource(): List<T> = source.next().filter { filter(it) }
    }

    abstract fun filter(item: T): Boolean

    override fun next(): List<T> = paged.next()

    override fun hasMore(): Boolean = paged.hasMore()
}
