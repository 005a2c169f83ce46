/*
 * Stands in for RecordingStorage and keeps no state at all. Every lookup of recordings, series
 * recordings, scheduled episodes or their ids logs one non-fatal report through
 * RecordingErrorReporter. It then returns null or an empty list. Every write, update, delete and
 * clean call does nothing and logs nothing. So a put followed by a get still yields nothing, and
 * callers see the same results however many writes came first.
 */
package app.recording

import com.symerex.client.rest.data.Recording
import com.symerex.client.rest.data.RecordingUsageSummary
import com.symerex.client.rest.data.ScheduledEpisode
import com.symerex.client.rest.data.SeriesRecording

import app.recording.storage.RecordingStorage

/**
 * Placeholder storage used before the real recording storage is set up.
 * Lookups report a non-fatal error and return empty results; writes are ignored.
 */
class UninitializedRecordingStorage : RecordingStorage {

    /**
     * Fixed text shared by every logged lookup, so all reports from this class carry the same
     * message.
     */
    private val exceptionMessage = "RecordingStorage not initialized."

    /**
     * Called once per lookup, so each read call emits its own report; repeated polling produces
     * one report per call.
     */
    private fun logNotInitialized() {
        RecordingErrorReporter.logNonFatalExceptionDetails(exceptionMessage)
    }

    /**
     * No-op with no report, since there is no stored data to clear.
     */
    override fun clean() {
    }

    override fun getAllIndividualRecordings(): Collection<Recording> {
        logNotInitialized()
        return emptyList()
    }

    /**
     * Writes are dropped silently; only reads report that storage is missing.
     */
    override fun storeIndividualRecordingsBatch(recordings: Collection<Recording>) {
    }

    /**
     * Returns null for any id, including a null id, so callers must treat the result as "not
     * found".
     */
    override fun getRecordingForId(recordingId: String?): Recording? {
        logNotInitialized()
        return null
    }

    override fun getRecordingForProgramId(programId: String?): Recording? {
        logNotInitialized()
        return null
    }

    override fun putIndividualRecording(recording: Recording) {
    }

    override fun updateIndividualRecordings(recordings: Collection<Recording>) {
    }

    override fun removeIndividualRecording(recording: Recording) {
    }

    /**
     * Ignores updateTime entirely; nothing is stored, so nothing can be old enough to remove.
     */
    override fun deleteIndividualRecordingsOlderThan(updateTime: Long) {
    }

    override fun deleteAllIndividualRecordings() {
    }

    override fun getSeriesRecordingForId(seriesRecordingId: String?): SeriesRecording? {
        logNotInitialized()
        return null
    }

    override fun getAllSeriesRecordings(): Collection<SeriesRecording> {
        logNotInitialized()
        return emptyList()
    }

    override fun putSeriesRecording(seriesRecording: SeriesRecording) {
    }

    override fun updateSeriesRecordings(seriesRecordings: Collection<SeriesRecording>) {
    }

    override fun removeSeriesRecording(seriesRecording: SeriesRecording) {
    }

    override fun deleteAllSeriesRecordings() {
    }

    override fun deleteAllSeriesRecordingScheduledEpisodes() {
    }

    /**
     * Unlike the other reads, this does not log; each call builds a new default
     * RecordingUsageSummary rather than returning null.
     */
    override fun getRecordingUsageSummary(): RecordingUsageSummary {
        return RecordingUsageSummary()
    }

    override fun updateRecordingUsageSummary(recordingUsageSummary: RecordingUsageSummary) {
    }

    override fun deleteRecordingUsageSummary() {
    }

    override fun getSeriesRecordingsForSeriesId(seriesId: String?): List<SeriesRecording> {
        logNotInitialized()
        return emptyList()
    }

    override fun getListOfSeriesRecordingIdsForSeriesId(seriesId: String?): List<String> {
        logNotInitialized()
        return emptyList()
    }

    override fun getListOfDistinctSeriesRecordingSeriesIds(): List<String> {
        logNotInitialized()
        return emptyList()
    }

    override fun getListOfEpisodeRecordingIdsForSeriesId(seriesId: String?): List<String> {
        logNotInitialized()
        return emptyList()
    }

    override fun getListOfIndividualRecordingForSharedRefId(sharedRefId: String?): List<String> {
        logNotInitialized()
        return emptyList()
    }

    override fun getListOfDistinctScheduledSeriesIds(): List<String> {
        logNotInitialized()
        return emptyList()
    }

    /**
     * Both parameters are ignored; any seriesId and channel list give an empty list.
     */
    override fun getListOfOngoingEpisodeRecordingForChannel(
        seriesId: String,
        channelIds: List<String>,
    ): List<Recording> {
        logNotInitialized()
        return emptyList()
    }

    override fun getScheduledEpisodesForSeries(seriesId: String): List<ScheduledEpisode> {
        logNotInitialized()
        return emptyList()
    }

    override fun deleteScheduledEpisodesForSeries(seriesId: String) {
    }

    /**
     * Input is discarded, and a later getScheduledEpisodesForSeries for the same seriesId still
     * returns an empty list.
     */
    override fun updateScheduledEpisodeRecordings(
        seriesId: String,
        programs: List<ScheduledEpisode>,
    ) {
    }

    /**
     * The list-of-series overload discards its input the same way as the single-series one.
     */
    override fun updateScheduledEpisodeRecordings(
        seriesIds: List<String>,
        programs: List<ScheduledEpisode>,
    ) {
    }

    override fun putScheduledEpisodeSummary(scheduledScheduledEpisode: ScheduledEpisode) {
    }

    override fun removeScheduledSeries(seriesIds: List<String>) {
    }

    /**
     * Any sharedRefId, including an empty one, gives null plus one report.
     */
    override fun getScheduledEpisodeBySharedId(sharedRefId: String): ScheduledEpisode? {
        logNotInitialized()
        return null
    }

    override fun getScheduledEpisodeByProgramId(programId: String): ScheduledEpisode? {
        logNotInitialized()
        return null
    }

    /**
     * No-op for any updateTime, matching deleteIndividualRecordingsOlderThan.
     */
    override fun deleteScheduledEpisodesOlderThan(updateTime: Long) {
    }

}
