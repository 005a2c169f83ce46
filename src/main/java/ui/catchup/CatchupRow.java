/*
 * Pages one channel's catch-up programs backwards in time, twelve hours per load, into the row
 * adapter. cursor stays zero until the first load, which sets it twelve hours before windowEnd,
 * and each delivered page moves it back twelve more hours. Below API level O a placeholder item is
 * shown at the end while loading and removed afterwards.
 */
package ui.catchup;

import android.content.Context;
import android.os.Build;

import com.symerex.client.connect.core.datasources.ContentData;

import androidx.leanback.widget.ArrayObjectAdapter;

import app.tv.view.PlaceholderAwareAdapter;
import app.util.DataUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Completable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Catch up channel loader.
 */
public final class CatchupRow extends PlaceholderAwareAdapter {

    private static final int CATCHUP_BATCH_SIZE_SECS = 12 * 60 * 60;
    private static final int CATCHUP_SEVEN_DAYS_BATCH_SECS = 7 * 24 * 60 * 60;
    private static final int DEFAULT_PROGRAM_COUNT = 5;

    private static final int ITEMS_OFFSET_FROM_END_TO_START_PREFETCH = 12;
    private final Context context;
    private final String channelId;
    private final CatchupDataFetcher fetcher;

    private long windowEnd;
    private long cursor;

    public CatchupRow(Context context, String channelId, ArrayObjectAdapter adapter, CatchupDataFetcher fetcher, long windowEnd) {
        super(adapter);
        this.context = context;
        this.channelId = channelId;
        this.fetcher = fetcher;
        this.windowEnd = windowEnd;
    }

    private boolean hasReachedLimit() {
        // True while loading may go on, when nothing is loaded yet or cursor is still within seven
        // days of windowEnd. With windowEnd W the first load uses W-12h and leaves cursor at
        // W-24h; loading stops once cursor falls below W-7d.
        return cursor == 0 || cursor >= (windowEnd - CATCHUP_SEVEN_DAYS_BATCH_SECS);
    }


    private void appendPage(List<ContentData> allPage, List<ContentData> page) {
        cursor -= CATCHUP_BATCH_SIZE_SECS;
        // Each page goes after the current items, so older programs follow newer ones.
        getAdapter().addAll(getTotalCount(), page);
        allPage.addAll(page);
    }


    private void finishLoad(List<ContentData> allPage) {
        cancel();
        if (DataUtils.isValid(allPage) && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            removePlaceholder();
        }
        // An empty page, or a row with fewer than 5 items, passes the last index to
        // onPositionChanged; isNearEnd counts that index as near the end.
        if (allPage.isEmpty() || getTotalCount() < DEFAULT_PROGRAM_COUNT)
            onPositionChanged(getTotalCount() - 1);
        allPage.clear();
    }

    private Completable loadWindow() {
        if (cursor == 0) {
            cursor = windowEnd - CATCHUP_BATCH_SIZE_SECS;
        }
        // The placeholder is added only when the row already has items.
        if(getTotalCount() > 0 && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Completable.fromAction(this::addPlaceholder)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        }
        List<ContentData> allPage = new ArrayList<>();

        return fetcher.fetchForChannel(context, cursor, channelId)
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(page -> appendPage(allPage, page))
                .doOnCompleted(() -> finishLoad(allPage))
                .toCompletable();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Completable createLoadObservable() {
        if (!hasReachedLimit()) {
            // Nothing more to load: drop the trailing placeholder.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                return Completable.fromAction(this::removePlaceholder)
                        .subscribeOn(AndroidSchedulers.mainThread());
            else
                return Completable.complete();
        }

        return Completable.defer(this::loadWindow);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isNearEnd(Integer targetPosition) {
        // Negative positions, or any within the last 12 items, count as near the end.
        return targetPosition < 0 || targetPosition >= (getTotalCount() - ITEMS_OFFSET_FROM_END_TO_START_PREFETCH);
    }
}
