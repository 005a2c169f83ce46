/*
 * Builds the alert shown when sign-in is refused. The service's error code is matched, ignoring
 * case, against two fixed lists to pick a title and message, and the diagnostic code is built from
 * that code or the HTTP status. The static helpers let callers decide beforehand whether a refusal
 * gets this alert, and compute the same auxiliary code it shows. Titles are resource ids; message
 * text comes from the client dictionary.
 */
package com.symerex.client.connect.core.login;

import androidx.annotation.Nullable;

import com.buckeye.tv.platform.R;
import com.symerex.client.auth.AuthenticationException;
import com.symerex.client.connect.core.alert.AlertGenerator;

import java.util.Arrays;
import java.util.List;

import app.dictionary.ClientDictionary;

/**
 * The alert for a sign-in the identity service refused, chosen by its error code: wrong
 * credentials, an account that is not active, or any other refusal.
 */
public class MobiAuthErrorAlertGenerator implements AlertGenerator {
    private static final String PREFIX = "AUTH";

    private static final List<String> INCORRECT_CREDENTIALS = Arrays.asList("IDAM4013", "IDM4013");
    private static final List<String> ACCOUNT_NOT_ACTIVE = Arrays.asList("IDM4010", "IDM4011", "IDM4012", "IDAM4011");

    private final ClientDictionary dictionary;
    private final int httpCode;
    private final String errorCode;
    @Nullable
    private final Throwable error;

    public MobiAuthErrorAlertGenerator(ClientDictionary dictionary, int httpCode, String errorCode,
            @Nullable Throwable error) {
        this.dictionary = dictionary;
        this.httpCode = httpCode;
        // A null code is kept as an empty string, which matches neither list, so the generic
        // sign-in-failed texts apply and getCode falls back to the HTTP status.
        this.errorCode = errorCode == null ? "" : errorCode;
        this.error = error;
    }

    /** Known refusals get their own alert with a diagnostic code. */
    public static boolean shouldShowDiagnosticMessage(AuthenticationException exception) {
        String code = exception.getErrorCode();
        // A null code answers false before any list is searched; matching ignores case, so
        // "idm4010" counts like "IDM4010".
        return code != null && (contains(INCORRECT_CREDENTIALS, code) || contains(ACCOUNT_NOT_ACTIVE, code));
    }

    /** The auxiliary part of the diagnostic code: the service's error code, else the HTTP status. */
    public static String getAuxCode(int httpCode, String errorCode) {
        // Example: status 401 with code "IDM4013" gives "IDM4013"; with a null or empty code it
        // gives "401".
        return errorCode != null && !errorCode.isEmpty() ? errorCode : String.valueOf(httpCode);
    }

    private static boolean contains(List<String> codes, String code) {
        for (String c : codes) {
            if (c.equalsIgnoreCase(code)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getTitle() {
        // Credentials are checked before account state, and getMessage uses the same order, so the
        // title and message always come from the same branch.
        if (contains(INCORRECT_CREDENTIALS, errorCode)) {
            return R.string.error_incorrect_credentials_title;
        } else if (contains(ACCOUNT_NOT_ACTIVE, errorCode)) {
            return R.string.error_account_not_active_title;
        }
        return R.string.error_sign_in_failed_title;
    }

    @Override
    public String getMessage() {
        if (contains(INCORRECT_CREDENTIALS, errorCode)) {
            return dictionary.getString(R.string.error_incorrect_credentials);
        } else if (contains(ACCOUNT_NOT_ACTIVE, errorCode)) {
            return dictionary.getString(R.string.error_account_not_active);
        }
        return dictionary.getString(R.string.error_sign_in_failed);
    }

    @Override
    public String getCode() {
        // Example: status 403 and no error code give "AUTH-403".
        return PREFIX + "-" + getAuxCode(httpCode, errorCode);
    }

    @Override
    public int getButton() {
        return R.string.ok;
    }
}
