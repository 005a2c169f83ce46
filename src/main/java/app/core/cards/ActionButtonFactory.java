/*
 * Immutable holder for an action button's name, ref id, tile query, template and search ref types,
 * built from an aggregator Tile through the nested Factory.from. When from reads the extended
 * properties, it passes a fallback for the name (the tile's own name) and for the tile query (an
 * empty string), but none for the template or the search ref types.
 */
package app.core.cards;

import com.symerex.client.connect.core.aggregator.rest.Tile;

/**
 * The payload of an ACTION_BUTTON content item (a sub-navigation button of the home page): its
 * name and what it opens, read from the extended properties of its aggregator tile.
 */
public class ActionButtonFactory {
    private final String name;
    private final String refId;
    private final String tileQuery;
    private final String template;
    private final String searchRefTypes;

    public ActionButtonFactory(String name, String refId, String tileQuery, String template, String searchRefTypes) {
        this.name = name;
        this.refId = refId;
        this.tileQuery = tileQuery;
        this.template = template;
        this.searchRefTypes = searchRefTypes;
    }

    public String getName() {
        return name;
    }

    public String getRefId() {
        return refId;
    }

    public String getTileQuery() {
        return tileQuery;
    }

    public String getTemplate() {
        return template;
    }

    public String getSearchRefTypes() {
        return searchRefTypes;
    }

    public static final class Factory {
        /**
         * Private, so Factory is only used through its static method.
         */
        private Factory() {
        }

        /**
         * Reads straight from the tile's fields, so a null tile throws a NullPointerException.
         */
        public static ActionButtonFactory from(Tile tile) {
            return new ActionButtonFactory(tile.getExtendedProperty(Tile.NAME_ATTRIBUTE_KEY, tile.name), tile.ref_id,
                    tile.getExtendedProperty(Tile.TILE_QUERY, ""), tile.getExtendedProperty(Tile.TEMPLATE),
                    tile.getExtendedProperty(Tile.SEARCH_REF_TYPES));
        }
    }
}
