/*
 * Computes an interpolated image size on each animation frame and passes it to the card through
 * setMainImageDimensions.
 */
package app.tv.recent;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.symerex.client.connect.tv.presenters.DraweeCardView;

/**
 * Grows or shrinks a card's main image from its size when the animation starts to the target
 * size.
 */
public class ImageSizeAnimation extends Animation {

    private static final long DURATION_MS = 150;

    private final DraweeCardView cardView;
    private final int targetWidth;
    private final int targetHeight;
    private int startWidth;
    private int startHeight;

    public ImageSizeAnimation(DraweeCardView cardView, int targetWidth, int targetHeight) {
        this.cardView = cardView;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        setDuration(DURATION_MS);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The start size is the size passed in when the animation is initialized, read again on
        // each run, not taken from the card.
        startWidth = width;
        startHeight = height;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear in interpolated time: going from 200x112 to 240x135, at t = 0.5 this gives 200 +
        // round(20.0) = 220 and 112 + round(11.5) = 124.
        int width = startWidth + Math.round((targetWidth - startWidth) * interpolatedTime);
        int height = startHeight + Math.round((targetHeight - startHeight) * interpolatedTime);
        cardView.setMainImageDimensions(width, height);
    }

    @Override
    public boolean willChangeBounds() {
        // Tells the animation system that the bounds change while the animation runs.
        return true;
    }
}
