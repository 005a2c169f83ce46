/*
 * Holds file-private string tags for an EPG view and a landscape grid view.
 */
package app.epg2

private const val EPG_VIEW_TAG = "EPG_VIEW_TAG"
private const val LANDSCAPE_GRID_VIEW_TAG = "LANDSCAPE_GRID_VIEW_TAG"
