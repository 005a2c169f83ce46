/*
 * Tile view contract plus one entry point for routing a deep-link path.
 */
package app.tv.client.modules.mobile.tiles;

import app.ui.tile.TileView;

/**
 * A mobile tab listing content; it can also be sent to a deep link path within it.
 */
public interface ContentListView<T> extends TileView<T>
{
    void handleDeepLink(String path);
}
