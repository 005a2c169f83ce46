/*
 * Fills a cell's badge row and its live progress bar from the cell's content. bindView draws once,
 * then redraws every minute on the main thread until the caller ends the returned subscription;
 * bindViewForMobile draws the badges a single time, with no progress bar. Each redraw first clears
 * all badges, then adds the live, recording, upcoming and debug badges that still apply. So a
 * badge whose condition has lapsed disappears on the next tick, and one that now applies appears.
 */
package app.badge.data

import android.view.View
import android.widget.ProgressBar
import app.core.config.ConfigOverrides
import app.util.DateUtils
import com.symerex.client.connect.core.datasources.ContentData
import com.symerex.client.connect.core.presenters.BadgeView
import com.symerex.client.connect.core.recording.RecordingUtils
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * Shows the badges of a content cell (live, upcoming, recording state) and the progress of a live
 * program, and keeps them current while the cell is shown.
 */
class BadgeBinder {

    /**
     * Binds the badges now and returns the subscription that rebinds them every minute, so a
     * program that starts or ends while shown gets its new badges; the caller ends it with the
     * cell (BadgeView.clearBadgeUpdateSubscription).
     */
    fun bindView(badgeView: BadgeView, progressBar: ProgressBar?, content: ContentData,
                 disableUpcoming: Boolean, rootView: View?): Subscription {
        bindNow(badgeView, progressBar, content, disableUpcoming)
        // The first tick comes a full period after the immediate bind. The interval ticks off the
        // main thread, so each result is moved to the main thread before any view is touched. The
        // empty error handler means an error ends the updates without being thrown.
        return Observable.interval(UPDATE_PERIOD_SECONDS, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bindNow(badgeView, progressBar, content, disableUpcoming) }, { })
    }

    private fun bindNow(badgeView: BadgeView, progressBar: ProgressBar?, content: ContentData,
                        disableUpcoming: Boolean) {
        bindBadges(content, badgeView)
        // The upcoming badge is added after bindBadges because bindBadges hides every badge first
        // and would otherwise remove it again.
        if (!disableUpcoming && content.isFutureProgram()) {
            badgeView.showUpcomingBadge()
        }
        bindProgress(content, progressBar)
        bindDebugBadges(content, badgeView)
    }

    companion object {
        private const val UPDATE_PERIOD_SECONDS = 60L

        /** Shows the content's ids on the badge row while the debug settings are enabled. */
        @JvmStatic
        fun bindDebugBadges(content: ContentData?, badgeView: BadgeView?) {
            if (content == null || badgeView == null || !ConfigOverrides.debugSettings.isOverridesEnabled()) {
                return
            }
            badgeView.showDebugText("${content.getRefType()}:${content.getId()}")
        }

        /** Mobile cells show the badges once, without progress or updates. */
        @JvmStatic
        fun bindViewForMobile(content: ContentData?, badgeView: BadgeView?) {
            if (content == null || badgeView == null) {
                return
            }
            bindBadges(content, badgeView)
            bindDebugBadges(content, badgeView)
        }

        private fun bindBadges(content: ContentData, badgeView: BadgeView) {
            // Hiding everything first makes each call reflect only the content's current state,
            // whatever earlier calls showed.
            badgeView.hideBadges()
            if (content.isLiveProgram()) {
                badgeView.showLiveBadge()
            }
            val recording = content.getRecordingData()
            // At most one recording badge appears. Ongoing is checked before completed, and
            // completed before scheduled; the first match wins.
            when {
                RecordingUtils.isOngoingRecording(recording) -> badgeView.showOngoingBadge()
                RecordingUtils.isCompletedRecording(recording) -> badgeView.showCompletedBadge()
                RecordingUtils.isScheduledRecording(recording) -> badgeView.showScheduledBadge("")
            }
        }

        /** Live programs show the share of their air time already past; others hide the bar. */
        private fun bindProgress(content: ContentData, progressBar: ProgressBar?) {
            if (progressBar == null) {
                return
            }
            val program = content.programData
            // The bar is hidden when the program is missing, is not live, or does not end after it
            // starts. The last check also keeps the division below from dividing by zero.
            if (program == null || !content.isLiveProgram() || program.end_time <= program.start_time) {
                progressBar.visibility = View.GONE
                return
            }
            val elapsed = DateUtils.getCurrentTimeSeconds() - program.start_time
            progressBar.max = 100
            // Gives the percent of air time already past. For example, start 1000, end 4600 and
            // now 1900 give 900 * 100 / 3600 = 25. A clock before the start or past the end is
            // clamped to 0 or 100.
            progressBar.progress = (elapsed * 100 / (program.end_time - program.start_time)).toInt().coerceIn(0, 100)
            progressBar.visibility = View.VISIBLE
        }
    }
}
