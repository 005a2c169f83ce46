/*
 * The contract a front screen implements so app-wide code can reach it without knowing its
 * concrete type.
 */
package app.core;

import androidx.annotation.NonNull;

import app.ui.alert.dialog.Alert2;

/**
 * What the app asks of the screen in front: show an alert, refresh for an app-wide action (e.g. a
 * language or login change) and log the screen view.
 */
public interface ScreenCallbacks {
    /**
     * Callers must pass a non-null alert.
     */
    void onAlert(@NonNull Alert2 alert);

    void onRefreshAction(String action);

    void logScreenView();
}
