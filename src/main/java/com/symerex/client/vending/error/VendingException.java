/*
 * Checked exception for vending failures that carries an error type plus optional code, detail and
 * message strings. It is built from explicit values, from an error type with an optional cause, or
 * from a Retrofit error response whose JSON body supplies the strings. The string getters map null
 * to an empty string, and the network flag is derived from the error type only in the constructors
 * that take one.
 */
package com.symerex.client.vending.error;

import com.symerex.client.rest.MobiRestUtility;
import com.symerex.client.vending.VendingManager;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class VendingException extends Exception {
    private static final long serialVersionUID = 4525967668479557556L;

    private String mErrorCode;
    private String mErrorDetail;
    private String mErrorMessage;
    private Boolean mIsNetworkError = false;
    private VendingManager.ErrorType mErrorType;

    public String getErrorCode() {
        // Fields can still be null after the response constructor, so the getters return "" and
        // spare callers a null check.
        return mErrorCode == null ? "" : mErrorCode;
    }

    public String getErrorDetail() {
        return mErrorDetail == null ? "" : mErrorDetail;
    }

    public String getErrorMessage() {
        return mErrorMessage == null ? "" : mErrorMessage;
    }

    public VendingManager.ErrorType getErrorType() {
        return mErrorType;
    }

    public Boolean isNetworkError() { return mIsNetworkError; }

    public VendingException(String errorCode, String errorDetail, String errorMessage) {
        mIsNetworkError = false;
        mErrorCode = errorCode;
        mErrorDetail = errorDetail;
        mErrorMessage = errorMessage;
        mErrorType = VendingManager.ErrorType.GENERIC_ERROR;
    }

    /**
     * Constructor with custom error type.
     * @param errorType error type defined by custom error enum.
     * @param errorMessage detailed error message.
     */
    public VendingException(VendingManager.ErrorType errorType, String errorMessage){
        mErrorType = errorType;
        mErrorMessage = errorMessage;
        mIsNetworkError = errorType == VendingManager.ErrorType.NETWORK_ERROR;
        mErrorCode = "";
        mErrorDetail = "";
    }

    public VendingException(VendingManager.ErrorType errorType, Throwable ex) {
        this(errorType, ex, "");
    }

    public VendingException(VendingManager.ErrorType errorType, Throwable ex, String errorMessage) {
        this(errorType, errorMessage);
        // initCause is called only for a non-null cause; it is allowed here because no cause was
        // passed to the superclass constructor.
        if (ex != null) {
            initCause(ex);
        }
    }

    public VendingException(Response response) {
        // A null response counts as a network error and leaves code, detail and message null.
        if (response == null) {
            mErrorType = VendingManager.ErrorType.NETWORK_ERROR;
            return;
        }
        mErrorType = VendingManager.ErrorType.SERVER_ERROR;
        try {
            // A missing key makes get throw JSONException, which is handled below; any field
            // assigned before the failure keeps its parsed value.
            JSONObject obj = MobiRestUtility.fromStreamToJSONObject( response.errorBody().byteStream() );

            mErrorCode = (String) obj.get("error_code");
            mErrorDetail = (String) obj.get("error_detail");
            mErrorMessage = (String) obj.get("error_message");
        } catch (IOException | JSONException ex) {
            // Falls back to the HTTP status message when the body cannot be read or parsed.
            mErrorMessage = response.message();
            ex.printStackTrace();
        }
    }

    @Override
    public String toString()
    {
        // Prints the raw fields, so unset strings appear as null here, unlike in the getters.
        return new StringBuilder("VendingException [ErrorType=").append(mErrorType)
                .append(", ErrorCode=").append(mErrorCode)
                .append(", ErrorDetail=").append(mErrorDetail)
                .append(", ErrorMessage=").append(mErrorMessage)
                .append(", NetworkError=").append(mIsNetworkError)
                .append("]").toString();
    }
}
