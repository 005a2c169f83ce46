/*
 * An Alert2 for one ErrorType, built by ErrorDialog, which fills in default texts from the type.
 * Before it is shown, showAlert chains a DismissErrorListener onto its dismiss listener, so
 * whichever callback it holds hears about the dismissal. show(Activity, ErrorCallback) lets a
 * screen supply that callback when the error has none. Showing can also log the error's analytics
 * details.
 */
package app.ui.alert.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.ui.alert.ErrorType;
import com.symerex.client.connect.core.ui.alert.SimpleException;

import java.io.IOException;

import app.diagnostics.DiagnosticCode;
import app.logging.AppLogger;

/**
 * An error alert of a given {@link ErrorType}. When the user dismisses it, its
 * {@link ErrorCallback} (or the one of the activity that shows it) is told which error it was.
 */
public class AuthError extends Alert2 {

    /**
     * Called with the type of the error that the user dismissed.
     */
    public interface ErrorCallback {
        void onUserDismissedError(@NonNull ErrorType type);
    }

    /**
     * The error callback a screen hands to the errors shown over it.
     */
    public interface OnErrorListener extends ErrorCallback {
    }

    /**
     * May hold any type the builder was given; the ErrorDialog copy constructor maps a null type
     * to GENERIC_ERROR.
     */
    public ErrorType error;
    /**
     * Can be set late through show(Activity, ErrorCallback), as long as that happens before
     * showAlert.
     */
    public ErrorCallback callback;
    public Throwable exception;
    public boolean sendAnalytics;
    public String analyticsCategory;
    public String analyticsAction;
    public String analyticsLabel;
    public boolean sequenceError;

    /**
     * Keeps the dismiss listener from being wrapped twice when the same error is shown again,
     * which would tell the callback twice.
     */
    private boolean dismissWired;

    public AuthError(ErrorDialog builder) {
        super(builder);
        error = builder.errorType;
        callback = builder.callback;
        exception = builder.exception;
        sendAnalytics = builder.sendAnalytics;
        analyticsCategory = builder.analyticsCategory;
        analyticsAction = builder.analyticsAction;
        analyticsLabel = builder.analyticsLabel;
        sequenceError = builder.sequenceError;
    }

    public ErrorType getErrorType() {
        return error;
    }

    @Override
    public boolean isRepeatable() {
        return repeatable;
    }

    /**
     * The error's own callback wins; the given one is used when the error has none.
     */
    public void show(@Nullable Activity sourceActivity, @Nullable ErrorCallback errorCallback) {
        // The given callback is only a fallback: an error built with onErrorDismissed keeps its
        // own.
        if (callback == null) {
            callback = errorCallback;
        }
        showAlert(sourceActivity);
    }

    @Override
    public void showAlert(@Nullable Activity sourceForContext) {
        // Wiring happens only when there is a callback. An error first shown without one can still
        // be wired on a later show that supplies one.
        if (callback != null && !dismissWired) {
            dismissWired = true;
            final DialogInterface.OnDismissListener own = dismissListener;
            final DismissErrorListener errorListener = new DismissErrorListener(this);
            // The listener set on the builder runs first, and then the error listener runs, so
            // neither replaces the other.
            dismissListener = dialog -> {
                if (own != null) {
                    own.onDismiss(dialog);
                }
                errorListener.onDismiss(dialog);
            };
        }
        // The details are written to the error log, not sent anywhere else from here.
        if (sendAnalytics) {
            AppLogger.getLog().e(TAG, "Error shown: type={}, category={}, action={}, label={}, code={}, exception={}",
                    error, analyticsCategory, analyticsAction, analyticsLabel, diagnosticCode, exception);
        }
        super.showAlert(sourceForContext);
    }

    @StringRes
    static int defaultTitle(ErrorType type) {
        // A null type throws here; ErrorDialog(AuthError) maps null to GENERIC_ERROR before
        // reaching this. The three data-like types share one title, and any unlisted type gets the
        // generic title.
        switch (type) {
            case NETWORK_ERROR: return R.string.error_network_title;
            case SERVER_ERROR: return R.string.error_server_title;
            case AUTHENTICATION_ERROR: return R.string.error_auth_title;
            case MEDIA_ERROR: return R.string.error_media_title;
            case DATA_ERROR:
            case CHANNELS_NOT_FOUND_ERROR:
            case RECORDING_NOT_FOUND_ERROR: return R.string.error_data_title;
            case DEEPLINK_ERROR: return R.string.error_deeplink_title;
            default: return R.string.error_generic_title;
        }
    }

    @StringRes
    static int defaultMessage(ErrorType type) {
        // Mirrors defaultTitle, except that SUBSCRIPTION_REQUIRED_ERROR has its own message while
        // its title falls back to the generic one.
        switch (type) {
            case NETWORK_ERROR: return R.string.error_network_message;
            case SERVER_ERROR: return R.string.error_server_message;
            case AUTHENTICATION_ERROR: return R.string.error_auth_message;
            case MEDIA_ERROR: return R.string.error_media_message;
            case DATA_ERROR:
            case CHANNELS_NOT_FOUND_ERROR:
            case RECORDING_NOT_FOUND_ERROR: return R.string.error_data_message;
            case DEEPLINK_ERROR: return R.string.error_deeplink_message;
            case SUBSCRIPTION_REQUIRED_ERROR: return R.string.error_subscription_message;
            default: return R.string.error_generic_message;
        }
    }

