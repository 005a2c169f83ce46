/*
 * Contract between a loader and its screen: subscribe to loadData() first, then read the two split
 * lists, which that load fills.
 */
package app.series

import com.symerex.client.connect.core.datasources.ContentData
import rx.Observable

/**
 * What an asset-rows screen lists: loadData() loads the content, after which the assets are read
 * split into those the user is subscribed to and the others.
 */
interface ContentSource {
    val subscribedSharedRefAssets: List<ContentData>

    val unSubscribedSharedRefAssets: List<ContentData>

    fun loadData(): Observable<ContentData>
}
