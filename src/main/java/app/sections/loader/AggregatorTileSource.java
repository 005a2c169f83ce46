/*
 * fetchModules defers to the subclass's loadTiles, drops null or unselected tiles, and turns each
 * remaining tile into exactly one Section through toSection. toSection picks one of three paths:
 * the tile's own items, a data-source query, or an empty section. concatMap handles the tiles one
 * after another, so sections keep tile order even when one data-source load is slow.
 */
package app.sections.loader;

import android.content.Context;

import com.symerex.client.connect.core.aggregator.rest.AggregatorTileListResponse;
import com.symerex.client.connect.core.aggregator.rest.Tile;
import com.symerex.client.connect.core.datasources.ContentData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.aggregator.Aggregator;
import app.content.source.ContentDataMapper;
import app.home.section.Section;
import app.logging.AppLogger;
import app.modules.DataSourceRequest;
import app.sections.datasource.DataSourceMapper;
import app.util.DataUtils;
import rx.Observable;

/**
 * Turns the aggregator tiles of one screen into Sections, one per tile, in server order. Tiles
 * that carry their items are mapped directly; an "app:" tile without items gets its items from the
 * data source its query maps to. Subclasses choose which screen's tiles to load.
 */
public abstract class AggregatorTileSource extends AbstractModuleLoader {
    private static final String TAG = AggregatorTileSource.class.getSimpleName();

    private final Aggregator aggregatorModel;
    private final Context context;
    /**
     * Both mappers are made once per source and reused for every tile.
     */
    private final TileSectionMapper tileMapper = new TileSectionMapper();
    private final DataSourceMapper dataSourceMapper = new DataSourceMapper();

    public AggregatorTileSource(Aggregator aggregatorModel, Context context) {
        this.aggregatorModel = aggregatorModel;
        this.context = context;
    }

    /** The screen's tiles, one emission per row. */
    public abstract Observable<AggregatorTileListResponse.Tiles> loadTiles(Context context, Aggregator aggregatorModel);

    /**
     * For subclasses, which also receive the same values as the loadTiles arguments.
     */
    protected Aggregator getAggregator() {
        return aggregatorModel;
    }

    protected Context getContext() {
        return context;
    }

    @Override
    public Observable<Section> fetchModules(String... selectedTileIds) {
        // No ids means the whole screen; otherwise only the tiles named (by raw id or tile_id
        // metadata) are rebuilt.
        final Set<String> wanted = selectedTileIds == null || selectedTileIds.length == 0
                ? null : new HashSet<>(Arrays.asList(selectedTileIds));
        // defer calls loadTiles anew on each subscription, so resubscribing reloads the tiles, and
        // a null varargs array counts as no selection. Example: ids ["x"] keep a tile whose id is
        // "x" or whose resolveTileId gives "x".
        return Observable.defer(() -> loadTiles(context, aggregatorModel))
                .filter(tile -> tile != null && (wanted == null || wanted.contains(tile.id)
                        || wanted.contains(tileMapper.resolveTileId(tile))))
                .concatMap(this::toSection);
    }

    private Observable<Section> toSection(final AggregatorTileListResponse.Tiles tile) {
        // Tiles with items never reach a data source; each item is mapped by
        // ContentDataMapper.fromTile, in tile order.
        if (!DataUtils.isEmpty(tile.tile_items)) {
            List<ContentData> items = new ArrayList<>();
            for (Tile item : tile.tile_items) {
                items.add(ContentDataMapper.fromTile(item));
            }
            return Observable.just(tileMapper.createSection(items, tile));
        }
        // The query path runs only when tile_query is set and hasEmptyAppQuery accepts the tile.
        if (tile.tile_query != null && tileMapper.hasEmptyAppQuery(tile)) {
            final DataSourceRequest request = tileMapper.toDataSource(tile, dataSourceMapper);
            // A null request or data source falls through to the empty section at the end.
            if (request != null && request.getDataSource() != null) {
                // toList gathers every emitted item into one section, which is emitted only after
                // the data source completes; a source that emits nothing gives an empty list.
                return request.getDataSource().getData(request.getRequestData())
                        .toList()
                        .map(items -> tileMapper.createSection(items, tile))
                        .onErrorReturn(error -> {
                            // A failing row is shown empty (and so gets no row) instead of ending
                            // the whole screen's load.
                            AppLogger.getLog().e(TAG, "Failed loading items for tile {}: {}", tile.id, error.getMessage());
                            return tileMapper.createSection(Collections.<ContentData>emptyList(), tile);
                        });
            }
        }
        // Reached for tiles with no items and no usable query, and whenever the query path is
        // skipped.
        return Observable.just(tileMapper.createSection(new ArrayList<>(), tile));
    }
}
