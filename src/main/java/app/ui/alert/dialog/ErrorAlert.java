/*
 * Defines an alert type whose builder returns ErrorAlert.Builder from every chained setter and an
 * ErrorAlert from build, so callers can configure and create it in one chain. The alert always
 * reports itself repeatable, ignoring the builder's repeatable flag, and on construction renames
 * the shared Alert2 TAG to its own class name.
 */
package app.ui.alert.dialog;

import android.content.DialogInterface;
import android.view.View;

import app.diagnostics.DiagnosticCode;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

public class ErrorAlert extends Alert2 {

    public ErrorAlert(ErrorAlert.Builder builder) {
        super(builder);
    }

    /**
     * Each override calls the AlertBuilder method and casts the result back to ErrorAlert.Builder,
     * keeping the narrower type through a chain; the cast succeeds only when the base method
     * returns this same builder, and otherwise throws ClassCastException.
     */
    public static class Builder extends AlertBuilder {
        @Override
        public ErrorAlert build() {
            // Passing this lets the Alert2 constructor copy the fields, run onInit and validate
            // the buttons, so an invalid button set throws here.
            return new ErrorAlert(this);
        }

        @Override
        public ErrorAlert.Builder buttons(@StringRes int positiveButtonTextId, @StringRes int neutralButtonTextId, @StringRes int negativeButtonTextId) {
            return (ErrorAlert.Builder) super.buttons(positiveButtonTextId, neutralButtonTextId, negativeButtonTextId);
        }

        @Override
        public ErrorAlert.Builder positiveButtonText(@StringRes int id) {
            return (ErrorAlert.Builder) super.positiveButtonText(id);
        }

        @Override
        public ErrorAlert.Builder neutralButtonText(@StringRes int id) {
            return (ErrorAlert.Builder) super.neutralButtonText(id);
        }

        @Override
        public ErrorAlert.Builder negativeButtonText(@StringRes int id) {
            return (ErrorAlert.Builder) super.negativeButtonText(id);
        }

        @Override
        public ErrorAlert.Builder buttonListener(ButtonListener buttonListener) {
            return (ErrorAlert.Builder) super.buttonListener(buttonListener);
        }

        @Override
        public ErrorAlert.Builder onCancelListener(DialogInterface.OnCancelListener cancelListener) {
            return (ErrorAlert.Builder) super.onCancelListener(cancelListener);
        }

        @Override
        public ErrorAlert.Builder onDismissListener(DialogInterface.OnDismissListener dismissListener) {
            return (ErrorAlert.Builder) super.onDismissListener(dismissListener);
        }

        @Override
        public ErrorAlert.Builder onFailedToShowCallback(FailedToShowCallback failedToShowCallback) {
            return (ErrorAlert.Builder) super.onFailedToShowCallback(failedToShowCallback);
        }

        /**
         * All three overloads leave it to AlertBuilder to store the code and any prefix; Alert2
         * copies only the builder's resulting diagnosticCode field.
         */
        public ErrorAlert.Builder diagnosticCode(String diagnosticCode, @StringRes int prefixStringId) {
            return (ErrorAlert.Builder) super.diagnosticCode(diagnosticCode, prefixStringId);
        }

        public ErrorAlert.Builder diagnosticCode(String diagnosticCode) {
            return (ErrorAlert.Builder) super.diagnosticCode(diagnosticCode);
        }

        public ErrorAlert.Builder diagnosticCode(DiagnosticCode diagnosticCode) {
            return (ErrorAlert.Builder) super.diagnosticCode(diagnosticCode);
        }

        /**
         * A layout id or a ready view can be given, and Alert2 copies both customViewId and
         * customView as they stand.
         */
        public ErrorAlert.Builder customView(@LayoutRes int customViewId) {
            return (ErrorAlert.Builder) super.customView(customViewId);
        }

        public ErrorAlert.Builder customView(View customView) {
            return (ErrorAlert.Builder) super.customView(customView);
        }

        public ErrorAlert.Builder cancelable(boolean enable) {
            return (ErrorAlert.Builder) super.cancelable(enable);
        }

        @Override
        public ErrorAlert.Builder cancelOnTouchOutside(boolean enable) {
            return (ErrorAlert.Builder) super.cancelOnTouchOutside(enable);
        }

        @Override
        public ErrorAlert.Builder dismissOnAppBackground(boolean enable) {
            return (ErrorAlert.Builder) super.dismissOnAppBackground(enable);
        }

        @Override
        public ErrorAlert.Builder fatal(boolean enable) {
            return (ErrorAlert.Builder) super.fatal(enable);
        }

        public ErrorAlert.Builder zoomableButton(boolean enable) {
            return (ErrorAlert.Builder) super.zoomableButton(enable);
        }

        /**
         * Queues the alert if it cannot be shown immediately.
         */
        public ErrorAlert.Builder queueIfCantShowImmediately() {
            return (ErrorAlert.Builder) super.queueIfCantShowImmediately();
        }

        @Override
        public ErrorAlert.Builder title(String title) {
            return (ErrorAlert.Builder) super.title(title);
        }

        @Override
        public ErrorAlert.Builder title(@StringRes int textId) {
            return (ErrorAlert.Builder) super.title(textId);
        }

        @Override
        public ErrorAlert.Builder message(String message) {
            return (ErrorAlert.Builder) super.message(message);
        }

        @Override
        public ErrorAlert.Builder message(@StringRes int messageId) {
            return (ErrorAlert.Builder) super.message(messageId);
        }

        @Override
        public ErrorAlert.Builder onShowListener(ShowListener showListener) {
            return (ErrorAlert.Builder) super.onShowListener(showListener);
        }
    }

    /**
     * Returns true even when the builder's repeatable flag is false, because the field copied in
     * applyBuilder is not read here.
     */
    @Override
    public boolean isRepeatable() {
        // All error alerts are repeatable.
        return true;
    }

    /**
     * Runs from the Alert2 constructor after the builder fields are copied and before the buttons
     * are checked; since TAG is static, the new value applies to every alert, not just this one.
     */
    @Override
    public void onInit() {
        Alert2.TAG = ErrorAlert.class.getSimpleName();
    }
}
