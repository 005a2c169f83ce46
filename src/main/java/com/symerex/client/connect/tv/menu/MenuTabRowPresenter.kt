/*
 * Shows a Leanback row as a strip of menu tabs. Each bind clears the LinearTabLayout and builds
 * one MenuTab per MenuItem, adding a sign-in tab when the user is not logged in, then loads the
 * active profile's avatar into the dvr tab. A tab click is turned into a category by
 * tabIdToCategory, and navigateToTab uses it to push search, push a category fragment or start
 * login. Tab focus is recorded in lastFocusedTabId, which each new view holder takes as its
 * initial focus target.
 */
package com.symerex.client.connect.tv.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.leanback.widget.RowPresenter
import app.profile.ProfileImageModel
import app.core.AppResources
import app.tv.menu.BaseUiFragment
import app.tv.menu.MenuItemsRow
import app.tv.menu.UiFragmentInterface
import app.client.shared.module.tv.menu.tab.MenuTab
import com.facebook.drawee.view.SimpleDraweeView
import com.symerex.client.connect.core.AppManager
import com.symerex.client.connect.core.featureflags.FeatureFlags
import com.symerex.client.connect.core.login.LoginController
import com.symerex.client.connect.core.login.LoginStatus
import com.symerex.client.connect.core.menu.MenuItem
import com.symerex.client.connect.tv.menu.tabs.LinearTabLayout

/**
 * A Leanback style row presenter for drawing our custom UI menu
 */
