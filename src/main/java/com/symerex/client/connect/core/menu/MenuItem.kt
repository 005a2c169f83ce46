package com.symerex.client.connect.core.menu

/**
 * One entry of the main menu: its id ("home", "guide", …) and how it is shown ("label" or "icon"),
 * as the client config's main_nav or [defaultMenuItems] give them.
 */
data class MenuItem(val id: String, val display_element: String)
