/*
 * Subclasses supply the view holder and two bind steps. createRowViewHolder inflates the
 * constructor's layout id without attaching it to the parent and hands the view to
 * createViewHolder. onBindRowViewHolder casts the item to the model type and always runs bindView
 * before bindActions, so the actions can rely on what bindView set. A null item leaves the holder
 * as the base bind left it.
 */
package app.tv.seriesinfo

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.RowPresenter
import app.media.url.PlaybackEligibility
import app.ui.legal.n.PlaybackSourceFactory
import com.symerex.client.connect.core.datasources.ContentData

/**
 * Base of the TV info rows (a model's info with play, record and more-info buttons): inflates the
 * row's layout, and on bind fills the info views and then wires the buttons to the action listener.
 */
abstract class BaseInfoPresenter<M, VH : RowPresenter.ViewHolder>(
    protected val activity: Activity,
    protected val recordingButtonBinder: PlaybackSourceFactory,
    private val layoutId: Int,
    protected val actionListener: SeriesActionListener,
    protected val isInlineMode: Boolean
) : RowPresenter() {

    /**
     * No header presenter and no select effect, so the row has no header and is not redrawn when
     * selected.
     */
    init {
        headerPresenter = null
        selectEffectEnabled = false
    }

    protected abstract fun createViewHolder(view: View): VH

    protected abstract fun bindView(vh: VH, model: M)

    protected abstract fun bindActions(vh: VH, model: M)

    override fun createRowViewHolder(parent: ViewGroup): RowPresenter.ViewHolder =
        createViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    @Suppress("UNCHECKED_CAST")
    override fun onBindRowViewHolder(vh: RowPresenter.ViewHolder, item: Any?) {
        super.onBindRowViewHolder(vh, item)
        if (item == null) {
            return
        }
        // Generic casts are unchecked at run time, so an item of the wrong type fails only where a
        // subclass uses the model.
        val model = item as M
        bindView(vh as VH, model)
        bindActions(vh, model)
    }

    /** An episode can be played when it has playable content where the user is now. */
    protected fun isEpisodePlayable(episode: ContentData): Boolean =
        PlaybackEligibility.hasPlayableContent(episode)

    /** Chains left/right focus through the visible buttons, in the order given. */
    protected fun linkButtons(vararg buttons: View) {
        // Buttons that are not VISIBLE are skipped, so focus jumps over them: with A, B gone and
        // C, A and C are linked both ways.
        val shown = buttons.filter { it.visibility == View.VISIBLE }
        // With fewer than two visible buttons the range is empty and nothing is linked. The links
        // go by view id, so each button needs its own id.
        for (i in 0 until shown.size - 1) {
            shown[i].nextFocusRightId = shown[i + 1].id
            shown[i + 1].nextFocusLeftId = shown[i].id
        }
    }
}
