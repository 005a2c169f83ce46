/*
 * Draws the series options as a vertical list built in code and acts as the presenter's navigator.
 * The presenter is bound in init, view clicks go to the presenter, and its navigation calls come
 * back here to redraw, open the post-roll picker or close. init must run before the view is
 * created, because the session and the binding live only in fields.
 */
package app.tv.client.features.ui.seriesoptions

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.recording.PlaybackSettings
import app.recording.PostRollModel
import app.recording.RecordingPresenter
import app.recording.SeriesRecordingSession
import app.recording.flow.SeriesRecordingNavigator
import app.recording.ui.PostRollDialog
import com.symerex.client.connect.core.recording.seriesoptions.SeriesRecordingOptionsPresenter

/**
 * Series-recording options: which channels, new episodes only, extra time; "Record" saves them
 * through SeriesRecordingOptionsPresenter, "Cancel" closes without a change.
 */
class SeriesRecordingOptionsDialog : DialogFragment(), SeriesRecordingNavigator {
    private val presenter = SeriesRecordingOptionsPresenter()
    /**
     * Set only by init and not saved with the fragment state, so a dialog recreated by the system
     * has no session.
     */
    private var session: SeriesRecordingSession? = null
    private var content: LinearLayout? = null

    fun init(session: SeriesRecordingSession, settings: PlaybackSettings?, actionPresenter: RecordingPresenter) {
        this.session = session
        presenter.bind(actionPresenter, session, this, settings)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(inflater.context)
        root.orientation = LinearLayout.VERTICAL
        content = root
        // Without a session there is nothing to show, so the dialog closes at once. The
        // state-loss-allowing variant also works after the state has been saved.
        if (session == null) {
            dismissAllowingStateLoss()
        } else {
            render()
        }
        return root
    }

    /**
     * Rebuilds every view from the options model, so each navigator callback can call it to
     * refresh. Before onCreateView, or without a session, it does nothing.
     */
    private fun render() {
        val root = content ?: return
        val current = session ?: return
        val options = current.optionsModel
        val context = root.context
        root.removeAllViews()
        root.addView(TextView(context).apply { text = current.seriesName })

        root.addView(CheckBox(context).apply {
            text = "New episodes only"
            isChecked = options.isNewOnly
            // The listener fires only on a real change and the box starts from the model, so
            // toggling keeps the two in step.
            setOnCheckedChangeListener { _, _ -> options.toggleNewOnly() }
        })
        // One copy per render collects all channel edits. Each change sends the presenter a fresh
        // clone, so later edits do not alter what it already received.
        val selection = options.getChannelSelectionCopy()
        options.availableChannels.forEach { channel ->
            root.addView(CheckBox(context).apply {
                text = channel.name
                isChecked = selection.isSelected(channel.id)
                setOnCheckedChangeListener { _, checked ->
                    selection.setSelected(channel.id, checked)
                    presenter.updateChannelSelection(selection.clone(), options)
                }
            })
        }
        root.addView(Button(context).apply {
            // Shown in whole minutes by integer division: 300 shows 5 min and 90 shows 1 min.
            text = "Extra time: ${options.postRollDuration / 60} min"
            setOnClickListener { presenter.goToPostRollDurationSelection() }
        })
        root.addView(Button(context).apply {
            text = "Record"
            setOnClickListener { presenter.confirmSeriesRecordingOptions() }
        })
        root.addView(Button(context).apply {
            text = "Cancel"
            setOnClickListener { presenter.cancelFlowWithoutAction() }
        })
    }

    override fun goToSeriesRecordingOptions() = render()

    override fun goToPostRollDurationSelection() {
        val options = session?.optionsModel ?: return
        val dialog = PostRollDialog()
        // The picker starts at the current value, with the default passed alongside. A chosen
        // duration is written into the model and the list is redrawn to show it.
        dialog.init(PostRollModel(options.defaultPostRollDuration, options.postRollDuration)) { duration ->
            options.postRollDuration = duration
            render()
        }
        dialog.show(parentFragmentManager, "post_roll")
    }

    override fun goToChannelSelection() = render()

    override fun dismissFlow() {
        dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The presenter hears of the dismissal before the fragment's own handling, whether a
        // button or a back press caused it.
        presenter.onFlowDismissing()
        super.onDismiss(dialog)
    }
}
