/*
 * Opens the vending SQLite database and creates four purchase tables that share the
 * PurchaseTableColumn layout. On any version change, onUpgrade drops every table it names and
 * recreates them through onCreate.
 */
package app.offer.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.symerex.client.vending.db.PurchaseTableColumn;

import static app.offer.db.CursorHelper.getCreateTableSQL;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "symerex_vending.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which discards all stored data.
     */
    private static final int DATABASE_VERSION = 14;

    public static final String TABLE_OFFER = "offer";
    public static final String TABLE_PURCHASE = "purchase";
    public static final String TABLE_PURCHASE_ = "purchase_";
    public static final String TABLE_RESPONSE = "response";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The three "purchase_" tables get their names by appending a purchase type, e.g.
        // "purchase_content"; PurchaseDatabase builds the same names from its purchaseType
        // argument.
        db.execSQL(getCreateTableSQL(TABLE_PURCHASE, PurchaseTableColumn.class));
        db.execSQL(getCreateTableSQL(TABLE_PURCHASE_ + "content",
                                             PurchaseTableColumn.class));
        db.execSQL(getCreateTableSQL(TABLE_PURCHASE_ + "mhd",
                                             PurchaseTableColumn.class));
        db.execSQL(getCreateTableSQL(TABLE_PURCHASE_ + "expired_trial",
                                             PurchaseTableColumn.class));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops every table whatever oldVersion and newVersion are, then rebuilds from scratch; no
        // data is migrated.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_OFFER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PURCHASE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PURCHASE_ + "content");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PURCHASE_ + "mhd");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PURCHASE_ + "expired_trial");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RESPONSE);
        onCreate(db);
    }
}
