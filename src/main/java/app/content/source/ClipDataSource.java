/*
 * Builds the clip row's search on each call: clips playable under the device's DRM rights, newest
 * availability first. Child protection and the subscription filter are applied when they are
 * required.
 */
package app.content.source;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.ondemand.SearchRequest;

import app.blur.FilterManager;

/**
 * Searches VOD clips (em_format "clip"), newest first.
 */
public class ClipDataSource extends SearchDataSource {

    public ClipDataSource() {
        super(ContentDataSource.Type.CLIP);
    }

    @Override
    public SearchRequest createRequestData() {
        SearchRequest request = new SearchRequest();
        // Child protection goes onto the empty request before the type and queries are added; the
        // helper decides whether anything is applied at all.
        FilterManager.applyChildProtectionIfNeeded(request);
        request.ofType(SearchRequest.RefType.VOD)
                .addQuery("em_format", "clip")
                .addQuery("drm_rights", AppManager.getDRMRightsQueryValue())
                .sortBy("availability_time", "desc")
                .applySubscriptionFilterIfRequired();
        return request;
    }
}
