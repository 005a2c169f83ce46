/*
 * Builds the spoken content description for each recording row from its metadata. The rating,
 * channel and purchase phrases use localized strings from clientDictionary. All the parts are then
 * passed to DataUtils.listToSpacedString.
 */
package app.recording.ui

import com.buckeye.tv.platform.R
import app.content.options.OptionsItemMetadata
import app.content.options.RecordOptionPresenter
import app.recording.ContentViewHolder
import app.util.DataUtils

/**
 * Accessibility binder for Recordings list
 */
class RecordingAccessibilityBinder : RecordOptionPresenter() {

    override fun bindRecordRow(vh: ContentViewHolder, metadata: OptionsItemMetadata) {
        val rating = clientDictionary.getString(R.string.accessibility_rated) + " " + metadata.rating

        // The channel phrase is empty when channelName is empty; otherwise it reads like "<on>
        // News".
        val channel = if (DataUtils.isEmpty(metadata.channelName)) "" else clientDictionary.getString(R.string.accessibility_on) + " " + metadata.channelName

        // Purchased items add the localized button word, and all others add an empty part.
        val purchase = if (metadata.isPurchased) clientDictionary.getString(R.string.accessibility_button) else ""

        vh.contentLayout().contentDescription = DataUtils.listToSpacedString(metadata.titleText,
                metadata.secondaryText, metadata.qualityText, rating, channel, purchase)
    }
}
