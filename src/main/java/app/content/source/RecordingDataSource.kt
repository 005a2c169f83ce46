/*
 * Serves recording lists to the content layer by choosing, per RecordingRequestType, a cursor that
 * yields batches of Recording and turning each batch into ContentData through RecordingManager.
 * Each subscription pulls one batch with next(), updates the has-more flag from the same cursor,
 * then expands the batch. The episode, movie and mixed loaders build their cursor only when
 * recordingCursor is null and keep reusing it until clear() resets both cursor fields. Subclasses
 * supply the base cursors and the series loader.
 */
package app.content.source

import app.recording.cursor.CachedRecordingCursor
import app.recording.cursor.FilteringCursor
import app.recording.cursor.RecordingCursor
import com.symerex.client.connect.core.datasources.ContentData
import com.symerex.client.connect.core.datasources.ContentDataSource
import com.symerex.client.connect.core.datasources.RecordingRequestType
import com.symerex.client.connect.core.recording.QuotaType
import com.symerex.client.connect.core.recording.RecordingManager
import com.symerex.client.connect.core.recording.RecordingUtils
import com.symerex.client.connect.core.ui.alert.SimpleException
import com.symerex.client.rest.data.Recording
import com.symerex.client.rest.data.SeriesRecording
import rx.Observable

