/*
 * Builds the movie search request: program references in category movies, with a DRM-rights query
 * and the region and subscription steps, sorted by year then availability time, both descending.
 * VOD references are requested only for accounts PlaybackEligibility allows.
 */
package app.content.source

import com.symerex.client.connect.core.AppManager
import com.symerex.client.connect.core.datasources.ContentDataSource
import com.symerex.client.connect.core.ondemand.SearchRequest
import app.blur.FilterManager
import app.core.AppServices
import app.media.url.PlaybackEligibility

class MovieSearchDataSource : SearchDataSource(ContentDataSource.Type.MOVIE) {
    public override fun createRequestData(): SearchRequest {
        val request = SearchRequest()
        // The timeslice query is added only when the client config flag hide_upcoming_movies is
        // true.
        if (AppServices.getClientConfig().getBoolean("hide_upcoming_movies")) {
            addTimesliceQuery(request, false)
        }
        FilterManager.applyChildProtectionIfNeeded(request)
        request
            .ofType(SearchRequest.RefType.PROGRAM)
            .allowSharedEpisodes(true)
            .addQuery("category", "movies")
            .addQuery("drm_rights", AppManager.getDRMRightsQueryValue())
            .sortBy("year,availability_time", "desc,desc")
            .addPreferredUserRegionsIfRequired()
            .applySubscriptionFilterIfRequired()

        if (PlaybackEligibility.isVodAllowedForAccount()) {
            request.ofType(SearchRequest.RefType.VOD)
        }

        return request
    }
}
