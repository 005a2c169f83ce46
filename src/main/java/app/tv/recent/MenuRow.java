/*
 * Its two constructors mirror ListRow's, with or without a header, and the subclass carries
 * nothing beyond its type.
 */
package app.tv.recent;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

/**
 * A card row of a rows screen that gets the headered (poster) row presenter: presenter selectors
 * tell it from a plain ListRow by its class.
 */
public class MenuRow extends ListRow {

    public MenuRow(HeaderItem header, ObjectAdapter adapter) {
        super(header, adapter);
    }

    public MenuRow(ObjectAdapter adapter) {
        super(adapter);
    }
}
