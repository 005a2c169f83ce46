/*
 * Gathers the state of one series for the recordings screens. Both load methods fetch the series
 * details once (cached, failures ignored). They then read this series' stored episode recordings,
 * filter them as recorded/ongoing or scheduled, and expand them into ContentData with their
 * programs through RecordingManager. Only loadScheduled refreshes the stored recordings from the
 * server first. Each load replaces its list wholesale, and the text helper summarises the recorded
 * list.
 */
package app.recording

import app.cache.paging.ContentSearchService
import app.content.source.ContentDataMapper
import app.dictionary.ClientDictionary
import com.symerex.client.connect.core.datasources.ContentData
import com.symerex.client.connect.core.recording.RecordingManager
import com.symerex.client.connect.core.recording.RecordingUtils
import com.symerex.client.rest.GuideAPI
import com.symerex.client.rest.data.Recording
import rx.Completable
import rx.Observable

/**
 * One series on the "my recordings" screens: its recorded and its scheduled episodes (from the
 * profile's stored recordings, joined with the series details), and whether a series rule is set.
 */
class RecordedSeries(
    val seriesId: String,
    @Suppress("unused") private val onDemand: ContentSearchService?,
    private val guideApi: GuideAPI,
    private val recordingManager: RecordingManager,
    private val dictionary: ClientDictionary?
) {
    /** The series itself (from the guide), or null until loaded / when the guide has no details. */
    var series: ContentData? = null
        private set

    /**
     * Falls back from the series' own name to its title, then to the first recorded episode's
     * series name, so a failed details fetch still gives a name once episodes are loaded.
     */
    val seriesName: String
        get() = series?.seriesName ?: series?.title ?: recordedEpisodes.firstOrNull()?.seriesName ?: ""

    var recordedEpisodes: MutableList<ContentData> = ArrayList()
        private set

    var scheduledEpisodes: MutableList<ContentData> = ArrayList()
        private set

    var isLoaded = false
        private set

    /** Set when the last load could not reach the server; the lists then hold what is stored. */
    var encounteredErrorWhileLoading = false
        private set

    /**
     * Checks the rule by series id alone, whichever channel it is on.
     */
    fun hasSeriesRecording(): Boolean = RecordingUtils.isSeriesRecordingSet(seriesId)

    private fun loadSeries(): Observable<ContentData> {
        // Once details are cached, later loads skip the guide call.
        if (series != null) return Observable.just(series)
        // Only the first inventory is mapped. An error or an empty inventory list ends in an empty
        // stream, leaving series null, so the loads go on without details.
        return guideApi.getSeriesDetailsV2(seriesId, null, null)
            .flatMapIterable { it.inventories }
            .take(1)
            .map { ContentDataMapper.fromSeries(it) }
            .doOnNext { series = it }
            .onErrorResumeNext(Observable.empty())
    }

    private fun episodes(filter: (Recording) -> Boolean): Observable<List<ContentData>> {
        // Reads the recordings held locally; the server is not asked here.
        val recordings = RecordingUtils.getListOfEpisodeRecordingForSeries(seriesId).filter(filter)
        // toList emits one list even when nothing matches, so the doOnNext steps below also run
        // for zero episodes and set isLoaded.
        return recordingManager.fetchIndividualRecordingsWithPrograms(recordings)
            .toList()
    }

    fun loadRecorded(): Completable {
        // Deferring runs the flag reset on each subscription rather than once when the Completable
        // is built.
        return Completable.defer {
            encounteredErrorWhileLoading = false
            // loadSeries never errors, so the episode step always runs. An error from the episode
            // fetch sets the flag and still reaches the subscriber, and the old recorded list is
            // kept.
            loadSeries().ignoreElements().toCompletable()
                .andThen(episodes { RecordingUtils.isRecordedOrOngoing(it) }
                    .doOnNext { recordedEpisodes = it.toMutableList(); isLoaded = true }
                    .doOnError { encounteredErrorWhileLoading = true }
                    .toCompletable())
        }
    }

    fun loadScheduled(): Completable {
        return Completable.defer {
            encounteredErrorWhileLoading = false
            // A failed server refresh is swallowed after setting the flag, so the scheduled list
            // is then built from the recordings already stored.
            recordingManager.loadRecordings()
                .doOnError { encounteredErrorWhileLoading = true }
                .onErrorComplete()
                .andThen(loadSeries().ignoreElements().toCompletable())
                .andThen(episodes { RecordingUtils.isScheduledRecording(it) }
                    .doOnNext { list ->
                        scheduledEpisodes = list.sortedBy { it.recordingData?.start_time ?: 0L }.toMutableList()
                        isLoaded = true
                    }
                    .toCompletable())
        }
    }

    /** After every recorded episode was deleted. */
    fun clearRecorded() {
        // Only the recorded list is reset; isLoaded and the scheduled list are left as they are.
        recordedEpisodes = ArrayList()
    }

    /** e.g. "3 episodes, 2.5 hours" of recorded time. */
    fun getRecordedEpisodeCountAndHoursText(): String {
        val seconds = recordedEpisodes.sumOf { content ->
            content.recordingData?.let { RecordingUtils.getRecordingTimeSeconds(it) } ?: 0L
        }
        // Seconds divided by 360 give tenths of an hour, and rounding then dividing by ten keeps
        // one decimal. For example, 9,000 s gives 25 and then 2.5, and no episodes gives "0
        // episodes, 0.0 hours".
        val hours = Math.round(seconds / 360.0) / 10.0
        val count = recordedEpisodes.size
        return "$count ${if (count == 1) "episode" else "episodes"}, $hours ${if (hours == 1.0) "hour" else "hours"}"
    }
}
