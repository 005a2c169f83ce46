/*
 * Holds three collections and a usage summary behind one object lock; every method is
 * @Synchronized, so reads and writes from different threads do not interleave. Individual
 * recordings are keyed by id. Series recordings are keyed by id or by a series/channel fallback
 * key. Scheduled episodes sit in a list that is kept unique by program_id. Stored objects
 * themselves are never copied; only the lists that hold them are.
 */
package app.recording.storage

import app.content.source.ContentUtils
import com.symerex.client.connect.core.datasources.ContentData
import com.symerex.client.rest.data.Recording
import com.symerex.client.rest.data.RecordingUsageSummary
import com.symerex.client.rest.data.ScheduledEpisode
import com.symerex.client.rest.data.SeriesRecording

/**
 * Keeps the recordings of the signed-in profile in memory for the life of the process; the server
 * holds the lasting copy, so a restart reloads them. Writes stamp _last_update_time so that a full
 * reload can drop what the server no longer returned (deleteXxxOlderThan).
 */
class MemoryRecordingStorage : RecordingStorage {

    /**
     * LinkedHashMap keeps first-insertion order; putting an id that already exists replaces the
     * value in its old position.
     */
    private val recordings = LinkedHashMap<String, Recording>()
    private val seriesRecordings = LinkedHashMap<String, SeriesRecording>()
    /**
     * A plain list; putScheduledEpisodeSummary removes any entry with the same program_id before
     * adding.
     */
    private val scheduledEpisodes = ArrayList<ScheduledEpisode>()
    /**
     * Never null: clean and deleteRecordingUsageSummary reset it to a new empty summary.
     */
    private var usageSummary = RecordingUsageSummary()

    /**
     * Falls back to series_id/channel_id when the id is null: series_id "s1" on channel "c2" is
     * stored under "s1/c2".
     */
    private fun seriesKey(series: SeriesRecording) = series.id ?: (series.series_id + "/" + series.channel_id)

    @Synchronized
    override fun clean() {
        recordings.clear()
        seriesRecordings.clear()
        scheduledEpisodes.clear()
        usageSummary = RecordingUsageSummary()
    }

    @Synchronized
    override fun getAllIndividualRecordings(): Collection<Recording> = ArrayList(recordings.values)

    @Synchronized
    override fun storeIndividualRecordingsBatch(recordings: Collection<Recording>) {
        // Each recording goes through putIndividualRecording, so every one is stamped and given a
        // category.
        recordings.forEach { putIndividualRecording(it) }
    }

    @Synchronized
    override fun getRecordingForId(recordingId: String?): Recording? = recordingId?.let { recordings[it] }

    @Synchronized
    override fun getRecordingForProgramId(programId: String?): Recording? =
        if (programId.isNullOrEmpty()) null else recordings.values.firstOrNull { it.program_id == programId }

    @Synchronized
    override fun putIndividualRecording(recording: Recording) {
        // The stamp goes on the caller's object itself. Example: a recording stored at 1000 is
        // followed by a reload starting at 2000. The reload re-puts what the server returned with
        // stamps of 2000 or more, so deleteIndividualRecordingsOlderThan(2000) drops only the
        // rest.
        recording._last_update_time = System.currentTimeMillis()
        // Only an empty category is filled, so a value that is already set survives repeated puts.
        if (recording._category.isNullOrEmpty()) {
            // The lists read two kinds: "movies" when the categories hold it, every other recording a show.
            recording._category = if (ContentUtils.getTypeFromCategory(recording.category) == ContentData.ContentType.MOVIE) "movies" else "tv"
        }
        recordings[recording.id] = recording
    }

    @Synchronized
    override fun updateIndividualRecordings(recordings: Collection<Recording>) = storeIndividualRecordingsBatch(recordings)

    @Synchronized
    override fun removeIndividualRecording(recording: Recording) {
        recordings.remove(recording.id)
    }

    @Synchronized
    override fun deleteIndividualRecordingsOlderThan(updateTime: Long) {
        // The test is strictly less than, so a recording stamped exactly at updateTime is kept.
        recordings.values.removeAll { it._last_update_time < updateTime }
    }

    @Synchronized
    override fun deleteAllIndividualRecordings() = recordings.clear()

    @Synchronized
    override fun getSeriesRecordingForId(seriesRecordingId: String?): SeriesRecording? =
        seriesRecordings.values.firstOrNull { it.id == seriesRecordingId }

    @Synchronized
    override fun getAllSeriesRecordings(): Collection<SeriesRecording> = ArrayList(seriesRecordings.values)

    @Synchronized
    override fun putSeriesRecording(seriesRecording: SeriesRecording) {
        // A second put with the same key replaces the first.
        seriesRecordings[seriesKey(seriesRecording)] = seriesRecording
    }

    @Synchronized
    override fun updateSeriesRecordings(seriesRecordings: Collection<SeriesRecording>) {
        seriesRecordings.forEach { putSeriesRecording(it) }
    }

