/*
 * Presents a series info row on a TV details screen. The view holder looks up each child view
 * once, and bindView passes the model to a SeriesInfoBinder for text and images. bindActions wires
 * the more-info, record and play buttons to actionListener with action ids 2, 3 and 1. The play
 * button is shown only when the latest available episode passes isEpisodePlayable; otherwise it is
 * hidden and focus moves to the record or more-info button. A record status change reported as
 * checked re-runs bindView and bindActions, so the row shows the new recording state.
 */
package app.tv.seriesinfo

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.Action
import androidx.leanback.widget.RowPresenter
import app.dictionary.ClientDictionary
import app.recording.PlaybackSettings
import app.series.SeriesLoader
import app.core.AppResources
import app.ui.info.SeriesInfoBinder
import app.ui.info.SeriesInfoView
import app.ui.legal.n.PlaybackSourceFactory
import com.symerex.client.connect.core.recording.RecordingUtils
import com.symerex.client.connect.core.ui.AnimatedButton
import com.symerex.client.connect.tv.presenters.details.InfoRowContainerView

class SeriesInfoPresenter @JvmOverloads constructor(
    activity: Activity,
    tvRecordButtonPresenter: PlaybackSourceFactory,
    actionListener: SeriesActionListener,
    inlineMode: Boolean = false
) :
    BaseInfoPresenter<SeriesLoader, SeriesInfoPresenter.SeriesInfoViewHolder>(
        activity,
        tvRecordButtonPresenter,
        AppResources.LayoutIds.tv_series_inline_info_module,
        actionListener,
        inlineMode
    ) {

    /**
     * One binder instance is kept for the presenter and used by every bindView call.
     */
    private val infoViewBinder = SeriesInfoBinder()

    /**
     * Moves focus off the play button before hiding it, so focus is not left on a view that
     * becomes GONE; the record button is preferred while it is visible.
     */
    private fun resetPlayAndFocus(vh: SeriesInfoViewHolder) {
        if (vh.recordBtn.visibility == View.VISIBLE) {
            vh.recordBtn.requestFocus()
        } else {
            vh.moreInfo.requestFocus()
        }
        vh.playBtn.clearAnimation()
        vh.playBtn.visibility = View.GONE

        // In inline mode the row's root view takes the focus.
        if (isInlineMode) {
            vh.view.requestFocus()
        }
    }

    /**
     * model.content must be non-null; the !! throws otherwise.
     */
    private fun bindRecordButton(vh: SeriesInfoViewHolder, model: SeriesLoader) {
        val content = model.content!!
        // Only a status change with isChecked true rebinds the whole row and reports action 3 with
        // the content; unchecked changes do nothing here.
        val recordingStatusListener = object : PlaybackSettings {
            override fun onStatusChanged(isChecked: Boolean, recordingStatus: Int) {
                if (isChecked) {
                    bindView(vh, model)
                    bindActions(vh, model)

                    actionListener.onItemClicked(Action(3L), content)
                }
            }
        }

        // Button mode: 1 in inline mode, 2 otherwise.
        val mode = if (isInlineMode) 1 else 2

        recordingButtonBinder.bindView(vh.recordBtn, content, mode, recordingStatusListener)
        // The same listener is also given to bindRemoteRecordKey with the container view, so that
        // path rebinds and reports exactly as the button does.
        recordingButtonBinder.bindRemoteRecordKey(vh.containerView, content, recordingStatusListener)
    }

    private fun showPlayButton(vh: SeriesInfoViewHolder) {
        vh.playBtn.visibility = View.VISIBLE
    }

    /**
     * Throws if model.content is null; the more-info label and the record mode both depend on
     * isInlineMode.
     */
    override fun bindActions(vh: SeriesInfoViewHolder, model: SeriesLoader) {
        val content = model.content!!

        vh.moreInfo.text = ClientDictionary.getInstance().getString(
            if (isInlineMode) {
                AppResources.Strings.view_all_episodes_button_title
            } else {
                AppResources.Strings.series_info_button_title
            }
        )

        vh.moreInfo.setOnClickListener {
            actionListener.onItemClicked(Action(2L), content)
        }

        if (model.hasRecordableChannels() || RecordingUtils.isSeriesRecordingSet(content.seriesId)) {
            // Bind the record button if the model has recordable channels
            // or a series recording is already set.
            bindRecordButton(vh, model)
        }

        // Both a null episode and an unplayable one fall back to resetPlayAndFocus, so play is
        // visible only for a playable episode.
        val latestAvailableEpisode = model.latestAvailableEpisode
        if (latestAvailableEpisode != null) {
            if (isEpisodePlayable(latestAvailableEpisode)) {
                showPlayButton(vh)
                // The handler reads model.latestAvailableEpisode again at click time instead of
                // using the local value checked above.
                vh.playBtn.setOnClickListener {
                    actionListener.onItemClicked(
                        Action(1L),
                        model.latestAvailableEpisode!!
                    )
                }
            } else {
                resetPlayAndFocus(vh)
            }
        } else {
            resetPlayAndFocus(vh)
        }

        // Runs after play visibility has been settled, passing play, more-info and record in that
        // order.
        linkButtons(vh.playBtn, vh.moreInfo, vh.recordBtn)

        // Setup content description
        vh.playBtn.contentDescription = vh.playBtn.text.toString() + "  " + content.title
        // Each description is the button text, two spaces, then the title; a button reading "Play"
        // and a title "Lost" give "Play  Lost".
        vh.recordBtn.contentDescription = vh.recordBtn.text.toString() + "  " + content.title
        vh.moreInfo.contentDescription = vh.moreInfo.text.toString() + "  " + content.title
    }

    override fun bindView(vh: SeriesInfoViewHolder, model: SeriesLoader) {
        // Text and images are filled through the SeriesInfoView properties that the view holder
        // implements.
        infoViewBinder.bindInfoView(vh, model)
    }


    override fun createViewHolder(view: View): SeriesInfoViewHolder {
        return SeriesInfoViewHolder(view)
    }

    /**
     * Each lookup runs once at construction, and each !! throws if the inflated layout lacks that
     * id.
     */
    class SeriesInfoViewHolder(root: View) : RowPresenter.ViewHolder(root), SeriesInfoView {
        val containerView: InfoRowContainerView = root.findViewById<InfoRowContainerView>(AppResources.ViewIds.info_row_container)!!
        override val networkLogo: ImageView = root.findViewById<ImageView>(AppResources.ViewIds.img_network_logo)!!
        override val infoTitleView: TextView = root.findViewById<TextView>(AppResources.ViewIds.info_module_title)!!
        override val generalInfoView: TextView = root.findViewById<TextView>(AppResources.ViewIds.series_info_module_general_info)!!
        override val infoDescriptionArea: View = root.findViewById<View>(AppResources.ViewIds.info_module_description_area)!!
        override val infoDescriptionView: TextView = root.findViewById<TextView>(AppResources.ViewIds.info_module_description)!!
        override val infoCastCrewView: TextView = root.findViewById<TextView>(AppResources.ViewIds.info_module_crew)!!
        /**
         * This row has no see-more view, so the getter always returns null.
         */
        override val infoSeeMoreView: Void?
            get() = null

        override val infoLandscapeImageView: ImageView = root.findViewById<ImageView>(AppResources.ViewIds.info_module_landscape_image)!!
        override val infoPosterImageView: ImageView = root.findViewById<ImageView>(AppResources.ViewIds.info_module_poster_image)!!

        val moreInfo: AnimatedButton = root.findViewById<AnimatedButton>(AppResources.ViewIds.btn_series_info)!!
        val recordBtn: AnimatedButton = root.findViewById<AnimatedButton>(AppResources.ViewIds.btn_manage_record)!!
        val playBtn: AnimatedButton = root.findViewById<AnimatedButton>(AppResources.ViewIds.btn_play_series)!!

        /**
         * Poster width and height are read from integer resources once for each view holder.
         */
        override val infoPosterImageWidth = root.resources.getInteger(AppResources.Dimens.tv_poster_image_width)
        override val infoPosterImageHeight = root.resources.getInteger(AppResources.Dimens.tv_poster_image_height)
    }
}
