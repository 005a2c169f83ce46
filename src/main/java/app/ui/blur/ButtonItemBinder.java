package app.ui.blur;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.symerex.client.connect.core.datasources.ContentData;

import app.modules.ModuleDecorator;
import app.ui.presenter.ModuleViewHolderContract;

/**
 * Cell binder of button items: the button shows the item's title and opens the item.
 */
public class ButtonItemBinder<VH extends ModuleViewHolderContract> extends CellBinder<VH> {

    @Override
    public void bindItem(Activity activity, ContentData data, VH vh, ModuleDecorator decorator) {
        View button = vh.getDetailsNavigationView();
        if (button instanceof TextView) {
            ((TextView) button).setText(data.getTitle());
        }
        super.bindItem(activity, data, vh, decorator);
    }
}
