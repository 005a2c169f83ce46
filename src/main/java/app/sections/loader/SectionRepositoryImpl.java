/*
 * Pins tile loading to the featured screen. The constructor passes both collaborators to the base
 * class, and loadTiles always queries the same fixed screen id.
 */
package app.sections.loader;

import android.content.Context;

import com.symerex.client.connect.core.aggregator.rest.AggregatorTileListResponse;

import app.aggregator.Aggregator;
import rx.Observable;

/**
 * The mobile home (featured) screen's sections: the tiles of the aggregator's "featured-screen".
 */
public class SectionRepositoryImpl extends AggregatorTileSource {
    public static final String FEATURED_SCREEN = "featured-screen";

    public SectionRepositoryImpl(Aggregator aggregatorModel, Context context) {
        super(aggregatorModel, context);
    }

    /**
     * The context parameter is unused. Only the aggregator passed to this call is queried, which
     * need not be the one given to the constructor.
     */
    @Override
    public Observable<AggregatorTileListResponse.Tiles> loadTiles(Context context, Aggregator aggregatorModel) {
        return aggregatorModel.getTileListV2(FEATURED_SCREEN);
    }
}
