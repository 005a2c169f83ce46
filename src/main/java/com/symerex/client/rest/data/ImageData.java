/*
 * Describes an image by id, name and supported formats, with equality based on those three fields.
 * The static image type names such as banner and poster are constants for callers and are not
 * stored in any instance.
 */
package com.symerex.client.rest.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Image data.
 */
public class ImageData
{
    public List<String> formats = new ArrayList<>();;
    public String id = "";
    public String name = "";
    public static final String BANNER_IMAGE = "banner";
    public static final String THUMBNAIL_IMAGE = "thumbnail";
    public static final String WALLPAPER_IMAGE = "wallpaper";
    public static final String POSTER_IMAGE = "poster";

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }
        final ImageData imageData = (ImageData) o;
        // Formats compare in order, so ["jpg","png"] and ["png","jpg"] are unequal.
        return !Objects.equals(this.formats, imageData.formats) ||
               !Objects.equals(this.id, imageData.id) ||
               !Objects.equals(this.name, imageData.name) ? false : true;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(formats, id, name);
    }

    public ImageData()
    {

    }

    public ImageData(final String formatId, final String imageFormat, String imageName) {
        // Wraps the single format in Collections.singletonList, which is immutable, so adding to
        // formats afterwards throws UnsupportedOperationException.
        this(formatId, Collections.singletonList(imageFormat), imageName);
    }

    /**
     * The list is stored as given, not copied.
     */
    public ImageData(final String formatId, final List<String> imageFormat, String imageName) {
        id = formatId;
        formats = imageFormat;
        name = imageName;
    }
}
