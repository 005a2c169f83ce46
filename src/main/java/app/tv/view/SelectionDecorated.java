/*
 * Two calls that turn a card's selection decoration on or off.
 */
package app.tv.view;

/** A card that draws a selection decoration (focus frame/zoom) that a row can turn off. */
public interface SelectionDecorated {
    void showSelectionDecoration();

    void hideSelectionDecoration();
}
