/*
 * Shows a horizontal or vertical row of up to eight status badges for one item, such as live,
 * upcoming, new, recording, scheduled text and a debug text. The row is first filled with eight
 * empty placeholders, and each badge is inflated only when first shown, replacing the placeholder
 * at its own index so badges keep a fixed order. The show methods make a badge visible, and the
 * hide methods set inflated badges to GONE. The recording badge's circle is shared by the
 * completed, ongoing and scheduled states, which differ only in blinking and in the extra
 * scheduled text. The row can hold an Rx subscription that callers clear through this view.
 */
package com.symerex.client.connect.core.presenters

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import app.core.AppResources
import app.blur.AppUtils
import rx.Subscription

class BadgeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Each badge owns a fixed child slot, in this order:
     * 0. Live
     * 1. Upcoming
     * 2. New
     * 3. Recording
     * 4. Scheduled Text
     * 5. New Episode
     * 6. Just Added
     * 7. Debug
     */
    private val live = BadgeItem(0, AppResources.Layouts.badge_item_live)
    private val upcoming = BadgeItem(1, AppResources.Layouts.badge_item_upcoming)
    private val newBadge = BadgeItem(2, AppResources.Layouts.badge_item_new)
    private val recording = BadgeItem(3, AppResources.Layouts.badge_item_recording)
    private val scheduled = BadgeItem(4, AppResources.Layouts.badge_item_schedule)
    private val newEpisode = BadgeItem(5, AppResources.Layouts.badge_item_new_episode)
    private val justAdded = BadgeItem(6, AppResources.Layouts.badge_item_just_added)
    private val debug = BadgeItem(7, AppResources.Layouts.badge_item_debug)

    /**
     * Set by callers; clearBadgeUpdateSubscription unsubscribes it and drops the reference.
     */
    var badgeUpdateSubscription: Subscription? = null

    init {
        //Set the defult orientation to Horizontal if not mentioned in the XML
        setOrientation(attrs?.getAttributeIntValue("http://schemas.android.com/apk/res/android", "orientation", -1)?.takeIf { it != -1 }
                ?: HORIZONTAL)
        // A horizontal row gets the fixed badge height from resources; a vertical row wraps its
        // content.
        setLayoutParams(LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, if (getOrientation() != VERTICAL) resources.getDimensionPixelSize(AppResources.Dimens.badge_drawee_layout_height) else LinearLayout.LayoutParams.WRAP_CONTENT))
    }

    // Fills the layout with placeholders so every badge can be inserted at its own index
    private fun ensureBadgeSlots() {
        // Only runs on an empty layout, so later calls keep the badges already inflated and the
        // count stays at eight.
        if (childCount == 0) {
            for (i in 0 until TOTAL_ITEMS_IN_BADGE) {
                addView(Space(context))
            }
        }
    }

    private fun makeVisible(view: View) {
        view.visibility = View.VISIBLE
    }

    fun clearBadgeUpdateSubscription() {
        badgeUpdateSubscription?.unsubscribe()
        badgeUpdateSubscription = null
    }

    fun getAccessibilityInfo(): String {
        var accessibilityInfo = ""
        // The range includes childCount, for which getChildAt returns null, so the null check
        // skips that last index; with eight slots, index 8 is skipped.
        for (index in 0..childCount) {
            val child = getChildAt(index)
            if (child != null && child.visibility == View.VISIBLE) {
                accessibilityInfo = "$accessibilityInfo${child.contentDescription} "
            }
        }
        return accessibilityInfo
    }

    /**
     * Only badges that were inflated are touched; placeholders stay as they are.
     */
    fun hideBadges() {
        recording.hideIfExists()
        scheduled.hideIfExists()
        live.hideIfExists()
        newBadge.hideIfExists()
        upcoming.hideIfExists()
        debug.hideIfExists()
        newEpisode.hideIfExists()
        justAdded.hideIfExists()
    }

    fun hideUpcomingBadge() {
        upcoming.hideIfExists()
    }

    public override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
    }

    /**
     * Clearing the animation stops the blinking left by showOngoingBadge, leaving a steady circle.
     */
    fun showCompletedBadge() {
        ensureBadgeSlots()
        scheduled.hideIfExists()
        val recordingImage = recording.getView() as ImageView
        recordingImage.clearAnimation()
        recordingImage.setImageResource(AppResources.Drawables.recording_circle)
        makeVisible(recordingImage)
    }

    fun showDebugText(text: String) {
        ensureBadgeSlots()
        val debugTextView = debug.getView() as TextView
        debugTextView.text = text
        makeVisible(debugTextView)
    }

    fun showJustAddedBadge() {
        ensureBadgeSlots()
        makeVisible(justAdded.getView())
    }

    fun showLiveBadge() {
        ensureBadgeSlots()
        makeVisible(live.getView())
    }

    fun showNewBadge() {
        ensureBadgeSlots()
        makeVisible(newBadge.getView())
    }

    fun showNewEpisodeBadge() {
        ensureBadgeSlots()
        makeVisible(newEpisode.getView())
    }

    /**
     * Same circle as the completed state, but blinking to mark a recording in progress.
     */
    fun showOngoingBadge() {
        ensureBadgeSlots()
        scheduled.hideIfExists()
        val recordingImage = recording.getView() as ImageView
        recordingImage.setImageResource(AppResources.Drawables.recording_circle)
        makeVisible(recordingImage)
        recordingImage.startAnimation(AppUtils.blinkingAlphaAnimation())
    }

    /**
     * Shows the steady recording circle together with the scheduled text beside it.
     */
    fun showScheduledBadge(scheduledText: String) {
        ensureBadgeSlots()
        val scheduledBadgeTextView = scheduled.getView() as TextView
        val recordingImage = recording.getView() as ImageView
        recordingImage.clearAnimation()
        recordingImage.setImageResource(AppResources.Drawables.recording_circle)
        makeVisible(recordingImage)
        makeVisible(scheduledBadgeTextView)
        scheduledBadgeTextView.text = scheduledText
    }

    fun showUpcomingBadge() {
        ensureBadgeSlots()
        makeVisible(upcoming.getView())
    }

    /**
     * Inflates its layout lazily and caches it, so the view is created only once per badge.
     */
    private inner class BadgeItem constructor(private val index: Int, private val layoutId: Int) {
        private var actualView: View? = null

        // Inflates the badge on first use, replacing the placeholder at its index
        fun getView(): View {
            return actualView ?: run {
                // Needs ensureBadgeSlots to have run first, otherwise there is no child at this
                // index to remove. Swapping one child for another keeps the count at eight, so
                // other indexes stay put; showing New first replaces the Space at 2 while Live
                // stays at 0.
                removeViewAt(index)

                // Inflating with attachToRoot false gives layout params from this row, and the
                // view is then added at the freed index.
                LayoutInflater.from(context).inflate(layoutId, this@BadgeView, false).apply {
                    actualView = this
                    addView(this, index)
                }
            }

        }

        fun hideIfExists() {
            actualView?.apply {
                // GONE also frees the badge's space in the row, and clearing the animation stops
                // any blinking on the recording image.
                visibility = View.GONE
                (this as? ImageView)?.clearAnimation()
            }
        }
    }

    companion object {
        /**
         * Matches the eight badge indexes 0 to 7.
         */
        private const val TOTAL_ITEMS_IN_BADGE = 8
    }
}
