/*
 * Shared string constants and two enums for vending code: an action string, small nested holder
 * classes that group related string codes, a date-time pattern, a status enum that maps to and
 * from lower-case strings, and a purchase-state enum that carries only its names.
 */
package com.symerex.client.vending.constants;

public class VendingConstants {
    public static final String INTENT_ACTION_SUBSCRIPTION_CHANGED = "com.symerex.vending.SUBSCRIPTION_CHANGED";
    public static class PurchaseType {
        public static final String FREE = "free";
        public static final String SUBSCRIPTION = "subscription";
    }
    public static class PurchaseSource {
        public static final String CONTENT = "content";
        public static final String MHD = "mhd";
        public static final String EXTERNAL_APP = "external_app";
    }
    public static class EntitlementSource {
        /**
         * CONTENT and MHD here hold the same strings as in PurchaseSource, so a bare value cannot
         * tell which group it came from.
         */
        public static final String CONTENT = "content";
        public static final String MHD = "mhd";
        public static final String EXPIRED_TRIAL = "expired_trial";
    }
    public static class OptPreference {
        public static final String OPT_IN = "opt-in";
        public static final String OPT_OUT = "opt-out";
    }
    public static final String MRC_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ";
    public static final String INCLUDE = "include";
    public enum PURCHASED_STATUS{
        ACTIVE("active"), CANCELED("canceled"), EXPIRED("expired"), SCHEDULED("scheduled");
        private final String mPurchasedStatus;

        PURCHASED_STATUS(String status){
            mPurchasedStatus = status;
        }

        /**
         * Compares the input with each constant's string, ignoring case, so "Active" and "ACTIVE"
         * both give ACTIVE; valueOf(name()) returns that same constant. It returns null when
         * nothing matches, and also for null input, because equalsIgnoreCase(null) is false.
         */
        public static PURCHASED_STATUS fromString(String strStatus){
            for(PURCHASED_STATUS offerType: PURCHASED_STATUS.values()){
                if( offerType.getValue().equalsIgnoreCase(strStatus) ){
                    return PURCHASED_STATUS.valueOf(offerType.name());
                }
            }
            return null;
        }
        public String getValue(){
            return mPurchasedStatus;
        }
    }

    public enum PURCHASE_STATE {
        FREE, TRIAL_AVAILABLE, TRIAL_ACTIVE, TRIAL_CANCELED, MRC_AVAILABLE, MRC_ACTIVE, MRC_CANCELED, PREPAID, NOT_PURCHASABLE
    }
}
