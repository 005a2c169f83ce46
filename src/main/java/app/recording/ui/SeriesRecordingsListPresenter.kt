/*
 * Defaults to the RecordingManager object and forwards every call to it.
 */
package app.recording.ui

import com.symerex.client.connect.core.datasources.ContentData
import com.symerex.client.connect.core.recording.RecordingManager
import rx.Completable
import rx.Observable

/** The profile's series recordings (one per series, with the series details) and stopping one. */
class SeriesRecordingsListPresenter(private val recordingManager: RecordingManager = RecordingManager) {

    fun loadSeriesRecordings(): Observable<ContentData> = Observable.defer {
        // Int.MAX_VALUE as the batch size asks for all series recordings in one page; defer reads
        // the cursor at subscription.
        recordingManager.fetchSeriesRecordingsWithSeriesData(recordingManager.getSeriesRecordingsCursor(Int.MAX_VALUE).next())
    }

    fun stopSeriesRecording(seriesId: String): Completable = recordingManager.stopSeriesRecording(seriesId)
}
