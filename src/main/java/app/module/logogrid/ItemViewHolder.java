/*
 * Binds a logo cell's root and image views once. It hands out the same image both for loading the
 * logo and as the view that opens the item's details.
 */
package app.module.logogrid;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.buckeye.tv.platform.R;

import app.ui.module.ModuleViewHolder;

/**
 * Cell of a logo item (grid or free-scroll row): the logo image, which also opens the item.
 */
public class ItemViewHolder extends ModuleViewHolder {

    private final View parent;
    private final ImageView image;

    public ItemViewHolder(View itemView) {
        super(itemView);
        parent = itemView.findViewById(R.id.root);
        image = itemView.findViewById(R.id.cell_thumb);
    }

    /**
     * Null when the inflated layout has no view with the root id.
     */
    @Nullable
    public View getParent() {
        return parent;
    }

    @Override
    public ImageView getImageView() {
        return image;
    }

    @Override
    public View getDetailsNavigationView() {
        return image;
    }
}