class MenuTabRowPresenter (
    private val uiFragmentInterface: UiFragmentInterface,
    private val loginController: LoginController
): RowPresenter() {

    /**
     * Shared by every holder this presenter creates. -1 means no tab has taken focus yet.
     */
    private var lastFocusedTabId: Int = -1

    init {
        // Turning off the header and the select effect leaves the row drawn as the bare tab strip,
        // with no dimming.
        headerPresenter = null
        selectEffectEnabled = false
    }

    override fun createRowViewHolder(viewGroup: ViewGroup): RowPresenter.ViewHolder {
        val context = viewGroup.context
        val layoutInflater = LayoutInflater.from(context)
        val rootView = layoutInflater.inflate(AppResources.LayoutIds.tv_nav_tab_layout, viewGroup, false)
        val holder = TabHolder(rootView)
        // A newly created row starts focus on the tab last focused in any earlier holder, so the
        // user lands where they left off.
        holder.tabLayout.desiredFocusViewId = lastFocusedTabId
        return holder
    }

    override fun onBindRowViewHolder(vh: RowPresenter.ViewHolder, item: Any) {
        super.onBindRowViewHolder(vh, item)
        val holder = vh as TabHolder
        val tabLayout = holder.tabLayout
        // Clearing first keeps a rebind of a recycled holder from appending a second set of tabs.
        tabLayout.removeAllViews()

        populateTabs(holder.tabLayout, item as MenuItemsRow)

        // getTabView returns null here when the row's items include no "dvr" entry, and the avatar
        // load is then skipped.
        val tab = holder.tabLayout.getTabView(AppResources.ViewIds.tv_dvr_menu_tab)
        if (tab != null) {
            loadProfileAvatar(tab.iconView)
        }
        // This runs after populateTabs, so the sign-in tab it targets already exists. While signed
        // out, it overrides the restored lastFocusedTabId.
        if (loginController.loginStatus != LoginStatus.LoggedIn) {
            tabLayout.desiredFocusViewId = AppResources.ViewIds.tv_signin_menu_tab
        }
    }

    private fun createTabListener(): LinearTabLayout.TabListener {
        // A fresh listener is created on each bind. Both callbacks key on MenuTab.resId, the view
        // id chosen in createTab.
        return object : LinearTabLayout.TabListener {
            override fun onTabClicked(tab: MenuTab) {
                navigateToTab(tab.resId)
            }

            override fun onTabFocused(tab: MenuTab) {
                // Only the stored id changes. Existing holders keep their desiredFocusViewId until
                // createRowViewHolder runs again.
                lastFocusedTabId = tab.resId
            }
        }
    }

    private fun loadProfileAvatar(avatar: SimpleDraweeView) {
        // default_avatar shows until the round profile image loads, matching the icon createTab
        // gives the dvr tab.
        avatar.hierarchy.setPlaceholderImage(AppResources.DrawableIds.default_avatar)
        ProfileImageModel.loadRoundImage(AppManager.dependencyProvider.provideProfileManager().activeProfile, avatar)
    }

    // The MenuItem ids and the view ids are not aligned.
    private fun createTab(item: MenuItem): MenuTab {
        // Any item id outside these eight throws, so the row must carry only these ids. For
        // example, "guide" gets tv_live_menu_tab, which tabIdToCategory later maps to "live".
        return when(item.id) {
            "movies" -> MenuTab(item, AppResources.ViewIds.tv_movie_menu_tab, AppResources.DrawableIds.movies_icon, AppResources.StringIds.movies_menu, AppResources.StringIds.accessibility_movies_menu)
            "search" -> MenuTab(item, AppResources.ViewIds.tv_search_menu_tab, AppResources.DrawableIds.search_icon, AppResources.StringIds.search_menu, AppResources.StringIds.accessibility_search_menu)
            "signin" -> MenuTab(item, AppResources.ViewIds.tv_signin_menu_tab, AppResources.DrawableIds.signin_icon, AppResources.StringIds.signin_menu, AppResources.StringIds.accessibility_signin_menu)
            "dvr" -> MenuTab(item, AppResources.ViewIds.tv_dvr_menu_tab, AppResources.DrawableIds.default_avatar, AppResources.StringIds.dvr_menu, AppResources.StringIds.accessibility_dvr_menu)
            "home" -> MenuTab(item, AppResources.ViewIds.tv_home_menu_tab, AppResources.DrawableIds.home_icon, AppResources.StringIds.home_menu, AppResources.StringIds.accessibility_home_menu)
            "guide" -> MenuTab(item, AppResources.ViewIds.tv_live_menu_tab, AppResources.DrawableIds.guide_icon, AppResources.StringIds.guide_menu, AppResources.StringIds.accessibility_guide_menu)
            "shows" -> MenuTab(item, AppResources.ViewIds.tv_shows_menu_tab, AppResources.DrawableIds.shows_icon, AppResources.StringIds.shows_menu, AppResources.StringIds.accessibility_shows_menu)
            "settings" -> MenuTab(item, AppResources.ViewIds.tv_settings_menu_tab, AppResources.DrawableIds.settings_icon, AppResources.StringIds.settings_menu, AppResources.StringIds.accessibility_settings_menu)
            else -> throw IllegalArgumentException("No menu item found with menuId: ${item.id}")
        }
    }

    // Converts the view id to a category string
    private fun tabIdToCategory(@IdRes resId: Int): String = when(resId) {
        // This reverses createTab, but yields category strings rather than item ids: the shows tab
        // gives "tv_all" and the dvr tab gives "profile".
        AppResources.ViewIds.tv_home_menu_tab -> "home"
        AppResources.ViewIds.tv_shows_menu_tab -> "tv_all"
        AppResources.ViewIds.tv_movie_menu_tab -> "movies_all"
        AppResources.ViewIds.tv_live_menu_tab -> "live"
        AppResources.ViewIds.tv_search_menu_tab -> "search"
        AppResources.ViewIds.tv_settings_menu_tab -> "settings"
        AppResources.ViewIds.tv_signin_menu_tab -> "signin"
        AppResources.ViewIds.tv_dvr_menu_tab -> "profile"
        else -> throw IllegalArgumentException("Unknown menu tab id: ${resId}")
    }

    private fun navigateToTab(@IdRes resId: Int) {
        // This is a var because the profile branch may replace it.
        var category = tabIdToCategory(resId)
        val uiFragment: BaseUiFragment?
        if ("search".equals(category, ignoreCase = true)) {
            // Search and signin do their own navigation, so uiFragment stays null and nothing is
            // pushed at the end.
            uiFragmentInterface.pushSearchFragment(null)
            uiFragment = null
        } else if ("profile".equals(category, ignoreCase = true)) {
            // If recordings have been disabled, we point the dvr tab to settings instead.
            if (!FeatureFlags.enableRecordings) {
                // With recordings off, a dvr tab click resolves the same fragment as the settings
                // tab.
                category = "settings"
            }

            uiFragment = BaseUiFragment.getFragmentFromCategory(category)
        } else if ("signin".equals(category, ignoreCase = true)) {
            uiFragment = null
            startLogin()
        } else {
            // When the lookup yields null, the click has no visible effect.
            uiFragment = BaseUiFragment.getFragmentFromCategory(category)
        }

        if (uiFragment != null) {
            uiFragmentInterface.pushUIFragment(uiFragment)
        }
    }

    private fun startLogin() {
        // The UI fragment stays hidden for the whole login attempt. The callback given to
        // tryToLogin shows it again.
        uiFragmentInterface.hideUIFragment()
        loginController.tryToLogin {
            uiFragmentInterface.showUIFragment()
        }
    }

    private fun populateTabs(tabLayout: LinearTabLayout, menuTabRow: MenuItemsRow) {
        // The listener is set before the tabs are added.
        tabLayout.setTabListener(createTabListener())

        val tabs = mutableListOf<MenuTab>()
        // Signed out, the menu offers the sign-in tab (which the bind focuses).
        val items = if (loginController.loginStatus != LoginStatus.LoggedIn) menuTabRow.menuItems + MenuItem("signin", "icon") else menuTabRow.menuItems
        // Tabs keep the row's menuItems order, and a signed-out sign-in tab always comes last.
        items.forEach {
            val tab = createTab(it)
            tabs.add(tab)
        }
        tabLayout.addTabs(tabs)
    }

    class TabHolder(view: View): RowPresenter.ViewHolder(view) {
        val tabLayout: LinearTabLayout
        init {
            // The non-null assertion means an inflated layout without tv_main_tabs makes holder
            // creation throw.
            tabLayout = view.findViewById<LinearTabLayout>(AppResources.ViewIds.tv_main_tabs)!!
        }
    }
}
