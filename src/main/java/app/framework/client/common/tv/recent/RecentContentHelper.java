/*
 * A single stateless method that picks a subtitle string for a ContentData by its category,
 * falling back to the network name.
 */
package app.framework.client.common.tv.recent;

import android.text.TextUtils;

import com.symerex.client.connect.core.datasources.ContentData;

import app.content.source.ContentUtils;

/**
 * Builds the second text line shown for a content item in TV system surfaces (global search,
 * recents), chosen by the item's category.
 */
public class RecentContentHelper {

    /**
     * Movies show their year; episodes show the series name when it differs from the title,
     * otherwise the network name. Returns null when there is nothing to show.
     */
    public String getContentTextBasedOnCategory(ContentData item) {
        if (item == null) {
            return null;
        }
        if (ContentUtils.getTypeFromCategory(item.getCatList()) == ContentData.ContentType.MOVIE) {
            // A movie with an empty year falls back to the network name, which can itself be null.
            return TextUtils.isEmpty(item.getYear()) ? item.getNetworkName() : item.getYear();
        }
        String seriesName = item.getSeriesName();
        // A series name equal to the title would repeat the first line, so the network name is
        // used instead.
        if (!TextUtils.isEmpty(seriesName) && !seriesName.equals(item.getTitle())) {
            return seriesName;
        }
        return item.getNetworkName();
    }
}
