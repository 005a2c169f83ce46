/*
 * Narrows the parent's live on-now search to the movies category.
 */
package app.content.source;

import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.ondemand.SearchRequest;

/**
 * Live programs airing now in the "movies" category.
 */
public class MoviesOnNowDataSource extends LiveSearchDataSource {

    public MoviesOnNowDataSource() {
        super(ContentDataSource.Type.MOVIES_ON_NOW);
    }

    @Override
    public SearchRequest createRequestData() {
        // The parent builds its live request first, so its filters stay and this only adds the
        // category.
        return super.createRequestData().addQuery("category", "movies");
    }
}
