/*
 * Builds a Section and a DataSourceRequest from one aggregator tile. Tile id, template and display
 * flags come from the tile's extended metadata attributes, looked up by case-insensitive field
 * name with the first match winning. They fall back to tile.id, the landscape_brief template and
 * all-false flags. createSection substitutes "app:networks" for an empty query on the curated
 * network list tile, while toDataSource hands the raw query to DataSourceMapper.
 */
package app.sections.loader;

import com.symerex.client.connect.core.aggregator.rest.AggregatorTileListResponse;
import com.symerex.client.connect.core.aggregator.rest.ExtendedMetadata;
import com.symerex.client.connect.core.datasources.ContentData;

import androidx.annotation.Nullable;

import app.home.section.Section;
import app.modules.DataSourceRequest;
import app.modules.ModuleConstants;
import app.sections.datasource.DataSourceMapper;
import app.util.DataUtils;

import java.util.Collections;
import java.util.List;

public class TileSectionMapper {
    private static final String DEFAULT_TEMPLATE = "landscape_brief";

    private String resolveNetworkQuery(String tileId) {
        // Only this tile id, compared ignoring case, gets a query; every other id yields an empty
        // string.
        if ("feature-network-curated-list".equalsIgnoreCase(tileId)) {
            return "app:networks";
        }
        return "";
    }

    @Nullable
    private ExtendedMetadata findExtendedMetadata(String name, AggregatorTileListResponse.Tiles tile) {
        // extended_metadata_attributes must be non-null for this loop to run.
        for (ExtendedMetadata data : tile.extended_metadata_attributes) {
            if (name.equalsIgnoreCase(data.field_name)) {
                return data;
            }
        }
        return null;
    }

    private String pickTemplate(List<String> templates) {
        if (DataUtils.isEmpty(templates)) {
            return DEFAULT_TEMPLATE;
        }

        // Returns the first listed template that is supported, so for ["a","b"] with only "b"
        // supported, "b" is used. An empty or fully unsupported list gives landscape_brief.
        for (String template : templates) {
            if (ModuleConstants.SUPPORTED_TEMPLATES.contains(template)) {
                return template;
            }
        }
        return DEFAULT_TEMPLATE;
    }

    private TileFlags buildTileFlags(AggregatorTileListResponse.Tiles tile) {
        TileFlags flags = new TileFlags();

        ExtendedMetadata templateElements = findExtendedMetadata("template_elements", tile);
        if (templateElements != null) {
            // Only the exact elements "title" and "call_to_action" turn flags on; other entries
            // are ignored.
            List<String> elements = DataUtils.csvToList(templateElements.field_value);
            for (String element : elements) {
                if (element.equals("title")) {
                    flags.titleVisible = true;
                }
                if (element.equals("call_to_action")) {
                    flags.seeMoreVisible = true;
                }
            }
        }

        // Runs after template_elements so that a full_bleed template hides the title and see-more
        // whatever the elements say.
        if ("full_bleed".equals(resolveTemplate(tile))) {
            flags.seeMoreVisible = false;
            flags.titleVisible = false;
        }

        ExtendedMetadata autoRotate = findExtendedMetadata("auto_rotate", tile);
        if (autoRotate != null) {
            // Boolean.valueOf is true only for "true" in any letter case, so every other value
            // leaves autoRotate false.
            flags.autoRotate = Boolean.valueOf(autoRotate.field_value);
        }

        return flags;
    }

    public String resolveTileId(AggregatorTileListResponse.Tiles tile) {
        // Get tile id if present inside the extended metadata attributes.
        ExtendedMetadata tileId = findExtendedMetadata("tile_id", tile);
        // The metadata value overrides tile.id, so the returned id may differ from the raw id.
        if (tileId != null) {
            return tileId.field_value;
        }
        return tile.id;
    }

    public String resolveTemplate(AggregatorTileListResponse.Tiles tile) {
        List<String> templates = Collections.emptyList();
        ExtendedMetadata templateMetadata = findExtendedMetadata("template", tile);
        if (templateMetadata != null) {
            templates = DataUtils.csvToList(templateMetadata.field_value);
        }
        return pickTemplate(templates);
    }

    public boolean hasEmptyAppQuery(AggregatorTileListResponse.Tiles tile) {
        // tile_query must be non-null, since startsWith is called on it directly.
        return tile.tile_query.startsWith("app:") && DataUtils.isEmpty(tile.tile_items);
    }

    @Nullable
    public Section createSection(List<ContentData> items, AggregatorTileListResponse.Tiles tile) {
        if (tile == null) {
            return null;
        }

        String tileId = resolveTileId(tile);
        String template = resolveTemplate(tile);
        TileFlags flags = buildTileFlags(tile);

        String tileQuery = tile.tile_query;
        if (DataUtils.isEmpty(tileQuery)) {
            tileQuery = resolveNetworkQuery(tileId);
        }

        Section section = new Section(tile.tile_name, tileId, tileQuery, items, template);
        // The section keeps the raw tile.id as its id, while the constructor received the possibly
        // overridden tile id.
        section.setId(tile.id);
        section.setTitleVisible(flags.titleVisible);
        section.setSeeMoreVisible(flags.seeMoreVisible);
        section.setAutoRotate(flags.autoRotate);
        return section;
    }

    public DataSourceRequest toDataSource(AggregatorTileListResponse.Tiles tile, DataSourceMapper mapper) {
        String tileId = resolveTileId(tile);
        // Uses tile_query as is, without createSection's network fallback, so an empty query makes
        // the mapper return null.
        String tileQuery = tile.tile_query;

        return mapper.mapToDataSource(tileId, tileQuery);
    }

    /**
     * Holds the display flags built by buildTileFlags; its constructor is private, so instances
     * come only from the enclosing mapper.
     */
    public class TileFlags {
        /**
         * Controls Title visibility for the Section
         *
         * Default is false.
         */
        public boolean titleVisible;
        /**
         * Controls see more visibility for the Section
         *
         * Default is false.
         */
        public boolean seeMoreVisible;

        /**
         * If set, controls auto-rotation for the Section
         *
         * Default is false.
         */
        public boolean autoRotate;

        private TileFlags() {
            titleVisible = false;
            seeMoreVisible = false;
            autoRotate = false;
        }
    }
}
