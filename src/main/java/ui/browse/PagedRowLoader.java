/*
 * Loads pages from a content data source and turns them into fixed-width rows of a leanback list.
 * createLoadObservable defers to loadNextPage, which shows the host's spinner and fetches one page
 * on an io thread. Back on the main thread, it appends the page to the shared items list and
 * builds any newly completed rows into the rows adapter. The items list and rows adapter are
 * passed in and grow together, with row n holding items n*ITEMS_PER_ROW up to (n+1)*ITEMS_PER_ROW.
 * isNearEnd tells the paging base class when to ask for the next page.
 */
package ui.browse;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;

import androidx.annotation.NonNull;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.ListRow;

import app.blur.PagedLoader;
import app.tv.view.KeyEventListener;

import java.util.List;

import rx.Completable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Paged rows loader. Loads underlying data into a dedicated {@code items} list and appends
 * new rows built from it to {@code rows}.
 */
public class PagedRowLoader extends PagedLoader {

    /**
     * Prefetch starts once the position is within this many rows' worth of items of the end.
     */
    private static final int ROWS_OFFSET_FROM_END_TO_START_PREFETCH = 5;

    private ContentDataSource<?> dataSource;
    private List<ContentData> items;
    private Presenter presenter;
    private Object key;
    private ArrayObjectAdapter rows;
    private KeyEventListener spinnerHost;

    public PagedRowLoader(ContentDataSource dataSource, Object key, ArrayObjectAdapter rows, @NonNull KeyEventListener spinnerHost,
                          List<ContentData> items, Presenter presenter) {
        this.dataSource = dataSource;
        this.key = key;
        this.rows = rows;
        this.spinnerHost = spinnerHost;
        this.items = items;
        this.presenter = presenter;
    }

    /**
     * Spinner calls are wrapped in a Completable subscribed on the main thread, so the spinner is
     * touched on the main thread whichever thread calls this.
     */
    private void showSpinnerAsync() {
        Completable.fromAction(this::showSpinner)
                .subscribeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    private void hideSpinnerAsync() {
        Completable.fromAction(this::hideSpinner)
                .subscribeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    private void showSpinner() {
        spinnerHost.showSpinner();
    }

    private void hideSpinner() {
        spinnerHost.hideSpinner();
    }

    @Override
    public Completable createLoadObservable() {
        if (dataSource != null) {
            // Deferred so that hasMoreData is checked at each subscription, not when the
            // observable is built.
            return Completable.defer(this::loadNextPage);
        } else {
            return Completable.complete();
        }
    }

    private void onPageLoaded(List<ContentData> items) {
        appendRows(items);
        hideSpinnerAsync();
    }

    private Completable loadNextPage() {
        if (dataSource.hasMoreData()) {
            showSpinnerAsync();
            // The whole page is gathered into one list before onPageLoaded; doOnTerminate hides
            // the spinner again, so it also goes away when the fetch fails.
            return this.dataSource.getData(key)
                    .toList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(this::onPageLoaded)
                    .toCompletable()
                    .doOnTerminate(this::hideSpinnerAsync);
        } else {
            return Completable.complete();
        }
    }

    private void appendRows(List<ContentData> list) {
        items.addAll(list);

        // Append rows
        int itemsPerRow = BaseContentFragment2.ITEMS_PER_ROW;
        // Rows already built are skipped, so the loop resumes at the first missing row.
        int startPosition = rows.size();
        // While more data remains, only full rows are built (floor); after the last page the
        // remainder gets a row too (ceiling). With 6 per row and 14 items that is 2 rows while
        // more is coming and 3 after the last page, the third holding items 12 and 13.
        int rowsCount = (dataSource.hasMoreData() ? items.size() : items.size() + itemsPerRow - 1) / itemsPerRow;

        for (int offset = startPosition; offset < rowsCount; offset += 1) {
            ArrayObjectAdapter rowItems = new ArrayObjectAdapter(presenter);
            // Math.min keeps the last, partial row from reading past the end of items.
            rowItems.addAll(0, items.subList(offset * itemsPerRow, Math.min(items.size(), itemsPerRow * (offset + 1))));

            rows.add(offset, new ListRow(rowItems));
        }
    }

    @Override
    public int getTotalCount() {
        return items.size();
    }

    @Override
    public boolean isNearEnd(Integer position) {
        // Negative positions count as near the end.
        return position < 0 || position >= getTotalCount() - BaseContentFragment2.ITEMS_PER_ROW * ROWS_OFFSET_FROM_END_TO_START_PREFETCH;
    }
}
