/*
 * ContentListAdapter variant for a shows grid built on the shows_cell layout. It turns off the
 * base progress bar and thumbnail clicks and makes a poster request in onContentBound in place of
 * the base thumbnail load. It sets the title only for series items and records navigation and
 * content analytics before the base class opens a show's details.
 */
package app.ui.shows;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.log.event.browse.DetailPageSelectionEvent;
import com.symerex.client.connect.core.log.event.payload.ContentInfo;

import androidx.annotation.Nullable;

import analytics.events.Analytics;
import app.blur.ImageLoadListener;
import app.blur.ImageLoader;
import app.logging.AppLogger;
import app.ui.core.ContentListAdapter;

import java.util.List;

public class ShowsCellPresenter extends ContentListAdapter {
    public ShowsCellPresenter(Context context, List<ContentData> cells) {
        super(context, R.layout.shows_cell, cells);
        showProgressBar = false;
        thumbClickEnabled = false;

    }

    @Override
    public void bindTitle(ContentData dataItem, TextView titleView) {
        // Non-series items keep whatever text the view already holds; a null view is skipped.
        if (titleView != null && dataItem.getType() == ContentData.Type.SERIES) {
            titleView.setText(dataItem.getTitle());
        }
    }

    /**
     * Left empty, so no thumbnail is loaded through this hook; the poster request in
     * onContentBound fills the image instead.
     */
    @Override
    public void loadThumbnail(ContentData data, ImageView imageView) {

    }

    @Override
    public void onContentBound(final ContentData data, final ImageView imageView, final TextView titleView, final View textArea) {
        super.onContentBound(data, imageView, titleView, textArea);
        // Hidden after super returns, so any visibility that super sets on the text area does not
        // stick.
        textArea.setVisibility(View.GONE);
        new ImageLoader.ImageLoaderBuilder(imageView)
                .source(data, "poster", false)
                .sizeIntRes(R.integer.shows_image_width, R.integer.shows_image_height)
                .listener(new ImageLoadListener() {
                    @Override
                    public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
                        titleView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSubmit(String id, Object callerContext) {
                        // While the poster loads, the title view carries the item's metadata as a
                        // placeholder; once the final image is set, the title is hidden.
                        bindMetadata(titleView, data);
                    }
                })
                .load();
    }
    @Override
    public void openItemDetails(ContentData dataItem, int position) {
        // A null item or one without an id is ignored: nothing is logged and details do not open.
        if (dataItem == null || dataItem.getId() == null)
            return;
        Analytics.fillNavigationInfo("", "", position, "", "", "vod show",  dataItem.getTitle());
        Analytics.fillContentInfo(null, dataItem.getSeriesData());
        Analytics.logTileInfo();

        // The logger gets the same position and title as Analytics, plus fixed browse-movies
        // referrer values, before the selection event is sent.
        AppLogger.getLog().getNavigationInfo().updateTileInfo(position, "vod show",  dataItem.getTitle());
        AppLogger.getLog().getContentInfo().update(dataItem,"");
        AppLogger.getLog().getContentInfo().ReferrerCategory = ContentInfo.ReferrerCategoryType.BROWSE_MOVIES.getValue();
        AppLogger.getLog().getContentInfo().ReferrerModuleID = "No Module (Browse All)";

        AppLogger.getLog().handleEvent(new DetailPageSelectionEvent());

        // Called last, so all analytics and logger state is in place before navigation.
        super.openItemDetails(dataItem, position);
    }
    @Override
    public void bindValidTitle(ContentData dataItem, TextView titleView) {
        // Override to prevent Show title from being updated.
    }
}
