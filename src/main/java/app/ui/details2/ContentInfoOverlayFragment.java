/*
 * Shows one content item's info card: onCreateView builds the card's view holder through
 * ContentInfoPresenter and binds the stored ContentData into it. When a UiFragmentInterface is
 * present, it also reports the content to analytics and the logger. setContentData must be called
 * before the view is created, because binding happens only there.
 */
package app.ui.details2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.symerex.client.connect.core.datasources.ContentData;

import analytics.events.Analytics;
import app.logging.AppLogger;
import app.tv.menu.BaseUiFragment;
import app.detail.episode.ContentInfoPresenter;

/**
 * This fragment displays the info card of a single content item
 *
 */
public class ContentInfoOverlayFragment extends BaseUiFragment {
    private static final String TAG = ContentInfoOverlayFragment.class.getSimpleName();
    private ContentData contentData;

    /**
     * Default Constructor
     */
    public ContentInfoOverlayFragment() {
        super();
    }

    @Override
    public String getScreenName() {
        if (contentData == null) {
            return "";
        }
        // Any type other than MOVIE reports the series name; with no content the name is empty.
        return (contentData.getContentType() == ContentData.ContentType.MOVIE) ? "Movie Info Overlay" : "Series Info Overlay";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        ContentInfoPresenter.ContentInfoViewHolder holder = ContentInfoPresenter.createItemVH(getContext(), container);
        bindContentInfo(holder.view, holder);
        return holder.view ;
    }

    /**
     * Binds the content info to the card view
     */
    private void bindContentInfo(View userView, ContentInfoPresenter.ContentInfoViewHolder holder) {
        // With no content or no view, the card is returned unbound.
        if (contentData != null && userView != null) {
            ContentInfoPresenter movieItemCard = new ContentInfoPresenter();
            movieItemCard.bind(contentData, holder, getContext());

            if (uiFragmentInterface != null) {
                Analytics.fillContentInfo(contentData);
                AppLogger.getLog().getContentInfo().updateContentData(contentData);
            }
        }
    }

    public void setContentData(ContentData contentData) {
        this.contentData = contentData;
    }
}
