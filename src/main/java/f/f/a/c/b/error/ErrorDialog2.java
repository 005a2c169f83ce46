/*
 * Error alert whose buttons can retry a failed action. ErrorDialogBuilder starts with generic
 * error texts and one OK button. Giving it a retry action or a DialogButtonListener turns the
 * buttons into "try again" and "cancel", and build() installs a listener that picks retry or
 * cancel from the text id of the tapped button. The dialog copies the log message and exception
 * from the builder, logs them every time it is shown and records its name in DialogTracker on
 * init.
 */
package f.f.a.c.b.error;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.StringRes;

import com.buckeye.tv.platform.R;
import com.symerex.client.util.NetworkUtil;

import app.diagnostics.DiagnosticCode;
import app.logging.AppLogger;
import app.ui.alert.dialog.Alert2;
import app.ui.alert.dialog.AlertBuilder;
import f.f.a.c.b.tracking.dialog.DialogTracker;
import rx.functions.Action0;

/**
 * Error alert with a "try again" action. With a retry action it shows "Try again" and "Cancel";
 * {@link ErrorDialogBuilder#useOkButtonOnly()} leaves a single OK button.
 */
public class ErrorDialog2 extends Alert2 {

    /**
     * Runs when the user taps the retry button.
     */
    public interface ButtonListener extends Action0 {
        /**
         * call() forwards here, so a listener can be passed wherever an Action0 is taken.
         */
        void onButtonTapped();

        @Override
        default void call() {
            onButtonTapped();
        }
    }

    /**
     * Told whether the user chose to retry or to cancel.
     */
    public interface DialogButtonListener {
        void onRetry();

        void onCancel();
    }

    /**
     * Copied at construction, so later changes to the builder do not reach a built dialog.
     */
    public final String logMessage;
    public final Throwable exception;

    public ErrorDialog2(ErrorDialogBuilder builder) {
        super(builder);
        logMessage = builder.logMessage;
        exception = builder.exception;
    }

    @Override
    public void onInit() {
        registerName();
    }

    public void registerName() {
        // Uses ErrorDialog2.class rather than the runtime class, so ErrorDialog and other
        // subclasses register as "ErrorDialog2" too.
        DialogTracker.TAG = ErrorDialog2.class.getSimpleName();
    }

    @Override
    public boolean isRepeatable() {
        return repeatable;
    }

    @Override
    public void showAlert(android.app.Activity sourceForContext) {
        // Logs at error level on every showAlert call, before the base class shows the alert.
        AppLogger.getLog().e(TAG, "{} {}", logMessage, exception);
        super.showAlert(sourceForContext);
    }

    public static class ErrorDialogBuilder extends AlertBuilder {
        public final String logMessage;
        public Throwable exception;
        /**
         * Setting either one makes build() install the retry mapping; when both are set, both run
         * on retry.
         */
        private Action0 retryAction;
        private DialogButtonListener dialogButtonListener;

        public ErrorDialogBuilder(String logMessage) {
            this.logMessage = logMessage;
            this.titleId = R.string.error_generic_title;
            this.messageId = R.string.error_generic_message;
            this.positiveButtonTextId = R.string.ok;
        }

        @Override
        public ErrorDialog2 build() {
            // With neither set, build() leaves buttonListener as the base builder had it.
            if (retryAction != null || dialogButtonListener != null) {
                // The button that reads "try again" retries; any other button cancels.
                final int retryTextId = R.string.try_again;
                // The text ids are copied here, so changing them after build() does not change the
                // mapping. retryAction and dialogButtonListener, by contrast, are read from the
                // builder when a button is tapped.
                final int positive = positiveButtonTextId;
                final int negative = negativeButtonTextId;
                final int neutral = neutralButtonTextId;
                buttonListener = which -> {
                    // Any which other than positive or negative maps to the neutral text. Example:
                    // after buttonListener(action), positive is try_again and negative is cancel,
                    // so tapping positive runs the action and then onRetry, while tapping negative
                    // calls only onCancel.
                    int textId = which == DialogInterface.BUTTON_POSITIVE ? positive
                            : which == DialogInterface.BUTTON_NEGATIVE ? negative : neutral;
                    // Matching is by text. A custom positive text set before buttonListener stays,
                    // and then only a button that reads try_again retries.
                    if (textId == retryTextId) {
                        if (retryAction != null) {
                            retryAction.call();
                        }
                        if (dialogButtonListener != null) {
                            dialogButtonListener.onRetry();
                        }
                    } else if (dialogButtonListener != null) {
                        dialogButtonListener.onCancel();
                    }
                };
            }
            return new ErrorDialog2(this);
        }

