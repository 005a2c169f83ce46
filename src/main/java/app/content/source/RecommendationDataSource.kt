/*
 * Supplies popularity recommendations by passing the request's query parameter map to the guide
 * API and paging results through the inherited loadPage. The type defaults to popularity
 * recommendations but can be overridden, and no authentication is required.
 */
package app.content.source

import com.symerex.client.connect.core.AppManager
import com.symerex.client.connect.core.datasources.ContentData
import com.symerex.client.connect.core.datasources.ContentDataSource
import com.symerex.client.rest.data.RecommendationsResponse
import rx.Observable

open class RecommendationDataSource @JvmOverloads constructor(
    dataSourceType: ContentDataSource.Type = ContentDataSource.Type.POPULARITY_RECOMMENDATION
) : RecommendationsSource(dataSourceType) {
    override fun fetchRecommendations(requestObject: QueryParams): Observable<RecommendationsResponse> {
        return AppManager.getModels().guideAPI.getPopularityRecommendations(
                requestObject.queryParamsMap)
    }

    /**
     * Results come only from loadPage, with no extra filtering here.
     */
    override fun createObservable(requestData: QueryParams): Observable<ContentData> {
        return loadPage(requestData)
    }

    override fun requiresAuth(): Boolean {
        return false
    }
}
