/*
 * Narrows the parent's live on-now search to the news category; the parent's filters stay in
 * place.
 */
package app.content.source;

import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.ondemand.SearchRequest;

/**
 * Live programs airing now in the "news" category.
 */
public class NewsOnNowDataSource extends LiveSearchDataSource {

    public NewsOnNowDataSource() {
        super(ContentDataSource.Type.NEWS_ON_NOW);
    }

    @Override
    public SearchRequest createRequestData() {
        return super.createRequestData().addQuery("category", "news");
    }
}
