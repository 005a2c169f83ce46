/*
 * Callback that receives the picked item and the list of items that follow it.
 */
package app.ui.details;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.List;

/**
 * Told when a thumbnail of a series page is picked, with the items that follow it (to play on).
 */
public interface ThumbnailListener {
    void onThumbnailSelected(ContentData content, List<ContentData> following);
}
