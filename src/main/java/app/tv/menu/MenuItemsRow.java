/*
 * Carries the tab items in a leanback Row.
 */
package app.tv.menu;

import androidx.leanback.widget.Row;

import com.symerex.client.connect.core.menu.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The TV navigation menu's tab row: the menu items shown as tabs by MenuTabRowPresenter.
 */
public class MenuItemsRow extends Row {
    private final List<MenuItem> menuItems;

    public MenuItemsRow(List<MenuItem> menuItems) {
        // A null list becomes an empty one, so getMenuItems never returns null. A non-null list is
        // stored as given, not copied.
        this.menuItems = menuItems != null ? menuItems : new ArrayList<>();
    }

    public List<MenuItem> getMenuItems() {
        return menuItems;
    }
}
