package app.blur;

import app.logging.AppLogger;
import rx.Subscriber;

/**
 * Rx helpers that log what would otherwise be lost.
 */
public final class RxLogging {
    private RxLogging() {}

    /**
     * A subscriber whose errors are logged unless it handles them itself, and for which
     * completion needs no handling.
     */
    public abstract static class LoggingSubscriber<T> extends Subscriber<T> {
        private static final String TAG = "RxLogging";

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            AppLogger.getLog().e(TAG, "Unhandled Rx error: {}", e);
        }
    }
}
