/*
 * Returns one fixed presenter for every item, ignoring the item, so an adapter built on it has a
 * single view type.
 */
package app.ui.core.content;

import app.ui.core.presenter.ItemPresenter;

/**
 * Picks the presenter that draws an item of a {@link ContentAdapter}. The modules give one
 * presenter for all their items.
 */
public class PresenterSelector {

    private final ItemPresenter presenter;

    public PresenterSelector(ItemPresenter presenter) {
        this.presenter = presenter;
    }

    public ItemPresenter getPresenter(Object item) {
        return presenter;
    }
}
