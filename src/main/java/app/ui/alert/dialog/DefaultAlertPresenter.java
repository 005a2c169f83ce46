/*
 * Puts one Alert2 at a time on screen as a platform AlertDialog and remembers it in dialog and
 * shownAlert. showAlert either builds and shows the dialog or, when it can't, queues the alert in
 * pending or reports the failure. The dismiss listener it installs clears that state and shows the
 * next pending alert, so queued alerts appear one by one in arrival order. Global listeners are
 * static, so they hear about dialogs shown by every presenter.
 */
package app.ui.alert.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.symerex.client.connect.core.AppManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.dictionary.ClientDictionary;
import app.logging.AppLogger;

/**
 * Shows one alert at a time as an {@link AlertDialog} over the given (or the current) activity.
 * An alert that arrives while another is on screen, or with no activity to show on, waits when
 * it asked to be queued; otherwise its failed-to-show callback runs.
 */
public class DefaultAlertPresenter implements AlertPresenter {

    private static final String TAG = DefaultAlertPresenter.class.getSimpleName();

    public static final class Listeners {
        private Listeners() { }

        public interface GlobalAlertListener {
            void alertShown(@NonNull AlertDialog dialog);
        }
    }

    /**
     * CopyOnWriteArrayList lets a listener register or unregister from inside alertShown without
     * breaking the loop that delivers it. Registering skips null and duplicate listeners.
     */
    private static final List<Listeners.GlobalAlertListener> globalListeners = new CopyOnWriteArrayList<>();

    public static void registerGlobalAlertListener(Listeners.GlobalAlertListener listener) {
        if (listener != null && !globalListeners.contains(listener)) {
            globalListeners.add(listener);
        }
    }

    public static void unregisterGlobalAlertListener(Listeners.GlobalAlertListener listener) {
        globalListeners.remove(listener);
    }

    private AlertDialog dialog;
    private Alert2 shownAlert;
    /**
     * First in, first out. resetDialog does not clear it.
     */
    private final List<Alert2> pending = new ArrayList<>();

    @Override
    public boolean isAlertVisible() {
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void resetDialog() {
        // A failed dismiss is logged instead of thrown, so the state below is cleared either way.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException e) {
                AppLogger.getLog().e(TAG, "Failed to dismiss dialog: {}", e);
            }
        }
        dialog = null;
        shownAlert = null;
    }

    @Override
    public void showAlert(Alert2 alert, @Nullable Activity sourceForContext) {
        Activity activity = sourceForContext != null ? sourceForContext : AppManager.getCurrentActivity();
        // Cases: if another alert is on screen and an activity exists, the new alert is queued. If
        // there is no usable activity and no alert is on screen, it is queued only when
        // queueIfCantShow is set; otherwise failedToShowCallback runs, if there is one.
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || isAlertVisible()) {
            // The same alert already on screen is not shown twice.
            if (isAlertVisible() && shownAlert != null && shownAlert.toString().equals(alert.toString())) {
                return;
            }
            if (alert.queueIfCantShow || (isAlertVisible() && activity != null)) {
                pending.add(alert);
            } else if (alert.failedToShowCallback != null) {
                alert.failedToShowCallback.onFailedToShow();
            }
            return;
        }

        ClientDictionary dictionary = ClientDictionary.getInstance();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        String title = alert.resolveText(alert.title, alert.titleId);
        if (title != null) {
            builder.setTitle(title);
        }
        String message = alert.resolveText(alert.message, alert.messageId);
        if (alert.diagnosticCode != null && !alert.diagnosticCode.isEmpty()) {
            // For example, message "Try again" and code "Error code: X" become "Try again", a
            // blank line, then the code. A blank message is replaced by the code alone.
            message = (message == null || message.trim().isEmpty()) ? alert.diagnosticCode : message + "\n\n" + alert.diagnosticCode;
        }
        if (message != null) {
            builder.setMessage(message);
        }

        // One listener serves all buttons; the alert's ButtonListener tells them apart by the
        // platform's which value.
        DialogInterface.OnClickListener clickListener = (d, which) -> {
            if (alert.buttonListener != null) {
                alert.buttonListener.onDialogButtonClicked(which);
            }
        };
        if (alert.positiveButtonTextId != -1) {
            builder.setPositiveButton(dictionary.getString(alert.positiveButtonTextId), clickListener);
        } else {
            // Every alert can be closed: with no button set it gets an OK button.
            builder.setPositiveButton(activity.getString(android.R.string.ok), clickListener);
        }
        if (alert.negativeButtonTextId != -1) {
            builder.setNegativeButton(dictionary.getString(alert.negativeButtonTextId), clickListener);
        }
        if (alert.neutralButtonTextId != -1) {
            builder.setNeutralButton(dictionary.getString(alert.neutralButtonTextId), clickListener);
        }
        // A layout id wins over a View when both are set; 0 means no layout.
        if (alert.customViewId != 0) {
            builder.setView(LayoutInflater.from(activity).inflate(alert.customViewId, null));
        } else if (alert.customView != null) {
            builder.setView(alert.customView);
        }
        builder.setCancelable(alert.cancelable);
        if (alert.cancelListener != null) {
            builder.setOnCancelListener(alert.cancelListener);
        }

        AlertDialog created = builder.create();
        created.setCanceledOnTouchOutside(alert.cancelOnTouchOutside);
        // The dismiss listener captures this exact dialog, so onDismissed can tell whether it is
        // still the current one.
        created.setOnDismissListener(d -> onDismissed(created, alert, d));
        // The state is recorded before show() and the listeners run after it, so an alert shown
        // from within a listener finds this one visible and is queued.
        dialog = created;
        shownAlert = alert;
        created.show();

        if (alert.showListener != null) {
            alert.showListener.onShow(created);
        }
        for (Listeners.GlobalAlertListener listener : globalListeners) {
            listener.alertShown(created);
        }
        alert.announceAlert();
    }

    private void onDismissed(AlertDialog dismissed, Alert2 alert, DialogInterface d) {
        // After resetDialog and a newer alert, a late dismiss of the old dialog must not erase the
        // new dialog's state.
        if (dialog == dismissed) {
            dialog = null;
            shownAlert = null;
        }
        if (alert.dismissListener != null) {
            alert.dismissListener.onDismiss(d);
        }
        if (!pending.isEmpty() && !isAlertVisible()) {
            // The next alert goes to the current activity. If it still can't appear, showAlert
            // queues it or reports failure by the same rules as any other alert.
            showAlert(pending.remove(0), null);
        }
    }
}
