/*
 * Builds a new SearchRequest limited to channels on each call. Unlike the VOD sources, it adds no
 * child protection, DRM or subscription filters.
 */
package app.content.source;

import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.ondemand.SearchRequest;

/**
 * Searches channels with the request given (its ref type set to channels).
 */
public class ChannelSearchDataSource extends SearchDataSource {

    public ChannelSearchDataSource() {
        super(ContentDataSource.Type.CHANNEL_SEARCH_RESULT);
    }

    @Override
    public SearchRequest createRequestData() {
        return new SearchRequest().ofType(SearchRequest.RefType.CHANNEL);
    }
}
