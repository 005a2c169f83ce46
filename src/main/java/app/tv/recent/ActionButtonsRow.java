/*
 * A header-less ListRow that adds no state or behaviour, so its class alone marks it.
 */
package app.tv.recent;

import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

/**
 * The row of action buttons at the top of a details screen; rows screens align it differently
 * from content rows.
 */
public class ActionButtonsRow extends ListRow {

    public ActionButtonsRow(ObjectAdapter adapter) {
        super(adapter);
    }
}
