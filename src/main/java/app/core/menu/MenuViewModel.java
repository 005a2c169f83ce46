/*
 * Gives the screen a LiveData with the default menu items for a TV or a non-TV device. The list is
 * set once when the ViewModel is created and is never changed afterwards.
 */
package app.core.menu;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.menu.MenuItem;
import com.symerex.client.connect.core.menu.MenuModelKt;

import java.util.List;

/**
 * Holds the top-level menu (the tabs on mobile, the navigation menu on TV) of this device type.
 */
public class MenuViewModel extends ViewModel {

    private final MutableLiveData<List<MenuItem>> menuItems = new MutableLiveData<>();

    public MenuViewModel() {
        // setValue has to run on the main thread, so this ViewModel must be created there.
        menuItems.setValue(MenuModelKt.defaultMenuItems(AppManager.isTVDevice()));
    }

    public LiveData<List<MenuItem>> getMenuItems() {
        return menuItems;
    }
}
