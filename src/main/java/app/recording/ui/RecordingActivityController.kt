/*
 * Binds an Activity to a RecordingScreenPresenter when constructed. After opening an episode
 * recording screen, it may also close a PlaybackDetailsActivity.
 */
package app.recording.ui

import android.app.Activity
import com.symerex.client.connect.core.datasources.ContentData
import app.recording.ContentLoader
import app.recording.PlaybackSettings
import app.recording.RecordingActionHandler
import app.ui.details.PlaybackDetailsActivity

class RecordingActivityController(
        private val activity: Activity,
        recordingUIDelegate: ContentLoader
) : RecordingActionHandler() {

    /**
     * Attaching in init binds the handler before any action method can run.
     */
    init {
        attach(activity, RecordingScreenPresenter(activity, recordingUIDelegate))
    }

    override fun openEpisodeRecordingScreen(contentData: ContentData?, recordActionCallback: PlaybackSettings?) {
        super.openEpisodeRecordingScreen(contentData, recordActionCallback)
        // The mode is checked after the superclass call, so it is the value left by that call.
        // Only mode 4 on a PlaybackDetailsActivity goes back.
        if (recordingActionMode == 4) {
            if (activity is PlaybackDetailsActivity) {
                activity.onBackPressed()
            }
        }
    }
}
