/*
 * Callers pass the ImageView to update and the content's SKU id list. The play button method also
 * takes an inline flag, whose handling is left to the implementation.
 */
package app.blur;

import android.widget.ImageView;

import java.util.List;

/**
 * Draws the play icon of a content cell or play button for the content's offers (SKU ids), e.g.
 * play, locked or purchase (installed with PlayIconUpdater.injectInstance).
 */
public interface PlayIconRenderer {
    void updatePlayIconImage(ImageView playIcon, List<String> skuIds);

    void updatePlayButtonImage(ImageView playButton, List<String> skuIds, boolean inline);
}
