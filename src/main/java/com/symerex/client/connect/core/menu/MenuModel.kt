/*
 * Supplies fixed menu entries for TV and mobile devices, in display order; each entry pairs an id
 * with how it is shown, as a label or an icon.
 */
package com.symerex.client.connect.core.menu

private val tvDefaultMenuItems = listOf(
    MenuItem("home", "label"),
    MenuItem("guide", "label"),
    MenuItem("shows", "label"),
    MenuItem("movies", "label"),
    MenuItem("settings", "icon"),
    MenuItem("dvr", "icon"),
    MenuItem("search", "icon")
)

/**
 * The mobile list leaves out settings and search, so it has five entries against seven on TV.
 */
private val mobileDefaultMenuItems = listOf(
    MenuItem("home", "label"),
    MenuItem("guide", "label"),
    MenuItem("shows", "label"),
    MenuItem("movies", "label"),
    MenuItem("dvr", "icon")
)

private const val DEBUG_RANDOM_CONFIGURATIONS = false

/**
 * The menu entries of the device type, in display order.
 */
fun defaultMenuItems(isTv: Boolean): List<MenuItem> = if (isTv) tvDefaultMenuItems else mobileDefaultMenuItems
