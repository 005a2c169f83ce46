/*
 * Runs load() on every registered Loadable and emits each one that finished, in list order. All
 * loads are subscribed at once, each on the scheduler from getSubscribeScheduler, and
 * concatMapEager buffers results so the output order matches the input. A failed load is logged
 * and dropped rather than ending the stream. setLoadables must be called, or loadables assigned,
 * before loadLoadables.
 */
package app.content.loadable;

import java.util.ArrayList;
import java.util.List;

import rx.Completable;
import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

import app.logging.AppLogger;
import app.support.StringHelpers;
import app.util.DataUtils;

import rx.schedulers.Schedulers;

public class SectionLoader {

    private static final String DEFAULT_TAG = "i";
    /**
     * Public and mutable; its size when loadLoadables runs sets how many loads run at the same
     * time.
     */
    public List<Loadable> loadables;
    /**
     * Tag used in log messages, can be replaced with {@link #setLoggingTag(String)}
     */
    private String loggingTag = DEFAULT_TAG;

    /**
     * Loads a list of {@link Loadable}'s in the order they are provided
     * Running errors are tolerated
     *
     * @return the Loadables that were successfully loaded
     */
    public Observable<Loadable> loadLoadables() {
        // A null or empty list is replaced by an empty one, and the loader completes without
        // emitting anything.
        if (DataUtils.isEmpty(loadables)) {
            loadables = new ArrayList<>();
            return Observable.empty();
        }

        // concatMapEager with a limit of loadables.size() subscribes to all loads at once. For [A,
        // B, C] the three run together, B's result waits until A has been emitted, and if B fails
        // the output is A then C.
        return Observable.from(loadables)
                .concatMapEager(new Func1<Loadable, Observable<Loadable>>() {
                    @Override
                    public Observable<Loadable> call(final Loadable loadable) {
                        return loadable.load()
                                .doOnSubscribe(new Action1<Subscription>() {
                                    @Override
                                    public void call(Subscription subscription) {
                                        AppLogger.getLog().d(loggingTag, StringHelpers.startBuilder("Loading Section: ").append(loadable).toString());
                                    }
                                })
                                .compose(new Completable.Transformer() {
                                    @Override
                                    public Completable call(Completable completable) {
                                        // An override that returns null skips subscribeOn, so that
                                        // load runs on whatever thread subscribes.
                                        final Scheduler loaderScheduler = getSubscribeScheduler(loadable);
                                        return loaderScheduler != null ? completable.subscribeOn(loaderScheduler) : completable;
                                    }
                                })
                                .doOnCompleted(new Action0() {
                                    @Override
                                    public void call() {
                                        AppLogger.getLog().d(loggingTag, StringHelpers.startBuilder("Finished Loading Loadable: ").append(loadable).toString());
                                    }
                                })
                                .andThen(Observable.just(loadable))
                                .doOnError(throwable -> logLoadFailure(loadable, throwable))
                                .onErrorResumeNext(Observable.empty());
                    }

                    private void logLoadFailure(Loadable loadable, Throwable throwable) {
                        throwable.printStackTrace();
                        AppLogger.getLog().e(loggingTag, "Failed to load Loadable: {} with error: {}", loadable, throwable);
                    }
                }, loadables.size());
    }

    /**
     * Gives the IO scheduler for every loadable by default; subclasses can pick a scheduler per
     * loadable.
     */
    public Scheduler getSubscribeScheduler(Loadable loadable) {
        return Schedulers.io();
    }

    public void setLoadables(List<Loadable> loadables) {
        this.loadables = loadables;
    }

    public void setLoggingTag(String loggingTag) {
        this.loggingTag = loggingTag;
    }
}
