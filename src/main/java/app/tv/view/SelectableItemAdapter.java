/*
 * A leanback ListRow that also holds a PagedLoader and forwards selected item positions to it
 * through itemSelected, which a null loader turns into a no-op; both constructors only add the
 * loader to ListRow's own arguments.
 */
package app.tv.view;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

import app.blur.PagedLoader;

public class SelectableItemAdapter extends ListRow {
    private PagedLoader listener;

    public SelectableItemAdapter(ObjectAdapter presenter, PagedLoader pagedLoader) {
        super(presenter);
        this.listener = pagedLoader;
    }

    public SelectableItemAdapter(long id, HeaderItem headerItem, ObjectAdapter presenter, PagedLoader pagedLoader) {
        super(id, headerItem, presenter);
        this.listener = pagedLoader;
    }

    public void itemSelected(Integer index) {
        if (this.listener != null) {
            this.listener.onPositionChanged(index);
        }
    }
}
