/*
 * A contract with four groups: individual recordings, series recordings, scheduled episodes of
 * series and one usage summary. clean empties all of them at once, while each deleteAll method
 * clears a single group. MemoryRecordingStorage is the implementation shown.
 */
package app.recording.storage

import com.symerex.client.rest.data.Recording
import com.symerex.client.rest.data.RecordingUsageSummary
import com.symerex.client.rest.data.ScheduledEpisode
import com.symerex.client.rest.data.SeriesRecording

/**
 * Where RecordingManager keeps the profile's recordings, series recordings, scheduled episodes of
 * series and the usage summary between server loads.
 */
interface RecordingStorage {
    fun clean()

    fun getAllIndividualRecordings(): Collection<Recording>
    /**
     * storeIndividualRecordingsBatch and updateIndividualRecordings both take whole collections;
     * MemoryRecordingStorage puts each item in turn for both.
     */
    fun storeIndividualRecordingsBatch(recordings: Collection<Recording>)
    /**
     * The ids are nullable: MemoryRecordingStorage answers null for a null id instead of failing.
     */
    fun getRecordingForId(recordingId: String?): Recording?
    fun getRecordingForProgramId(programId: String?): Recording?
    fun putIndividualRecording(recording: Recording)
    fun updateIndividualRecordings(recordings: Collection<Recording>)
    fun removeIndividualRecording(recording: Recording)
    /**
     * updateTime is compared with the stamp written on put. In MemoryRecordingStorage that stamp
     * is System.currentTimeMillis, so pass milliseconds.
     */
    fun deleteIndividualRecordingsOlderThan(updateTime: Long)
    fun deleteAllIndividualRecordings()

    fun getSeriesRecordingForId(seriesRecordingId: String?): SeriesRecording?
    fun getAllSeriesRecordings(): Collection<SeriesRecording>
    fun putSeriesRecording(seriesRecording: SeriesRecording)
    fun updateSeriesRecordings(seriesRecordings: Collection<SeriesRecording>)
    fun removeSeriesRecording(seriesRecording: SeriesRecording)
    fun deleteAllSeriesRecordings()
    /**
     * Clears the scheduled-episode group, not the series recordings.
     */
    fun deleteAllSeriesRecordingScheduledEpisodes()

    /**
     * MemoryRecordingStorage never returns null here; an empty summary stands for none.
     */
    fun getRecordingUsageSummary(): RecordingUsageSummary
    fun updateRecordingUsageSummary(recordingUsageSummary: RecordingUsageSummary)
    fun deleteRecordingUsageSummary()

    fun getSeriesRecordingsForSeriesId(seriesId: String?): List<SeriesRecording>
    fun getListOfSeriesRecordingIdsForSeriesId(seriesId: String?): List<String>
    fun getListOfDistinctSeriesRecordingSeriesIds(): List<String>
    fun getListOfEpisodeRecordingIdsForSeriesId(seriesId: String?): List<String>
    fun getListOfIndividualRecordingForSharedRefId(sharedRefId: String?): List<String>
    fun getListOfDistinctScheduledSeriesIds(): List<String>
    fun getListOfOngoingEpisodeRecordingForChannel(seriesId: String, channelIds: List<String>): List<Recording>

    fun getScheduledEpisodesForSeries(seriesId: String): List<ScheduledEpisode>
    fun deleteScheduledEpisodesForSeries(seriesId: String)
    fun updateScheduledEpisodeRecordings(seriesId: String, programs: List<ScheduledEpisode>)
    /**
     * Replaces the scheduled episodes of every listed series with programs; the single-id overload
     * is the one-element case.
     */
    fun updateScheduledEpisodeRecordings(seriesIds: List<String>, programs: List<ScheduledEpisode>)
    /**
     * Adds one episode; MemoryRecordingStorage first removes any episode with the same program_id.
     */
    fun putScheduledEpisodeSummary(scheduledScheduledEpisode: ScheduledEpisode)
    fun removeScheduledSeries(seriesIds: List<String>)
    fun getScheduledEpisodeBySharedId(sharedRefId: String): ScheduledEpisode?
    fun getScheduledEpisodeByProgramId(programId: String): ScheduledEpisode?
    fun deleteScheduledEpisodesOlderThan(updateTime: Long)
}
