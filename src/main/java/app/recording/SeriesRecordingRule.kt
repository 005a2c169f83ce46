package app.recording

import com.symerex.client.rest.data.SeriesRecording

/**
 * Holds one series' recording settings, with channel ids kept as a set so duplicates collapse and
 * order is not kept.
 */
class SeriesRecordingRule(val seriesId: String,
                          var allowReruns: Boolean,
                          var postRollDuration: Int,
                          channels: Collection<String>,
                          var isAcrossAllChannels: Boolean = false) {
    constructor(seriesId: String) : this(seriesId, false, 0, emptyList())
    /**
     * Throws NoSuchElementException on an empty collection, because first() supplies the series
     * id. Channel ids from all recordings add up, but the allowReruns, postRollDuration and
     * isAcrossAllChannels values come from the last recording.
     */
    constructor(seriesRecordings: Collection<SeriesRecording>) : this(seriesRecordings.first().series_id) {
        seriesRecordings.forEach { seriesRecording -> addSeriesRecording(seriesRecording) }
    }
    constructor(seriesRecording: SeriesRecording) : this(seriesRecording.series_id) {
        addSeriesRecording(seriesRecording)
    }

    /**
     * Declared before the init block so the set exists when init fills it; Kotlin runs
     * initializers in source order.
     */
    val channelIds = HashSet<String>()

    init {
        setChannelIds(channels)
    }

    /**
     * Returns a snapshot list in the HashSet's iteration order, which is not insertion order.
     */
    fun getChannelIdList() = channelIds.toList()
    /**
     * Replaces rather than merges: the existing ids are cleared first.
     */
    fun setChannelIds(channelIds: Collection<String>) {
        this.channelIds.clear()
        this.channelIds.addAll(channelIds)
    }
    fun addSeriesRecording(seriesRecording: SeriesRecording) {
        // Rejects a recording from another series, so one rule never mixes series.
        if(this.seriesId != seriesRecording.series_id) {
            throw IllegalArgumentException("Series Recording does not have matching Series Id!")
        }
        channelIds.add(seriesRecording.channel_id)
        allowReruns = seriesRecording.allow_repeat_recording
        // A non-numeric post-roll string falls back to zero, for example "30" gives 30 and "abc"
        // gives 0.
        postRollDuration = seriesRecording.post_roll_duration.toIntOrNull() ?: 0
        isAcrossAllChannels = seriesRecording.is_series_across_all_channels
    }
    fun containsChannelId(channelId: String) = channelIds.contains(channelId)

    /** Returns an independent copy with its own channel id set. */
    fun copy(): SeriesRecordingRule {
        val rule = SeriesRecordingRule(seriesId)
        rule.allowReruns = allowReruns
        rule.channelIds.addAll(channelIds)
        rule.postRollDuration = postRollDuration
        rule.isAcrossAllChannels = isAcrossAllChannels
        return rule
    }

    /**
     * All fields here are mutable, so changing a rule that sits in a HashSet or HashMap key
     * changes its hash and loses it there.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SeriesRecordingRule

        if (seriesId != other.seriesId) return false
        if (allowReruns != other.allowReruns) return false
        if (channelIds != other.channelIds) return false
        if (postRollDuration != other.postRollDuration) return false
        return isAcrossAllChannels == other.isAcrossAllChannels
    }

    override fun hashCode(): Int {
        var result = seriesId.hashCode()
        result = 31 * result + allowReruns.hashCode()
        result = 31 * result + channelIds.hashCode()
        result = 31 * result + postRollDuration
        result = 31 * result + isAcrossAllChannels.hashCode()
        return result
    }

    override fun toString() = StringBuilder("Recording Rule [")
            .append(" seriesId=").append(seriesId)
            .append(" allowReruns=").append(allowReruns)
            .append(" postRoll=").append(postRollDuration)
            .append(" channelIds=").append(channelIds)
            .append(']')
            .append(" isAcrossAllChannels=").append(isAcrossAllChannels)
            .toString()
}
