/*
 * What alerts need from whatever puts them on screen: a visibility check, a reset, and a show
 * call.
 */
package app.ui.alert.dialog;

import android.app.Activity;

import androidx.annotation.Nullable;

/**
 * Shows {@link Alert2}s on screen; one presenter is shared by all alerts.
 */
public interface AlertPresenter {
    boolean isAlertVisible();

    void resetDialog();

    void showAlert(Alert2 alert, @Nullable Activity sourceForContext);
}
