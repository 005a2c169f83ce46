/*
 * Presents the See All cell of a landscape module, laid out like a landscape grid cell with a
 * thumbnail, primary and tertiary text and a play/lock icon. bind sets the accessibility
 * description from formatted metadata entries 0 and 2. A plain CellBinder then fills the views
 * through the holder's getters. It reads the landscape grid span-count resource, so it uses the
 * same column count as LandscapeGridPresenter.
 */
package app.module.logogrid;

import android.app.Activity;
import android.view.View;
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
import app.ui.module.ModuleViewHolder;

/**
 * Presenter for the See All item.
 */
public class SeeAllPresenter extends ItemPresenter<ContentData, SeeAllPresenter.SeeAllViewHolder> {

    private CellBinder binder = new CellBinder();

    @Override
    public void bind(ContentData item, SeeAllViewHolder holder, Activity parentActivity, ModuleDecorator decorator) {
        // Entries 0 and 2 are joined with a space, so ["A","B","C"] gives "A C". An empty list
        // leaves the existing description in place.
        List<String> metadata = item.formatMetadata();
        if (!metadata.isEmpty()) {
            holder.itemView.setContentDescription(metadata.get(0) + " " + metadata.get(2));
        }

        // The binder runs after the description is set and reaches the views only through the
        // getters below.
        binder.bind(item, holder, parentActivity, decorator);
    }

    @Override
    public int getSpanCountResourceInt() {
        // This resource is shared with LandscapeGridPresenter rather than being a See All resource
        // of its own.
        return R.integer.module_item_landscape_grid_spancount;
    }

    @Override
    public SeeAllViewHolder createViewHolder(ViewGroup parent) {
        final View view = StringHelpers.inflateLayout(parent,
            R.layout.module_landscape_see_all_item, parent, false);
        return new SeeAllViewHolder(view);
    }

    public static class SeeAllViewHolder extends ModuleViewHolder {
        public ImageView mThumb;
        public TextView mPrimaryText;
        public TextView mTertiaryText;
        public ImageView mLogo;

        public ImageView mPlayLock;

        /**
         * Caches the thumbnail, both text lines and the play/lock icon from
         * module_landscape_see_all_item. The casts throw ClassCastException on a widget type
         * mismatch.
         */
        public SeeAllViewHolder(View itemView) {
            super(itemView);
            mThumb = (ImageView) itemView.findViewById(R.id.thumbnail);
            mPrimaryText = (TextView) itemView.findViewById(R.id.primary_metadata);
            mTertiaryText = (TextView) itemView.findViewById(R.id.tertiary_metadata);
            mPlayLock = (ImageView) itemView.findViewById(R.id.cell_icon_play);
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
        public TextView getTertiary() {
            return mTertiaryText;
        }

        @Override
        public ImageView getPlayLockIcon() {
            return mPlayLock;
        }

        @Override
        public View getPlaybackNavigationView() {
            // Playback is launched from the thumbnail. No details navigation override is declared,
            // so the base holder's version applies.
            return mThumb;
        }
    }
}
