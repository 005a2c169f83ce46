/*
 * Removes exact duplicates from a list of playback options, keyed by ref type and id, keeping the
 * first occurrence and the original order.
 */
package app.series

import com.symerex.client.connect.core.datasources.ContentData

/**
 * Drops playback options that play the same thing: the same asset listed twice. A live program's
 * recording stays beside it (the resolver plays live while the recording is within its buffer).
 */
object PlaybackOptionReducer {

    /**
     * A null list gives an empty list. For example, [program:1, recording:1, program:1] becomes
     * [program:1, recording:1].
     */
    @JvmStatic
    fun getReducedPlaybackOptions(options: List<ContentData>?): MutableList<ContentData> =
        options.orEmpty().distinctBy { it.refType + ":" + it.id }.toMutableList()
}
