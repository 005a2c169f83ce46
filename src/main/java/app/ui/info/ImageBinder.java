/*
 * Loads the artwork of an info card through ImageLoader, sized by integer resources. The caller
 * tries the wallpaper, then the thumbnail, then the poster. Each bind shows its view only when it
 * found art, and returns true so the caller can stop. On false the view's visibility is left as it
 * was, so hiding it is up to the caller.
 */
package app.ui.info;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.rest.data.ImageData;

import app.blur.ImageLoader;
import app.blur.ImageSelector;
import app.util.DataUtils;

/**
 * Loads the artwork of an info card: a wallpaper or thumbnail into the landscape view, else a
 * poster into the poster view. Each bind returns whether it found art to load.
 */
public class ImageBinder {

    private final Context context;

    public ImageBinder(Context context) {
        this.context = context;
    }

    /** Cards whose layout has no landscape image view show no artwork. */
    public boolean isLandscapeImageNotSupported(ImageView landscapeImageView) {
        // A null landscape view marks a card without landscape art. Callers test this before
        // bindWallpaper and bindThumbnail, because those two never check the view for null.
        return landscapeImageView == null;
    }

    public boolean bindWallpaper(ImageView view, ContentData contentData) {
        // Only an image of type "wallpaper" counts. With none, nothing is loaded and the view is
        // not touched.
        ImageData image = ImageSelector.getImageOfType("wallpaper", contentData);
        if (image == null) {
            return false;
        }
        view.setVisibility(View.VISIBLE);
        new ImageLoader.Builder(view).source(image)
                .sizeIntRes(R.integer.landscape_wallpaper_width, R.integer.landscape_wallpaper_height)
                .load();
        return true;
    }

    public boolean bindThumbnail(ImageView view, ContentData contentData) {
        // The thumbnail needs a thumbnail id that DataUtils accepts. The loader is given the
        // content item itself rather than an ImageData, and it uses the same wallpaper size
        // resources.
        if (!DataUtils.isValid(contentData.getThumbnailId())) {
            return false;
        }
        view.setVisibility(View.VISIBLE);
        new ImageLoader.Builder(view).source(contentData)
                .sizeIntRes(R.integer.landscape_wallpaper_width, R.integer.landscape_wallpaper_height)
                .load();
        return true;
    }

    public boolean bindPoster(ImageView view, ContentData contentData) {
        ImageData image = ImageSelector.getImageOfType("poster", contentData);
        // Unlike the landscape binds, this one checks the view for null itself, so cards without a
        // poster view just get false.
        if (view == null || image == null) {
            return false;
        }
        view.setVisibility(View.VISIBLE);
        new ImageLoader.Builder(view).source(image)
                .sizeIntRes(R.integer.poster_image_width, R.integer.poster_image_height)
                .load();
        return true;
    }
}