    @Synchronized
    override fun removeSeriesRecording(seriesRecording: SeriesRecording) {
        // Uses the same key rule as putSeriesRecording, so the removed entry is found by id or by
        // series and channel.
        seriesRecordings.remove(seriesKey(seriesRecording))
    }

    @Synchronized
    override fun deleteAllSeriesRecordings() = seriesRecordings.clear()

    @Synchronized
    override fun deleteAllSeriesRecordingScheduledEpisodes() = scheduledEpisodes.clear()

    @Synchronized
    override fun getRecordingUsageSummary(): RecordingUsageSummary = usageSummary

    @Synchronized
    override fun updateRecordingUsageSummary(recordingUsageSummary: RecordingUsageSummary) {
        usageSummary = recordingUsageSummary
    }

    @Synchronized
    override fun deleteRecordingUsageSummary() {
        usageSummary = RecordingUsageSummary()
    }

    @Synchronized
    override fun getSeriesRecordingsForSeriesId(seriesId: String?): List<SeriesRecording> =
        seriesRecordings.values.filter { it.series_id == seriesId }

    @Synchronized
    override fun getListOfSeriesRecordingIdsForSeriesId(seriesId: String?): List<String> =
        getSeriesRecordingsForSeriesId(seriesId).map { it.id }

    @Synchronized
    override fun getListOfDistinctSeriesRecordingSeriesIds(): List<String> =
        seriesRecordings.values.map { it.series_id }.distinct()

    @Synchronized
    override fun getListOfEpisodeRecordingIdsForSeriesId(seriesId: String?): List<String> =
        if (seriesId.isNullOrEmpty()) emptyList() else recordings.values.filter { it.series_id == seriesId }.map { it.id }

    @Synchronized
    override fun getListOfIndividualRecordingForSharedRefId(sharedRefId: String?): List<String> =
        if (sharedRefId.isNullOrEmpty()) emptyList() else recordings.values.filter { it.shared_ref_id == sharedRefId }.map { it.id }

    @Synchronized
    override fun getListOfDistinctScheduledSeriesIds(): List<String> = scheduledEpisodes.map { it.series_id }.distinct()

    @Synchronized
    override fun getListOfOngoingEpisodeRecordingForChannel(seriesId: String, channelIds: List<String>): List<Recording> =
        recordings.values.filter {
            // Compares recording_status with the literal "ongoing"; channelIds is searched
            // linearly for each recording.
            it.series_id == seriesId && it.channel_id in channelIds && it.recording_status == "ongoing"
        }

    @Synchronized
    override fun getScheduledEpisodesForSeries(seriesId: String): List<ScheduledEpisode> =
        scheduledEpisodes.filter { it.series_id == seriesId }

    @Synchronized
    override fun deleteScheduledEpisodesForSeries(seriesId: String) {
        scheduledEpisodes.removeAll { it.series_id == seriesId }
    }

    @Synchronized
    override fun updateScheduledEpisodeRecordings(seriesId: String, programs: List<ScheduledEpisode>) {
        // Delegates, so that replacing one series and replacing several follow the same rule.
        updateScheduledEpisodeRecordings(listOf(seriesId), programs)
    }

    @Synchronized
    override fun updateScheduledEpisodeRecordings(seriesIds: List<String>, programs: List<ScheduledEpisode>) {
        // Removing first drops the episodes the new list lacks: s1 holding p1 and p2, updated with
        // [p2, p3], ends with p2 and p3.
        removeScheduledSeries(seriesIds)
        programs.forEach { putScheduledEpisodeSummary(it) }
    }

    @Synchronized
    override fun putScheduledEpisodeSummary(scheduledScheduledEpisode: ScheduledEpisode) {
        // Replacement is by program_id alone, so an entry from another series with that program_id
        // is replaced too.
        scheduledEpisodes.removeAll { it.program_id == scheduledScheduledEpisode.program_id }
        scheduledScheduledEpisode._last_update_time = System.currentTimeMillis()
        scheduledEpisodes.add(scheduledScheduledEpisode)
    }

    @Synchronized
    override fun removeScheduledSeries(seriesIds: List<String>) {
        scheduledEpisodes.removeAll { it.series_id in seriesIds }
    }

    @Synchronized
    override fun getScheduledEpisodeBySharedId(sharedRefId: String): ScheduledEpisode? =
        scheduledEpisodes.firstOrNull { it.shared_ref_id == sharedRefId }

    @Synchronized
    override fun getScheduledEpisodeByProgramId(programId: String): ScheduledEpisode? =
        scheduledEpisodes.firstOrNull { it.program_id == programId }

    @Synchronized
    override fun deleteScheduledEpisodesOlderThan(updateTime: Long) {
        // Same strict rule as deleteIndividualRecordingsOlderThan, using the stamps set in
        // putScheduledEpisodeSummary.
        scheduledEpisodes.removeAll { it._last_update_time < updateTime }
    }
}
