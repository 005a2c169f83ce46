/*
 * Keeps one lazily created instance that relays published alerts through a BufferedPublisher to
 * subscribers and delivers them on the Android main thread. The two main-thread methods skip the
 * relay and show an alert or an AuthError directly.
 */
package app.ui.alert.dialog;

import android.app.Activity;

import androidx.annotation.MainThread;

import rx.Subscriber;

import app.media.client.shared.core.common.reactive.BufferedPublisher;

/**
 * Publishes alerts to their subscribers.
 */
public final class AlertManager {

    private static AlertManager instance = null;
    private BufferedPublisher<Alert2> relay = new BufferedPublisher<>(false);

    private AlertManager() {
    }

    public static AlertManager getInstance() {
        if (instance == null) {
            instance = new AlertManager();
        }
        return instance;
    }

    public void subscribe(Subscriber<? super Alert2> subscriber) {
        // Alerts are delivered on the main thread.
        relay.subscribe(subscriber, rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    public void publish(Alert2 alert) {
        relay.onNext(alert);
    }

    /**
     * Bypasses the relay and shows the alert at once; the annotation marks it for the main thread
     * only.
     */
    @MainThread
    public void showAlertFromUIThread(Alert2 alert, Activity sourceActivity) {
        alert.showAlert(sourceActivity);
    }

    @MainThread
    public void showErrorAlertFromUIThread(AuthError error, Activity sourceActivity, AuthError.ErrorCallback callback) {
        error.show(sourceActivity, callback);
    }

}
