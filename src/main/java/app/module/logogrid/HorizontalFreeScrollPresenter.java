/*
 * Presents content items as clickable cells in a horizontally free-scrolling module.
 * createViewHolder inflates the cell layout and caches its thumbnail, play icon and text views.
 * bind first installs a click listener for the current item and then lets a CellBinder fill the
 * cell through the holder's getters. A click reaches an ItemActionListener only if one was set
 * through setActionListener. Because the listener is read when the click happens, it can be
 * attached after holders already exist.
 */
package app.module.logogrid;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;

import app.presenter.ItemActionListener;
import app.ui.core.presenter.ItemPresenter;
import app.modules.ModuleDecorator;
import app.support.StringHelpers;
import app.ui.blur.CellBinder;
import app.ui.module.ModuleViewHolder;

/**
 * ItemPresenter for horizontal free scroll modules. Clicks on an item are reported to the
 * action listener.
 */
public class HorizontalFreeScrollPresenter extends ItemPresenter<ContentData, HorizontalFreeScrollPresenter.HorizontalFreeScrollViewHolder> {

    /**
     * Optional. While it is null, clicks on cells are dropped with no effect.
     */
    private ItemActionListener actionListener;
    public CellBinder itemBinder = new CellBinder();

    /**
     * Reports a click as onItemClicked(2, item). actionListener is read at click time, so a later
     * setActionListener call also applies to cells that are already bound.
     */
    private void notifyItemClicked(ContentData item, View view) {
        if (actionListener != null) {
            actionListener.onItemClicked(2, item);
        }
    }

    public void setActionListener(ItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public int getSpanCountResourceInt() {
        // Returns the id of an integer resource, not the span count itself. The count is read from
        // that resource.
        return R.integer.module_landscape_horizontal_free_scroll_spancount;
    }

    @Override
    public void bind(ContentData item, HorizontalFreeScrollViewHolder viewHolder, Activity parentActivity, ModuleDecorator decorator) {
        // The listener is replaced on every bind because holders are recycled. Without this, a
        // reused holder would report the item it showed before.
        viewHolder.itemView.setOnClickListener(v -> notifyItemClicked(item, v));
        // Binding runs after the listener is installed. The binder fills the views through the
        // getters defined below.
        itemBinder.bind(item, viewHolder, parentActivity, decorator);
    }

    @Override
    public HorizontalFreeScrollViewHolder createViewHolder(ViewGroup parent) {
        View itemView = StringHelpers.inflateLayout(parent,
            R.layout.module_landscape_horizontal_free_scroll_activity_item, parent, false);
        return new HorizontalFreeScrollViewHolder(itemView);
    }

    /**
     * ViewHolder for the horizontal free scroll layout
     */
    public static class HorizontalFreeScrollViewHolder extends ModuleViewHolder {

        private ImageView thumb;
        private TextView primaryText;
        private TextView tertiaryText;
        private View thumbArea;
        private View textArea;
        private ImageView playIcon;


        /**
         * Caches the views once per inflation. The casts throw ClassCastException if the layout
         * uses another widget type under one of these ids.
         */
        public HorizontalFreeScrollViewHolder(View itemView) {
            super(itemView);
            thumbArea = itemView.findViewById(R.id.cell_area_thumb);
            textArea = itemView.findViewById(R.id.cell_area_txt);
            thumb = (ImageView) itemView.findViewById(R.id.cell_thumb);
            playIcon = (ImageView) itemView.findViewById(R.id.cell_icon_play);
            primaryText = (TextView) itemView.findViewById(R.id.primary_metadata);
            tertiaryText = (TextView) itemView.findViewById(R.id.tertiary_metadata);
        }

        @Override
        public View getDetailsNavigationView() {
            // Details navigation uses the thumbnail image itself, while playback (below) uses the
            // larger thumbnail area around it.
            return thumb;
        }

        @Override
        public TextView getPrimary() {
            return primaryText;
        }

        @Override
        public ImageView getImageView() {
            return thumb;
        }

        @Override
        public TextView getTertiary() {
            return tertiaryText;
        }

        @Override
        public ImageView getPlayLockIcon() {
            return playIcon;
        }

        @Override
        public View getPlaybackNavigationView() {
            // Playback is triggered from the whole thumbnail area, thumbArea, rather than from the
            // thumb image alone.
            return thumbArea;
        }
    }

}
