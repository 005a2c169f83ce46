/*
 * Creates ProgramData values with unique ids, recording enabled and a one-hour slot starting now;
 * withSharedId optionally ties the program to a shared ref.
 */
package f.f.a.c.b.recording

import app.util.DateUtils
import com.symerex.client.rest.data.ProgramData

private const val ONE_HOUR_SECONDS = 3600L

/** The next program id to assign ("program_1", "program_2", ...). */
private var nextProgramId = 1

/**
 * Builds a recordable program for the recording builders, airing from now for an hour; SharedRefBuilder
 * ties it to a shared ref through withSharedId.
 */
class ProgramBuilder {
    private val program = ProgramData()

    init {
        val now = DateUtils.getCurrentTimeSeconds()
        // The counter is file-level, so ids keep rising across every builder in the process.
        program.id = "program_${nextProgramId++}"
        program.start_time = now
        // Example: now = 1000 gives an end time of 4600.
        program.end_time = now + ONE_HOUR_SECONDS
        program.is_recording_enabled = true
    }

    fun withSharedId(sharedId: String): ProgramBuilder {
        program.shared_ref_id = sharedId
        return this
    }

    fun build(): ProgramData = program
}
