/*
 * Builds one clickable, focusable tab view per menu tab and forwards clicks and focus gains to the
 * listener set by setTabListener. Each tab view takes the tab's resource id as its view id, so
 * getTabView and desiredFocusViewId both find tabs by that id. When focus enters the row, the tab
 * named by desiredFocusViewId is tried first, and the default descendant search runs only if that
 * tab is absent or refuses focus.
 */
package com.symerex.client.connect.tv.menu.tabs

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.client.shared.module.tv.menu.tab.MenuTab
import com.facebook.drawee.view.SimpleDraweeView

/**
 * A horizontal row of menu tabs. Each tab view takes its tab's view id, shows its icon (menu items
 * shown as "icon") or its label, and reports clicks and focus to the [TabListener].
 */
class LinearTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface TabListener {
        fun onTabClicked(tab: MenuTab)
        fun onTabFocused(tab: MenuTab)
    }

    /** Id of the tab view that takes focus when focus enters the layout; -1 for the first tab. */
    var desiredFocusViewId: Int = -1

    private var tabListener: TabListener? = null

    init {
        orientation = HORIZONTAL
        // FOCUS_AFTER_DESCENDANTS lets the tab views take focus before the row does, so the row
        // itself gets focus only when no tab can take it.
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
    }

    fun setTabListener(listener: TabListener?) {
        tabListener = listener
    }

    fun addTabs(tabs: List<MenuTab>) {
        // Tabs are appended in list order; calling this again adds more views and keeps the
        // existing ones.
        tabs.forEach { addView(createTabView(it)) }
    }

    /**
     * Returns null when no view has the id, or when the view found is not a TabView.
     */
    fun getTabView(id: Int): TabView? = findViewById<View>(id) as? TabView

    private fun createTabView(tab: MenuTab): TabView {
        val tabView = TabView(context)
        tabView.id = tab.resId
        tabView.iconView.setImageResource(tab.iconResId)
        tabView.labelView.setText(tab.titleResId)
        tabView.contentDescription = context.getString(tab.accessibilityResId)
        // Case is ignored, so "ICON" also selects the icon; any other value, null included, shows
        // the label.
        val showIcon = "icon".equals(tab.item.display_element, ignoreCase = true)
        tabView.iconView.visibility = if (showIcon) View.VISIBLE else View.GONE
        tabView.labelView.visibility = if (showIcon) View.GONE else View.VISIBLE
        tabView.setOnClickListener { tabListener?.onTabClicked(tab) }
        // Only focus gains are reported; losing focus is ignored.
        tabView.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                tabListener?.onTabFocused(tab)
            }
        }
        return tabView
    }

    override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        if (desiredFocusViewId != -1) {
            val desired = findViewById<View>(desiredFocusViewId)
            if (desired != null && desired.requestFocus(direction, previouslyFocusedRect)) {
                return true
            }
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect)
    }

    /** One tab: an icon and a label, focusable and clickable as a whole. */
    class TabView(context: Context) : LinearLayout(context) {
        val iconView: SimpleDraweeView = SimpleDraweeView(context)
        val labelView: TextView = TextView(context)

        init {
            orientation = HORIZONTAL
            gravity = Gravity.CENTER
            isFocusable = true
            isClickable = true
            // 32 dp converted to pixels and truncated by toInt; at a density of 2.0 this is 64 px.
            val iconSize = (32 * resources.displayMetrics.density).toInt()
            addView(iconView, LayoutParams(iconSize, iconSize))
            addView(labelView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            val padding = (12 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }
    }
}
