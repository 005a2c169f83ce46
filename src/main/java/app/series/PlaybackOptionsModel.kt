/*
 * Reuses the loading and subscribed split of AssetOptionsModel, but offers the playable assets,
 * with duplicates by ref type and id removed, instead of the recordable ones.
 */
package app.series

import app.media.url.PlaybackEligibility
import com.symerex.client.connect.core.datasources.ContentData

/** The ways a shared ref can be played (live, catch-up, recordings, on demand), reduced to distinct options. */
class PlaybackOptionsModel(content: ContentData) : AssetOptionsModel(content) {

    override fun optionsOf(content: ContentData): List<ContentData> =
        PlaybackOptionReducer.getReducedPlaybackOptions(PlaybackEligibility.getPlayableAssetListForShared(content))
}
