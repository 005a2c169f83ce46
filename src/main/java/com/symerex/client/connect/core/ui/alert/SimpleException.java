/*
 * An unchecked exception pairing a message with an ErrorType; an error built from a message alone
 * counts as GENERIC_ERROR.
 */
package com.symerex.client.connect.core.ui.alert;

/**
 * An error that carries the {@link ErrorType} its dialog is shown with.
 */
public class SimpleException extends RuntimeException {

    private final ErrorType errorType;

    public SimpleException(ErrorType errorType) {
        // The message defaults to the constant's name, such as NETWORK_ERROR.
        this(errorType, errorType.name());
    }

    public SimpleException(String message) {
        this(ErrorType.GENERIC_ERROR, message);
    }

    public SimpleException(ErrorType errorType, String message) {
        super(message);
        this.errorType = errorType;
    }

    public ErrorType getErrorType() {
        return errorType;
    }
}
