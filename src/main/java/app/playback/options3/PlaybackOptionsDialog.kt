/*
 * Shows a dialog of playback options whose data loads in the background. onCreate inflates the
 * layout, wraps it in a view holder and starts the load. onStart shows the spinner, hides the
 * option list and wires the close button. When loading completes, showOptions hands the model's
 * asset lists to the presenter and swaps the spinner for the list.
 */
package app.playback.options3

import android.app.Activity
import android.os.Bundle
import android.view.View
import app.logging.AppLogger
import app.playback.options2.AssetOptionsOverlay.OptionsViewHolder
import app.playback.options2.ContentOptionsOverlay
import app.series.PlaybackOptionsModel
import app.ui.alert.BaseDialog
import com.buckeye.tv.platform.R
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PlaybackOptionsDialog(activity: Activity, private val playbackOptionsModel: PlaybackOptionsModel, finishDetailsOnPlaybackEnded: Boolean) : BaseDialog(activity) {
    private val presenter = ContentOptionsOverlay(finishDetailsOnPlaybackEnded)
    private var viewHolder: OptionsViewHolder? = null

    init {
        // Set here so showOptions can pass ownerActivity to the presenter.
        setOwnerActivity(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.assets_options_overlay)
        // viewHolder stays null until this point, so later uses go through the safe call.
        viewHolder = OptionsViewHolder(findViewById(R.id.playback_options_overlay_layout))
        loadOptions()
    }

    // Loads the options off the main thread and shows them; on failure the dialog is closed.
    private fun loadOptions() {
        // toCompletable drops the loaded value, so showOptions reads the results back from the
        // model's asset lists instead.
        playbackOptionsModel.loadData().toCompletable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { showOptions() },
                { e ->
                    AppLogger.getLog().e(TAG, "Error while loading Playback Options: $e")
                    // A failed load closes the dialog rather than leaving the spinner showing.
                    dismiss()
                })
    }

    override fun onStart() {
        super.onStart()
        viewHolder?.apply {
            mSpinner.visibility = View.VISIBLE
            mCloseButton.setOnClickListener { dismiss() }
            mOptionsContainer.visibility = View.GONE
        }
    }

    private fun showOptions() {
        // Both subscribed and unsubscribed asset lists are passed, and the presenter fills the
        // view holder's widgets from them.
        presenter.setupUI(playbackOptionsModel.subscribedSharedRefAssets, playbackOptionsModel.unSubscribedSharedRefAssets, viewHolder, ownerActivity)

        viewHolder?.apply {
            mSpinner.visibility = View.GONE
            mOptionsContainer.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * Used as the log tag when loading fails.
         */
        val TAG: String = PlaybackOptionsDialog::class.java.simpleName
    }
}
