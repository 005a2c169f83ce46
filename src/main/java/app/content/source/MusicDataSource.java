/*
 * Builds the music row's search on each call: the same VOD clip search as the clip row, narrowed
 * to the music category. It keeps the DRM rights query, newest-first order, and child protection
 * and subscription filtering when required.
 */
package app.content.source;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.ondemand.SearchRequest;

import app.blur.FilterManager;

/**
 * Searches VOD musics (em_format "clip" in the music category), newest first.
 */
public class MusicDataSource extends SearchDataSource {

    public MusicDataSource() {
        super(ContentDataSource.Type.MUSIC);
    }

    @Override
    public SearchRequest createRequestData() {
        SearchRequest request = new SearchRequest();
        FilterManager.applyChildProtectionIfNeeded(request);
        // Matches ClipDataSource's request except for the added music category, so a change to one
        // request usually belongs in the other as well.
        request.ofType(SearchRequest.RefType.VOD)
                .addQuery("em_format", "clip")
                .addQuery("category", "music")
                .addQuery("drm_rights", AppManager.getDRMRightsQueryValue())
                .sortBy("availability_time", "desc")
                .applySubscriptionFilterIfRequired();
        return request;
    }
}
