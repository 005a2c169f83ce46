/*
 * Typed view of ListItem. The getData() cast is unchecked at runtime, and it matches because the
 * constructor accepts only a D.
 */
package app.tv.client.connect.mobile.adapter;

import app.presenter.ItemBinder;
import app.tv.client.modules.mobile.sections.ListItem;

/**
 * A list row whose data type is known: the data and the binder that draws it, for a
 * {@link app.tv.client.modules.mobile.sections.SectionAdapter}.
 */
public class BindableItem<D> extends ListItem {

    public BindableItem(D data, ItemBinder<D, ?> binder) {
        super(data, binder);
    }

    @Override
    @SuppressWarnings("unchecked")
    public D getData() {
        return (D) super.getData();
    }
}
