/*
 * Builds the series search used as the SERIES fallback: series in the tv category, playable under
 * the device's DRM rights, newest first. Child protection, preferred user regions and subscription
 * filtering are added when required.
 */
package app.content.source;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.ondemand.SearchRequest;

import app.blur.FilterManager;

/**
 * Searches series in the tv category, filtered for region and subscription; the fallback of the
 * SERIES rows.
 */
public class SeriesFallbackDataSource extends SearchDataSource {

    public SeriesFallbackDataSource() {
        super(ContentDataSource.Type.SERIES);
    }

    @Override
    public SearchRequest createRequestData() {
        SearchRequest request = new SearchRequest();
        FilterManager.applyChildProtectionIfNeeded(request);
        // This is the only search source here that adds preferred user regions; the helper decides
        // whether any are added.
        request.ofType(SearchRequest.RefType.SERIES)
                .addQuery("category", "tv")
                .addQuery("drm_rights", AppManager.getDRMRightsQueryValue())
                .sortBy("availability_time", "desc")
                .addPreferredUserRegionsIfRequired()
                .applySubscriptionFilterIfRequired();
        return request;
    }
}
