package app.content.source

import com.symerex.client.connect.core.datasources.ContentData
import com.symerex.client.connect.core.datasources.ContentDataSource
import rx.Observable

/**
 * A content data source with a fallback content source.
 *
 * Only the first request can fall back: if the primary source returns nothing, the fallback
 * source becomes active and all later requests use it. If the original source may not be used,
 * the fallback source is active from the start.
 */
open class FallbackDataSource(
    primaryDatasource: ContentDataSource<*>,
    fallbackDataSource: ContentDataSource<*>,
    private val allowOriginalToBeUsed: Boolean
) : ContentDataSource<CompositeRequest>(primaryDatasource.type) {
    /**
     * Set in init and reset on each first request after clear().
     */
    private var activeDataSource: ContentDataSource<*>
    private var activeRequestData: Any? = null
    /**
     * Cleared by clear() so the next request may try the primary source again.
     */
    private var firstRequest = true
    private val primaryDatasource: ContentDataSource<*> = primaryDatasource
    private val fallbackDataSource: ContentDataSource<*> = fallbackDataSource

    init {
        activeDataSource = if (allowOriginalToBeUsed) {
            primaryDatasource
        } else {
            fallbackDataSource
        }
    }

    override fun clear() {
        firstRequest = true
        primaryDatasource.clear()
        fallbackDataSource.clear()
    }

    override fun createObservable(requestData: CompositeRequest?): Observable<ContentData> {
        var originalRequest = requestData?.originalRequest
        val fallbackRequest = requestData?.fallbackRequest
        if (firstRequest) {
            firstRequest = false
            activeDataSource = if (allowOriginalToBeUsed) {
                primaryDatasource
            } else {
                fallbackDataSource
            }
            if (!allowOriginalToBeUsed) {
                // With the primary source disallowed, the fallback request replaces the original
                // one.
                originalRequest = fallbackRequest
            }
            // Kept so later requests repeat this same request against whichever source is active.
            activeRequestData = originalRequest

            // Only the first request will fallback.
            if (activeDataSource === primaryDatasource) {
                // Deferred so the switch to the fallback happens only if the primary emits
                // nothing.
                return activeDataSource.getData(originalRequest)
                    .switchIfEmpty(Observable.defer {
                        // Set active dataSource to the fall back dataSource so subsequent request won't
                        // query original dataSource and only query active dataSource
                        activeDataSource = fallbackDataSource
                        // From here on every request goes to the fallback source with its own
                        // request data.
                        activeRequestData = requestData?.fallbackRequest
                        activeDataSource.getData(activeRequestData)
                    })
            }
        }
        // Later calls ignore requestData and reuse the stored request for the active source.
        return activeDataSource.getData(activeRequestData)
    }

    /**
     * Reflects only the active source, so after a switch the primary's paging state is not
     * consulted.
     */
    override fun hasMoreData(): Boolean {
        return activeDataSource.hasMoreData()
    }

    override fun requiresAuth(): Boolean {
        return activeDataSource.requiresAuth()
    }

    /**
     * Both sources get the limit, since either may end up serving results.
     */
    override fun setMaxResults(maxResults: Int) {
        primaryDatasource.maxResults = maxResults
        fallbackDataSource.maxResults = maxResults
    }

    override fun createRequestData(): CompositeRequest {
        return CompositeRequest(
            primaryDatasource.createRequestData(),
            fallbackDataSource.createRequestData()
        )
    }
}
