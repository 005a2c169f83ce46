/*
 * Fixes the rx Observer type to LogEvent, so subscribers implement onNext, onError and onCompleted
 * for log events.
 */
package f.f.a.c.b.v0.analytics;

import app.logging.LogEvent;

import rx.Observer;

public interface EventObserver extends Observer<LogEvent> {
}