        /**
         * Shows "Try again" and "Cancel"; tapping "Try again" runs the action.
         */
        public ErrorDialogBuilder buttonListener(Action0 retryAction) {
            this.retryAction = retryAction;
            if (retryAction != null) {
                retryButtons();
            }
            return this;
        }

        public ErrorDialogBuilder buttonListener(DialogButtonListener listener) {
            this.dialogButtonListener = listener;
            if (listener != null) {
                retryButtons();
            }
            return this;
        }

        private void retryButtons() {
            // Rewrites the texts only while positive is still OK, so an explicit positive text or
            // a second buttonListener call changes nothing.
            if (positiveButtonTextId == R.string.ok) {
                positiveButtonTextId = R.string.try_again;
                negativeButtonTextId = R.string.cancel;
            }
        }

        public ErrorDialogBuilder useOkButtonOnly() {
            // Called after buttonListener, this undoes retryButtons: no button reads try_again any
            // more, so with a listener set every tap reaches onCancel.
            positiveButtonTextId = R.string.ok;
            negativeButtonTextId = -1;
            neutralButtonTextId = -1;
            return this;
        }

        public ErrorDialogBuilder exception(Throwable exception) {
            this.exception = exception;
            return this;
        }

        /**
         * With no network connection the texts say so.
         */
        public ErrorDialogBuilder possibleNetworkError(Context context) {
            // A null context or an available network leaves the texts unchanged; the network is
            // checked now, not when the dialog shows.
            if (context != null && !NetworkUtil.isNetworkAvailable(context)) {
                titleId = R.string.no_network_error_title;
                messageId = R.string.no_network_error_message;
                // Drops any string texts set earlier so that only the no-network ids remain.
                title = null;
                message = null;
            }
            return this;
        }

        /**
         * These overrides only narrow the return type for chaining; the casts assume the base
         * methods return this builder.
         */
        @Override
        public ErrorDialogBuilder diagnosticCode(String diagnosticCode) {
            return (ErrorDialogBuilder) super.diagnosticCode(diagnosticCode);
        }

        @Override
        public ErrorDialogBuilder diagnosticCode(DiagnosticCode diagnosticCode) {
            return (ErrorDialogBuilder) super.diagnosticCode(diagnosticCode);
        }

        @Override
        public ErrorDialogBuilder title(String title) {
            return (ErrorDialogBuilder) super.title(title);
        }

        @Override
        public ErrorDialogBuilder title(@StringRes int textId) {
            return (ErrorDialogBuilder) super.title(textId);
        }

        @Override
        public ErrorDialogBuilder message(String message) {
            return (ErrorDialogBuilder) super.message(message);
        }

        @Override
        public ErrorDialogBuilder message(@StringRes int messageId) {
            return (ErrorDialogBuilder) super.message(messageId);
        }

        @Override
        public ErrorDialogBuilder onDismissListener(DialogInterface.OnDismissListener dismissListener) {
            return (ErrorDialogBuilder) super.onDismissListener(dismissListener);
        }

        @Override
        public ErrorDialogBuilder zoomableButton(boolean enable) {
            return (ErrorDialogBuilder) super.zoomableButton(enable);
        }
    }

    /**
     * The same builder under its short name.
     */
    public static class Builder extends ErrorDialogBuilder {
        public Builder(String logMessage) {
            super(logMessage);
        }
    }
}
