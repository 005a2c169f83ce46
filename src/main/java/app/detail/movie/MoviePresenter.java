/*
 * Loads a movie detail model and pushes the results into a MovieDetailView. bindModel and bindView
 * must both be called before load, which reads both fields. load runs the model's load on the io
 * scheduler, shows the movie on the main thread once it completes, then loads related content
 * unless recommendations are hidden. Only failures of the main load reach showFatalError;
 * related-content errors are logged and turned into completion.
 */
package app.detail.movie;

import app.blur.AppUtils;
import app.logging.AppLogger;
import app.series.MovieDetailRequest;
import app.support.StringHelpers;

import java.util.List;

import rx.Completable;
import rx.CompletableSubscriber;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

/**
 * Movie Details View Presenter
 */
public class MoviePresenter {

    private static final String TAG = "j";

    private MovieDetailRequest model;
    private MovieDetailView view;

    public static String getTag() {
        return TAG;
    }

    /**
     * Static accessor for a presenter's view; returns null until bindView has run.
     */
    public static MovieDetailView getView(MoviePresenter presenter) {
        return presenter.view;
    }

    /**
     * Movie detail data has been loaded; shows the movie in the view.
     */
    private void onMovieLoaded() {
        AppLogger.getLog().d(TAG, "Loaded Movies.");
        view.showMovie(model);
    }

    private Single<List> loadRelatedContent() {
        return (Single) model.loadRelatedData();
    }

    private void showRelatedContent(List data){
        view.showRelatedContent(data);
    }

    private Completable loadRelatedCompletable() {
        // The setting is checked when load builds its chain, not when the movie finishes loading;
        // when recommendations are hidden, the chain completes without a request.
        if (AppUtils.hideRecommendationOnDetailsScreen()) return Completable.complete();

        // defer postpones calling loadRelatedData until andThen subscribes, which happens only
        // after the movie load completes; results are delivered on the main thread for the view.
        return Single
                .<List>defer(this::loadRelatedContent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(this::showRelatedContent)
                .doOnError(e ->
                        AppLogger.getLog().e(TAG, StringHelpers.concatThrowable("Failed to Load Related Data with exception:", e)))
                .toCompletable()
                .onErrorComplete();
    }

    /**
     * Setter for the detail model
     * @param model Model to inject
     */
    public void bindModel(MovieDetailRequest model) {
        this.model = model;
    }

    /**
     * Setter for View
     * @param view View to inject
     */
    public void bindView(MovieDetailView view) {
        this.view = view;
    }

    /**
     * Loads the detail model, shows the movie and then loads related content.
     */
    public void load() {
        // observeOn before doOnCompleted puts onMovieLoaded on the main thread; an exception
        // thrown there also ends up in onError.
        model.load()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnCompleted(this::onMovieLoaded)
                .andThen(loadRelatedCompletable())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableSubscriber() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logs the failure and hands it to the view, which is why bindView must
                        // have run.
                        AppLogger.getLog().e(TAG, StringHelpers.concatThrowable("Failed to Load Page with exception:", e));
                        view.showFatalError(e);
                    }

                    @Override
                    public void onSubscribe(Subscription d) {

                    }
                });
    }
}