abstract class RecordingDataSource(type: ContentDataSource.Type) :
    ContentDataSource<RecordingRequestType>(type, RecordingRequestType::class.java) {

    /**
     * Shared by the episode, movie and mixed loaders: whichever builds it first stays in use for
     * all three request types until clear().
     */
    var recordingCursor: RecordingCursor<Recording>? = null
    /**
     * Read only by loadSeriesRecordings; reset by clear().
     */
    var seriesRecordingCursor: RecordingCursor<SeriesRecording>? = null

    abstract fun loadAllRecordings(): Observable<ContentData>

    abstract fun createEpisodeCursor(): RecordingCursor<Recording>

    abstract fun createIndividualCursor(): RecordingCursor<Recording>

    abstract fun createRecordingCursor(): RecordingCursor<Recording>

    override fun createObservable(type: RecordingRequestType?): Observable<ContentData> {
        // Stamps every emitted item with this source's type.
        return getListOfRecordings(type)
            .map { recordingContentData ->
                recordingContentData.dataSourceType = this.type
                recordingContentData
            }
    }

    private fun getListOfRecordings(type: RecordingRequestType?): Observable<ContentData> {
        // Deferring moves the quota check and type dispatch to subscription time, so each
        // subscription sees the current quota.
        return Observable.defer {
            // Reset before any loading so a zero quota or unsupported type leaves the flag false.
            setHasMoreData(false)

            if (RecordingManager.getRecordingQuotaType() == QuotaType.ZERO) {
                Observable.empty()
            } else {
                when (type) {
                    RecordingRequestType.INDIVIDUAL_EPISODE -> loadEpisodeRecordings()

                    RecordingRequestType.INDIVIDUAL_MOVIES -> loadMovieRecordings()

                    RecordingRequestType.SERIES -> loadAllRecordings()

                    RecordingRequestType.INDIVIDUAL_ALL -> loadMixedRecordings()

                    else -> Observable.error(SimpleException("This type of ContentData is not supported"))
                }
            }
        }
    }

    private fun loadEpisodeRecordings(): Observable<ContentData> {
        if (recordingCursor == null) {
            // Episode batches keep one recording per series id and skip series that already have a
            // series recording set; the cached wrapper uses the same maxResults batch size.
            val episodeRecordingCursor = UniqueSeriesEpisodeCursor(maxResults, createEpisodeCursor())

            recordingCursor = CachedRecordingCursor(episodeRecordingCursor, maxResults)
        }

        // next() runs before hasMore() is read, so the flag describes what remains after this
        // batch.
        return Observable.fromCallable { recordingCursor?.next() }
            .flatMap {
                setHasMoreData(recordingCursor?.hasMore() ?: false)
                it?.let(RecordingManager::fetchEpisodeRecordingsWithSeriesData)
            }
    }

    private fun loadMixedRecordings(): Observable<ContentData> {
        if (recordingCursor == null) {
            recordingCursor = CachedRecordingCursor(
                MovieOrUniqueSeriesCursor(maxResults, createRecordingCursor()),
                maxResults
            )
        }

        return Observable.fromCallable { recordingCursor?.next() }
            .flatMap {
                setHasMoreData(recordingCursor?.hasMore() ?: false)
                // A mixed batch is split by category and both halves are expanded and recombined.
                it?.let(::sortAndMergeRecordings)
            }
    }

    private fun loadMovieRecordings(): Observable<ContentData> {
        if (recordingCursor == null) {
            recordingCursor = createIndividualCursor()
        }

        return loadIndividualRecordings()
    }

    private fun loadIndividualRecordings(): Observable<ContentData> {
        return Observable.fromCallable { recordingCursor?.next() }
            .flatMap {
                setHasMoreData(recordingCursor?.hasMore() ?: false)
                it?.let(RecordingManager::fetchIndividualRecordingsWithPrograms)
            }
    }

    fun loadSeriesRecordings(): Observable<ContentData> {
        return Observable.fromCallable { seriesRecordingCursor?.next() }
            .flatMap {
                setHasMoreData(seriesRecordingCursor?.hasMore() ?: false)
                it?.let(RecordingManager::fetchSeriesRecordingsWithSeriesData)
            }
    }

    /**
     * Only "movies" and "tv" categories are kept; a recording with any other category is dropped
     * from the result.
     */
    private fun sortAndMergeRecordings(recordings: List<Recording>): Observable<ContentData> {
        val movieRecordings = recordings
            .filter { it._category == "movies" }
            .toList()

        val nonMovieRecordings = recordings
            .filter { it._category == "tv" }
            .toList()

        // Both expansions are subscribed together by merge, then collected so the whole batch can
        // be reordered.
        val episodeList = RecordingManager.fetchEpisodeRecordingsWithSeriesData(nonMovieRecordings)
        val movieList = RecordingManager.fetchIndividualRecordingsWithPrograms(movieRecordings)

        // Newest recordings first
        return Observable.merge(episodeList, movieList)
            .toSortedList { recordingOne, recordingTwo ->
                recordingTwo.recordingData.recording_start_time
                    .minus(recordingOne.recordingData.recording_start_time)
                    .toInt()
            }
            .flatMapIterable { it }
    }

    /**
     * Dropping the cursors makes the next load rebuild them from the subclass factories with empty
     * series sets.
     */
    override fun clear() {
        super.clear()
        recordingCursor = null
        seriesRecordingCursor = null
    }

    override fun requiresAuth() = true

    inner class MovieOrUniqueSeriesCursor(
        batchSize: Int,
        individualEpisodeRecordingCursor: RecordingCursor<Recording>
    ) :
        FilteringCursor<Recording>(
            individualEpisodeRecordingCursor,
            batchSize
        ) {
        /**
         * Holds series ids already emitted by this cursor; add returns false on a repeat, which
         * rejects the recording.
         */
        private val seriesIdSet = HashSet<String>()

        override fun filter(item: Recording): Boolean {
            // Movies short-circuit before the set is touched, so they all pass; for tv A, tv A,
            // movie, only the first tv A and the movie are kept.
            return (item._category == "movies" || seriesIdSet.add(item.series_id))
        }
    }

    inner class UniqueSeriesEpisodeCursor(
        batchSize: Int,
        individualEpisodeRecordingCursor: RecordingCursor<Recording>
    ) :
        FilteringCursor<Recording>(
            individualEpisodeRecordingCursor,
            batchSize
        ) {
        private val seriesIdSet = HashSet<String>()

        override fun filter(item: Recording): Boolean {
            // add runs first, so a series with a series recording set still records its id and all
            // its episodes are rejected.
            return (seriesIdSet.add(item.series_id) && !RecordingUtils.isSeriesRecordingSet(item.series_id))
        }
    }

    companion object {
        private const val DEFAULT_BATCH_SIZE = 30
    }

    init {
        // Sets the batch size to 30 before any cursor is built, because every cursor here is sized
        // from maxResults.
        maxResults = DEFAULT_BATCH_SIZE
    }
}
