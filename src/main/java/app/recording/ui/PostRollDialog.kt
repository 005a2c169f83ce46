/*
 * init must run before the dialog is shown, because onCreateView dismisses at once when no model
 * is set. The binder fills the buttons and calls back select or close through PostRollActions.
 * Both end with dismissAllowingStateLoss, which does not throw when the state has already been
 * saved.
 */
package app.recording.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import app.core.AppResources
import app.recording.PostRollDurationBinder
import app.recording.PostRollModel
import app.tv.client.features.base.recording.PostRollCallback

/**
 * Lets the user pick how much extra time to record after the program; the choice goes to the
 * PostRollCallback when confirmed, nothing happens when closed.
 */
class PostRollDialog : DialogFragment(), PostRollDurationBinder.PostRollActions {
    /**
     * Plain fields, not arguments or saved state, so a recreated dialog has neither of them.
     */
    private var model: PostRollModel? = null
    private var callback: PostRollCallback? = null

    fun init(model: PostRollModel, callback: PostRollCallback) {
        this.model = model
        this.callback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(inflater.context)
        root.orientation = LinearLayout.VERTICAL
        val buttons = LinearLayout(inflater.context)
        buttons.id = AppResources.id.post_roll_duration_button_view
        root.addView(buttons)
        val current = model
        if (current == null) {
            // Restored without its model (process death): nothing to offer.
            dismissAllowingStateLoss()
        } else {
            PostRollDurationBinder(root, this).bind(current)
        }
        return root
    }

    override fun select() {
        // Without a model nothing is sent and the dialog stays open; without a callback the dialog
        // still closes.
        val current = model ?: return
        callback?.onPostRollSelected(current.selectedPostRoll)
        dismissAllowingStateLoss()
    }

    override fun close() {
        dismissAllowingStateLoss()
    }
}
