/*
 * A mutable bag of alert settings that subclasses turn into an Alert2 through build(). The fields
 * are public because the built alert and its presenter read them directly. Setters chain, and
 * subclasses override them only to narrow the return type. show() and show(Activity) are shortcuts
 * that build and show in one step.
 */
package app.ui.alert.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import app.diagnostics.DiagnosticCode;
import app.dictionary.ClientDictionary;

/**
 * Collects the texts, buttons and listeners of an {@link Alert2}; -1 marks an unset text id.
 * Every setter returns this builder so subclasses can narrow the return type.
 */
public abstract class AlertBuilder {
    /**
     * A title string and a title id can both be set; which of them is shown is decided by the
     * built alert.
     */
    public String title;
    public int titleId = -1;
    public String message;
    public int messageId = -1;
    public String diagnosticCode;
    public View customView;
    /**
     * Unlike the text ids, 0 means no layout here, and the presenter checks for 0.
     */
    public int customViewId;
    /**
     * -1 means no button text. The presenter omits the negative and neutral buttons at -1 but
     * still adds an OK positive button.
     */
    public int positiveButtonTextId = -1;
    public int neutralButtonTextId = -1;
    public int negativeButtonTextId = -1;

    /**
     * Alerts can be cancelled by default; every other flag starts off false.
     */
    public boolean cancelable = true;
    public boolean cancelOnTouchOutside;
    public boolean dismissOnAppBackground;
    public boolean repeatable;
    public boolean fatal;
    public boolean zoomable;
    /**
     * When set, an alert that can't appear right away is queued by the presenter instead of
     * triggering failedToShowCallback.
     */
    public boolean queueIfCantShow;

    public Alert2.ButtonListener buttonListener;
    public Alert2.ShowListener showListener;
    public DialogInterface.OnCancelListener cancelListener;
    public DialogInterface.OnDismissListener dismissListener;
    public Alert2.FailedToShowCallback failedToShowCallback;

    public abstract Alert2 build();

    /**
     * Each call builds a new Alert2 from the builder's current fields, so the builder can be
     * changed and shown again.
     */
    public void show() {
        build().show();
    }

    public void show(Activity activity) {
        build().show(activity);
    }

    /**
     * Passing -1 for a slot leaves that button out, except the positive one, which the presenter
     * replaces with OK.
     */
    public AlertBuilder buttons(@StringRes int positiveButtonTextId, @StringRes int neutralButtonTextId, @StringRes int negativeButtonTextId) {
        this.positiveButtonTextId = positiveButtonTextId;
        this.neutralButtonTextId = neutralButtonTextId;
        this.negativeButtonTextId = negativeButtonTextId;
        return this;
    }

    public AlertBuilder positiveButtonText(@StringRes int id) {
        positiveButtonTextId = id;
        return this;
    }

    public AlertBuilder neutralButtonText(@StringRes int id) {
        neutralButtonTextId = id;
        return this;
    }

    public AlertBuilder negativeButtonText(@StringRes int id) {
        negativeButtonTextId = id;
        return this;
    }

    public AlertBuilder buttonListener(Alert2.ButtonListener buttonListener) {
        this.buttonListener = buttonListener;
        return this;
    }

    public AlertBuilder onCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public AlertBuilder onDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public AlertBuilder onFailedToShowCallback(Alert2.FailedToShowCallback failedToShowCallback) {
        this.failedToShowCallback = failedToShowCallback;
        return this;
    }

    public AlertBuilder onShowListener(Alert2.ShowListener showListener) {
        this.showListener = showListener;
        return this;
    }

    /**
     * The code is shown after the text of the prefix string, e.g. "Error code: NET404".
     */
    public AlertBuilder diagnosticCode(String diagnosticCode, @StringRes int prefixStringId) {
        // A null or empty code is stored as given, without the prefix, so nothing but a blank code
        // can show.
        if (diagnosticCode == null || diagnosticCode.isEmpty()) {
            this.diagnosticCode = diagnosticCode;
        } else {
            // The prefix text is looked up once, at this call, through ClientDictionary.
            this.diagnosticCode = ClientDictionary.getInstance().getString(prefixStringId) + " " + diagnosticCode;
        }
        return this;
    }

    public AlertBuilder diagnosticCode(String diagnosticCode) {
        this.diagnosticCode = diagnosticCode;
        return this;
    }

    public AlertBuilder diagnosticCode(DiagnosticCode diagnosticCode) {
        // A null DiagnosticCode clears the code; otherwise the code is built once, at this call.
        this.diagnosticCode = diagnosticCode == null ? null : diagnosticCode.build();
        return this;
    }

    public AlertBuilder customView(@LayoutRes int customViewId) {
        this.customViewId = customViewId;
        return this;
    }

    public AlertBuilder customView(View customView) {
        this.customView = customView;
        return this;
    }

    public AlertBuilder cancelable(boolean enable) {
        cancelable = enable;
        return this;
    }

    public AlertBuilder cancelOnTouchOutside(boolean enable) {
        cancelOnTouchOutside = enable;
        return this;
    }

    public AlertBuilder dismissOnAppBackground(boolean enable) {
        dismissOnAppBackground = enable;
        return this;
    }

    public AlertBuilder fatal(boolean enable) {
        fatal = enable;
        return this;
    }

    public AlertBuilder zoomableButton(boolean enable) {
        zoomable = enable;
        return this;
    }

    /**
     * There is no setter to turn queueing off again.
     */
    public AlertBuilder queueIfCantShowImmediately() {
        queueIfCantShow = true;
        return this;
    }

    public AlertBuilder title(String title) {
        this.title = title;
        // Setting a string clears any earlier id, so only the string remains set.
        this.titleId = -1;
        return this;
    }

    public AlertBuilder title(@StringRes int textId) {
        // Setting an id leaves an earlier string in place.
        this.titleId = textId;
        return this;
    }

    public AlertBuilder message(String message) {
        // Same rule as the title: a string clears the id, and an id leaves the string.
        this.message = message;
        this.messageId = -1;
        return this;
    }

    public AlertBuilder message(@StringRes int messageId) {
        this.messageId = messageId;
        return this;
    }
}
