package app.client.shared.module.tv.menu.tab

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import com.symerex.client.connect.core.menu.MenuItem

/**
 * One tab of the TV top menu: the menu item it stands for, the view id its tab view gets, and the
 * icon, label and spoken description it shows.
 */
data class MenuTab(
    val item: MenuItem,
    @IdRes val resId: Int,
    @DrawableRes val iconResId: Int,
    @StringRes val titleResId: Int,
    @StringRes val accessibilityResId: Int
)
