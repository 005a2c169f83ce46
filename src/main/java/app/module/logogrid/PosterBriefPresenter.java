/*
 * Presents content items as brief poster cells with an image and one primary text line. As in
 * LandscapeBriefPresenter, bind records the adapter position on the first bind after attachment,
 * and onDetached resets it to -1. A PosterBinderImpl does the actual view binding. This presenter
 * sets no content description or tag.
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
import app.ui.blur.PosterBinderImpl;
import app.ui.module.ModuleViewHolder;

public class PosterBriefPresenter extends ItemPresenter<ContentData, PosterBriefPresenter.PosterBriefViewHolder> {

    /**
     * Holders here have no secondary, tertiary or play views, so the poster binder fills only the
     * image and the primary text exposed by the getters.
     */
    private CellBinder binder = new PosterBinderImpl();


    @Override
    public void bind(ContentData item, PosterBriefViewHolder viewHolder, Activity parentActivity, ModuleDecorator decorator) {
        // -1 means that no position has been recorded yet. Once set, the value is kept across
        // rebinds until onDetached clears it.
        if (viewHolder.getItemPosition() == -1) {
            viewHolder.setItemPosition(viewHolder.getAdapterPosition());
        }
        binder.bind(item, viewHolder, parentActivity, decorator);
    }

    @Override
    public PosterBriefViewHolder createViewHolder(ViewGroup parent) {
        View itemView = StringHelpers.inflateLayout(parent,
            R.layout.module_poster_brief_item, parent, false);
        return new PosterBriefViewHolder(itemView);
    }

    @Override
    public void onDetached(PosterBriefViewHolder holder) {
        // Resets the marker so a reattached holder records its new adapter position on the next
        // bind.
        holder.setItemPosition(-1);
    }

    @Override
    public int getSpanCountResourceInt() {
        // This is the same span-count resource as PosterBriefTitlePresenter, so both read one
        // shared column count.
        return R.integer.module_poster_brief_spancount;
    }

    public static class PosterBriefViewHolder extends ModuleViewHolder {

        public ImageView mImage;
        public TextView mPrimaryText;

        public PosterBriefViewHolder(View itemView) {
            super(itemView);
            mImage = (ImageView) itemView.findViewById(R.id.cell_thumb);
            mPrimaryText = (TextView) itemView.findViewById(R.id.primary_metadata);
        }

        @Override
        public View getDetailsNavigationView() {
            // The poster image serves both as the details navigation target and as the image the
            // binder fills.
            return mImage;
        }

        @Override
        public TextView getPrimary() {
            return mPrimaryText;
        }

        @Override
        public ImageView getImageView() {
            return mImage;
        }

    }

}
