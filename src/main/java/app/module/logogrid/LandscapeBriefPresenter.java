/*
 * Presents content items as brief landscape cells with a thumbnail, play icon, progress bar and
 * primary and tertiary text. bind records the holder's adapter position the first time it is bound
 * after attachment. It then lets an ItemCellBinder fill the views and sets an accessibility
 * description from the item's formatted metadata. onDetached resets the recorded position to -1,
 * so the next bind after reattachment captures a fresh position. Between those two calls,
 * rebinding does not update the stored position.
 */
package app.module.logogrid;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;

import java.util.List;

import app.ui.core.presenter.ItemPresenter;
import app.modules.ModuleDecorator;
import app.support.StringHelpers;
import app.ui.blur.CellBinder;
import app.ui.blur.ItemCellBinder;
import app.ui.module.ModuleViewHolder;

/**
 * Presenter for module items which show only primary and tertiary texts.
 */
public class LandscapeBriefPresenter extends ItemPresenter<ContentData, LandscapeBriefPresenter.LandscapeBriefViewHolder> {

    /**
     * Declared as CellBinder but created as ItemCellBinder, so the subclass's binding is what
     * runs.
     */
    public CellBinder mItemBinder = new ItemCellBinder();

    @Override
    public int getSpanCountResourceInt() {
        return R.integer.module_landscape_brief_spancount;
    }

    @Override
    public void bind(ContentData item, LandscapeBriefViewHolder viewHolder, Activity parentActivity, ModuleDecorator decorator) {
        // -1 means that no position has been recorded. For example, a holder first bound at
        // adapter position 4 keeps 4 until onDetached clears it, even if it is rebound in the
        // meantime.
        if (viewHolder.getItemPosition() == -1) {
            viewHolder.setItemPosition(viewHolder.getAdapterPosition());
        }
        mItemBinder.bind(item, viewHolder, parentActivity, decorator);
        // Entries 0 and 2 are joined with a space, so ["A","B","C"] gives "A C" and entry 1 is
        // left out. An empty list skips the update and leaves the description the view already
        // had.
        List<String> metadata = item.formatMetadata();
        if (!metadata.isEmpty()) {
            // The description goes on the module_root view returned by getParent, not on itemView
            // as in the grid presenters.
            viewHolder.getParent().setContentDescription(metadata.get(0) + " " + metadata.get(2));
        }
    }

    @Override
    public LandscapeBriefViewHolder createViewHolder(ViewGroup parent) {
        View itemView = StringHelpers.inflateLayout(parent,
            R.layout.module_landscape_brief_activity_item, parent, false);
        return new LandscapeBriefViewHolder(itemView);
    }

    @Override
    public void onDetached(LandscapeBriefViewHolder holder) {
        // Clearing the marker makes the next bind after reattachment record the holder's current
        // adapter position.
        holder.setItemPosition(-1);
    }


    /**
     * ViewHolder for the landscape brief layout
     */
    public static class LandscapeBriefViewHolder extends ModuleViewHolder {

        public ImageView mImage;
        public View mImageArea;
        public ImageView mPlayIcon;
        public TextView mPrimaryText;
        public TextView mTertiaryText;
        public ProgressBar mProgressBar;
        public View mTextArea;
        public View mParentView;


        public LandscapeBriefViewHolder(View itemView) {
            super(itemView);
            mImageArea = itemView.findViewById(R.id.cell_area_thumb);
            mImage = (ImageView) itemView.findViewById(R.id.cell_thumb);
            mPlayIcon = (ImageView) itemView.findViewById(R.id.cell_icon_play);
            mTextArea = itemView.findViewById(R.id.cell_area_txt);
            mPrimaryText = (TextView) itemView.findViewById(R.id.primary_metadata);
            mTertiaryText = (TextView) itemView.findViewById(R.id.tertiary_metadata);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
            // module_root is looked up inside itemView. The content description set in bind lands
            // on this view.
            mParentView = itemView.findViewById(R.id.module_root);
        }

        @Override
        public View getDetailsNavigationView() {
            // Details navigation starts from the text area, while playback (below) starts from the
            // thumbnail image.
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
        public TextView getTertiary() {
            return mTertiaryText;
        }

        @Override
        public ImageView getPlayLockIcon() {
            return mPlayIcon;
        }

        @Override
        public ProgressBar getProgressBar() {
            // Exposes the progress bar so the binder can fill it. Of the presenters in this
            // package, only this holder provides one.
            return mProgressBar;
        }

        public View getParent() {
            return mParentView;
        }

        @Override
        public View getPlaybackNavigationView() {
            return mImage;
        }
    }

}
