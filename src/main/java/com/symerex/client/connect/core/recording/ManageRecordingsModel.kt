/*
 * Gives the manage-recordings screens their lists and quota figures by delegating to a
 * RecordingManager, which is the shared singleton unless the constructor is given another.
 * Recorded lists go through a DataSourceRequest built by createDataSource. Scheduled recordings
 * are read from the manager's storage and joined with their program data. The quota figures come
 * from the stored usage summary.
 */
package com.symerex.client.connect.core.recording

import app.content.source.RecentlyRecordedSource
import app.modules.DataSourceRequest
import com.symerex.client.connect.core.datasources.ContentData
import com.symerex.client.connect.core.datasources.RecordingRequestType
import com.symerex.client.rest.data.Recording
import rx.Observable

/**
 * "My recordings": what has been recorded (shows once per series, movies) and what is scheduled,
 * plus the storage left, for the manage-recordings screens.
 */
class ManageRecordingsModel(private val recordingManager: RecordingManager = RecordingManager) {

    /** Recorded shows (one entry per series) and movies, newest first. */
    fun loadRecorded(): Observable<ContentData> =
        createDataSource(RECORDED_ALL).let { request ->
            @Suppress("UNCHECKED_CAST")
            (request.dataSource as com.symerex.client.connect.core.datasources.ContentDataSource<Any>).getData(request.requestData)
        }

    /** Scheduled recordings, soonest first. */
    fun loadScheduled(): Observable<ContentData> = Observable.defer {
        // A page size of Int.MAX_VALUE lets one next() take every scheduled recording. defer makes
        // this read happen at subscription, so each subscriber sees the storage as it is at that
        // moment.
        val scheduled: List<Recording> = recordingManager.getScheduledIndividualsCursor(Int.MAX_VALUE).next()
        recordingManager.fetchIndividualRecordingsWithPrograms(scheduled)
    }

    /** Minutes left of the quota, or null when the quota is unlimited (or there is none). */
    fun minutesLeft(): Long? =
        if (recordingManager.getRecordingQuotaType() == QuotaType.FIXED)
            /**
             * A negative balance is shown as 0; for example, a time_available of -30 gives 0.
             */
            maxOf(0L, recordingManager.getRecordingUsageSummary().time_available) else null

    fun allottedMinutes(): Long = recordingManager.getRecordingUsageSummary().time_alloted

    companion object {
        const val RECORDED_SERIES = "recorded_series"
        const val RECORDED_MOVIES = "recorded_movies"
        const val RECORDED_ALL = "recorded_all"

        /** The "see all" list for a section of the manage-recordings screen. */
        @JvmStatic
        fun createDataSource(dataSourceId: String?): DataSourceRequest {
            // A null id, or any id not listed here, falls back to all individual recordings.
            val type = when (dataSourceId) {
                RECORDED_SERIES -> RecordingRequestType.SERIES
                RECORDED_MOVIES -> RecordingRequestType.INDIVIDUAL_MOVIES
                else -> RecordingRequestType.INDIVIDUAL_ALL
            }
            return DataSourceRequest(RecentlyRecordedSource(), type)
        }
    }
}
