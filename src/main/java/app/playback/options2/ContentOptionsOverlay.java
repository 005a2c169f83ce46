/*
 * Builds each overlay row with a PlaybackOptionBinder, giving every binder it creates the tracked
 * flag passed to the constructor.
 */
package app.playback.options2;

import com.symerex.client.connect.core.datasources.ContentData;

import app.tv.client.connect.mobile.adapter.BindableItem;
import app.mobile.playback.PlaybackOptionBinder;

public class ContentOptionsOverlay extends AssetOptionsOverlay{

    private boolean tracked;

    public ContentOptionsOverlay(boolean tracked) {
        this.tracked = tracked;
    }

    @Override
    public BindableItem createItem(ContentData contentData) {
        return new BindableItem<>(contentData, new PlaybackOptionBinder(tracked));
    }
}
