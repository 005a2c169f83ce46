/*
 * Card cells load the item's "card" image at size 1 in place of the base default; text, icons and
 * taps come from CellBinder.
 */
package app.ui.blur;

import android.widget.ImageView;

import com.symerex.client.connect.core.datasources.ContentData;

import app.blur.ImageLoader;
import app.ui.presenter.ModuleViewHolderContract;

/**
 * Cell binder of card items: the card image.
 */
public class CardItemBinder<VH extends ModuleViewHolderContract> extends CellBinder<VH> {

    @Override
    public void bindImage(ContentData data, ImageView imageView) {
        if (imageView != null) {
            new ImageLoader.Builder(imageView).source(data, "card").size(1).load();
        }
    }
}
