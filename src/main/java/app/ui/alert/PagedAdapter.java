/*
 * Base list adapter that, when paginated, exposes items in pages of 20: getCount reports
 * loadedCount, increaseCount reveals the next page, and needPrefetch and reachedEnd help decide
 * when to load more.
 */
package app.ui.alert;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class PagedAdapter<T> extends BaseAdapter {
    public List<T> items;
    public Context context;
    public boolean paginated;
    /**
     * Number of items exposed while paginated; it is set by resetCount and grown by increaseCount.
     */
    private int loadedCount;

    private static final int PAGE_FETCH_SIZE = 20;

    public PagedAdapter(Context context, List<T> items, boolean isPageable) {
        this.context = context;
        this.items = items;
        this.paginated = isPageable;
        this.resetCount();
    }

    public Context getContext() {
        return this.context;
    }

    public int getCount() {
        if (this.items == null) {
            return 0;
        } else {
            return this.paginated ? this.loadedCount : this.items.size();
        }
    }

    public void increaseCount() {
        //collecting the remaining items is either the fetch size or all remaining items if below fetch size
        loadedCount += Math.min( (this.items.size() - loadedCount), PAGE_FETCH_SIZE );
    }

    public boolean needPrefetch() {
        // True once 20 or fewer items remain hidden: with 45 items and 20 loaded, 25 remain, so
        // false; with 40 loaded, 5 remain, so true.
        return this.items.size() - this.loadedCount <= PAGE_FETCH_SIZE;
    }

    public boolean reachedEnd() {
        return this.items.size() == loadedCount;
    }

    public void resetCount() {
        // Called by the constructor; call it again after replacing items.
        loadedCount = (this.items == null) ? 0 : Math.min( PAGE_FETCH_SIZE, this.items.size() );
    }
}
