/*
 * Reads a service bundle's name, ref id, offer ids and screen configuration from an aggregator
 * tile once, in the constructor. The getters return those stored values, and getOfferIds returns
 * the internal list itself rather than a copy.
 */
package app.core.cards;

import com.symerex.client.connect.core.aggregator.rest.Tile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The payload of a SERVICE content item (an OTT service bundle): name, ref id, the offers of the
 * bundle and the screen configuration of its page, read from its aggregator tile.
 */
public class ServiceExtension {
    private final String name;
    private final String refId;
    private final List<String> offerIds = new ArrayList<>();
    private final String screenConfig;

    public ServiceExtension(Tile tile) {
        this.name = tile.getExtendedProperty(Tile.NAME_ATTRIBUTE_KEY, tile.name);
        this.refId = tile.ref_id;
        String offers = tile.getExtendedProperty(Tile.OFFER_IDS_ATTRIBUTE_KEY);
        if (offers != null) {
            // Splits the comma-separated offers, trims each piece and skips blank ones, so " a, ,b
            // " gives [a, b]; a null property leaves the list empty.
            for (String id : Arrays.asList(offers.split(","))) {
                if (!id.trim().isEmpty()) {
                    offerIds.add(id.trim());
                }
            }
        }
        this.screenConfig = tile.getExtendedProperty(Tile.SCREEN_CONFIG_ATTRIBUTE_KEY);
    }

    public String getName() {
        return name;
    }

    public String getRefId() {
        return refId;
    }

    public List<String> getOfferIds() {
        return offerIds;
    }

    public String getScreenConfig() {
        return screenConfig;
    }
}
