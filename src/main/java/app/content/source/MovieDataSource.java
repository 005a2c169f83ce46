/*
 * Builds the movie recommendation request: a QueryParams holding only the movie recommendation
 * type, which the parent class sends.
 */
package app.content.source;

import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.ondemand.SearchRequest;

/**
 * Popular movies from the popularity recommendations endpoint (the primary source of the MOVIE
 * rows; MovieSearchDataSource searches when it returns nothing).
 */
public class MovieDataSource extends RecommendationDataSource {

    public MovieDataSource() {
        super(ContentDataSource.Type.MOVIE);
    }

    @Override
    public QueryParams createRequestData() {
        QueryParams params = new QueryParams();
        // Only the type is set, with no ref_id or content_id, so both legacy accessors of this
        // request return null.
        params.addQueryParam("recommendation_type", SearchRequest.RecommendationType.MOVIE.getValue());
        return params;
    }
}
