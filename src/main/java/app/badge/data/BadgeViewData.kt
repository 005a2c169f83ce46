/*
 * Groups a badge's info and content with the views that display it.
 */
package app.badge.data

import android.view.View
import android.widget.ProgressBar
import com.symerex.client.connect.core.datasources.ContentData
import com.symerex.client.connect.core.presenters.BadgeView

/**
 * Only badgeView and progressBar can be reassigned; rootView may be null.
 */
data class BadgeViewData(
  val info: BadgeInfo,
  var badgeView: BadgeView,
  var progressBar: ProgressBar,
  val content: ContentData,
  val disableUpcoming: Boolean,
  val rootView: View?
)
