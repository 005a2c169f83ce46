/*
 * Serves tiles from the Promotizr endpoints of AggregatorAPI, sending the configured source model
 * and AppUtils config params with each request. The offer and channel calls unwrap the tile_items
 * of a single fetched tile. The V2 list calls add default query params and fetch a list response.
 * They then re-emit each tile separately, with its name localized through ClientDictionary.
 * Pagination makes no separate request: it repeats the V2 list fetch with the given params.
 */
package app.aggregator;

import com.symerex.client.connect.core.aggregator.rest.AggregatorAPI;
import com.symerex.client.connect.core.aggregator.rest.AggregatorTileListResponse;
import com.symerex.client.connect.core.aggregator.rest.AggregatorTileListResponse.Tiles;
import com.symerex.client.connect.core.aggregator.rest.Tile;
import com.symerex.client.connect.core.ui.alert.ErrorType;
import com.symerex.client.connect.core.ui.alert.SimpleException;
import com.symerex.client.rest.MobiRestConnector;

import androidx.annotation.NonNull;

import app.core.AppResources;
import app.blur.AppUtils;
import app.content.source.QueryParams;
import app.dictionary.ClientDictionary;
import app.util.DataUtils;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class PromotizrAggregator implements Aggregator {
    public static final String TAG = ChildModuleDataStore.class.getSimpleName();
    private static final String KEY_PREFIX = "aggregator_";

    private AggregatorAPI api;
    private String promotizrSource;

    public PromotizrAggregator(AggregatorAPI api, String promotizrSource) {
        this.api = api;
        this.promotizrSource = promotizrSource;
    }

    private String localizeTileName(String tileName) {
        // Lower-cases the name and turns every non-alphanumeric character into an underscore, so
        // "Top Picks!" looks up "aggregator_top_picks_". The raw name is the fallback when the
        // dictionary has no entry.
        String key = KEY_PREFIX + tileName.toLowerCase().replaceAll("[^A-Za-z0-9]", "_");

        return ClientDictionary.getInstance().getString(key, tileName);
    }

    private Observable toTileObservable(AggregatorTileListResponse response) {
        // An empty tile list becomes a DATA_ERROR carrying the localized no-data message, instead
        // of an empty stream.
        if (DataUtils.isEmpty(response.tiles)) {
            return Observable.error(new SimpleException(ErrorType.DATA_ERROR,
                    ClientDictionary.getInstance().getString(AppResources.string.no_data_error)));
        }
        // Names are rewritten in place on the response objects before the tiles are emitted one by
        // one.
        for (Tiles tile : response.tiles) {
            tile.tile_name = localizeTileName(tile.tile_name);
        }
        return Observable.from(response.tiles);
    }

    @Override
    public Observable<List<Tile>> getAvailableOffers() {
        return api.getPromotizrTile("shop-offers", promotizrSource, AppUtils.getConfigParams())
                .flatMap(tiles -> DataUtils.hasFirstItem(tiles.tile_items) ? Observable.from(tiles.tile_items) : Observable.empty())
                .toList();
    }

    @Override
    public Observable<List<Tile>> getChannelListing() {
        return api.getPromotizrTile("channel-listing", promotizrSource, AppUtils.getConfigParams()).map(tiles -> tiles.tile_items);
    }

    @Override
    public Observable<Tiles> getPromotedItems(String tilePrefix) {
        return api.getPromotizrPromotedItems(MobiRestConnector.CACHE_TIME_DEFAULT, tilePrefix, promotizrSource, AppUtils.getConfigParams());
    }

    @Override
    public Observable<Tiles> getTile(String tilePrefix) {
        return api.getPromotizrTile(tilePrefix, promotizrSource, AppUtils.getConfigParams());
    }

    @Override
    public Observable<Tiles> getTileListV2(String tileId) {
        return getTileListV2(tileId, new QueryParams());
    }

    @Override
    public Observable<Tiles> paginateTileListV2(@NonNull String tileId) {
        return paginateTileListV2(tileId, new QueryParams());
    }

    @Override
    public Observable<Tiles> getTileListV2(@NonNull String tileId, @NonNull QueryParams queryParams) {
        // Adds the defaults to the caller's QueryParams object itself before it becomes the query
        // map, so a reused instance keeps those defaults afterwards.
        ChildModuleDataStore.Companion.addDefaultParams(queryParams);
        return api.getPromotizrTileListV2(MobiRestConnector.CACHE_TIME_DEFAULT, tileId, promotizrSource, queryParams.convertToQueryMap())
                .flatMap(tileMapper());
    }

    private Func1<AggregatorTileListResponse, Observable<Tiles>> tileMapper() {
        return this::toTileObservable;
    }

    @Override
    public Observable<Tiles> paginateTileListV2(@NonNull String tileId, @NonNull QueryParams queryParams) {
        // Sends the same request as getTileListV2, so any paging position must already be set in
        // queryParams.
        return getTileListV2(tileId, queryParams);
    }
}
