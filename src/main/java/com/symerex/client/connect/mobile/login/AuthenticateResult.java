package com.symerex.client.connect.mobile.login;

import com.symerex.client.auth.data.AuthenticationInfo;
import com.symerex.client.rest.MobiErrorException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.alert.dialog.AuthError;

/**
 * Immutable outcome of one login attempt. The result type decides which data field is set: SUCCESS
 * carries auth info, ERROR carries at most one of an AuthError or a MobiErrorException, and
 * CANCELLED carries nothing.
 */
public final class AuthenticateResult {
    // Enum of possible login results.
    public enum ResultType {
        SUCCESS,    // User successfully logged in
        CANCELLED,  // User cancelled the login process.
        ERROR       // An error occurred, details in getError() or getErrorException()
    }

    @NonNull
    private final ResultType mResultType;

    // Will be null if mResultType == SUCCESS or CANCELLED.
    @Nullable
    private final AuthError mError;

    // Will be null if mResultType == ERROR or CANCELLED.
    @Nullable
    private final AuthenticationInfo mAuthInfo;

    // Will be null if mResultType != ERROR
    @Nullable
    private final MobiErrorException mErrorException;

    /**
     * Constructor for results that carry no further data.
     *
     * @param resultType The type of the result.
     */
    private AuthenticateResult(@NonNull ResultType resultType) {
        mResultType = resultType;
        mError = null;
        mAuthInfo = null;
        mErrorException = null;
    }

    public static AuthenticateResult createCancelledResult() {
        return new AuthenticateResult(ResultType.CANCELLED);
    }

    /**
     * An ERROR with neither error field set, so callers that handle ERROR must not assume
     * getError() or getErrorException() is non-null.
     */
    public static AuthenticateResult createEmptyErrorResult() {
        return new AuthenticateResult(ResultType.ERROR);
    }

    public AuthenticateResult(@NonNull AuthenticationInfo authInfo) {
        mResultType = ResultType.SUCCESS;
        mError = null;
        mAuthInfo = authInfo;
        mErrorException = null;
    }

    public AuthenticateResult(@NonNull AuthError error) {
        mResultType = ResultType.ERROR;
        mError = error;
        mAuthInfo = null;
        mErrorException = null;
    }

    /**
     * Both error constructors set the type to ERROR, and each fills exactly one of the two error
     * fields.
     */
    public AuthenticateResult(@NonNull MobiErrorException errorException) {
        mResultType = ResultType.ERROR;
        mError = null;
        mAuthInfo = null;
        mErrorException = errorException;
    }

    public AuthenticationInfo getAuthInfo() {
        return mAuthInfo;
    }

    public AuthError getError() {
        return mError;
    }

    public MobiErrorException getErrorException() {
        return mErrorException;
    }

    public ResultType getResult() {
        return mResultType;
    }
}
