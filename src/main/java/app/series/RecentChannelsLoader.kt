/*
 * Joins two asynchronous lists through stored fields. The channel lineup and the profile's recents
 * are each mapped through a callback, and zip waits for one emission of each before building the
 * result from the fields. All load calls on one instance share these fields.
 */
package app.series

import app.epg.Channel
import app.epg.EpgDataLoader
import com.symerex.client.personalization.PrefsDataModel
import personalization.recents.RecentsEvent
import rx.Observable

/**
 * The channels the profile watched most recently, newest first, out of the lineup: the lineup
 * and the recents are loaded (ChannelListCallback / RecentListCallback hand each list back here)
 * and joined on the channel id.
 */
class RecentChannelsLoader(private val epgDataLoader: EpgDataLoader, private val prefsDataModel: PrefsDataModel) {
    private var channels: List<Channel> = emptyList()
    private var recents: List<RecentsEvent> = emptyList()

    fun onChannelListLoaded(list: List<*>) {
        // filterIsInstance drops any element that is not a Channel, including nulls, so a mixed
        // list is accepted.
        channels = list.filterIsInstance<Channel>()
    }

    fun onRecentListLoaded(list: List<*>) {
        recents = list.filterIsInstance<RecentsEvent>()
    }

    /** Recently watched channels, at most maxResults. */
    fun load(maxResults: Int): Observable<List<Channel>> {
        @Suppress("UNCHECKED_CAST")
        val lineup = epgDataLoader.channels.map(ChannelListCallback(this) as rx.functions.Func1<List<Channel>, Any>)
        @Suppress("UNCHECKED_CAST")
        val history = prefsDataModel.localRecents.toObservable()
            .map(RecentListCallback(this) as rx.functions.Func1<List<RecentsEvent>, Any>)
        // The zipped values are ignored and the result is read from the fields. It therefore
        // depends on both callbacks having stored their lists first.
        return Observable.zip(lineup, history) { _, _ -> recentChannels(maxResults) }
    }

    private fun recentChannels(maxResults: Int): List<Channel> {
        val byId = channels.associateBy { it.id }
        // Example: channel recents A at 300, B at 200 and A at 100 with maxResults 2 give [A, B].
        // Events without a time count as 0, unknown ids are dropped, and repeats keep the newest.
        return recents
            .filter { it.data?.ref_type == "channel" }
            .sortedByDescending { it.data?.creation_time ?: 0L }
            .mapNotNull { byId[it.data?.ref_id] }
            .distinct()
            .take(maxResults)
    }
}
