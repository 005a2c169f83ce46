/*
 * Builds the channel list for a series from one guide request that covers every lineup channel for
 * the next seven days, keeping the channels with an airing of that series that has not ended.
 * createAndLoadSeriesRecordingOptions joins those channels with RecordingManager's simplified
 * series recording for the same id.
 */
package app.recording.options

import app.di.providers.ConnectSubcomponent
import app.epg.Channel
import app.util.DataUtils
import app.util.DateUtils
import com.symerex.client.connect.core.recording.RecordingManager
import com.symerex.client.connect.core.recording.seriesoptions.SeriesRecordingOptions
import rx.Observable
import rx.Single

/**
 * What series-recording screens need about a series: the channels it will air on (in the coming
 * week of the guide) and the profile's current series rule, joined into SeriesRecordingOptions.
 */
class SeriesDependencies(private val provider: ConnectSubcomponent) {

    /** Channels of the lineup with an upcoming airing of the series. */
    fun loadActiveChannelsForSeries(seriesId: String): Observable<Channel> {
        // defer reads the lineup and the current time at subscription, not when the Observable is
        // built.
        return Observable.defer {
            val loader = provider.provideEpgDataLoader()
            val channels = loader.channelsSync.orEmpty()
            // An empty lineup completes without emitting anything and without a guide request.
            if (channels.isEmpty()) {
                return@defer Observable.empty<Channel>()
            }
            // distinct lists a channel once however many episodes it airs; mapNotNull drops
            // channel ids the loader does not know.
            provider.provideGuideApi()
                .getPrograms(null, DataUtils.listToCSV(channels.map { it.data.id }), DateUtils.getCurrentTimeSeconds(), UPCOMING_WINDOW_SECONDS)
                .flatMapIterable { response ->
                    response.programs.filter { it.series_id == seriesId && it.end_time > DateUtils.getCurrentTimeSeconds() }
                        .map { it.channel_id }
                        .distinct()
                        .mapNotNull { loader.getChannel(it) }
                }
        }
    }

    /**
     * toList emits one list even when no channel matches, so the Single gets an empty channel list
     * rather than an error.
     */
    fun createAndLoadSeriesRecordingOptions(seriesId: String): Single<SeriesRecordingOptions> {
        return loadActiveChannelsForSeries(seriesId)
            .map { it.data }
            .toList()
            .toSingle()
            .map { channels ->
                SeriesRecordingOptions(seriesId, channels, RecordingManager.getSimplifiedSeriesRecordingForSeriesId(seriesId))
            }
    }

    private companion object {
        /**
         * 7 × 24 × 3600 = 604800 seconds.
         */
        const val UPCOMING_WINDOW_SECONDS = 7L * 24 * 3600
    }
}