    /**
     * Builds an {@link AuthError}. The texts default to those of the error type; analytics are
     * sent unless {@link #noAnalytics()} is called.
     */
    public static class ErrorDialog extends AlertBuilder {
        public ErrorType errorType;
        public ErrorCallback callback;
        public Throwable exception;
        public boolean sendAnalytics = true;
        public String analyticsCategory;
        public String analyticsAction;
        public String analyticsLabel;
        public boolean sequenceError;

        /**
         * Every new builder starts with the type's title and message ids and an OK positive
         * button; later setters override them.
         */
        public ErrorDialog(@NonNull ErrorType type) {
            errorType = type;
            titleId = defaultTitle(type);
            messageId = defaultMessage(type);
            positiveButtonTextId = R.string.ok;
        }

        /**
         * A {@link SimpleException} keeps its type; an I/O failure is a network error and any
         * other throwable a generic one.
         */
        public ErrorDialog(Throwable throwable) {
            // typeOf(null) fails every instanceof check, so a null throwable gives a GENERIC_ERROR
            // with no exception.
            this(typeOf(throwable));
            exception = throwable;
        }

        /**
         * Shows an already built error again, with its texts and callback.
         */
        public ErrorDialog(@NonNull AuthError error) {
            // Calling this(...) first sets the type's defaults, and the copies below then replace
            // them with the old error's own values, including -1 ids when it used strings. The
            // analytics labels and the sequence flag are not among the copied fields.
            this(error.error == null ? ErrorType.GENERIC_ERROR : error.error);
            title = error.title;
            titleId = error.titleId;
            message = error.message;
            messageId = error.messageId;
            diagnosticCode = error.diagnosticCode;
            positiveButtonTextId = error.positiveButtonTextId;
            neutralButtonTextId = error.neutralButtonTextId;
            negativeButtonTextId = error.negativeButtonTextId;
            cancelable = error.cancelable;
            callback = error.callback;
            exception = error.exception;
            sendAnalytics = error.sendAnalytics;
        }

        /**
         * SimpleException is checked first, so a SimpleException that is also an IOException keeps
         * its own type.
         */
        private static ErrorType typeOf(Throwable throwable) {
            if (throwable instanceof SimpleException) {
                return ((SimpleException) throwable).getErrorType();
            } else if (throwable instanceof IOException) {
                return ErrorType.NETWORK_ERROR;
            }
            return ErrorType.GENERIC_ERROR;
        }

        @Override
        public AuthError build() {
            return new AuthError(this);
        }

        /**
         * A callback set here takes priority over the one later passed to show(Activity,
         * ErrorCallback).
         */
        public ErrorDialog onErrorDismissed(ErrorCallback callback) {
            this.callback = callback;
            return this;
        }

        public ErrorDialog button(@StringRes int textId) {
            positiveButtonTextId = textId;
            return this;
        }

        public ErrorDialog exception(Throwable throwable) {
            exception = throwable;
            return this;
        }

        public ErrorDialog sequenceError() {
            sequenceError = true;
            return this;
        }

        public ErrorDialog noAnalytics() {
            sendAnalytics = false;
            return this;
        }

        public ErrorDialog analytics(String category, String action) {
            return analytics(category, action, null);
        }

        public ErrorDialog analytics(String category, String action, String label) {
            // Turns analytics back on even after noAnalytics(), so the last of the two calls wins.
            sendAnalytics = true;
            analyticsCategory = category;
            analyticsAction = action;
            analyticsLabel = label;
            return this;
        }

        /**
         * The code is built from the prefix, the aux code and the error.
         */
        public ErrorDialog diagnosticCode(String prefix, String auxCode, Throwable error) {
            // For example, prefix "E-" and aux code "42" give "E-42", and a null aux code gives
            // just "E-". The throwable is stored as the exception and is not added to the text.
            StringBuilder code = new StringBuilder(prefix);
            if (auxCode != null) {
                code.append(auxCode);
            }
            diagnosticCode = code.toString();
            exception = error;
            return this;
        }

        @Override
        public ErrorDialog diagnosticCode(String diagnosticCode) {
            // The cast always holds because the base setters return this, which is an ErrorDialog.
            // The overrides exist only so chains keep ErrorDialog's own methods.
            return (ErrorDialog) super.diagnosticCode(diagnosticCode);
        }

        @Override
        public ErrorDialog diagnosticCode(DiagnosticCode diagnosticCode) {
            return (ErrorDialog) super.diagnosticCode(diagnosticCode);
        }

        @Override
        public ErrorDialog title(String title) {
            return (ErrorDialog) super.title(title);
        }

        @Override
        public ErrorDialog title(@StringRes int textId) {
            return (ErrorDialog) super.title(textId);
        }

        @Override
        public ErrorDialog message(String message) {
            return (ErrorDialog) super.message(message);
        }

        @Override
        public ErrorDialog message(@StringRes int messageId) {
            return (ErrorDialog) super.message(messageId);
        }

        @Override
        public ErrorDialog cancelable(boolean enable) {
            return (ErrorDialog) super.cancelable(enable);
        }

        @Override
        public ErrorDialog customView(View customView) {
            return (ErrorDialog) super.customView(customView);
        }

        @Override
        public ErrorDialog onDismissListener(DialogInterface.OnDismissListener dismissListener) {
            return (ErrorDialog) super.onDismissListener(dismissListener);
        }
    }
}
