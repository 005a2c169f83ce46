/*
 * Extension of EpgDataLoader for the controller itself; AlexaController is one caller, handing
 * deeplink strings to handleMessage.
 */
package app.tv.controller;

import android.view.KeyEvent;

import androidx.annotation.NonNull;

import app.ui.alert.dialog.Alert2;
import rx.functions.Action0;

/**
 * What only the TV controller (TvControllerFragment) offers beyond EpgDataLoader: alerts, deeplink
 * messages, the key event pipeline, the splash screen state and login.
 */
public interface TvControllerCallbacks extends EpgDataLoader {
    boolean handleAlert(@NonNull Alert2 alert);

    void handleKeyEventPipeline(KeyEvent event);

    void handleMessage(String message);

    boolean isSplashScreenVisible();

    void loginAndSelectProfile(Action0 loginAction);
}
