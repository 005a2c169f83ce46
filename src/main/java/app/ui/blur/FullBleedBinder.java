/*
 * Full-bleed cells first get the shared binding. When the holder also implements ContentCellView,
 * they then get its title, two metadata lines and network name. Their wallpaper is loaded through
 * the overridden bindImage as a "banner" at size 3.
 */
package app.ui.blur;

import android.app.Activity;
import android.widget.ImageView;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.List;

import app.badge.data.ContentCellView;
import app.blur.ImageLoader;
import app.modules.ModuleDecorator;
import app.ui.presenter.ModuleViewHolderContract;

/**
 * Cell binder of full-bleed (carousel) items: the wallpaper at the largest size, the title, the
 * metadata lines and the network's logo and name.
 */
public class FullBleedBinder<VH extends ModuleViewHolderContract> extends CellBinder<VH> {

    @Override
    public void bindItem(Activity activity, ContentData data, VH vh, ModuleDecorator decorator) {
        super.bindItem(activity, data, vh, decorator);
        // Holders that are not ContentCellView keep only the base binding, whose bindImage call
        // also loads the banner.
        if (vh instanceof ContentCellView) {
            ContentCellView cell = (ContentCellView) vh;
            List<String> metadata = data.formatMetadata();
            setText(cell.getPrimaryTextView(), data.getTitle());
            setText(cell.getSecondaryTextView(), line(metadata, 0));
            setText(cell.getTertiaryTextView(), line(metadata, 1));
            setText(cell.getNetworkTitleView(), data.getNetworkName());
            bindImage(data, cell.getWallPaperImageView());
            // The logo is requested only when the item names a network; otherwise the logo view is
            // left untouched.
            if (cell.getNetworkImageView() != null && data.getNetworkName() != null) {
                new ImageLoader.Builder(cell.getNetworkImageView()).source(data, "logo", false).size(0).load();
            }
        }
    }

    @Override
    public void bindImage(ContentData data, ImageView imageView) {
        if (imageView != null) {
            new ImageLoader.Builder(imageView).source(data, "banner").size(3).load();
        }
    }
}
