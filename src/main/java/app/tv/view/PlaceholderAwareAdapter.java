/*
 * Lets a paged loader work on a leanback ArrayObjectAdapter: the adapter's size is the total
 * count, and one SeriesInfoMarker made at construction serves as the placeholder row, which
 * getTotalCount counts while present.
 */
package app.tv.view;

import androidx.leanback.widget.ArrayObjectAdapter;

import app.blur.PagedLoader;
import app.tv.seriesinfo.SeriesInfoMarker;

public abstract class PlaceholderAwareAdapter extends PagedLoader {
    private ArrayObjectAdapter adapter;
    private SeriesInfoMarker placeholder;

    public PlaceholderAwareAdapter(ArrayObjectAdapter adapter) {
        this.adapter = adapter;
        placeholder = new SeriesInfoMarker();
    }

    @Override
    public int getTotalCount() {
        return adapter.size();
    }

    public ArrayObjectAdapter getAdapter() {
        return adapter;
    }

    public void removePlaceholder() {
        adapter.remove(placeholder);
    }

    public void addPlaceholder() {
        // The indexOf check keeps at most one copy of the placeholder in the adapter.
        if (adapter.indexOf(placeholder) < 0) {
            adapter.add(placeholder);
        }
    }
}
