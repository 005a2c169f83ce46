/*
 * Converts PurchasedData to ContentValues for inserts and a cursor row back into PurchasedData,
 * one PurchaseTableColumn per field. The reader uses CursorHelper, so a stored NULL in an id,
 * duration or time column comes back as -1, not 0.
 */
package app.offer.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.symerex.client.rest.data.PurchasedData;

import app.util.DataUtils;

import static app.offer.db.CursorHelper.getBoolean;
import static app.offer.db.CursorHelper.getInteger;
import static app.offer.db.CursorHelper.getListFromCSV;
import static app.offer.db.CursorHelper.getLong;
import static app.offer.db.CursorHelper.getString;
import static com.symerex.client.vending.db.PurchaseTableColumn.CREATED_TIME;
import static com.symerex.client.vending.db.PurchaseTableColumn.HAS_TRIAL;
import static com.symerex.client.vending.db.PurchaseTableColumn.ID;
import static com.symerex.client.vending.db.PurchaseTableColumn.OFFER_ID;
import static com.symerex.client.vending.db.PurchaseTableColumn.OFFER_TYPE;
import static com.symerex.client.vending.db.PurchaseTableColumn.REMAINING_DURATION;
import static com.symerex.client.vending.db.PurchaseTableColumn.SKU_IDS;
import static com.symerex.client.vending.db.PurchaseTableColumn.STATUS;
import static com.symerex.client.vending.db.PurchaseTableColumn.TRIAL_END_TIME;
import static com.symerex.client.vending.db.PurchaseTableColumn.TRIAL_REMAINING_DURATION;
import static com.symerex.client.vending.db.PurchaseTableColumn.TRIAL_START_TIME;
import static com.symerex.client.vending.db.PurchaseTableColumn.TYPE;

public class PurchasedDataMapper {

    public static ContentValues toDbValues(PurchasedData purchase) {
        ContentValues values = new ContentValues();
        // The id is stored as a long and read back with getInteger, so it must fit in an int to
        // survive the round trip.
        values.put(ID.toString(), (long) purchase.id);
        values.put(OFFER_ID.toString(), purchase.offer_id);
        values.put(TYPE.toString(), purchase.type);
        values.put(OFFER_TYPE.toString(), purchase.offer_type);
        values.put(CREATED_TIME.toString(), purchase.created_time);
        values.put(REMAINING_DURATION.toString(), purchase.remaining_duration);
        values.put(STATUS.toString(), purchase.status);
        // ContentValues stores a boolean as 1 or 0, which getBoolean later reads back as true only
        // when above 0.
        values.put(HAS_TRIAL.toString(), purchase.has_trial);
        values.put(TRIAL_REMAINING_DURATION.toString(), purchase.trial_remaining_duration);
        values.put(TRIAL_START_TIME.toString(), purchase.trial_start_time);
        values.put(TRIAL_END_TIME.toString(), purchase.trial_end_time);
        // The SKU id list is stored as a single CSV string and split again by getListFromCSV on
        // read.
        values.put(SKU_IDS.toString(), DataUtils.listToCSV(purchase.sku_ids));

        return values;
    }

    public static PurchasedData toPurchasedData(Cursor cursor) {
        PurchasedData data = new PurchasedData();
        // Reads by column name, so the order of the cursor's columns does not matter, but every
        // column must be present in the query.
        data.id = getInteger(cursor, ID);
        data.offer_id = getString(cursor, OFFER_ID);
        data.type = getString(cursor, TYPE);
        data.offer_type = getString(cursor, OFFER_TYPE);
        // Times and durations read as -1 when NULL; e.g. a row written with
        // trial_remaining_duration 0 reads back as 0, which Offer treats as "not in trial".
        data.created_time = getLong(cursor, CREATED_TIME);
        data.remaining_duration = getLong(cursor, REMAINING_DURATION);
        data.status = getString(cursor, STATUS);
        data.has_trial = getBoolean(cursor, HAS_TRIAL);
        data.trial_remaining_duration = getLong(cursor, TRIAL_REMAINING_DURATION);
        data.trial_start_time = getLong(cursor, TRIAL_START_TIME);
        data.trial_end_time = getLong(cursor, TRIAL_END_TIME);
        data.sku_ids = getListFromCSV(cursor, SKU_IDS);

        return data;
    }
}
