/*
 * A headered ListRow with no extra state, set apart only by its class.
 */
package app.tv.recent;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

/**
 * A row of button cards (a horizontal button module): presenter selectors tell it from other
 * list rows by its class.
 */
public class CardRow extends ListRow {

    public CardRow(HeaderItem header, ObjectAdapter adapter) {
        super(header, adapter);
    }
}
