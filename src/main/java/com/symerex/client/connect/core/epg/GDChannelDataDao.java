/*
 * Stores channel records for greenDAO in one SQLite table: a row id, the channel id, the channel
 * number, and the full channel data as a Gson JSON string. The bindValues methods turn a record
 * into statement parameters for writes. The readEntity methods rebuild a record from a cursor, and
 * updateKeyAfterInsert copies the id that SQLite assigned back onto the record. Column positions
 * must agree across Properties, createTable, binding (1-based) and reading (0-based from offset).
 */
package com.symerex.client.connect.core.epg;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;
import com.symerex.client.rest.data.ChannelData;

import app.epg.ChannelRecord;
import app.epg.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps ChannelRecord rows to the GDCHANNEL_DATA table; the channel record itself is kept as JSON.
 */
public class GDChannelDataDao extends AbstractDao<ChannelRecord, Long> {

    public static final String TABLENAME = "GDCHANNEL_DATA";

    public static class Properties {
        /**
         * Each Property's ordinal is its cursor column index, one less than its statement
         * parameter index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ChannelId = new Property(1, String.class, "channelId", false, "CHANNEL_ID");
        public final static Property ChannelNumber = new Property(2, long.class, "channelNumber", false, "CHANNEL_NUMBER");
        public final static Property Data = new Property(3, String.class, "data", false, "DATA");
    }

    private final Gson gson = new Gson();

    public GDChannelDataDao(DaoConfig config) {
        super(config);
    }

    public GDChannelDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"GDCHANNEL_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CHANNEL_ID\" TEXT," + // 1: channelId
                "\"CHANNEL_NUMBER\" INTEGER NOT NULL ," + // 2: channelNumber
                "\"DATA\" TEXT);"); // 3: data
        // The unique index allows one row per channel id, though SQLite lets any number of rows
        // with a NULL channel id through.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_GDCHANNEL_DATA_CHANNEL_ID ON \"GDCHANNEL_DATA\"" +
                " (\"CHANNEL_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GDCHANNEL_DATA\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChannelRecord entity) {
        // Statements are reused between rows, so bindings are cleared first; a parameter skipped
        // below for a null value then binds as NULL instead of keeping the previous row's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // With no id bound, the INTEGER PRIMARY KEY gets a new rowid from SQLite, which
        // updateKeyAfterInsert then copies onto the record.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        if (entity.getChannelId() != null) {
            stmt.bindString(2, entity.getChannelId());
        }
        stmt.bindLong(3, entity.getChannelNumber());
        if (entity.getData() != null) {
            stmt.bindString(4, gson.toJson(entity.getData()));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChannelRecord entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        if (entity.getChannelId() != null) {
            stmt.bindString(2, entity.getChannelId());
        }
        stmt.bindLong(3, entity.getChannelNumber());
        if (entity.getData() != null) {
            stmt.bindString(4, gson.toJson(entity.getData()));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is where this entity's columns start in the cursor, which is nonzero when its
        // columns follow others in a joined query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChannelRecord readEntity(Cursor cursor, int offset) {
        // CHANNEL_NUMBER is NOT NULL, so it is read without a null check; a NULL DATA column
        // yields null channel data rather than an empty object.
        return new ChannelRecord(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.getLong(offset + 2),
                cursor.isNull(offset + 3) ? null : gson.fromJson(cursor.getString(offset + 3), ChannelData.class));
    }

    @Override
    public void readEntity(Cursor cursor, ChannelRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChannelId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChannelNumber(cursor.getLong(offset + 2));
        // Reads the same columns into an existing record, so it can be reloaded in place.
        entity.setData(cursor.isNull(offset + 3) ? null : gson.fromJson(cursor.getString(offset + 3), ChannelData.class));
    }

    @Override
    protected final Long updateKeyAfterInsert(ChannelRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChannelRecord entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ChannelRecord entity) {
        // A record without an id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
