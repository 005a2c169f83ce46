/*
 * A startup callback built on RxJava's Action0, where onStartupCompleted only forwards to call().
 */
package app.core;

import rx.functions.Action0;

/**
 * Told when the app's startup sequence has completed (BaseActivity.subscribeToStartupSequence);
 * the work goes in call().
 */
public interface StartupListener extends Action0 {

    default void onStartupCompleted() {
        call();
    }
}
