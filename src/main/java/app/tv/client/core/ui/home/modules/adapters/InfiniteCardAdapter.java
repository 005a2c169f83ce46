/*
 * Makes the card pager look endless by multiplying the page count and mapping every page back onto
 * the real items.
 */
package app.tv.client.core.ui.home.modules.adapters;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.List;

import app.ui.core.presenter.ItemPresenter;

/**
 * A carousel that wraps around: it offers many pages and shows the items over and over.
 */
public class InfiniteCardAdapter<VH extends RecyclerView.ViewHolder> extends CardAdapter<VH> {

    /** How many times the items repeat; large enough that a user never reaches an end. */
    static final int LOOPS = 1000;

    public InfiniteCardAdapter(Activity activity, ItemPresenter<ContentData, VH> presenter, List<ContentData> items) {
        super(activity, presenter, items);
    }

    /** The number of real items. */
    public int getActualCount() {
        return super.getCount();
    }

    @Override
    public int getCount() {
        int actual = getActualCount();
        // Zero or one item is not repeated, so a single card cannot be swiped; 5 items give 5000
        // pages.
        return actual <= 1 ? actual : actual * LOOPS;
    }

    @Override
    protected int getItemPosition(int page) {
        // With 5 items, page 7 shows item 2. With no items there are no pages, so this modulo
        // never runs with a zero divisor.
        return page % getActualCount();
    }
}
