package app.epg;

import com.symerex.client.rest.data.ProgramData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the guide programs loaded by the batch loader, keyed by program id and by batch; the
 * programs of a batch are replaced whenever that batch loads again.
 */
public class ProgramStore
{
    private final Map<String, ProgramData> programsById = new HashMap<>();
    private final Map<String, List<ProgramData>> programsByBatch = new HashMap<>();
    public ProgramStore() {
    }

    public synchronized void storeProgramsForBatch(List<ProgramData> programs, EpgBatch batch) {
        List<ProgramData> old = programsByBatch.put(batch.batchId, new ArrayList<>(programs));
        if (old != null) {
            for (ProgramData program : old) {
                programsById.remove(program.id);
            }
        }
        for (ProgramData program : programs) {
            programsById.put(program.id, program);
        }
        batch.lastLoadedTime = app.util.DateUtils.getCurrentTimeSeconds();
    }

    public synchronized List<ProgramData> getProgramsByBatchId(String batchId) {
        List<ProgramData> programs = programsByBatch.get(batchId);
        return programs != null ? new ArrayList<>(programs) : new ArrayList<>();
    }

    public synchronized ProgramData getProgram(String programId) {
        return programsById.get(programId);
    }

    /**
     * The program of the channel that airs at the given time (seconds), or null.
     */
    public synchronized ProgramData getProgramAt(String channelId, long timeSeconds) {
        for (ProgramData program : programsById.values()) {
            if (channelId.equals(program.channel_id) && program.start_time <= timeSeconds && timeSeconds < program.end_time) {
                return program;
            }
        }
        return null;
    }

    public synchronized void put(ProgramData program) {
        if (program != null) {
            programsById.put(program.id, program);
        }
    }

    public synchronized void clear() {
        programsById.clear();
        programsByBatch.clear();
    }
}
