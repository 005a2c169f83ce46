/*
 * Abstract activity that builds a plain ListView in code, fills it from the data source chosen by
 * the intent, and asks for more pages as the user nears the end. The items list is the single
 * store shared by the adapter, the click handler and the page loader, and every change to it
 * happens on the main thread. At most one page request is in flight, tracked by pageSubscription.
 * That request is cancelled on destroy or when the list restarts.
 */
package app.mobile.list;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;

import java.util.ArrayList;
import java.util.List;

import app.deeplink.DeepLinks;
import app.logging.AppLogger;
import app.modules.DataSourceRequest;
import app.ui.alert.dialog.AuthError;
import app.ui.core.DrawerBaseActivity;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Base of the mobile list ("see all") screens. The intent names the list's title (TITLE_KEY) and
 * which data source fills it (DATA_SOURCE_ID_KEY); subclasses turn that id into a data source.
 * Items are loaded page by page as the list is scrolled towards its end, and a tap opens the
 * item's details. The key values match app.ui.core.IntentKeys.
 */
public abstract class IntentKeys extends DrawerBaseActivity {
    public static final String TITLE_KEY = app.ui.core.IntentKeys.TITLE_KEY;
    public static final String DATA_SOURCE_ID_KEY = app.ui.core.IntentKeys.DATA_SOURCE_ID_KEY;
    private static final String TAG = "ListActivity";
    /** Next page is requested when fewer than this many rows remain below the last visible one. */
    private static final int PREFETCH_ROWS = 5;

    public String title;
    public DataSourceRequest dataSource;
    public final List<ContentData> items = new ArrayList<>();
    public ListView listView;
    public ItemsAdapter adapter;
    private Subscription pageSubscription;

    /** The data source for the id passed in the intent (null when the id maps to nothing). */
    public abstract DataSourceRequest createDataSource(String dataSourceId);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the activity is already finishing after the base onCreate, no list or load is set up.
        if (isFinishing()) {
            return;
        }
        title = getIntent() != null ? getIntent().getStringExtra(TITLE_KEY) : null;
        if (title != null) {
            setTitle(title);
        }

        listView = new ListView(this);
        adapter = new ItemsAdapter();
        listView.setAdapter(adapter);
        // The row position indexes items directly, since the list has no header rows.
        listView.setOnItemClickListener((parent, view, position, id) -> onItemClick(items.get(position)));
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) { }

            @Override
            public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
                // Example with PREFETCH_ROWS at 5: with 20 rows loaded, first visible 10 and 6
                // visible, 16 ≥ 15, so the next page is requested. onScroll fires often, so
                // repeated calls rely on the in-flight guard in loadNextPage. An empty list is
                // skipped here and is loaded by loadFirstPage instead.
                if (totalCount > 0 && firstVisible + visibleCount >= totalCount - PREFETCH_ROWS) {
                    loadNextPage();
                }
            }
        });
        setContentView(listView);

        // A null intent or missing id is still passed on. If the subclass returns null, loading
        // then does nothing.
        dataSource = createDataSource(getIntent() != null ? getIntent().getStringExtra(DATA_SOURCE_ID_KEY) : null);
        loadFirstPage();
    }

    @Override
    public void onDestroy() {
        cancelLoad();
        super.onDestroy();
    }

    /** Starts the list over: clears the rows and the source's paging, then loads page one. */
    public void loadFirstPage() {
        // Cancelling first stops an older page from appending to the cleared list. It also clears
        // the in-flight guard, so the new load is not blocked.
        cancelLoad();
        items.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        ContentDataSource<?> source = getContentDataSource();
        if (source != null) {
            source.clear();
        }
        loadNextPage();
    }

    /** Loads the next page unless one is loading or the source has no more. */
    public void loadNextPage() {
        final ContentDataSource<?> source = getContentDataSource();
        // Without a source no request is made, which also keeps a null dataSource from being used
        // below. A finished load reports itself unsubscribed, so only a load still running blocks
        // a new one.
        if (source == null || !source.hasMoreData()
                || (pageSubscription != null && !pageSubscription.isUnsubscribed())) {
            return;
        }
        // Captured before the request so onPageLoaded gets the index of the first new row. With 20
        // rows and a page of 10, it is called with (20, 10).
        final int before = items.size();
        // toList gathers everything the source emits for this request into one page. That page is
        // delivered on the main thread, where items and the adapter may be touched.
        pageSubscription = source.getData(dataSource.getRequestData())
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(page -> {
                    items.addAll(page);
                    // An empty page ends paging so scrolling does not request it again.
                    if (page.isEmpty()) {
                        source.setHasMoreData(false);
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    onPageLoaded(before, page.size());
                }, error -> {
                    AppLogger.getLog().e(TAG, "Loading list failed: {}", error.getMessage());
                    // On failure paging stops as well, so scrolling does not keep retrying a
                    // failing request.
                    source.setHasMoreData(false);
                });
    }

    /** Called on the main thread after a page has been added. */
    public void onPageLoaded(int start, int count) { }

    public void onItemClick(ContentData item) {
        DeepLinks.goToDetails(this, item);
    }

    @Override
    public AuthError.ErrorCallback getOnErrorListener() {
        return null;
    }

    @Override
    public void refreshUI(String action) {
        // Only this broadcast action restarts the list; other actions are ignored.
        if ("com.symerex.mobiconnect.REFRESH_UI".equals(action)) {
            loadFirstPage();
        }
    }

    private ContentDataSource<?> getContentDataSource() {
        return dataSource == null ? null : dataSource.getDataSource();
    }

    private void cancelLoad() {
        if (pageSubscription != null) {
            pageSubscription.unsubscribe();
            pageSubscription = null;
        }
    }

    /** One text row per item: its title. */
    public class ItemsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused when it is a TextView. Padding is 16 dp converted to
            // pixels, for example 32 px at density 2.0.
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            int pad = (int) (16 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            row.setText(items.get(position).getTitle());
            return row;
        }
    }
}
