/*
 * Drives a TileView from a ModuleContainer. loadData() and manualRefresh() both cancel any load in
 * flight and subscribe to model.load() on the IO scheduler, with results handled on the main
 * thread. A non-manual load clears the view and shows a spinner, while a manual refresh keeps the
 * old items until new data replaces them. The view is also told when its visibility changes.
 * bindView must come before any load, because the callbacks and fetchData use the view field.
 */
package app.ui.tile;

import androidx.annotation.MainThread;

import app.logging.AppLogger;
import app.sections.loader.ModuleContainer;
import app.support.StringHelpers;

import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

public class TileLoadPresenter<T> implements TilePresenter {
    private static final String TAG = "f";
    private ModuleContainer<T> model;
    /**
     * Non-null only while a load is in flight. Both callbacks reset it, and visibility handling
     * uses that to tell whether a load is running.
     */
    private Subscription subscription;
    private TileView view;

    public TileLoadPresenter(ModuleContainer<T> model) {
        this.model = model;
    }

    private void unsubscribeCurrent() {
        if (this.subscription != null) {
            this.subscription.unsubscribe();
            this.subscription = null;
        }
    }

    @MainThread
    private void fetchData(boolean manualRefresh) {
        unsubscribeCurrent();
        // A manual refresh skips clearing and the spinner, so current items stay visible while the
        // reload runs.
        if (!manualRefresh) {
            this.view.clear();
            this.view.showSpinner();
        }
        this.subscription = this.model.load().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleSubscriber<T>() {
            @Override
            public void onError(Throwable th) {
                AppLogger.getLog().e(TileLoadPresenter.TAG, StringHelpers.concatThrowable("Error while loading data. ", th));
                TileLoadPresenter.this.view.hideSpinner();
                TileLoadPresenter.this.view.updateNoDataMessage();
                TileLoadPresenter.this.view.showError(th);
                TileLoadPresenter.this.subscription = null;
                unsubscribe();
            }

            @Override
            public void onSuccess(T t) {
                TileLoadPresenter.this.view.hideSpinner();
                // Clears again before displaying, because a manual refresh left the old items in
                // place.
                TileLoadPresenter.this.view.clear();
                TileLoadPresenter.this.view.displayItems(t);
                TileLoadPresenter.this.view.updateNoDataMessage();
                TileLoadPresenter.this.subscription = null;
                unsubscribe();
            }
        });
    }

    @Override
    public void bindView(TileView tileView) {
        this.view = tileView;
    }

    @Override
    public void loadData() {
        fetchData(false);
    }

    @Override
    public void manualRefresh() {
        fetchData(true);
    }

    @Override
    public void onViewDetached() {
        // Nulled before the load is cancelled. A callback running after this point would find no
        // view.
        this.view = null;
        unsubscribeCurrent();
    }

    @Override
    @MainThread
    public void onViewVisibilityHint(boolean visible) {
        TileView tileView = this.view;
        if (tileView == null) {
            return;
        }
        // Becoming visible starts a load only if the tile is empty and nothing is running.
        // Becoming hidden cancels a running load and hides its spinner. As a result, an empty tile
        // reloads the next time it becomes visible.
        if (visible && !tileView.hasItems() && this.subscription == null) {
            loadData();
        } else if (!visible && this.subscription != null) {
            unsubscribeCurrent();
            this.view.hideSpinner();
        }
    }
}
