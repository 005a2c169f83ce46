/*
 * Untyped pairing of a row's data with the ItemBinder that SectionAdapter uses for its view type,
 * holder creation and binding. Subclasses narrow getData().
 */
package app.tv.client.modules.mobile.sections;

import app.presenter.ItemBinder;

/**
 * One row of a mobile section list: the row's data and the binder that creates and fills its view.
 */
public class ListItem
{
    private final Object data;
    private final ItemBinder binder;

    public ListItem(Object data, ItemBinder binder) {
        this.data = data;
        this.binder = binder;
    }

    public Object getData() {
        return data;
    }

    public ItemBinder getBinder() {
        return binder;
    }
}
