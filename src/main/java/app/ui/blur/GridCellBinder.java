/*
 * Grid cells load the item's "landscape" image at size 1, while ItemCellBinder loads the same type
 * at size 2; all other binding comes from CellBinder.
 */
package app.ui.blur;

import android.widget.ImageView;

import com.symerex.client.connect.core.datasources.ContentData;

import app.blur.ImageLoader;
import app.ui.presenter.ModuleViewHolderContract;

/**
 * Cell binder of landscape grid items: a smaller landscape thumbnail.
 */
public class GridCellBinder<VH extends ModuleViewHolderContract> extends CellBinder<VH> {

    @Override
    public void bindImage(ContentData data, ImageView imageView) {
        if (imageView != null) {
            new ImageLoader.Builder(imageView).source(data, "landscape").size(1).load();
        }
    }
}
