/*
 * Presents a content item as a full-bleed cell. createViewHolder inflates the full-bleed layout
 * and caches its views in a holder. bind passes the item, holder, activity and decorator to a
 * FullBleedBinder. The holder implements ContentCellView, so the binder can reach the wallpaper,
 * three text lines and network logo and title through getters without depending on this layout's
 * ids. The presenter keeps no per-item state, and its single binder instance serves every holder
 * it binds.
 */
package app.module.logogrid;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.buckeye.tv.platform.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.symerex.client.connect.core.datasources.ContentData;

import app.badge.data.ContentCellView;
import app.ui.core.presenter.ItemPresenter;
import app.modules.ModuleDecorator;
import app.support.StringHelpers;
import app.ui.blur.FullBleedBinder;
import app.ui.module.ModuleViewHolder;

/**
 * Presenter for a full-bleed item. It displays a wallpaper, primary, secondary and tertiary
 * texts and the network logo and title.
 */
public class FullBleedPresenter extends ItemPresenter<ContentData, FullBleedPresenter.FullBleedViewHolder> {
    /**
     * Created once per presenter and reused for every bind call; the holder to fill is passed in
     * on each call.
     */
    private FullBleedBinder delegate = new FullBleedBinder();

    @Override
    public FullBleedViewHolder createViewHolder(final ViewGroup parent) {
        final View view = StringHelpers.inflateLayout(parent,
            R.layout.module_full_bleed_item, parent, false);
        return new FullBleedViewHolder(view);
    }

    @Override
    public void bind(ContentData item, FullBleedViewHolder viewHolder, Activity parentActivity, ModuleDecorator decorator) {
        // All drawing happens in the binder, which reads its target views through the
        // ContentCellView getters below rather than through the public fields.
        delegate.bind(item, viewHolder, parentActivity, decorator);
    }

    /**
     * Looks up each view once when the layout is inflated, so rebinding a recycled cell needs no
     * new lookups. Each getter maps one ContentCellView slot to one of these cached views.
     */
    public static class FullBleedViewHolder extends ModuleViewHolder implements ContentCellView {
        public final View container;
        public final SimpleDraweeView wallpaper;
        public final TextView primaryText;
        public final TextView secondaryText;
        public final TextView tertiaryText;
        public final SimpleDraweeView networkLogo;
        public final TextView networkTitle;

        public FullBleedViewHolder(final View root) {
            super(root);
            container = root.findViewById(R.id.fb_content_container);
            // These casts throw ClassCastException if the layout declares a different widget type
            // under one of these ids.
            wallpaper = (SimpleDraweeView) root.findViewById(R.id.fb_content_wallpaper);
            primaryText = (TextView) root.findViewById(R.id.fb_content_primary);
            secondaryText = (TextView) root.findViewById(R.id.fb_content_secondary);
            tertiaryText = (TextView) root.findViewById(R.id.fb_content_tertiary);
            networkLogo = (SimpleDraweeView) root.findViewById(R.id.fb_network_logo);
            networkTitle = (TextView) root.findViewById(R.id.fb_content_network);
        }

        @Override
        public View getDetailsNavigationView() {
            // Details navigation targets mRoot, which comes from the base holder, instead of a
            // child view such as the wallpaper.
            return mRoot;
        }

        @Override
        public View getItemParent() {
            return container;
        }

        @Override
        public ImageView getWallPaperImageView() {
            return wallpaper;
        }

        @Override
        public TextView getPrimaryTextView() {
            return primaryText;
        }

        @Override
        public TextView getSecondaryTextView() {
            return secondaryText;
        }

        @Override
        public TextView getTertiaryTextView() {
            return tertiaryText;
        }

        @Override
        public ImageView getNetworkImageView() {
            return networkLogo;
        }

        @Override
        public TextView getNetworkTitleView() {
            return networkTitle;
        }
    }
}
