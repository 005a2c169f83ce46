/*
 * Binds a button cell. When the details navigation view is a TextView, it gets the item's title
 * before the shared binding runs. A tap goes either to the sub-navigation child page built from
 * the item's action-button tile or, when there is no tile, to the base details flow. The override
 * works because the listener attached by CellBinder calls back into onDetailsRequested.
 */
package app.ui.blur;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.symerex.client.connect.core.datasources.ContentData;

import app.core.cards.ActionButtonFactory;
import app.deeplink.DeepLinks;
import app.deeplink.Navigator2;
import app.modules.ModuleConstants;
import app.modules.ModuleDecorator;
import app.ui.presenter.ModuleViewHolderContract;

/**
 * Cell binder of button items: the button shows the item's title and opens the item (a
 * sub-navigation button its page).
 */
public class ButtonItemBinder<VH extends ModuleViewHolderContract> extends CellBinder<VH> {

    @Override
    public void bindItem(Activity activity, ContentData data, VH vh, ModuleDecorator decorator) {
        // The details navigation view doubles as the button; a view of any other type keeps its
        // content and only gets the base click handling.
        View button = vh.getDetailsNavigationView();
        if (button instanceof TextView) {
            ((TextView) button).setText(data.getTitle());
        }
        // Runs after the title is set, so the base class still fills the metadata lines and image
        // and attaches the click listeners.
        super.bindItem(activity, data, vh, decorator);
    }

    /** A sub-navigation button opens the page of its tile query (SubNavigationChildActivity). */
    @Override
    public void onDetailsRequested(Activity activity, ContentData data, ModuleViewHolderContract vh, ModuleDecorator decorator) {
        ActionButtonFactory tile = data.getActionButtonTile();
        if (tile == null) {
            super.onDetailsRequested(activity, data, vh, decorator);
            return;
        }
        // The child page receives only the tile's name, query, template and search reference types
        // as intent extras.
        Navigator2.goTo(activity, DeepLinks.getSubNavigationChildPage(), null, 0, new Intent()
                .putExtra(ModuleConstants.SUB_NAVIGATION_PAGE_TITLE, tile.getName())
                .putExtra(ModuleConstants.SUB_NAVIGATION_PAGE_SOURCE_QUERY, tile.getTileQuery())
                .putExtra(ModuleConstants.SUB_NAVIGATION_PAGE_ITEM_TEMPLATE, tile.getTemplate())
                .putExtra(ModuleConstants.SUB_NAVIGATION_PAGE_SEARCH_REF_TYPES, tile.getSearchRefTypes()));
    }
}
