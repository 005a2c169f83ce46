/*
 * greenDAO data access object that maps EpgBatch entities to rows of the EPG_BATCH SQLite table.
 * createTable makes the seven-column table and a unique index on BATCH_ID. bindValues writes
 * entity fields to statement parameters 1 to 7, and both readEntity methods read them back from
 * cursor columns offset+0 to offset+6. The channel id list passes through ChannelIdsConverter in
 * both directions, so the column order in Properties, createTable, binding and reading must stay
 * in step. The id is the row key, and after an insert the generated row id is written back into
 * the entity.
 */
package com.symerex.client.connect.core.epg;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.epg.DaoSession;
import app.epg.EpgBatch;
import app.epg.ProgramRepository;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class EpgBatchDao extends AbstractDao<EpgBatch, Long> {

    public static final String TABLENAME = "EPG_BATCH";

    /**
     * Properties of entity EpgBatch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal, which matches the offset+N positions
         * used in readEntity; Id is the primary key stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BatchId = new Property(1, String.class, "batchId", false, "BATCH_ID");
        public final static Property ChannelIds = new Property(2, String.class, "channelIds", false, "CHANNEL_IDS");
        public final static Property StartTime = new Property(3, long.class, "startTime", false, "START_TIME");
        public final static Property Duration = new Property(4, long.class, "duration", false, "DURATION");
        public final static Property LastLoadedTime = new Property(5, long.class, "lastLoadedTime", false, "LAST_LOADED_TIME");
        public final static Property RegionId = new Property(6, String.class, "regionId", false, "REGION_ID");
    }

    /**
     * One converter instance serves binding and reading and turns the List<String> into the single
     * TEXT value stored in CHANNEL_IDS.
     */
    private final ProgramRepository.ChannelIdsConverter channelIdsConverter = new ProgramRepository.ChannelIdsConverter();


    public EpgBatchDao(DaoConfig config) {
        super(config);
    }
    
    public EpgBatchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to the index statement, so a call with true succeeds again
        // when both the table and the index already exist.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"EPG_BATCH\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"BATCH_ID\" TEXT," + // 1: batchId
                "\"CHANNEL_IDS\" TEXT," + // 2: channelIds
                "\"START_TIME\" INTEGER NOT NULL ," + // 3: startTime
                "\"DURATION\" INTEGER NOT NULL ," + // 4: duration
                "\"LAST_LOADED_TIME\" INTEGER NOT NULL ," + // 5: lastLoadedTime
                "\"REGION_ID\" TEXT);"); // 6: regionId
        // Unique index, so inserting a second row with an existing non-null BATCH_ID fails; SQLite
        // still allows several NULL batch ids.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_EPG_BATCH_BATCH_ID ON \"EPG_BATCH\"" +
                " (\"BATCH_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = new StringBuilder("DROP TABLE ").append(ifExists ? "IF EXISTS " : "").append("\"EPG_BATCH\"").toString();
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, EpgBatch entity) {
        // Statements are reused, so bindings are cleared first; a null field then leaves its
        // parameter NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When id is null, _id is bound as NULL, and because _id is an INTEGER PRIMARY KEY, SQLite
        // assigns a new rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String batchId = entity.getBatchId();
        if (batchId != null) {
            stmt.bindString(2, batchId);
        }
 
        List<String> channelIds = entity.getChannelIds();
        if (channelIds != null) {
            stmt.bindString(3, channelIdsConverter.convertToDatabaseValue(channelIds));
        }
        // Primitive long fields are always bound, which matches their NOT NULL columns.
        stmt.bindLong(4, entity.getStartTime());
        stmt.bindLong(5, entity.getDuration());
        stmt.bindLong(6, entity.getLastLoadedTime());
 
        String regionId = entity.getRegionId();
        if (regionId != null) {
            stmt.bindString(7, regionId);
        }
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, EpgBatch entity) {
        // This does the same binding for Android's SQLiteStatement; it must change together with
        // the DatabaseStatement version above.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String batchId = entity.getBatchId();
        if (batchId != null) {
            stmt.bindString(2, batchId);
        }
 
        List<String> channelIds = entity.getChannelIds();
        if (channelIds != null) {
            stmt.bindString(3, channelIdsConverter.convertToDatabaseValue(channelIds));
        }
        stmt.bindLong(4, entity.getStartTime());
        stmt.bindLong(5, entity.getDuration());
        stmt.bindLong(6, entity.getLastLoadedTime());
 
        String regionId = entity.getRegionId();
        if (regionId != null) {
            stmt.bindString(7, regionId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor position of this entity's first column, and the key is that first
        // column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EpgBatch readEntity(Cursor cursor, int offset) {
        EpgBatch entity = new EpgBatch( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // batchId
            cursor.isNull(offset + 2) ? null : channelIdsConverter.convertToEntityProperty(cursor.getString(offset + 2)), // channelIds
            cursor.getLong(offset + 3), // startTime
            cursor.getLong(offset + 4), // duration
            cursor.getLong(offset + 5), // lastLoadedTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // regionId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EpgBatch entity, int offset) {
        // Refills an existing entity in place, using the same column mapping as the constructing
        // readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBatchId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChannelIds(cursor.isNull(offset + 2) ? null : channelIdsConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setStartTime(cursor.getLong(offset + 3));
        entity.setDuration(cursor.getLong(offset + 4));
        entity.setLastLoadedTime(cursor.getLong(offset + 5));
        entity.setRegionId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(EpgBatch entity, long rowId) {
        // The insert's row id becomes the entity id; for example, an insert returning 42 makes
        // getId() return 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EpgBatch entity) {
        // A null entity gives a null key instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(EpgBatch entity) {
        // True only once an id has been set, either by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }
    
}
