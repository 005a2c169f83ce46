/*
 * Presents poster cells that add a title line to the poster brief layout. bind lets a
 * PosterBinderImpl fill the image, primary text and title through the holder's getters. It then
 * sets the content description to the first formatted metadata entry and tags the cell view with
 * the item's id. This presenter shares the layout and span-count resource with
 * PosterBriefPresenter but does not track adapter positions.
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
import app.ui.blur.PosterBinderImpl;
import app.ui.module.ModuleViewHolder;

public class PosterBriefTitlePresenter extends ItemPresenter<ContentData, PosterBriefTitlePresenter.PosterBriefTitleViewHolder> {

    private CellBinder binder = new PosterBinderImpl();


    @Override
    public void bind(ContentData item, PosterBriefTitleViewHolder viewHolder, Activity parentActivity, ModuleDecorator decorator) {

        // Binding runs before the description and tag are set, so this presenter's values are
        // written last.
        binder.bind(item, viewHolder, parentActivity, decorator);

        List<String> metadata = item.formatMetadata();
        // Only entry 0 is used, so ["A","B"] gives "A". An empty list skips the update.
        if (!metadata.isEmpty()) {
            viewHolder.itemView.setContentDescription(metadata.get(0));
        }

        // The tag is rewritten on every bind, so a recycled view always carries the id of the item
        // it currently shows.
        viewHolder.itemView.setTag(item.getId());

    }

    @Override
    public int getSpanCountResourceInt() {
        // This is the same resource as PosterBriefPresenter, so both presenters read the same
        // column count.
        return R.integer.module_poster_brief_spancount;
    }

    @Override
    public PosterBriefTitleViewHolder createViewHolder(ViewGroup parent) {
        View itemView = StringHelpers.inflateLayout(parent,
            R.layout.module_poster_brief_item, parent, false);
        return new PosterBriefTitleViewHolder(itemView);
    }

    public static class PosterBriefTitleViewHolder extends ModuleViewHolder {

        private ImageView thumb;
        private TextView primaryText;

        /**
         * Public, unlike the other two fields, so code outside the holder can reach the title view
         * directly as well as through getPrimaryTitle.
         */
        public TextView mPrimaryTitleText;

        public PosterBriefTitleViewHolder(View itemView) {
            super(itemView);
            thumb = (ImageView) itemView.findViewById(R.id.cell_thumb);
            primaryText = (TextView) itemView.findViewById(R.id.primary_metadata);
            // The title view is looked up in the same module_poster_brief_item layout.
            // findViewById returns null if that layout has no view with this id.
            mPrimaryTitleText = (TextView) itemView.findViewById(R.id.primary_metadata_title);
        }

        @Override
        public View getDetailsNavigationView() {
            return thumb;
        }

        @Override
        public TextView getPrimary() {
            return primaryText;
        }

        @Override
        public TextView getPrimaryTitle() {
            return mPrimaryTitleText;
        }

        @Override
        public ImageView getImageView() {
            return thumb;
        }

    }

}
