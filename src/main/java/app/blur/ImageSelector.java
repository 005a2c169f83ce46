/*
 * Looks up a content item's image by type name, matching names case-insensitively and skipping
 * entries without an id. getFirstImageOfTypes calls getImageOfType once per type, in the caller's
 * order of preference, and returns the first hit, so earlier types win.
 */
package app.blur;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.rest.data.ImageData;

import java.util.List;

/**
 * Picks one of a content item's images by its type name (ImageData.POSTER_IMAGE, "wallpaper", …).
 */
public final class ImageSelector {
    private ImageSelector() {}

    /**
     * The first image of the type with an id, or null. For the thumbnail type the content's own
     * thumbnail id and format stand in when its image list has none.
     */
    public static ImageData getImageOfType(String type, ContentData content) {
        if (content == null || type == null) {
            return null;
        }
        List<ImageData> images = content.getImages();
        if (images != null) {
            for (ImageData image : images) {
                // Null entries and images with a null or empty id are skipped, so a matching name
                // alone isn't enough.
                if (image != null && type.equalsIgnoreCase(image.name) && image.id != null && !image.id.isEmpty()) {
                    return image;
                }
            }
        }
        // Reached only when the list held no usable entry of the type; a new ImageData is built
        // from the content's thumbnail fields rather than taken from the list.
        if (ImageData.THUMBNAIL_IMAGE.equalsIgnoreCase(type) && content.getThumbnailId() != null
                && !content.getThumbnailId().isEmpty()) {
            return new ImageData(content.getThumbnailId(), content.getThumbnailFormat(), ImageData.THUMBNAIL_IMAGE);
        }
        return null;
    }

    /** The first type of the list the content has an image of, or null. */
    public static ImageData getFirstImageOfTypes(ContentData content, String... types) {
        if (types != null) {
            for (String type : types) {
                ImageData image = getImageOfType(type, content);
                if (image != null) {
                    return image;
                }
            }
        }
        return null;
    }
}
