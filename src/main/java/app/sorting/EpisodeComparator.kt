/*
 * Orders episodes latest first by season, then episode number, then start time, with the arguments
 * swapped at each step to get descending order.
 */
package app.sorting

import com.symerex.client.connect.core.datasources.ContentData

/**
 * Latest episode first: higher season, then higher episode number, then the later airing.
 * Episodes without numbers (e.g. specials) sort after numbered ones of the same season.
 */
class EpisodeComparator : Comparator<ContentData> {
    override fun compare(lhs: ContentData, rhs: ContentData): Int {
        val left = lhs.programData
        val right = rhs.programData
        // compareValues puts null first, and the swap turns that into last. A missing or
        // non-numeric season therefore sorts after every numbered one. For example, S2E1 comes
        // before S1E9.
        val bySeason = compareValues(right?.season_number?.toIntOrNull(), left?.season_number?.toIntOrNull())
        if (bySeason != 0) return bySeason
        val byEpisode = compareValues(right?.episode_number?.toIntOrNull(), left?.episode_number?.toIntOrNull())
        if (byEpisode != 0) return byEpisode
        // When numbers are equal or both missing, start time decides, with the later airing first.
        return compareValues(rhs.programStartTime, lhs.programStartTime)
    }
}
