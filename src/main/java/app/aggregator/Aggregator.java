/*
 * Declares the tile calls the home page makes; each returns an RxJava Observable. Offers and
 * channel listings come back as lists, while promoted items, single tiles and tile lists come back
 * as Tiles, with optional QueryParams for the first page and for later pages.
 */
package app.aggregator;

import com.symerex.client.connect.core.aggregator.rest.AggregatorTileListResponse.Tiles;
import com.symerex.client.connect.core.aggregator.rest.Tile;

import java.util.List;

import app.content.source.QueryParams;
import rx.Observable;

/** The home page's source of tiles (AggregatorSwitch picks the implementation). */
public interface Aggregator {

    Observable<List<Tile>> getAvailableOffers();

    Observable<List<Tile>> getChannelListing();

    Observable<Tiles> getPromotedItems(String tilePrefix);

    Observable<Tiles> getTile(String tilePrefix);

    Observable<Tiles> getTileListV2(String tileId);

    Observable<Tiles> paginateTileListV2(String tileId);

    Observable<Tiles> getTileListV2(String tileId, QueryParams queryParams);

    Observable<Tiles> paginateTileListV2(String tileId, QueryParams queryParams);
}
