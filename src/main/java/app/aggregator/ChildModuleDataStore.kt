/*
 * Implements Aggregator on top of AggregatorAPI and sends every request with the "default" source
 * and the device config parameters. Offers and the channel listing come from fixed tile prefixes
 * through getTile. Tile-list calls first add default query params, then flatten the response into
 * one Tiles emission per entry. Pagination uses the same request, with the paging carried in the
 * query. The companion also holds a static hand-off list of content passed from a module to its
 * child page.
 */
package app.aggregator

import app.blur.AppUtils
import app.content.source.QueryParams
import com.symerex.client.connect.core.aggregator.rest.AggregatorAPI
import com.symerex.client.connect.core.aggregator.rest.AggregatorTileListResponse
import com.symerex.client.connect.core.aggregator.rest.AggregatorTileListResponse.Tiles
import com.symerex.client.connect.core.aggregator.rest.Tile
import com.symerex.client.rest.MobiRestConnector
import com.symerex.client.connect.core.datasources.ContentData
import rx.Observable

/**
 * The default aggregator model: tiles and tile lists of the service's own module tree, plus the
 * marketing tiles.
 */
class ChildModuleDataStore(private val api: AggregatorAPI) : Aggregator {

    /**
     * Each tile item is emitted on its own and toList gathers them. Missing or empty items
     * therefore give an empty list rather than an error.
     */
    override fun getAvailableOffers(): Observable<List<Tile>> =
        getTile("shop-offers").flatMap { tiles ->
            if (tiles.tile_items.isNullOrEmpty()) Observable.empty() else Observable.from(tiles.tile_items)
        }.toList()

    override fun getChannelListing(): Observable<List<Tile>> =
        getTile("channel-listing").map { it.tile_items }

    override fun getPromotedItems(tilePrefix: String): Observable<Tiles> =
        api.getPromotizrPromotedItems(MobiRestConnector.CACHE_TIME_DEFAULT, tilePrefix, SOURCE, AppUtils.getConfigParams())

    override fun getTile(tilePrefix: String): Observable<Tiles> =
        api.getPromotizrTile(tilePrefix, SOURCE, AppUtils.getConfigParams())

    override fun getTileListV2(tileId: String): Observable<Tiles> = getTileListV2(tileId, QueryParams())

    override fun paginateTileListV2(tileId: String): Observable<Tiles> = paginateTileListV2(tileId, QueryParams())

    override fun getTileListV2(tileId: String, queryParams: QueryParams): Observable<Tiles> {
        // The caller's QueryParams object is changed in place, so afterwards it also holds config
        // and items_length.
        addDefaultParams(queryParams)
        return api.getPromotizrTileListV2(MobiRestConnector.CACHE_TIME_DEFAULT, tileId, SOURCE, queryParams.convertToQueryMap())
            .flatMap { response: AggregatorTileListResponse ->
                if (response.tiles.isNullOrEmpty()) Observable.empty() else Observable.from(response.tiles)
            }
    }

    /** The paging position (offset/length) travels in queryParams. */
    override fun paginateTileListV2(tileId: String, queryParams: QueryParams): Observable<Tiles> =
        getTileListV2(tileId, queryParams)

    /** A marketing tile (e.g. the guide's rotating banners) by its type. */
    fun getMarketingTile(tileType: String, dataSource: String): Observable<Tiles> =
        api.getMarketingTile(tileType, dataSource)

    companion object {
        const val SOURCE = "default"
        // Number of items asked for per request when the caller sets none.
        const val DEFAULT_ITEMS_LENGTH = 20

        /** Adds the device config and the default number of items per tile, keeping the caller's. */
        @JvmStatic
        fun addDefaultParams(queryParams: QueryParams) {
            queryParams.addQueryIgnoreIfPresent("config", AppUtils.getConfigParams())
            // Example: a caller's items_length of 50 stays 50; with none set, 20 is sent.
            queryParams.addQueryIgnoreIfPresent("items_length", DEFAULT_ITEMS_LENGTH)
        }

        /**
         * The items of a module whose "See all" page has no query to fetch them by: the module
         * hands them over here and the child page takes them.
         */
        @JvmStatic
        var childModuleData: List<ContentData> = emptyList()
    }
}
