/*
 * Merges two episode streams for one series: a guide search by series, region and time window, and
 * the profile's recordings of that series. Duplicates across the two are removed by ref type and
 * id. The combined list is wrapped in SeriesEpisodes.
 */
package app.series

import app.content.source.ContentDataSourceFactory
import app.epg.EpgConfig
import app.util.DateUtils
import com.symerex.client.connect.core.datasources.ContentData
import com.symerex.client.connect.core.datasources.ContentDataSource
import com.symerex.client.connect.core.ondemand.SearchRequest
import com.symerex.client.connect.core.recording.RecordingManager
import com.symerex.client.connect.core.recording.RecordingUtils
import rx.Observable
import rx.Single

/**
 * Loads all episodes of a series in the user's region: those in the guide's whole window (past
 * catch-up to upcoming) and the profile's recordings of it, each episode once.
 */
class SeriesEpisodesLoader(private val seriesId: String, private val region: String) {

    fun loadAllEpisodes(): Single<SeriesEpisodes> {
        val timeslice = EpgConfig.getInstance().fullEpgDuration
        // The window opens one timeslice t before now, rounded down to 5 minutes. The query's
        // timeslice is doubled, so the search spans from t before now to about t after now.
        val start = DateUtils.roundDownToNearestXMinutes(DateUtils.getCurrentTimeSeconds(), 5) - timeslice
        @Suppress("UNCHECKED_CAST")
        val dataSource = ContentDataSourceFactory.createSource(ContentDataSource.Type.EPISODE) as ContentDataSource<Any>
        val request = (dataSource.createRequestData() as SearchRequest)
            .allowSharedEpisodes(true)
            .addQuery("series_id", seriesId)
            .addQuery("start_time", start.toString())
            .withRegions(region)
            .addQuery("timeslice", (2 * timeslice).toString())
        // A failing guide search counts as no guide episodes, so recordings still load. A failing
        // recordings fetch still fails the whole Single.
        val guide: Observable<ContentData> = dataSource.getData(request).onErrorResumeNext(Observable.empty())
        val recorded = RecordingManager.fetchIndividualRecordingsWithAllowedPrograms(
            RecordingUtils.getOngoingOrRecordedEpisodesForSeries(seriesId), true)
        // distinct keeps whichever copy of an episode arrives first from the merged streams.
        return Observable.merge(guide, recorded)
            .distinct { it.refType + ":" + it.id }
            .toList()
            .toSingle()
            .map { SeriesEpisodes(seriesId, it) }
    }
}
