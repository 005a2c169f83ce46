/*
 * Subscriber that discards every item and the completion signal and only writes errors, with their
 * throwable text, to the debug log under TAG.
 */
package app.media.client.shared.core.common.reactive;

import app.logging.AppLogger;
import app.support.StringHelpers;

import rx.Subscriber;

public class LoggingSubscriber<T> extends Subscriber<T> {

    private static final String TAG = "d";

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(final Throwable t) {
        AppLogger.getLog().d(TAG, StringHelpers.concatThrowable("onError() with throwable: ", t));
    }

    @Override
    public void onNext(final T t) {

    }
}
