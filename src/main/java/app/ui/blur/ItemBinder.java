/*
 * Logo cells load the item's "logo" image at size 0 through the overridden bindImage; text, icons
 * and taps are inherited from CellBinder.
 */
package app.ui.blur;

import android.widget.ImageView;

import com.symerex.client.connect.core.datasources.ContentData;

import app.blur.ImageLoader;
import app.ui.presenter.ModuleViewHolderContract;

/**
 * Cell binder of logo items: the network or service logo.
 */
public class ItemBinder<VH extends ModuleViewHolderContract> extends CellBinder<VH> {

    @Override
    public void bindImage(ContentData data, ImageView imageView) {
        if (imageView != null) {
            new ImageLoader.Builder(imageView).source(data, "logo").size(0).load();
        }
    }
}
