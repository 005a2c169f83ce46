/*
 * A series variant of the details section adapter: it supplies series-specific poster and VOD
 * section layouts and, when a thumbnail listener is given, sends thumbnail clicks to it instead of
 * the inherited playback.
 */
package app.details;

import android.app.Activity;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;

import app.ui.details.ThumbnailListener;

public class SeriesDetailsAdapter extends DetailsSectionAdapter {

    private ThumbnailListener thumbnailListener;

    public SeriesDetailsAdapter(Activity activity, ThumbnailListener thumbnailListener) {
        super(activity);
        this.thumbnailListener = thumbnailListener;
    }

    @Override
    public void openPlayback(ContentData content, int position) {
        // Override default thumbnail click listener with Thumbnail Listener callback
        if (thumbnailListener != null) {
            // The listener receives the clicked content plus the result of getItemsAfter for its
            // id and position; starting playback is left to the listener.
            thumbnailListener.onThumbnailSelected(content, getItemsAfter(content.getId(), position));
        } else { // Default behavior when no listener is set
            super.openPlayback(content, position);
        }
    }

    @Override
    public int getPosterSectionLayoutRes() {
        return R.layout.details_series_poster_section;
    }

    @Override
    public int getVodSectionLayoutRes() {
        return R.layout.details_series_vod_section;
    }
}
