/*
 * Holds a copied channel list and an ordered set of chosen ids. Every selected-channel query walks
 * availableChannels, so results follow the channel list order, not the order of selection.
 */
package app.recording.selection

import com.symerex.client.rest.data.ChannelData

/**
 * Which of the channels a series airs on are chosen for its series recording. Ids selected that
 * are not among the available channels are kept but never reported as selected channels.
 */
class ChannelSelectionModel(availableChannels: Collection<ChannelData>, selectedChannelIds: Collection<String>) {

    val availableChannels: List<ChannelData> = availableChannels.toList()

    /**
     * A LinkedHashSet, so repeated ids collapse into one and insertion order is kept.
     */
    private val selectedIds = LinkedHashSet<String>(selectedChannelIds)

    fun getChannel(channelId: String): ChannelData? = availableChannels.firstOrNull { it.id == channelId }

    fun isSelected(channelId: String): Boolean = channelId in selectedIds

    fun setSelected(channelId: String, selected: Boolean) {
        if (selected) selectedIds.add(channelId) else selectedIds.remove(channelId)
    }

    fun toggle(channelId: String) = setSelected(channelId, !isSelected(channelId))

    /**
     * Example: available [A, B, C] with selected {C, X, A} gives [A, C], and X stays in the set.
     */
    val selectedAvailableChannels: List<ChannelData>
        get() = availableChannels.filter { it.id in selectedIds }

    val selectedAvailableChannelIds: List<String>
        get() = selectedAvailableChannels.map { it.id }

    fun hasSelectedAvailableChannels(): Boolean = availableChannels.any { it.id in selectedIds }

    /**
     * The copy gets new list and set objects, so toggling it leaves this model unchanged; the
     * ChannelData objects are shared.
     */
    fun clone(): ChannelSelectionModel = ChannelSelectionModel(availableChannels, selectedIds)
}
