/*
 * Carries one alert's settings, copied from an AlertBuilder, and hands the alert to a shared
 * static AlertPresenter to show it. The constructor copies the builder fields, then runs the
 * onInit hook that subclasses may override, then checks the buttons, so a bad combination fails
 * while the alert is being built. Resource ids use -1 to mean unset, and both resolveText and
 * validateButtons test for it. The presenter and TAG are static, so all alerts share them and a
 * subclass's onInit can change TAG for every alert.
 */
package app.ui.alert.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.util.DeviceType;

import app.media.client.shared.core.common.reactive.BufferedPublisher;
import app.dictionary.ClientDictionary;
import app.support.StringHelpers;
import app.util.DataUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.VisibleForTesting;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// Base class for alerts that are shown through the current alert presenter.
public abstract class Alert2 implements BufferedPublisher.RepeatableItem {

    /**
     * The button constants equal the Dialog ones, so whichButton can be compared against either
     * set.
     */
    public interface ButtonListener {
        int BUTTON_POSITIVE = Dialog.BUTTON_POSITIVE;
        int BUTTON_NEGATIVE = Dialog.BUTTON_NEGATIVE;
        int BUTTON_NEUTRAL = Dialog.BUTTON_NEUTRAL;

        @Retention(RetentionPolicy.SOURCE)
        @interface ButtonType {}

        void onDialogButtonClicked(@ButtonType int whichButton);
    }

    public interface FailedToShowCallback {
        void onFailedToShow();
    }

    /**
     * Static and mutable: ErrorAlert's onInit overwrites it with its class name, so once an
     * ErrorAlert is built the value changes for every alert.
     */
    public static String TAG = "b";

    public ButtonListener buttonListener;
    public DialogInterface.OnCancelListener cancelListener;
    public DialogInterface.OnDismissListener dismissListener;
    public FailedToShowCallback failedToShowCallback;

    /**
     * Shared by all alerts; setAlertPresenter replaces it, which changes isAlertVisible,
     * resetDialog and every later show.
     */
    private static AlertPresenter alertPresenter = new DefaultAlertPresenter();

    public ShowListener showListener;
    public String title;
    public int titleId;
    public String message;
    public int messageId;
    public int positiveButtonTextId;
    public int neutralButtonTextId;
    public int negativeButtonTextId;
    public boolean cancelable;
    public boolean cancelOnTouchOutside;
    public boolean dismissOnAppBackground;
    public boolean repeatable;
    public boolean fatal;
    public boolean zoomable;
    public boolean queueIfCantShow;

    public View customView;
    public int customViewId;

    public String diagnosticCode;

    /**
     * Checks if an alert is currently visible.
     */
    public static boolean isAlertVisible() {
        return alertPresenter.isAlertVisible();
    }

    /**
     * Resets the alert presenter's dialog.
     */
    public static void resetDialog() {
        alertPresenter.resetDialog();
    }

    @VisibleForTesting
    public static void setAlertPresenter(AlertPresenter alertPresenter) {
        Alert2.alertPresenter = alertPresenter;
    }

    private Alert2() { }

    /**
     * onInit runs after the fields are set, so an override can read or adjust them, and
     * validateButtons runs last so it checks the final button ids.
     */
    public Alert2(AlertBuilder builder) {
        applyBuilder(builder);
        onInit();
        validateButtons();
    }

    public void applyBuilder(AlertBuilder b) {
        title = b.title;
        titleId = b.titleId;
        message = b.message;
        messageId = b.messageId;
        diagnosticCode = b.diagnosticCode;
        customView = b.customView;
        customViewId = b.customViewId;
        positiveButtonTextId = b.positiveButtonTextId;
        neutralButtonTextId = b.neutralButtonTextId;
        negativeButtonTextId = b.negativeButtonTextId;

        cancelable = b.cancelable;
        cancelOnTouchOutside = b.cancelOnTouchOutside;
        dismissOnAppBackground = b.dismissOnAppBackground;

        repeatable = b.repeatable;
        fatal = b.fatal;
        zoomable = b.zoomable;
        queueIfCantShow = b.queueIfCantShow;

        buttonListener = b.buttonListener;
        showListener = b.showListener;
        cancelListener = b.cancelListener;
        dismissListener = b.dismissListener;
        failedToShowCallback = b.failedToShowCallback;
    }

    public void onInit() { }

    public void show() {
        showAlert(null);
    }

    public void show(@Nullable Activity sourceForContext) {
        showAlert(sourceForContext);
    }

    /**
     * Both show overloads end here, and a null activity is passed to the presenter as is.
     */
    public void showAlert(@Nullable Activity sourceForContext) {
        alertPresenter.showAlert(this, sourceForContext);
    }

    public void announceAlert() {
        // Speaks only when voice-over is on and the device is not a Fire TV; each part is dropped
        // when DataUtils.isValid rejects it, so title "Error" with an invalid message is announced
        // as "Error\n".
        if (StringHelpers.isVoiceOverEnabled() && AppManager.getDeviceType() != DeviceType.FIRE_TV)  {
            // Replaces title and message with their resolved text, so a later call sees the
            // dictionary strings rather than the originals.
            title = resolveText(title, titleId);
            message = resolveText(message, messageId);
            String accUtterance;
            accUtterance =
                    (DataUtils.isValid(title) ? title + "\n" : "") +
                    (DataUtils.isValid(message) ? message : "");

            AppManager.getModels().getVoiceOver().announce(accUtterance);
        }
    }

    @Nullable
    public String resolveText(@Nullable String text, @StringRes int id) {
        if (id != -1) {
            return ClientDictionary.getInstance().getString(id);
        } else {
            return text;
        }
    }

    /**
     * Buttons must be filled in the order positive, negative, neutral: positive alone or positive
     * plus negative pass, while a neutral with a positive but no negative throws
     * IllegalStateException.
     */
    public void validateButtons() {
        boolean positiveSet = positiveButtonTextId != -1,
                negativeSet = negativeButtonTextId != -1,
                neutralSet = neutralButtonTextId != -1;

        if (negativeSet && !positiveSet) {
            throw new IllegalStateException("Negative button set, but positive button is null!");
        }
        if (neutralSet && !negativeSet) {
            throw new IllegalStateException("Neutral button set, but negative button is null!");
        }
    }

    @Override
    public String toString() {
        // Shows only the text and button ids, not the flags, listeners or custom view.
        return "Alert {title='" + title + '\'' +
                ", titleId=" + titleId +
                ", message='" + message + '\'' +
                ", messageId=" + messageId +
                ", positiveButtonTextId=" + positiveButtonTextId +
                ", neutralButtonTextId=" + neutralButtonTextId +
                ", negativeButtonTextId=" + negativeButtonTextId +
                '}';
    }

    public interface ShowListener {
        void onShow(@NonNull Dialog dialog);
    }
}
