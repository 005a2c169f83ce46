/*
 * Groups the string error codes returned by the REST and PIN APIs as constants, so callers compare
 * server codes against one shared set.
 */
package app.core;

/**
 * app error codes
 */
public class ErrorCodes {


    /**
     * Rest api error codes
     */
    public static final class ApiErrors {
        /**
         * All codes are strings, even the HTTP-status-like ones, so compare them with equals
         * rather than parsing them as numbers.
         */
        public static final String INVALID_ACTION_ARGUMENT = "400";
        public static final String JERSEY_PARSING_ERROR = "EW0002";
        public static final String SERIES_ID_NOT_PRESENT = "404";
        public static final String RECORDING_NOT_FOUND = "304";
        public static final String NDVR_NOT_PURCHASED = "REC-117";
        public static final String NDVR_NOT_PURCHASED_USAGE_SUMMARY = "REC-118";
        public static final String UNAUTHORIZED = "403";
    }

    /**
     * pin api error codes
     */
    public static final class PinErrors {
        public static final String INCORRECT_PIN_ERROR_CODE = "AM-110";
    }
}
