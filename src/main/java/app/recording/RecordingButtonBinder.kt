package app.recording

import android.content.Context
import android.view.View
import android.widget.Button
import app.core.AppResources.StringIds
import app.dictionary.ClientDictionary
import app.media.url.PlaybackEligibility
import com.symerex.client.connect.core.datasources.ContentData

/**
 * A helper class use the Recording Action Handler Helper to bind a ButtonView to a RecordContent, so the Button changes with the correct name and action based on
 * the state of the RecordContent.
 */
abstract class RecordingButtonBinder {

    private lateinit var recordingActionHandler: RecordingActionHandler

    private fun refreshButtonState(button: Button, contentData: ContentData, mode: Int,
                                   recordActionCallback: PlaybackSettings?) {
        val context = button.context

        // Init the recording action handler
        initActionHandler(context, mode)

        // Only the selected state and the visibility follow the next recording action here
        when (recordingActionHandler.getNextRecordingAction(contentData)) {
            // The selected state tracks whether the content already has a recording action to undo
            // or manage: 1 and 5 leave it unselected.
            1, 5 -> {
                button.isSelected = false
                button.visibility = View.VISIBLE
            }
            2, 3, 4, 6 -> {
                button.isSelected = true
                button.visibility = View.VISIBLE
            }
            8 -> button.visibility = View.GONE
            else -> button.visibility = View.GONE
        }

        button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                recordingActionHandler.handleRecordingAction(contentData,
                        object : PlaybackSettings {
                            override fun onStatusChanged(success: Boolean, recordAction: Int) {
                                if (success) {
                                    // Refresh the view when the action succeeds
                                    refreshButtonState(button, contentData, mode, recordActionCallback)
                                }
                                // The caller's callback runs on failure as well as success, after
                                // any refresh.
                                recordActionCallback?.onStatusChanged(success, recordAction)
                            }
                        })
            }
        })
    }

    /**
     * Bind the buttonView to the content. A click on the button performs the next recording
     * action for the content.
     *
     * @param button The buttonView that should be associated with the content.
     * @param mode The recording action mode that is passed to the recording action handler.
     * @param callback The callback that you will receive when a recording action is done.
     * @param rebindViewOnSuccess A flag indicating whether the view should be rebound to content once a recording action succeeds.
     */
    @JvmOverloads
    fun bindView(button: Button, contentData: ContentData, mode: Int,
                 callback: PlaybackSettings? = null, rebindViewOnSuccess: Boolean = true) {
        val context = button.context

        // Init the recording action handler
        initActionHandler(context, mode)
        configureButton(button, contentData, mode, callback, rebindViewOnSuccess)
    }

    /**
     * The guard avoids the exception lateinit throws when clean runs before any bind has created a
     * handler.
     */
    fun clean() {
        if (this::recordingActionHandler.isInitialized) {
            recordingActionHandler.clean()
        }
    }

    /**
     * Mode 4 skips the text and clickable handling below; its click path re-runs
     * refreshButtonState rather than bindView, so it stays in mode 4 after each success.
     */
    private fun configureButton(button: Button, contentData: ContentData, mode: Int,
                                callback: PlaybackSettings?, rebindViewOnSuccess: Boolean) {

        // In mode 4 the button keeps no label, it only changes its state based on the next action
        if (mode == 4) {
            refreshButtonState(button, contentData, mode, callback)
            return
        }

        val id: Int
        var visibility = View.VISIBLE

        // Pick the label for the next recording action; unknown actions hide the button
        when (recordingActionHandler.getNextRecordingAction(contentData)) {
            1, 7 ->
                if (PlaybackEligibility.requiresRecordingToWatchOoh(contentData)) {
                    id = StringIds.record_to_watch_button_title
                } else {
                    id = StringIds.start_recording
                }
            // Mode 3 uses the shorter button titles for cancel, stop and delete; other modes use
            // the longer recording texts.
            2 -> id = if (mode == 3) StringIds.cancel_btn else StringIds.cancel_recording_text
            3 -> id = if (mode == 3) StringIds.stop_button_title else StringIds.stop_recording_text
            4 ->
                id = if (mode == 3) StringIds.delete_button_title else StringIds.delete_record_button_title
            6 -> id = StringIds.manage_recording_button_title
            // Actions 5 and 9 show the start label without the record-to-watch check that 1 and 7
            // get.
            5, 9 -> id = StringIds.start_recording
            else -> {
                id = StringIds.start_recording
                visibility = View.GONE
            }
        }

        button.text = ClientDictionary.getInstance().getString(id)
        button.visibility = visibility
        button.isClickable = true
        button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The button stays unclickable until the handler reports back, which stops a
                // second tap from starting another action while one is running; if onStatusChanged
                // never fires it stays disabled.
                button.isClickable = false
                recordingActionHandler.handleRecordingAction(contentData,
                        object : PlaybackSettings {
                            override fun onStatusChanged(success: Boolean, recordAction: Int) {
                                // Clickability comes back on failure too, so a failed action can
                                // be retried.
                                button.isClickable = true
                                // With rebindViewOnSuccess false the label and listener keep the
                                // old action after success, and only the caller's callback learns
                                // of the result.
                                if (success && rebindViewOnSuccess) {
                                    // Refresh the view when the action succeeds
                                    bindView(button, contentData, mode, callback)
                                }
                                callback?.onStatusChanged(success, recordAction)
                            }
                        })
            }
        })


    }

    /**
     * Creates the handler that performs the recording actions for the bound button.
     */
    protected abstract fun createActionHandler(context: Context): RecordingActionHandler

    /**
     * Every call replaces the handler with a new one from createActionHandler, so each bind or
     * refresh drops the previous handler without calling clean on it.
     */
    fun initActionHandler(context: Context, mode: Int) {
        recordingActionHandler = createActionHandler(context)

        recordingActionHandler.setRecordingActionMode(mode)
    }
}
