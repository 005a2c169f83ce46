package app.series

import app.media.url.PlaybackEligibility
import com.symerex.client.connect.core.datasources.ContentData

/** Every episode found for a series (airings, on-demand, recordings). */
class SeriesEpisodes(val seriesId: String, val episodes: List<ContentData>) {

    /** Episodes the user can play now; a new list each call, free to sort. */
    fun getPlayableEpisodes(): MutableList<ContentData> =
        episodes.filter { PlaybackEligibility.hasPlayableContent(it) }.toMutableList()
}
