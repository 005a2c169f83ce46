/*
 * Stores purchase records in the SQLite tables set up by DatabaseHelper, through one shared
 * instance. Each operation first calls open to fetch the writable database, then works inside a
 * transaction that commits only when marked successful before endTransaction runs. Rows are turned
 * to and from PurchasedData by PurchasedDataMapper, and the table is chosen by appending a
 * purchase type to "purchase_". Failures are logged and reported as an empty list or false rather
 * than thrown.
 */
package app.offer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.symerex.client.rest.data.PurchasedData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import static app.offer.db.DatabaseHelper.TABLE_OFFER;
import static app.offer.db.DatabaseHelper.TABLE_PURCHASE;
import static app.offer.db.DatabaseHelper.TABLE_PURCHASE_;
import static app.offer.db.DatabaseHelper.TABLE_RESPONSE;
import static com.symerex.client.vending.db.PurchaseTableColumn.OFFER_ID;
import static com.symerex.client.vending.db.PurchaseTableColumn.nameOfAllColumns;

public final class PurchaseDatabase {

    private static final Logger logger = LoggerFactory.getLogger(PurchaseDatabase.class);

    private DatabaseHelper dbHelper;
    /**
     * Reassigned by every call to open, which each operation makes first.
     */
    private SQLiteDatabase database;

    private static PurchaseDatabase instance;

    private PurchaseDatabase(Context context) {
        dbHelper = new DatabaseHelper(context);
    }

    /**
     * Lazy singleton: the context passed on the first call builds the helper, and later contexts
     * are ignored.
     */
    public static PurchaseDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new PurchaseDatabase(context);
        }
        return instance;
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * The where clause "1" matches every row, so each table is emptied; the helper is closed
     * afterwards, and the next operation's open reopens it.
     */
    public void destroyAllData() {
        try {
            open();
            database.beginTransaction();
            database.delete(TABLE_OFFER, "1", null);
            database.delete(TABLE_PURCHASE, "1", null);
            database.delete(TABLE_PURCHASE_ + "content", "1", null);
            database.delete(TABLE_PURCHASE_ + "mhd", "1", null);
            database.delete(TABLE_PURCHASE_ + "expired_trial", "1", null);
            database.delete(TABLE_RESPONSE, "1", null);
            // endTransaction in the finally block commits only after this call; if a delete throws
            // first, all deletes roll back together.
            database.setTransactionSuccessful();
        } catch (SQLException|SQLiteException se) {
            logger.error(se.getMessage());
        } finally {
            database.endTransaction();
        }
        close();
    }

    /**
     * Example: purchaseType "content" reads table "purchase_content". On a SQLite or SQL error the
     * list gathered so far is returned, possibly empty.
     */
    public synchronized List<PurchasedData> getPurchases(String purchaseType) {
        List<PurchasedData> purchases = new ArrayList<>();
        Cursor cursor = null;
        try {
            open();
            cursor = database.query(
                    TABLE_PURCHASE_ + purchaseType,
                    nameOfAllColumns(),
                    null, null, null, null, null
            );

            // moveToFirst is false for an empty result, so no rows are mapped.
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    PurchasedData data = PurchasedDataMapper.toPurchasedData(cursor);
                    purchases.add(data);
                    cursor.moveToNext();
                }
            }
        } catch (SQLiteException se) {
            logger.error("SQLiteException getting purchases for table {}: {}",
                    purchaseType, se.getMessage());
        } catch (SQLException sqle) {
            logger.error("SQLException getting purchases for table {}: {}",
                    purchaseType, sqle.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return purchases;
    }

    /**
     * CONFLICT_REPLACE removes any existing row that clashes with the new one on a unique or
     * primary-key constraint, then inserts it. Any exception yields false.
     */
    public synchronized boolean insertPurchase(String purchaseType, PurchasedData purchase) {
        boolean result = true;
        try {
            open();
            database.beginTransaction();
            ContentValues values = PurchasedDataMapper.toDbValues(purchase);
            database.insertWithOnConflict(TABLE_PURCHASE_ + purchaseType, null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
            database.setTransactionSuccessful();
        } catch (Exception se) {
            logger.error(se.getMessage());
            result = false;
        } finally {
            database.endTransaction();
        }
        return result;
    }

    /**
     * All rows go into one transaction, so a failure on any row rolls back the whole batch; an
     * empty list commits nothing and returns true.
     */
    public synchronized boolean insertPurchases(String purchaseType, List<PurchasedData> purchases) {
        boolean result = true;
        try {
            open();
            database.beginTransaction();
            for (PurchasedData purchase : purchases) {
                ContentValues values = PurchasedDataMapper.toDbValues(purchase);
                database.insertWithOnConflict(TABLE_PURCHASE_ + purchaseType, null, values,
                        SQLiteDatabase.CONFLICT_REPLACE);
            }
            database.setTransactionSuccessful();
        } catch (Exception se) {
            logger.error(se.getMessage());
            result = false;
        } finally {
            database.endTransaction();
        }
        return result;
    }

    /**
     * SQLiteOpenHelper creates or upgrades the database here if needed and returns the same open
     * handle until the helper is closed.
     */
    public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Removes the offer's rows from the base purchase table and the three typed ones in one
     * transaction, so all four deletes commit or none does. String.valueOf turns a null offerId
     * into the text "null", which is then matched literally.
     */
    public synchronized boolean removePurchaseDataByOfferId(String offerId) {
        try {
            open();
            database.beginTransaction();
            // offer id is bound as an argument, not spliced into the SQL
            String[] whereArgs = new String[]{String.valueOf(offerId)};
            database.delete(TABLE_PURCHASE, OFFER_ID + " = ?", whereArgs);
            database.delete(TABLE_PURCHASE_ + "content",
                    OFFER_ID + " = ?", whereArgs);
            database.delete(TABLE_PURCHASE_ + "mhd",
                    OFFER_ID + " = ?", whereArgs);
            database.delete(TABLE_PURCHASE_ + "expired_trial",
                    OFFER_ID + " = ?", whereArgs);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            logger.error("error removing purchase data by offer id {}: {}", offerId, e.getMessage());
            return false;
        } finally {
            database.endTransaction();
        }
        return true;
    }

    /**
     * A null where clause deletes every row of that one typed table.
     */
    public synchronized boolean removePurchases(String purchaseType) {
        try {
            open();
            database.beginTransaction();
            database.delete(TABLE_PURCHASE_ + purchaseType, null, null);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            logger.error("error removing purchases table {}: {}", purchaseType, e.getMessage());
            return false;
        } finally {
            database.endTransaction();
        }
        return true;
    }
}
