/*
 * Sets up and opens the EPG database through greenDAO. createAllTables and dropAllTables run the
 * table statements of the three DAOs in a fixed order, and the constructor registers the same
 * three DAO classes so the base class holds one config for each. newSession hands those configs to
 * a DaoSession. OpenHelperBase creates the tables when the database file is first made at
 * SCHEMA_VERSION, while DevOpenHelper answers any version change by dropping every table and
 * creating them again, so stored rows are lost. newDevSession chains the steps: it opens a
 * writable database with DevOpenHelper, wraps it in a DaoMaster and returns a session.
 */
package app.epg;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.symerex.client.connect.core.epg.EpgBatchDao;
import com.symerex.client.connect.core.epg.GDChannelDataDao;
import com.symerex.client.connect.core.epg.GDProgramDataDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 118): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the base class and to the open helpers; raising it makes Android call
     * onUpgrade on databases created at an older version.
     */
    public static final int SCHEMA_VERSION = 118;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true, the create statements skip tables already present; onCreate
        // passes false because a fresh database has none.
        EpgBatchDao.createTable(db, ifNotExists);
        GDChannelDataDao.createTable(db, ifNotExists);
        GDProgramDataDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, the drop succeeds even where a table was never created, which is how
        // onUpgrade calls it before rebuilding.
        EpgBatchDao.dropTable(db, ifExists);
        GDChannelDataDao.dropTable(db, ifExists);
        GDProgramDataDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Wraps the raw Android SQLiteDatabase in greenDAO's StandardDatabase adapter and defers to
     * the Database constructor.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration fills the per-DAO config map that every DaoSession looks up by class;
        // DaoSession expects an entry for each of these three DAOs.
        registerDaoClass(EpgBatchDao.class);
        registerDaoClass(GDChannelDataDao.class);
        registerDaoClass(GDProgramDataDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default session uses a session-wide identity scope, so loading the same row twice in
        // one session yields the same entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables} in {@link #onCreate}.
     */
    public abstract static class OpenHelperBase extends DatabaseOpenHelper {
        public OpenHelperBase(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelperBase(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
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
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            // Rebuilds the now-empty schema through OpenHelperBase.onCreate, so after an upgrade
            // the tables exist but hold no rows.
            onCreate(db);
        }
    }
}
