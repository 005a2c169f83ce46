package app.media.client.shared.core.common.reactive;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.functions.Func1;

import rx.schedulers.Schedulers;

/**
 * Emits 0, 1, 2, ... where the delay before each emission is given by delayFn for the current count.
 */
public class IntervalObservable {

    public static Observable<Long> create(Func1<Long, Long> delayFn, TimeUnit timeUnit) {
        return create(delayFn, timeUnit, Schedulers.computation());
    }

    /**
     * Emits 0, 1, 2, ...; delayFn(n) gives the wait before emitting n, in timeUnit.
     */
    public static Observable<Long> create(Func1<Long, Long> delayFn, TimeUnit timeUnit, Scheduler scheduler) {
        return Observable.defer(() -> Observable.create(new Observable.OnSubscribe<Long>() {

            private final Scheduler.Worker worker;
            private long count = 0;

            {
                // One worker per OnSubscribe instance; defer creates a fresh instance, count and
                // worker for every subscriber of the returned Observable.
                worker = scheduler.createWorker();
            }

            private void emit(final Subscriber<? super Long> s) {
                if (!s.isUnsubscribed()) {
                    try {
                        // Post-increment: emit the current count, then delayFn receives the next
                        // index.
                        s.onNext(count++);
                        scheduleNext(s);
                    } catch (Throwable t) {
                        // A throwing subscriber or delayFn stops scheduling and ends the stream
                        // with onError.
                        worker.unsubscribe();
                        s.onError(t);
                    }
                } else {
                    worker.unsubscribe();
                }
            }

            private void scheduleNext(final Subscriber<? super Long> s) {
                worker.schedule(() -> emit(s), delayFn.call(count), timeUnit);
            }

            @Override
            public void call(Subscriber<? super Long> s) {
                // Unsubscribing the subscriber also cancels the worker and any pending emission.
                s.add(worker);
                scheduleNext(s);
            }
        })).subscribeOn(scheduler);
    }
}
