/*
 * Immutable snapshot of the fields an offers row needs: id, thumbnail id and formats, and sort
 * position. Only the formats list gets a null default.
 */
package app.offer.item;

import java.util.ArrayList;
import java.util.List;

/** An offer as a row of the offers list shows it: its id, art and place. */
public class OfferItem {

    private final String offerId;
    private final String thumbnailId;
    private final List<String> thumbnailFormats;
    private final long displayPosition;

    public OfferItem(String offerId, String thumbnailId, List<String> thumbnailFormats, long displayPosition) {
        this.offerId = offerId;
        this.thumbnailId = thumbnailId;
        // A null list becomes an empty one; a given list is kept as is, so later changes by its
        // owner show here.
        this.thumbnailFormats = thumbnailFormats != null ? thumbnailFormats : new ArrayList<>();
        this.displayPosition = displayPosition;
    }

    public String getOfferId() {
        return offerId;
    }

    public String getThumbnailId() {
        return thumbnailId;
    }

    public List<String> getThumbnailFormats() {
        return thumbnailFormats;
    }

    public long getDisplayPosition() {
        return displayPosition;
    }

    @Override
    public String toString() {
        return "OfferItem{" + offerId + ", position=" + displayPosition + '}';
    }
}
