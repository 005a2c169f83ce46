/*
 * Narrows the parent's live on-now search to the sports category; the parent's filters stay in
 * place.
 */
package app.content.source;

import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.ondemand.SearchRequest;

/**
 * Live programs airing now in the "sports" category.
 */
public class SportsOnNowDataSource extends LiveSearchDataSource {

    public SportsOnNowDataSource() {
        super(ContentDataSource.Type.SPORTS_ON_NOW);
    }

    @Override
    public SearchRequest createRequestData() {
        return super.createRequestData().addQuery("category", "sports");
    }
}
