/*
 * One callback; implementers receive whatever object the focused card carries as its tag.
 */
package app.tv.seriesinfo;

/** Told when a card in a row gets focus; the item is the card's tag. */
public interface RowItemEventListener {
    void onItemFocused(Object item);
}
