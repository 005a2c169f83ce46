/*
 * Assembles the ordered side-menu entries, each a type name plus a localized title from
 * ClientDictionary, for MenuAdapter to show. The shop row depends on a feature flag and the
 * parental row on the login status, and both are read only when build() runs.
 */
package app.tv.client.base.mobile.menu;

import android.content.Context;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.featureflags.FeatureFlags;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.LoginStatus;

import java.util.ArrayList;
import java.util.List;

import app.dictionary.ClientDictionary;
import app.ui.core.menu.MenuEntry;

/**
 * Builds the side menu rows; the types are the ones DrawerBaseActivity.selectItem opens.
 * Parental controls need a signed-in user.
 */
public class MenuItemBuilder {
    private final Context context;
    private final LoginController loginController;

    public MenuItemBuilder(Context context, LoginController loginController) {
        this.context = context;
        this.loginController = loginController;
    }

    /**
     * The list reflects the state at call time, so it must be built again after a login or flag
     * change. With the shop off and no user signed in, it holds home, legal and device info at
     * indexes 0, 1 and 2.
     */
    public List<MenuEntry> build() {
        List<MenuEntry> entries = new ArrayList<>();
        add(entries, "FeaturedFragment", R.string.menu_home);
        if (FeatureFlags.getEnableShop()) {
            add(entries, "ShopActivity", R.string.menu_shop);
        }
        if (loginController.getLoginStatus() == LoginStatus.LoggedIn) {
            add(entries, "ParentalControlsOptionPage", R.string.menu_parental_controls);
        }
        add(entries, "LegalPage", R.string.menu_legal);
        add(entries, "DeviceInfoPage", R.string.menu_device_info);
        return entries;
    }

    private void add(List<MenuEntry> entries, String type, int titleId) {
        // entries.size() before the add is the new entry's index, so each entry's number matches
        // its position and MenuAdapter's item id.
        entries.add(new MenuEntry(type, ClientDictionary.getInstance().getString(titleId), entries.size()));
    }
}
