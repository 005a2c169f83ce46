/*
 * Connects a TabLayout and a swipe-controllable view pager to a FragmentTabs list through
 * TabPagerAdapter. setup must run before page changes or screen-name lookups rely on the adapter.
 */
package app.tabs

import android.view.View
import androidx.fragment.app.Fragment
import app.playback.options3.ViewHelper
import app.ui.core.BaseSectionFragment
import com.google.android.material.tabs.TabLayout
import com.symerex.client.connect.core.ui.CustomSwipeViewPager
import androidx.annotation.MainThread
import androidx.fragment.app.FragmentManager

class ScreenTabs(val view: View,
                 tabLayoutId: Int,
                 viewPagerId: Int,
                 private val tabItemId: Int,
                 private val fragmentManager: FragmentManager,
                 private val tabMode: Int,
                 val swipingEnabled: Boolean,
                 val tabs: FragmentTabs<Fragment>
) {
    /**
     * Both lookups use !!, so construction throws if either id is missing from the view.
     */
    val viewPager = view.findViewById<CustomSwipeViewPager>(viewPagerId)!!
    private val tabLayout = view.findViewById<TabLayout>(tabLayoutId)!!

    private val currentScreenFragment: BaseSectionFragment?
        get() {
            // Gives null when the page at the current index has no fragment created yet, or when
            // that fragment is not a BaseSectionFragment.
            val fragment = tabs.getFragmentInstanceIfExists(viewPager.currentItem)
            return if (fragment is BaseSectionFragment) fragment else null
        }

    fun deeplinkToTab(path: String) {
        val position = tabs.getPositionByPath(path)
        // A position of -1 means no tab matches the path, and the current page is left as it is.
        if (position > -1) {
            viewPager.currentItem = position
        }
    }

    /**
     * Gives an empty string when there is no current section fragment.
     */
    fun getCurrentScreenName() = currentScreenFragment?.screenName ?: ""

    @MainThread
    fun hideTabLayout() {
        tabLayout.visibility = View.GONE
    }

    @MainThread
    fun setCurrentItem(pos: Int) {
        viewPager.currentItem = pos
    }

    fun setup() {
        tabLayout.tabMode = tabMode
        val adapter = TabPagerAdapter(fragmentManager, tabs)
        viewPager.adapter = adapter
        viewPager.setSwipe(swipingEnabled)
        ViewHelper.setupWithViewPager(tabLayout, viewPager, tabs, tabItemId)
    }
}
