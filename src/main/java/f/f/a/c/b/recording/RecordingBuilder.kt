/*
 * Assembles a Recording through chained setters that each return the same builder, then hands it
 * out through build or maps it to ContentData through buildContent. Each builder takes a
 * sequential id from the file-level counter, so the first one in the process yields rec_1 and the
 * next rec_2. Giving a program copies its identifiers, times and categories in, and the status
 * setters then adjust times and set recording_status. Order matters: forProgram overwrites
 * start_time, end_time, program_id, shared_ref_id and category, so calling it after setScheduled,
 * setAsMovie or withSharedId discards those values.
 */
package f.f.a.c.b.recording

import app.content.source.ContentDataMapper
import app.util.DateUtils
import com.symerex.client.connect.core.datasources.ContentData
import com.symerex.client.rest.data.ProgramData
import com.symerex.client.rest.data.Recording

private const val INITIAL_RECORDING_ID = 1
private const val JUST_INITIATED_OFFSET_SECONDS = 15
private const val ONGOING_OFFSET_SECONDS = 500
private const val UNKNOWN_END_TIME_SECONDS = 0L

/**
 * The next ID to assign.
 */
private var nextId = INITIAL_RECORDING_ID

class RecordingBuilder @JvmOverloads constructor(private var program: ProgramData? = null) {
    private val recording: Recording

    init {
        // Post-increment takes the current counter value and advances it, so no two builders in
        // the process share a number.
        val indexCount = nextId++
        recording = Recording()
        recording.id = "rec_$indexCount"
        // Derives a placeholder such as "program_rec_1", which forProgram later replaces with the
        // real program id.
        recording.program_id = StringBuilder("program_").append(recording.id).toString()
        if (program != null) {
            // The !! is needed because program is a mutable property, so Kotlin cannot smart-cast
            // it after the null check.
            forProgram(program!!)
        }
    }

    /**
     * The defaults of Long.MAX_VALUE place both times as far in the future as a Long allows.
     */
    fun setScheduled(
        startTime: Long = Long.MAX_VALUE,
        endTime: Long = Long.MAX_VALUE
    ): RecordingBuilder {
        recording.start_time = startTime
        recording.end_time = endTime
        return setStatus("scheduled")
    }

    /**
     * Returns the live instance, so any setter called afterwards still changes the recording
     * already handed out.
     */
    fun build(): Recording {
        return recording
    }

    fun buildContent(): ContentData {
        // Chooses the mapper overload by whether a program has been attached.
        return if (null != this.program) {
            ContentDataMapper.fromIndividualRecording(recording, this.program)
        } else {
            ContentDataMapper.fromIndividualRecording(recording)
        }
    }

    fun forProgram(program: ContentData): RecordingBuilder {
        return forProgram(program.programData)
    }

    fun setAsEpisode(): RecordingBuilder {
        recording.category.add("tv")
        return this
    }

    fun setAsMovie(): RecordingBuilder {
        recording.category.add("movies")
        return this
    }

    fun setCompleted(): RecordingBuilder {
        // Without a program, only the status changes and the recording times stay as they were.
        if (program != null) {
            recording.recording_start_time = program!!.start_time
            recording.recording_end_time = program!!.end_time
        }
        return setStatus("completed")
    }

    fun setError(): RecordingBuilder {
        return setStatus("error")
    }

    fun setJustInitiated(): RecordingBuilder {
        val now = DateUtils.getCurrentTimeSeconds()
        // Starts the recording 15 seconds before now, so now = 1000 gives 985; an end of 0 leaves
        // it without an end time.
        recording.recording_start_time = now - 15
        recording.recording_end_time = 0
        return setStatus("ongoing")
    }

    fun setOnGoing(): RecordingBuilder {
        val now = DateUtils.getCurrentTimeSeconds()
        recording.recording_start_time = now - 500
        recording.recording_end_time = 0
        // Fills the schedule only when none is set: with now = 1000 it runs from 500 to 1500.
        if (recording.start_time == 0L) {
            recording.start_time = now - 500
            recording.end_time = now + 500
        }
        return setStatus("ongoing")
    }

    fun setPartial(): RecordingBuilder {
        return setStatus("partial")
    }

    fun setPostRoll(durationSeconds: Int): RecordingBuilder {
        // Stored as text, so 120 becomes "120".
        recording.post_roll_duration = durationSeconds.toString()
        return this
    }

    fun setStatus(status: String): RecordingBuilder {
        recording.recording_status = status
        return this
    }

    fun withExpiryDate(expiry: Long): RecordingBuilder {
        recording.expiry_time = expiry
        return this
    }

    fun withId(recordingId: String): RecordingBuilder {
        // Only the id changes; program_id keeps the value derived from the old id unless a program
        // is set.
        recording.id = recordingId
        return this
    }

    fun withProgram(program: ProgramData): RecordingBuilder {
        this.program = program
        return forProgram(program)
    }

    fun withSharedId(sharedId: String): RecordingBuilder {
        recording.shared_ref_id = sharedId
        return this
    }

    fun forProgram(program: ProgramData): RecordingBuilder {
        this.program = program
        recording.program_id = program.id
        recording.series_id = program.series_id
        recording.shared_ref_id = program.shared_ref_id
        recording.channel_id = program.channel_id
        recording.start_time = program.start_time
        recording.end_time = program.end_time
        // Copies the list, so later setAsEpisode or setAsMovie calls leave the program's own
        // category list untouched.
        recording.category = ArrayList(program.category)
        return this
    }
}
