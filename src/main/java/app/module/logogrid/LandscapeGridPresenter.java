/*
 * Presents content items as landscape grid cells with a thumbnail, primary and secondary text, a
 * play/lock icon and a gradient overlay. bind first sets the cell's accessibility description from
 * the first four formatted metadata entries. A GridCellBinder then fills the views through the
 * holder's getters. The span count is read from an integer resource, so it can differ between
 * device configurations.
 */
package app.module.logogrid;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;

import java.util.List;

import app.ui.core.presenter.ItemPresenter;
import app.modules.ModuleDecorator;
import app.support.StringHelpers;
import app.ui.blur.CellBinder;
import app.ui.blur.GridCellBinder;
import app.ui.module.ModuleViewHolder;
import android.view.View;

/**
 * Presenter for a landscape grid item.
 */
public class LandscapeGridPresenter extends ItemPresenter<ContentData, LandscapeGridPresenter.LandscapeGridViewHolder> {

    /**
     * This presenter uses the GridCellBinder variant. Other presenters in this package bind with a
     * plain CellBinder, ItemCellBinder or PosterBinderImpl.
     */
    private CellBinder binder = new GridCellBinder();

    @Override
    public void bind(final ContentData item, final LandscapeGridViewHolder vh, final Activity parentActivity, ModuleDecorator decorator) {
        // Entries 0 to 3 are joined with single spaces, so ["A","B","C","D"] gives "A B C D". An
        // empty list leaves the view's existing description unchanged.
        List<String> metadata = item.formatMetadata();
        if (!metadata.isEmpty()) {
            // The description is set on itemView, the whole cell, so accessibility services
            // announce it for the cell as a unit.
            vh.itemView.setContentDescription(metadata.get(0) + " " + metadata.get(1) + " " + metadata.get(2) + " " + metadata.get(3));
        }

        binder.bind(item, vh, parentActivity, decorator);

    }

    @Override
    public int getSpanCountResourceInt() {
        return R.integer.module_item_landscape_grid_spancount;
    }

    @Override
    public LandscapeGridViewHolder createViewHolder(final ViewGroup parent) {
        final View view = StringHelpers.inflateLayout(parent,
            R.layout.module_landscape_grid_item, parent, false);
        return new LandscapeGridViewHolder(view);
    }

    /**
     * Declares no getDetailsNavigationView override, so it uses the base holder's behaviour.
     * Playback navigation is mapped to the thumbnail.
     */
    public static class LandscapeGridViewHolder extends ModuleViewHolder {
        public ImageView mThumb;
        public TextView mPrimaryText;
        public TextView mSecondaryText;
        public ImageView mPlayLock;
        public ImageView mLogo;

        /**
         * The gradient overlay is cached here but has no getter. Other code can reach it only
         * through this public field.
         */
        public View mGradientOverlay;

        public LandscapeGridViewHolder(View itemView) {
            super(itemView);
            mThumb = (ImageView) itemView.findViewById(R.id.thumbnail);
            mPrimaryText = (TextView) itemView.findViewById(R.id.primary_metadata);
            mSecondaryText = (TextView) itemView.findViewById(R.id.secondary_metadata);
            mPlayLock = (ImageView) itemView.findViewById(R.id.cell_icon_play);
            mGradientOverlay = itemView.findViewById(R.id.overlay_gradient);
        }

        @Override
        public TextView getPrimary() {
            return mPrimaryText;
        }

        @Override
        public ImageView getImageView() {
            return mThumb;
        }

        @Override
        public ImageView getLogoView() {
            return mLogo;
        }

        @Override
        public TextView getSecondary() {
            return mSecondaryText;
        }

        @Override
        public ImageView getPlayLockIcon() {
            return mPlayLock;
        }

        @Override
        public View getPlaybackNavigationView() {
            // Playback is launched from the thumbnail image.
            return mThumb;
        }
    }

}
