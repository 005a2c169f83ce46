/*
 * A ListRow, with or without a header, that adds no state, so the presenter choice rests on its
 * class alone.
 */
package app.tv.recent;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

/**
 * A poster grid row: presenter selectors give it the poster row presenter (no header) by its
 * class.
 */
public class MenuGrid extends ListRow {

    public MenuGrid(HeaderItem header, ObjectAdapter adapter) {
        super(header, adapter);
    }

    public MenuGrid(ObjectAdapter adapter) {
        super(adapter);
    }
}
