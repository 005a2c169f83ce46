/*
 * Pairs one content item with the header given to the Row constructor and reads isLiveProgram()
 * once, in the constructor.
 */
package app.tv.recent;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.Row;

import com.symerex.client.connect.core.datasources.ContentData;

/**
 * A row of a playback options list for an asset the user is subscribed to; the first of its
 * group carries the group's header. Whether the content was live is taken when the row is made,
 * so the options shown do not change while the list is open.
 */
public class SubscribedRow extends Row {
    private final ContentData itemData;
    private final boolean wasLiveProgram;

    public SubscribedRow(ContentData itemData, HeaderItem headerItem) {
        super(headerItem);
        this.itemData = itemData;
        // A null item is allowed and counts as not live. A later change to the item's live state
        // is not seen by wasLiveProgram().
        this.wasLiveProgram = itemData != null && itemData.isLiveProgram();
    }

    public ContentData getItemData() {
        return itemData;
    }

    public boolean wasLiveProgram() {
        return wasLiveProgram;
    }
}
