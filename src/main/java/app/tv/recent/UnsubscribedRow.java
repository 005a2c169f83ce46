/*
 * Wraps one content item in a Row built with no header and caches its live state at construction,
 * like SubscribedRow minus the header.
 */
package app.tv.recent;

import androidx.leanback.widget.Row;

import com.symerex.client.connect.core.datasources.ContentData;

/**
 * A header-less row of one content item: an asset option the user is not subscribed to, or an
 * episode in the series recordings lists. Whether the content was live is taken when the row is
 * made.
 */
public class UnsubscribedRow extends Row {
    private final ContentData itemData;
    private final boolean wasLiveProgram;

    public UnsubscribedRow(ContentData itemData) {
        this.itemData = itemData;
        // A null item gives false rather than throwing, and the value stays fixed for the row's
        // life.
        this.wasLiveProgram = itemData != null && itemData.isLiveProgram();
    }

    public ContentData getItemData() {
        return itemData;
    }

    public boolean wasLiveProgram() {
        return wasLiveProgram;
    }
}
