/*
 * Static helpers reading facts that may sit in any of the objects backing a ContentData.
 */
package app.content.source;

import com.symerex.client.connect.core.datasources.ContentData;

/** Facts of a piece of content that live in whichever data object backs it. */
public final class ContentDataUtils {

    private ContentDataUtils() {
    }

    /**
     * The original air date from the program, VOD or shared-ref data (first one set), or
     * Long.MIN_VALUE when none is known.
     */
    public static long getOriginalAirDate(ContentData contentData) {
        // Long.MIN_VALUE is also the answer for a null item, so callers need only one check for
        // "no date". It also sorts before every real date.
        if (contentData == null) {
            return Long.MIN_VALUE;
        }
        // Program data wins over VOD data, and VOD over shared-ref data. A value of 0 or below
        // counts as unset. Example: a program date of 0 and a VOD date of 1500 yield 1500.
        if (contentData.getProgramData() != null && contentData.getProgramData().original_air_date > 0) {
            return contentData.getProgramData().original_air_date;
        }
        if (contentData.getVodData() != null && contentData.getVodData().original_air_date > 0) {
            return contentData.getVodData().original_air_date;
        }
        if (contentData.getSharedRefData() != null && contentData.getSharedRefData().original_air_date > 0) {
            return contentData.getSharedRefData().original_air_date;
        }
        return Long.MIN_VALUE;
    }
}
