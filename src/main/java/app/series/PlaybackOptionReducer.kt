package app.series

import com.symerex.client.connect.core.datasources.ContentData

/**
 * Drops playback options that play the same thing: the same asset listed twice, or a program's
 * recording when the program itself can be played live (the live option already covers it).
 */
object PlaybackOptionReducer {

    @JvmStatic
    fun getReducedPlaybackOptions(options: List<ContentData>?): MutableList<ContentData> {
        val distinct = options.orEmpty().distinctBy { it.refType + ":" + it.id }
        val livePrograms = distinct.filter { it.type == ContentData.Type.PROGRAM && it.isLiveProgram }
            .mapNotNull { it.programData?.id }
            .toSet()
        return distinct.filterNot { option ->
            option.type == ContentData.Type.INDIVIDUAL_RECORDING && option.recordingData?.program_id in livePrograms
        }.toMutableList()
    }
}
