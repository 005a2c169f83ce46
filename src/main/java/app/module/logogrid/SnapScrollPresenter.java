/*
 * Presents snap-scroll cells, which show an item image layered over a background image. Unlike the
 * other presenters in this package, it delegates binding to a BlurModulePresenter rather than a
 * CellBinder, passing the same item, holder, activity and decorator arguments. The holder exposes
 * the foreground image through getImageView and the background through getBackground, a method
 * defined on this holder class.
 */
package app.module.logogrid;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;

import app.ui.core.presenter.ItemPresenter;
import app.modules.ModuleDecorator;
import app.support.StringHelpers;
import app.ui.blur.BlurModulePresenter;
import app.ui.module.ModuleViewHolder;

/**
 * Presenter for a "snap scroll" item: an item image placed over a background image.
 */
public class SnapScrollPresenter extends ItemPresenter<ContentData, SnapScrollPresenter.SnapScrollViewHolder> {


    /**
     * Final, so every bind on this presenter goes through the same BlurModulePresenter instance.
     */
    private final BlurModulePresenter binder = new BlurModulePresenter();


    @Override
    public void bind(ContentData item, SnapScrollViewHolder viewHolder, Activity parentActivity, ModuleDecorator decorator) {
        binder.bind(item, viewHolder, parentActivity, decorator);
    }

    @Override
    public int getSpanCountResourceInt() {
        // The span count comes from the snap-scroll integer resource.
        return R.integer.module_landscape_snap_scroll_spancount;
    }

    @Override
    public SnapScrollViewHolder createViewHolder(ViewGroup parent) {
        View itemView = StringHelpers.inflateLayout(parent,
            R.layout.module_landscape_snap_scroll_item, parent, false);
        return new SnapScrollViewHolder(itemView);
    }


    public static class SnapScrollViewHolder extends ModuleViewHolder {

        private final ImageView itemImage;
        private final ImageView backgroundImage;

        public SnapScrollViewHolder(View itemView) {
            super(itemView);
            // Both images are required to be ImageViews. The casts throw ClassCastException if the
            // layout declares another type under these ids.
            itemImage = (ImageView) itemView.findViewById(R.id.item_image);
            backgroundImage = (ImageView) itemView.findViewById(R.id.item_background);
        }

        @Override
        public View getDetailsNavigationView() {
            // Details navigation targets the base holder's mRoot, the whole cell, rather than
            // either image.
            return mRoot;
        }

        @Override
        public ImageView getImageView() {
            return itemImage;
        }

        /**
         * The background view has no base-class getter overridden here, so code that needs it
         * calls this holder-specific method.
         */
        public ImageView getBackground() {
            return backgroundImage;
        }

    }

}
