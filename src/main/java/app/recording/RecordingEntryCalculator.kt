/*
 * Gathers the content's own program and every shared-ref asset's program, and derives at most one
 * entry per program from a stored recording or a series rule. It then adds the content's own
 * recording and returns the entry with the smallest start time, or null when nothing qualifies.
 */
package app.recording

import app.util.DateUtils
import com.symerex.client.connect.core.datasources.ContentData
import com.symerex.client.connect.core.recording.RecordingManager
import com.symerex.client.connect.core.recording.RecordingUtils
import com.symerex.client.rest.data.ProgramData

/**
 * Finds the profile's earliest recording among a program (or a shared ref's airings): its own
 * recording if it has one, else "scheduled" when a series rule on its channel will record it.
 * The status drives the guide's recording badge.
 */
class RecordingEntryCalculator(private val content: ContentData, private val recordingManager: RecordingManager) {

    class RecordingEntry(val programId: String, val startTime: Long, val status: String)

    private fun entryFor(program: ProgramData): RecordingEntry? {
        /**
         * A valid individual recording takes precedence, and its entry uses the recording's start
         * time and stored status rather than the program's.
         */
        val recording = recordingManager.recordingStorage.getRecordingForProgramId(program.id)
        if (recording != null && RecordingUtils.isValidIndividualRecording(recording)) {
            return RecordingEntry(program.id, recording.start_time, recording.recording_status)
        }
        /**
         * Compared in seconds. A program that has already ended gets no "scheduled" entry, even
         * when a series rule covers its channel.
         */
        val upcoming = program.end_time > DateUtils.getCurrentTimeSeconds()
        if (upcoming && RecordingUtils.isSeriesRecordingSet(program.series_id, program.channel_id)) {
            return RecordingEntry(program.id, program.start_time, "scheduled")
        }
        return null
    }

    fun calculateEarliestRecordingEntry(): RecordingEntry? {
        val programs = ArrayList<ProgramData>()
        content.programData?.let { programs.add(it) }
        content.sharedRefAssets.orEmpty().mapNotNullTo(programs) { it.programData }
        val own = content.recordingData
        // The own recording may duplicate an entry already found for the same program, which does
        // not change the minimum.
        val entries = programs.mapNotNull { entryFor(it) }.toMutableList()
        if (own != null && RecordingUtils.isValidIndividualRecording(own)) {
            entries.add(RecordingEntry(own.program_id, own.start_time, own.recording_status))
        }
        // Ties keep the first entry in list order: content program, shared-ref programs, then own
        // recording. For example, start times 100 and 50 return the 50 entry.
        return entries.minByOrNull { it.startTime }
    }
}
