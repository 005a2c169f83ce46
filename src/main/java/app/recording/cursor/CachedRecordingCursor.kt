/*
 * Extends PagedRecordingCursor so that each page next() returns is also appended to a private
 * list; cachedItems returns a copy of that list in the order the items were handed out.
 */
package app.recording.cursor

/**
 * Pages through another cursor batchSize at a time and keeps every item it handed out, so a list
 * that is shown again can be rebuilt from cachedItems without reading the source again.
 */
class CachedRecordingCursor<T>(source: RecordingCursor<T>, batchSize: Int) : PagedRecordingCursor<T>(source, batchSize) {
    private val cache = ArrayList<T>()

    val cachedItems: List<T>
        @Synchronized get() = ArrayList(cache)

    @Synchronized
    override fun next(): List<T> = super.next().also { cache.addAll(it) }
}
