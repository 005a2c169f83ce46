/*
 * Stores program records for greenDAO in one SQLite table. The row id, program id, batch id,
 * channel id, start time and end time each have their own column, and the whole program is kept as
 * Gson JSON. Every write stores the JSON from toProgramData, but the two readEntity paths differ.
 * Building a new record uses only the JSON and the batch column, while reading into an existing
 * record fills the separate columns. The BATCH_ID index serves lookups by batch.
 */
package com.symerex.client.connect.core.epg;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;
import com.symerex.client.rest.data.ProgramData;

import app.epg.DaoSession;
import app.epg.ProgramRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps ProgramRecord rows to the GDPROGRAM_DATA table. The columns the cache queries by (program
 * id, batch, channel, times) are their own; the whole program is kept as JSON.
 */
public class GDProgramDataDao extends AbstractDao<ProgramRecord, Long> {

    public static final String TABLENAME = "GDPROGRAM_DATA";

    public static class Properties {
        /**
         * Each Property's ordinal is its cursor column index; statement parameters are one higher.
         */
        public final static Property NumericId = new Property(0, Long.class, "numericId", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "PROGRAM_ID");
        public final static Property BatchId = new Property(2, String.class, "batchId", false, "BATCH_ID");
        public final static Property ChannelId = new Property(3, String.class, "channel_id", false, "CHANNEL_ID");
        public final static Property StartTime = new Property(4, long.class, "start_time", false, "START_TIME");
        public final static Property EndTime = new Property(5, long.class, "end_time", false, "END_TIME");
        public final static Property Data = new Property(6, String.class, "data", false, "DATA");
    }

    private final Gson gson = new Gson();

    public GDProgramDataDao(DaoConfig config) {
        super(config);
    }

    public GDProgramDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"GDPROGRAM_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: numericId
                "\"PROGRAM_ID\" TEXT," + // 1: id
                "\"BATCH_ID\" TEXT," + // 2: batchId
                "\"CHANNEL_ID\" TEXT," + // 3: channel_id
                "\"START_TIME\" INTEGER NOT NULL ," + // 4: start_time
                "\"END_TIME\" INTEGER NOT NULL ," + // 5: end_time
                "\"DATA\" TEXT);"); // 6: data
        // A plain, non-unique index, so many rows may share a batch id and nothing rejects
        // repeated program ids.
        db.execSQL("CREATE INDEX " + constraint + "IDX_GDPROGRAM_DATA_BATCH_ID ON \"GDPROGRAM_DATA\"" +
                " (\"BATCH_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GDPROGRAM_DATA\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProgramRecord entity) {
        // Cleared because statements are reused; nullable parameters skipped below then bind as
        // NULL, not as the previous row's values.
        stmt.clearBindings();
        Long numericId = entity.get_id();
        // A null numericId leaves the key to SQLite, and updateKeyAfterInsert copies the new rowid
        // back.
        if (numericId != null) {
            stmt.bindLong(1, numericId);
        }
        if (entity.id != null) {
            stmt.bindString(2, entity.id);
        }
        if (entity.getBatchId() != null) {
            stmt.bindString(3, entity.getBatchId());
        }
        if (entity.channel_id != null) {
            stmt.bindString(4, entity.channel_id);
        }
        // The times are primitives and their columns are NOT NULL, so they are bound on every
        // write.
        stmt.bindLong(5, entity.start_time);
        stmt.bindLong(6, entity.end_time);
        stmt.bindString(7, gson.toJson(entity.toProgramData()));
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProgramRecord entity) {
        stmt.clearBindings();
        Long numericId = entity.get_id();
        if (numericId != null) {
            stmt.bindLong(1, numericId);
        }
        if (entity.id != null) {
            stmt.bindString(2, entity.id);
        }
        if (entity.getBatchId() != null) {
            stmt.bindString(3, entity.getBatchId());
        }
        if (entity.channel_id != null) {
            stmt.bindString(4, entity.channel_id);
        }
        stmt.bindLong(5, entity.start_time);
        stmt.bindLong(6, entity.end_time);
        stmt.bindString(7, gson.toJson(entity.toProgramData()));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is where this entity's columns begin in the cursor, nonzero when they follow
        // another entity's columns in a join.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ProgramRecord readEntity(Cursor cursor, int offset) {
        // A NULL DATA column gives an empty ProgramData rather than null, so the constructor
        // always receives an object.
        ProgramData data = cursor.isNull(offset + 6) ? new ProgramData() : gson.fromJson(cursor.getString(offset + 6), ProgramData.class);
        // Only the JSON and the BATCH_ID column (offset + 2) feed the new record; the PROGRAM_ID,
        // CHANNEL_ID and time columns are not read here.
        ProgramRecord entity = new ProgramRecord(data, cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Set after construction so the record carries its row key for later updates and deletes.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ProgramRecord entity, int offset) {
        // Refreshes an existing record from the key, id, batch, channel and time columns.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBatchId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.channel_id = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.start_time = cursor.getLong(offset + 4);
        entity.end_time = cursor.getLong(offset + 5);
    }

    @Override
    protected final Long updateKeyAfterInsert(ProgramRecord entity, long rowId) {
        // Copies the rowid SQLite assigned, so later updates and deletes find the row.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ProgramRecord entity) {
        return entity != null ? entity.get_id() : null;
    }

    @Override
    public boolean hasKey(ProgramRecord entity) {
        // A record without a numeric id counts as not yet stored.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
