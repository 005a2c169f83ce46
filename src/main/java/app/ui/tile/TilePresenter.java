/*
 * Contract for presenters that bind a TileView, load and refresh its data, and follow its
 * visibility.
 */
package app.ui.tile;

/**
 * Loads content into a bound TileView.
 */
public interface TilePresenter
{
    void bindView(TileView tileView);

    void loadData();

    void manualRefresh();

    void onViewDetached();

    void onViewVisibilityHint(boolean visible);
}
