/*
 * A plain field-mapped response model whose field names match the JSON keys. The list fields start
 * non-null, so code can iterate them before anything fills them in.
 */
package com.symerex.client.connect.core.aggregator.rest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A list of tiles (tile_list.json): each tile is a row of items with its own metadata. */
public class AggregatorTileListResponse {

    public int total;
    public List<Tiles> tiles = new ArrayList<>();

    /** One tile: a named row of items (tile.json, promoted.json, marketing/*.json). */
    public static class Tiles {
        public String id;
        public String tile_name;
        public String tile_query;
        public int tile_width;
        public int tile_height;
        /**
         * This starts as the shared immutable empty list, so it must be replaced rather than added
         * to; calling add on it throws.
         */
        public List<ExtendedMetadata> extended_metadata_attributes = Collections.emptyList();
        public List<Tile> tile_items = new ArrayList<>();
    }
}
