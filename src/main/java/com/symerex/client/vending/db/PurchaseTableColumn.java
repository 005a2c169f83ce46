/*
 * Lists the columns of a purchase table, pairing each column name with its SQL type or constraint
 * for the CursorHelper.ColumnSpec contract; toString yields the column name, which
 * nameOfAllColumns collects in declaration order.
 */
package com.symerex.client.vending.db;

import app.offer.db.CursorHelper;

public enum PurchaseTableColumn implements CursorHelper.ColumnSpec{

    ID("id"),
    TYPE("type"),
    /**
     * Primary key, so the table holds at most one row per offer_id.
     */
    OFFER_ID("offer_id","text primary key"),
    OFFER_TYPE("offer_type"),
    CREATED_TIME("created_time","numeric"),
    REMAINING_DURATION("remaining_duration","numeric"),
    STATUS("status"),
    HAS_TRIAL("has_trial","integer"),
    SHORT_DESCRIPTION("short_description"),
    TRIAL_REMAINING_DURATION("trial_remaining_duration","numeric"),
    TRIAL_START_TIME("trial_start_time","numeric"),
    TRIAL_END_TIME("trial_end_time","numeric"),
    SKU_IDS("sku_ids","text");

    private String mName;
    private String mSqlConstraint;

    private PurchaseTableColumn(String name) {
        mName = name;
        mSqlConstraint = "text";
    }

    PurchaseTableColumn(String name,String sqlConstraint){
        mName = name;
        mSqlConstraint = sqlConstraint;
    }

    /**
     * Builds the names in declaration order, so index 0 is "id" and index 2 is "offer_id";
     * reordering or adding constants shifts these positions.
     */
    public static String[] nameOfAllColumns(){
        String[] allColumnName = new String[PurchaseTableColumn.values().length];
        for(int i = 0; i < values().length; i++){
            allColumnName[i] = values()[i].toString();
        }
        return allColumnName;
    }

    @Override
    public String getConstraint(){
        return mSqlConstraint;
    }

    @Override
    public String toString(){
        return mName;
    }
}
