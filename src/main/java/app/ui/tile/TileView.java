/*
 * Callbacks a presenter drives on a tile: clearing, spinner, items, empty message, errors and an
 * item check.
 */
package app.ui.tile;

/**
 * A view a TileLoadPresenter loads content into.
 */
public interface TileView<T>
{
    void clear();

    void showSpinner();

    void hideSpinner();

    void displayItems(T items);

    void updateNoDataMessage();

    void showError(Throwable error);

    boolean hasItems();
}
