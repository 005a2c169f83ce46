package app.blur;

import app.logging.AppLogger;

import rx.Completable;
import rx.Subscription;

import rx.schedulers.Schedulers;

/**
 * A generic class to manage loading more (dynamic) data in paged fashion as user scrolls.
 */
public abstract class PagedLoader {

    private static final String TAG = PagedLoader.class.getSimpleName();

    /**
     * Set before the load starts so repeated scroll events do not start overlapping loads.
     */
    private boolean loadingInProgress;
    private Subscription loadSubscription;

    public PagedLoader() { }

    public abstract Completable createLoadObservable();

    public abstract int getTotalCount();

    /**
     * Cancelling also clears the in-progress flag, so the next position change may start a new
     * load.
     */
    public void cancel() {
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
            loadSubscription = null;
            loadingInProgress = false;
        }
    }

    /**
     * Returns true if the provided item position is at the start or near the end of the loaded section of items.
     * @param position Item position in the list, use zero index for first item.
     */
    public boolean isNearEnd(Integer position) {
        // The threshold uses integer math, so with 30 items it is 30 * 2 / 3 = 20; position 0 or
        // below also triggers a load.
        return position <= 0 || position >= (getTotalCount() * 2/3);
    }

    /** Should be called when the item position has changed. If near end of the loaded collection - loads next chunk. */
    public void onPositionChanged(Integer position) {
        if (isNearEnd(position)) {
            loadNextBatchIfNeeded();
        }
    }

    private void loadNextBatchIfNeeded() {
        if (!loadingInProgress) {
            loadingInProgress = true;
            loadSubscription = createLoadObservable()
                    .subscribeOn(Schedulers.io())
                    .subscribe(this::resetLoadingFlag,
                            e -> {
                                resetLoadingFlag();
                                AppLogger.getLog().e(TAG, "Failed to load next batch with error: " + e);
                            });
        }
    }

    private void resetLoadingFlag() {
        loadingInProgress = false;
    }
}
