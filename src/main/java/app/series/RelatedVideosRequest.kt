/*
 * Turns a title into a related-content query of ref type and ref id, runs it through
 * RelatedContentDataSource, and gathers all results into one list.
 */
package app.series

import app.content.source.QueryParams
import app.content.source.RelatedContentDataSource
import com.symerex.client.connect.core.AppManager
import com.symerex.client.connect.core.datasources.ContentData
import rx.Observable

/** Asks for the content related to a title: to its series when it is (part of) one, else to the title itself. */
class RelatedVideosRequest {

    /**
     * The related-content query for the content, or null when it carries no id to relate to.
     * With bySeries, an episode is related through its series.
     */
    fun createRelatedRequest(content: ContentData?, bySeries: Boolean): QueryParams? {
        if (content == null) return null
        val seriesId = content.seriesId
        // A series uses its series id or its own id. With bySeries, an episode with a series id
        // uses that id. Otherwise the shared id is used, then the own id. For example, bySeries
        // true with series id s1 gives ref_type series and ref_id s1.
        val (refType, refId) = when {
            content.type == ContentData.Type.SERIES -> "series" to (seriesId?.takeIf { it.isNotEmpty() } ?: content.id)
            bySeries && !seriesId.isNullOrEmpty() -> "series" to seriesId
            else -> "shared_ref" to (content.sharedId?.takeIf { it.isNotEmpty() } ?: content.id)
        }
        // An empty fallback id leaves nothing to query, so null is returned.
        if (refId.isNullOrEmpty()) return null
        val params = QueryParams()
        params.addQueryParam("ref_type", refType)
        params.addQueryParam("ref_id", refId)
        return params
    }

    /** Related titles for a details screen; empty when nothing can be related. */
    fun getRelatedVideos(content: ContentData): Observable<List<ContentData>> {
        // With no query, an empty list is returned at once and no data source is created.
        val request = createRelatedRequest(content, true) ?: return Observable.just(emptyList())
        return RelatedContentDataSource(AppManager.getDependencyProvider().provideAuthController())
            .getData(request)
            .toList()
    }
}
