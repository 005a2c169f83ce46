/*
 * Presents content items as small landscape list cells with a thumbnail, play icon and primary,
 * secondary and tertiary text. bind only delegates to a plain CellBinder, which reaches the views
 * through the holder's getters. It sets no content description, tag or position here. The holder
 * splits navigation between two views: the text area leads to details and the thumbnail image
 * leads to playback.
 */
package app.module.logogrid;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;

import app.ui.core.presenter.ItemPresenter;
import app.modules.ModuleDecorator;
import app.support.StringHelpers;
import app.ui.blur.CellBinder;
import app.ui.module.ModuleViewHolder;

public class SmallLandscapeListPresenter extends ItemPresenter<ContentData, SmallLandscapeListPresenter.SmallLandscapeListViewHolder> {

    /**
     * A single plain CellBinder serves every holder this presenter binds.
     */
    private CellBinder binder = new CellBinder();

    @Override
    public void bind(ContentData item, SmallLandscapeListViewHolder viewHolder, Activity parentActivity, ModuleDecorator decorator) {
        binder.bind(item, viewHolder, parentActivity, decorator);
    }

    @Override
    public int getSpanCountResourceInt() {
        // The span count comes from a resource specific to the small landscape list.
        return R.integer.module_small_landscape_list_spancount;
    }

    @Override
    public SmallLandscapeListViewHolder createViewHolder(final ViewGroup parent) {
        final View view = StringHelpers.inflateLayout(parent,
            R.layout.module_small_landscape_list_item, parent, false);
        return new SmallLandscapeListViewHolder(view);
    }

    public static class SmallLandscapeListViewHolder extends ModuleViewHolder {

        public ImageView mImage;
        public View mImageArea;
        public ImageView mPlayIcon;
        public TextView mPrimaryText;
        public TextView mTertiaryText;
        public TextView mSecondaryText;
        public View mTextArea;

        /**
         * Looks up all of the cell's areas and views once per inflation, so rebinding a recycled
         * row needs no lookups.
         */
        public SmallLandscapeListViewHolder(View itemView) {
            super(itemView);
            mImageArea = itemView.findViewById(R.id.cell_area_thumb);
            mImage = (ImageView) itemView.findViewById(R.id.cell_thumb);
            mPlayIcon = (ImageView) itemView.findViewById(R.id.cell_icon_play);
            mTextArea = itemView.findViewById(R.id.cell_area_txt);
            mPrimaryText = (TextView) itemView.findViewById(R.id.primary_metadata);
            mSecondaryText = (TextView) itemView.findViewById(R.id.secondary_metadata);
            mTertiaryText = (TextView) itemView.findViewById(R.id.tertiary_metadata);
        }

        @Override
        public View getDetailsNavigationView() {
            // Details navigation starts from the text block rather than the image.
            return mTextArea;
        }

        @Override
        public TextView getPrimary() {
            return mPrimaryText;
        }

        @Override
        public ImageView getImageView() {
            return mImage;
        }

        @Override
        public TextView getSecondary() {
            // This is the only list-style holder here that exposes a secondary line, so the binder
            // can fill all three text rows.
            return mSecondaryText;
        }

        @Override
        public TextView getTertiary() {
            return mTertiaryText;
        }

        @Override
        public ImageView getPlayLockIcon() {
            return mPlayIcon;
        }

        @Override
        public View getPlaybackNavigationView() {
            // Playback starts from the thumbnail image, not from the surrounding mImageArea.
            return mImage;
        }


    }

}
