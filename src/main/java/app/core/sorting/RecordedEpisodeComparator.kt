/*
 * Orders items by newest recording first by passing the arguments to compareValues in swapped
 * order; because compareValues puts null first, items with no start time end up last.
 */
package app.core.sorting

import com.symerex.client.connect.core.datasources.ContentData

/** Recorded episodes, the most recently recorded first; items without a recording go last. */
class RecordedEpisodeComparator : Comparator<ContentData> {
    override fun compare(lhs: ContentData, rhs: ContentData): Int =
        compareValues(rhs.recordingData?.recording_start_time, lhs.recordingData?.recording_start_time)
}
