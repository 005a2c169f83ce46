package zz05tmp;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Sqlite05ProbeTest {
    @Test
    public void opens() {
        SQLiteOpenHelper helper = new SQLiteOpenHelper(RuntimeEnvironment.getApplication(), "probe.db", null, 1) {
            @Override public void onCreate(SQLiteDatabase db) { db.execSQL("CREATE TABLE t (a INTEGER)"); }
            @Override public void onUpgrade(SQLiteDatabase db, int o, int n) { }
        };
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("INSERT INTO t VALUES (?)", new Object[]{7});
        assertEquals(1, db.rawQuery("SELECT a FROM t", null).getCount());
    }
}
