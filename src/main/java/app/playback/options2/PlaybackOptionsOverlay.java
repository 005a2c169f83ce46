/*
 * Supplies overlay rows whose binder is a ContentPresenter built from the loader and settings
 * given to the constructor; the base class calls createItem once per content entry.
 */
package app.playback.options2;

import com.symerex.client.connect.core.datasources.ContentData;

import app.recording.ContentLoader;
import app.recording.PlaybackSettings;
import app.tv.client.connect.mobile.adapter.BindableItem;
import app.tv.client.connect.mobile.recording.ui.ContentPresenter;

public class PlaybackOptionsOverlay extends AssetOptionsOverlay {
    private ContentLoader loader;
    private PlaybackSettings settings;

    public PlaybackOptionsOverlay(ContentLoader loader, PlaybackSettings settings) {
        this.loader = loader;
        this.settings = settings;
    }

    @Override
    public BindableItem createItem(ContentData contentData) {
        // A new presenter is made for each row, but every row references the same loader and
        // settings objects.
        return new BindableItem<>(contentData, new ContentPresenter(loader, settings));
    }
}
