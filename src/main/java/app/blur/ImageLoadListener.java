package app.blur;

import com.facebook.drawee.controller.BaseControllerListener;

/**
 * Callbacks of one image load by ImageLoader (submit, final image, failure); override the ones
 * needed.
 */
public abstract class ImageLoadListener extends BaseControllerListener<Object> {
}
