/*
 * List adapter that shows movie rows as poster tiles. Binding a row hides its extra view and loads
 * a poster. The genre text is shown while the image is requested and hidden once the poster is
 * set. Title binding writes a comma-joined genre list. Opening a tile and preparing a tile both
 * fill analytics and logger state and then fire a detail page selection event, each with its own
 * referrer category and module values.
 */
package app.movies.cell;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.log.event.browse.DetailPageSelectionEvent;
import com.symerex.client.connect.core.log.event.payload.ContentInfo;

import analytics.events.Analytics;

import app.blur.FilterManager;
import app.blur.ImageLoadListener;
import app.blur.ImageLoader;
import app.logging.AppLogger;
import app.ui.core.ContentListAdapter;
import app.util.DataUtils;

import androidx.annotation.Nullable;

import java.util.List;

public class MovieCell extends ContentListAdapter {

    public MovieCell(Context context, List<ContentData> contentList) {
        super(context, R.layout.movies_cell, contentList);
        // Turns off the superclass progress bar and thumbnail click behaviour for these rows after
        // the movies_cell layout is set up.
        showProgressBar = false;
        thumbClickEnabled = false;
    }

    /**
     * The empty body means nothing is bound here for movie rows.
     */
    @Override
    public void bindValidTitle(ContentData item, android.widget.TextView cellView) {
    }

    @Override
    public void loadThumbnail(ContentData item, ImageView thumbView) {
        // Images are set in the onContentBound method using custom chain request and listener. See below.
    }

    /**
     * Handles grabbing the thumbnail show vs hiding the default genre
     *
     * @param contentData - Backing content for the current row
     * @param imageView   - The imageview to set the image into
     * @param title       - The Title reference for this row
     * @param cellView    - Extra view of this row, hidden here
     */
    @Override
    public void onContentBound(final ContentData contentData, ImageView imageView, final TextView title, View cellView) {
        super.onContentBound(contentData, imageView, title, cellView);
        // The extra row view is always hidden for movies, whatever the superclass set.
        cellView.setVisibility(View.GONE);

        // The listener drives the title view. onSubmit fills it with genres when the request
        // starts, and onFinalImageSet hides it once the poster is shown, so the genres act as a
        // placeholder until the image arrives.
        new ImageLoader.Builder(imageView)
                .source(contentData, "poster", false)
                .sizeIntRes(R.integer.movies_image_width, R.integer.movies_image_height)
                .listener(new ImageLoadListener() {
                    @Override
                    public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable iAnim) {
                        title.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSubmit(String id, Object callerContext) {
                        bindGenres(MovieCell.this, title, contentData);
                    }
                })
                .load();
    }

    /**
     * Static helper that lets the anonymous listener call bindMetadata on the given cell.
     */
    public static void bindGenres(MovieCell movieCell, TextView title, ContentData contentData) {
        movieCell.bindMetadata(title, contentData);
    }

    @Override
    public void bindTitle(ContentData contentData, TextView title) {
        if (title == null) {
            return;
        }

        // Stays empty when no displayable genres remain, so stale text is cleared. For example,
        // genres Drama and Comedy give "Drama, Comedy".
        String genre = "";
        final List<String> genres = FilterManager.getInstance().getDisplayGenres(contentData.getVodData().genre_list);

        if (DataUtils.hasFirstItem(genres)) {
            genre = DataUtils.listToString(genres, ", ");
        }

        title.setText(genre);
    }

    @Override
    public void openItemDetails(ContentData content, int index) {
        // Rows with no content or no id are ignored, so no analytics are logged and no details
        // open.
        if (content != null && content.getId() != null) {
            Analytics.fillNavigationInfo("", "", index, "", "", "vod movie", content.getTitle());
            Analytics.fillContentInfo(content, "");
            Analytics.logTileInfo();
            AppLogger.getLog().getContentInfo().update(content, "");
            AppLogger.getLog().getNavigationInfo().updateTileInfo(index, "vod movie", content.getTitle());
            AppLogger.getLog().getContentInfo().ReferrerCategory = ContentInfo.ReferrerCategoryType.FEATURE_PAGE.getValue();
            AppLogger.getLog().getContentInfo().ReferrerModuleID = "No Module (Related Content)";
            // The event is sent after every logger field is set, so it carries this tile's values.
            AppLogger.getLog().handleEvent(new DetailPageSelectionEvent());
            // Navigation happens only after logging is complete.
            super.openItemDetails(content, index);
        }

    }

    @Override
    public void onItemPrepared(ContentData content, int index){
        // Unlike openItemDetails, there is no null check here, so content must be non-null. It
        // skips content info, records a browse-movies referrer and does not navigate.
        Analytics.fillNavigationInfo("", "", index, "", "", "vod movie", content.getTitle());
        Analytics.logTileInfo();
        AppLogger.getLog().getNavigationInfo().updateTileInfo(index, "vod movie", content.getTitle());
        AppLogger.getLog().getContentInfo().ReferrerCategory = ContentInfo.ReferrerCategoryType.BROWSE_MOVIES.getValue();
        AppLogger.getLog().getContentInfo().ReferrerModuleID = "No Module (Browse All)";
        AppLogger.getLog().handleEvent(new DetailPageSelectionEvent());
    }
}
