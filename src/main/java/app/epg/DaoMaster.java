package app.epg;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.symerex.client.connect.core.epg.EpgBatchDao;
import com.symerex.client.connect.core.epg.GDChannelDataDao;
import com.symerex.client.connect.core.epg.GDProgramDataDao;

import o.c.b.l.g_2;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 118): knows all DAOs.
 */
public class DaoMaster extends o.c.b.b {
    /**
     * The schema version passed to the base class and the open helpers; raising it triggers
     * onUpgrade, which for DevOpenHelper wipes all stored EPG data.
     */
    public static final int SCHEMA_VERSION = 118;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(o.c.b.l.a db, boolean ifNotExists) {
        // ifNotExists lets this run against a database that already has some tables without
        // failing.
        EpgBatchDao.createTable(db, ifNotExists);
        GDChannelDataDao.createTable(db, ifNotExists);
        GDProgramDataDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(o.c.b.l.a db, boolean ifExists) {
        EpgBatchDao.dropTable(db, ifExists);
        GDChannelDataDao.dropTable(db, ifExists);
        GDProgramDataDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Opening through DevOpenHelper means any schema version change drops and recreates every
        // table.
        o.c.b.l.a db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw platform database so the same registration path in the other constructor
        // is used.
        this(new g_2(db));
    }

    public DaoMaster(o.c.b.l.a db) {
        super(db, SCHEMA_VERSION);
        // Each DAO class must be registered here so newSession can find its configuration;
        // DaoSession looks up all three and would fail if one were missing.
        a(EpgBatchDao.class);
        a(GDChannelDataDao.class);
        a(GDProgramDataDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Defaults to a session-wide identity scope, so loading the same row twice within the
        // session can return the same entity object.
        return new DaoSession(a, IdentityScopeType.Session, c);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(a, type, c);
    }

    /**
     * Calls {@link #createAllTables} in {@link #onCreate}.
     */
    public abstract static class OpenHelperBase extends o.c.b.l.b {
        public OpenHelperBase(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelperBase(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(o.c.b.l.a db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false: on a freshly created database the tables cannot exist yet, so plain CREATE
            // TABLE is used.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelperBase {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(o.c.b.l.a db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every table is dropped and rebuilt whatever oldVersion is, so all cached EPG data is
            // lost on any version change.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
