/*
 * Builds two lists from a shared ref's assets. loadData() first makes sure the content carries its
 * shared-ref assets, then picks the offered ones through optionsOf and splits them with
 * isSubscribed. Subclasses override only these two hooks, so the same loading and splitting serves
 * both recordable and playable airings. Both lists stay empty until a load has completed.
 */
package app.series

import app.blur.ContentLoader
import app.content.source.ContentUtils
import com.symerex.client.connect.core.datasources.ContentData
import com.symerex.client.connect.core.recording.RecordingUtils
import rx.Observable
import rx.Single

/**
 * The airings of a shared ref that can be recorded, split into those of subscribed channels and
 * the others (shown greyed, leading to the offers). Assets missing from the content are loaded.
 */
open class AssetOptionsModel(private var content: ContentData) : ContentSource {

    /**
     * Written only inside loadData's map or reset by loadDataBlocking, so readers see the result
     * of the last completed load.
     */
    final override var subscribedSharedRefAssets: List<ContentData> = emptyList()
        private set

    final override var unSubscribedSharedRefAssets: List<ContentData> = emptyList()
        private set

    /** The assets offered; recordable airings here, playable ones in PlaybackOptionsModel. */
    protected open fun optionsOf(content: ContentData): List<ContentData> = RecordingUtils.getRecordableAssets(content.sharedRefAssets)

    protected open fun isSubscribed(asset: ContentData): Boolean = ContentUtils.isContentPurchasedAndNotExpired(asset)

    /**
     * Only a shared ref without assets needs a fetch. Any other content, including a shared ref
     * that already holds assets, is split as given.
     */
    override fun loadData(): Observable<ContentData> {
        val withAssets: Single<ContentData> =
            if (content.type == ContentData.Type.SHARED_REF && content.sharedRefAssets.isNullOrEmpty()) {
                ContentLoader.loadContent(content.id, "shared_ref")
            } else {
                Single.just(content)
            }
        // Replacing content means a later loadData call reuses the fetched assets instead of
        // fetching them again.
        return withAssets.map { loaded ->
            content = loaded
            val options = optionsOf(loaded)
            // isSubscribed runs twice per asset. The two lists together hold every option exactly
            // once, as long as it answers the same way both times.
            subscribedSharedRefAssets = options.filter { isSubscribed(it) }
            unSubscribedSharedRefAssets = options.filterNot { isSubscribed(it) }
            loaded
        }.toObservable()
    }

    /** Loads on the calling thread; failures leave the lists empty. */
    fun loadDataBlocking() {
        try {
            loadData().toBlocking().single()
        } catch (e: RuntimeException) {
            subscribedSharedRefAssets = emptyList()
            unSubscribedSharedRefAssets = emptyList()
        }
    }

    fun isEmpty(): Boolean = subscribedSharedRefAssets.isEmpty() && unSubscribedSharedRefAssets.isEmpty()
}
