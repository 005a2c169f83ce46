/*
 * Builds the series recommendation request: a QueryParams holding only the series recommendation
 * type, which the parent class sends.
 */
package app.content.source;

import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.ondemand.SearchRequest;

/**
 * Popular series from the popularity recommendations endpoint (the primary source of the SERIES
 * rows; SeriesFallbackDataSource searches when it returns nothing).
 */
public class SeriesDataSource extends RecommendationDataSource {

    public SeriesDataSource() {
        super(ContentDataSource.Type.SERIES);
    }

    @Override
    public QueryParams createRequestData() {
        QueryParams params = new QueryParams();
        // Only the type is set, so the legacy ref id and type of this request are both null.
        params.addQueryParam("recommendation_type", SearchRequest.RecommendationType.SERIES.getValue());
        return params;
    }
}
