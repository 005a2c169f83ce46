/*
 * Holds an editable series recording rule next to the currently active one, if any, and answers
 * what the user's edits would change. The init block starts the editable rule either from the
 * active rule or from a fresh rule that holds every available channel id. Channel lookups go
 * through a ChannelSelectionModel built from the same ids, and calling setChannelSelection keeps
 * the two in step. The derived lists and flags then compare the editable rule's channel ids,
 * post-roll duration and rerun setting against the active rule.
 */
package com.symerex.client.connect.core.recording.seriesoptions

import app.recording.SeriesRecordingRule
import app.recording.selection.ChannelSelectionModel
import com.symerex.client.rest.data.ChannelData

/**
 * Delegate class managing state when viewing or creating series recording options.
 *
 * It effectively wraps a [SeriesRecordingRule] that can be modified and compared with the current.
 *
 * @param seriesId Id of the series
 * @param availableChannels All channels that can be recorded with this series rule
 * @param currentSeriesRecording The currently active rule if one exists
 */
class SeriesRecordingOptions(
    val seriesId: String,
    availableChannels: Collection<ChannelData>,
    val currentSeriesRecording: SeriesRecordingRule?
) {

    private fun createSettings(
        seriesId: String,
        availableChannels: Collection<ChannelData>
    ): SeriesRecordingRule {
        // A fresh rule has every available channel id in its channel list, so all channels start
        // selected.
        return SeriesRecordingRule(
            seriesId,
            false,
            0,
            availableChannels.map { it.id })
    }

    private val newSettings: SeriesRecordingRule

    private var channelSelection: ChannelSelectionModel

    val channelsForExistingSeriesRecording: List<ChannelData>
        get() {
            val seriesRecording = currentSeriesRecording ?: return listOf()
            return seriesRecording.channelIds.mapNotNull(channelSelection::getChannel)
        }

    /**
     * Holds the ids in the edited rule that the active rule lacks, for example edited [a, b, c]
     * against active [b] gives [a, c]; mapNotNull drops any id the selection model cannot resolve.
     */
    val addedChannels: List<ChannelData>
        get() = (newSettings.channelIds - (currentSeriesRecording?.channelIds ?: listOf()))
            .mapNotNull(channelSelection::getChannel)

    val addedChannelIds: List<String>
        get() = addedChannels.map { it.id }

    /**
     * Is always empty when there is no active rule, since nothing can be removed from it.
     */
    val removedChannels: List<ChannelData>
        get() = (currentSeriesRecording?.channelIds?.minus(newSettings.channelIds) ?: listOf())
            .mapNotNull(channelSelection::getChannel)

    /**
     * Both fields are assigned only here, and the selection model must be built after newSettings
     * because it takes that rule's channel ids.
     */
    init {
        newSettings = currentSeriesRecording?.copy()
            ?: createSettings(seriesId, availableChannels)
        channelSelection = ChannelSelectionModel(availableChannels, newSettings.channelIds)
    }

    /**
     * Returns true whenever there is no active rule, because newSettings is never null.
     */
    fun haveOptionsBeenModified(): Boolean {
        return !(currentSeriesRecording == newSettings)
    }

    val commonChannels: List<ChannelData>
        get() = (newSettings.channelIds intersect (currentSeriesRecording?.channelIds
            ?: listOf()))
            .mapNotNull(channelSelection::getChannel)

    /**
     * Lists the kept channels only when a setting shared by all of them changed; with no active
     * rule both checks are false, so the list is empty.
     */
    val channelsRequiringUpdate: List<ChannelData>
        get() {
            return when {
                postRollChanged() || rerunSettingChanged() -> commonChannels
                else -> listOf()
            }
        }

    fun postRollChanged(): Boolean {
        return currentSeriesRecording != null &&
                newSettings.postRollDuration != currentSeriesRecording.postRollDuration
    }

    fun rerunSettingChanged(): Boolean {
        return currentSeriesRecording != null &&
                currentSeriesRecording.allowReruns != this.newSettings.allowReruns
    }

    val isNewOnly
        get() = !newSettings.allowReruns

    fun toggleNewOnly() {
        newSettings.allowReruns = !newSettings.allowReruns
    }

    fun hasActiveSeriesRecording(): Boolean = currentSeriesRecording != null

    fun hasSelectedChannels(): Boolean = channelSelection.hasSelectedAvailableChannels()

    val selectedChannels
        get() = channelSelection.selectedAvailableChannels

    val availableChannels
        get() = channelSelection.availableChannels

    /**
     * Rewrites the edited rule's channel ids from the new model, so the added, removed and
     * modified results follow the user's new selection.
     */
    fun setChannelSelection(channelSelectionModel: ChannelSelectionModel) {
        channelSelection = channelSelectionModel
        newSettings.channelIds.clear()
        newSettings.channelIds.addAll(channelSelectionModel.selectedAvailableChannelIds)
    }

    val selectedChannelNamesCsv
        get() = selectedChannels.joinToString(", ", transform = { it.name })

    val selectedChannelIds
        get() = selectedChannels.map { it.id }

    /**
     * Comes only from the active rule and falls back to 0 without one, so edits to
     * postRollDuration do not affect it.
     */
    val defaultPostRollDuration: Int
        get() = currentSeriesRecording?.postRollDuration ?: 0

    fun getChannelSelectionCopy() = channelSelection.clone()

    val allowReruns: Boolean
        get() = newSettings.allowReruns

    var postRollDuration: Int
        get() = newSettings.postRollDuration
        set(value) {
            newSettings.postRollDuration = value
        }
}
