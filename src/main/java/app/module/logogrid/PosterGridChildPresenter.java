/*
 * Presents the child items of a poster grid as cells with a poster image and one primary text
 * line. bind sets the cell's content description from the first formatted metadata entry. It then
 * lets a PosterBinderImpl fill the views and tags the cell with the item's id. The holder exposes
 * the same image both for binding and as the details navigation target.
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

/**
 * Presenter for "poster grid" child content.
 */
public class PosterGridChildPresenter extends ItemPresenter<ContentData, PosterGridChildPresenter.PosterGridChildViewHolder> {

    private CellBinder binder = new PosterBinderImpl();

    @Override
    public void bind(final ContentData item, PosterGridChildViewHolder vh, final Activity parentActivity, ModuleDecorator decorator) {
        // Only entry 0 becomes the description. An empty list skips the update and keeps whatever
        // description the view already held.
        List<String> metadata = item.formatMetadata();
        if (!metadata.isEmpty()) {
            String contentDescription = metadata.get(0);
            vh.itemView.setContentDescription(contentDescription);
        }
        // Here the description is set before binding, while PosterBriefTitlePresenter sets it
        // after binding. This order matters only if the binder also writes a description.
        binder.bind(item, vh, parentActivity, decorator);
        // The tag is rewritten on each bind, so a recycled cell carries the id of its current
        // item.
        vh.itemView.setTag(item.getId());
    }

    @Override
    public int getSpanCountResourceInt() {
        return R.integer.module_item_poster_grid_spancount;
    }

    @Override
    public PosterGridChildViewHolder createViewHolder(final ViewGroup parent) {
        // Inflates the poster grid child layout. The holder caches only the poster image and the
        // primary text from it.
        final View view = StringHelpers.inflateLayout(parent, R.layout.module_poster_grid_child_item, parent, false);
        return new PosterGridChildViewHolder(view);
    }

    public static class PosterGridChildViewHolder extends ModuleViewHolder {
        public ImageView mImage;
        public TextView mPrimaryText;

        public PosterGridChildViewHolder(View itemView) {
            super(itemView);
            mImage = (ImageView) itemView.findViewById(R.id.cell_thumb);
            mPrimaryText = (TextView) itemView.findViewById(R.id.primary_metadata);
        }

        @Override
        public View getDetailsNavigationView() {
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
