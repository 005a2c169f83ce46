/*
 * Keeps guide programs in two in-memory maps, by program id and by batch id, with optional
 * persistence through a greenDAO session. Storing a batch swaps its programs in both maps and
 * stamps the batch's load time. When a session exists, it also rewrites the batch's rows in one
 * transaction. Reading a batch not in memory loads it from the database and indexes its programs.
 * All public methods lock the store, so the maps are only touched under that lock.
 */
package app.epg;

import com.symerex.client.connect.core.epg.EpgBatchDao;
import com.symerex.client.connect.core.epg.GDProgramDataDao;
import com.symerex.client.rest.data.ProgramData;

import app.logging.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the guide programs loaded by the batch loader, keyed by program id and by batch; the
 * programs of a batch are replaced whenever that batch loads again. With a DaoSession the batches
 * and their programs are also kept in the greenDAO guide cache, so they are served from the
 * database while still fresh, e.g. after the app restarts.
 */
public class ProgramStore
{
    private static final String TAG = "ProgramStore";

    private final Map<String, ProgramData> programsById = new HashMap<>();
    private final Map<String, List<ProgramData>> programsByBatch = new HashMap<>();
    private final DaoSession daoSession;

    public ProgramStore() {
        this(null);
    }

    public ProgramStore(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public synchronized void storeProgramsForBatch(List<ProgramData> programs, EpgBatch batch) {
        // put returns this batch's previous list, whose ids are dropped from programsById before
        // the new ones go in, so programs missing from the reload disappear.
        List<ProgramData> old = programsByBatch.put(batch.batchId, new ArrayList<>(programs));
        if (old != null) {
            for (ProgramData program : old) {
                programsById.remove(program.id);
            }
        }
        for (ProgramData program : programs) {
            programsById.put(program.id, program);
        }
        // Stamped before the write so the stored batch row carries this load time.
        batch.lastLoadedTime = app.util.DateUtils.getCurrentTimeSeconds();
        if (daoSession != null) {
            writeBatch(programs, batch);
        }
    }

    private void writeBatch(List<ProgramData> programs, EpgBatch batch) {
        try {
            // Delete, insert and batch update run in one transaction, so a failure leaves the
            // previous rows in place.
            daoSession.runInTx(() -> {
                GDProgramDataDao programDao = daoSession.getGDProgramDataDao();
                programDao.queryBuilder().where(GDProgramDataDao.Properties.BatchId.eq(batch.batchId))
                        .buildDelete().executeDeleteWithoutDetachingEntities();
                List<ProgramRecord> records = new ArrayList<>(programs.size());
                for (ProgramData program : programs) {
                    records.add(new ProgramRecord(program, batch.batchId));
                }
                programDao.insertInTx(records);

                EpgBatchDao batchDao = daoSession.getEpgBatchDao();
                EpgBatch stored = batchDao.queryBuilder().where(EpgBatchDao.Properties.BatchId.eq(batch.batchId)).unique();
                // Reusing the stored row's id makes insertOrReplace overwrite that row instead of
                // adding a second row for the same batch id.
                batch.setId(stored != null ? stored.getId() : null);
                batchDao.insertOrReplace(batch);
            });
        } catch (RuntimeException e) {
            // A database failure is only logged; the in-memory maps are already updated.
            AppLogger.getLog().e(TAG, "Could not cache batch {}: {}", batch.batchId, e.getMessage());
        }
    }

    /**
     * The cached state of a batch (when it was last loaded), or null.
     */
    public synchronized EpgBatch getStoredBatch(String batchId) {
        if (daoSession == null) {
            return null;
        }
        return daoSession.getEpgBatchDao().queryBuilder().where(EpgBatchDao.Properties.BatchId.eq(batchId)).unique();
    }

    public synchronized List<ProgramData> getProgramsByBatchId(String batchId) {
        List<ProgramData> programs = programsByBatch.get(batchId);
        // A batch missing in memory is read from the database once and then kept in memory;
        // without a session the result is empty.
        if (programs == null && daoSession != null) {
            programs = new ArrayList<>();
            for (ProgramRecord record : daoSession.getGDProgramDataDao().queryBuilder()
                    .where(GDProgramDataDao.Properties.BatchId.eq(batchId)).list()) {
                ProgramData program = record.toProgramData();
                programs.add(program);
                programsById.put(program.id, program);
            }
            programsByBatch.put(batchId, programs);
        }
        // Callers get a copy, so changing it leaves the store alone.
        return programs != null ? new ArrayList<>(programs) : new ArrayList<>();
    }

    public synchronized ProgramData getProgram(String programId) {
        return programsById.get(programId);
    }

    /**
     * The program of the channel that airs at the given time (seconds), or null.
     */
    public synchronized ProgramData getProgramAt(String channelId, long timeSeconds) {
        // Linear scan over all stored programs with a half-open span; if several overlap the time,
        // which one returns depends on map order.
        for (ProgramData program : programsById.values()) {
            if (channelId.equals(program.channel_id) && program.start_time <= timeSeconds && timeSeconds < program.end_time) {
                return program;
            }
        }
        return null;
    }

    public synchronized void put(ProgramData program) {
        if (program != null) {
            // Null is ignored; a program with an existing id replaces the stored one but is not
            // added to any batch list.
            programsById.put(program.id, program);
        }
    }

    public synchronized void clear() {
        programsById.clear();
        programsByBatch.clear();
        if (daoSession != null) {
            // The cached rows go too, so nothing is served from the database afterwards.
            daoSession.getGDProgramDataDao().deleteAll();
            daoSession.getEpgBatchDao().deleteAll();
        }
    }
}
