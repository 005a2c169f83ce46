/*
 * Builds a single ActionTileDataSource from the intent extras on first use and serves the title,
 * the data source and the screen name from it. Because page() creates it lazily, the base class
 * may call createDataSource or getScreenName before or during super.onCreate and still get the
 * same instance.
 */
package com.symerex.client.connect.mobile.modules.featured;

import android.content.Intent;
import android.os.Bundle;

import app.core.cards.ActionButtonFactory;
import app.home.tile.ActionTileDataSource;
import app.mobile.list.IntentKeys;
import app.modules.DataSourceRequest;
import app.modules.ModuleConstants;

/**
 * The page a home sub-navigation (action) button opens (DeepLinks.getSubNavigationChildPage): the
 * content its tile query names. The link's extras carry the button's values under the
 * ModuleConstants.SUB_NAVIGATION_PAGE_* keys.
 */
public class SubNavigationChildActivity extends IntentKeys {
    /**
     * Null until the first page() call; after that it is never replaced.
     */
    private ActionTileDataSource page;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the base onCreate already called finish, the page is not built just to set a title.
        if (!isFinishing()) {
            setTitle(page().getPageTitle());
        }
    }

    @Override
    public DataSourceRequest createDataSource(String dataSourceId) {
        return page().getDataSourceContainer();
    }

    @Override
    public String getScreenName() {
        return page().getScreenName();
    }

    /**
     * Lazy creation makes the order of the base class calls irrelevant. The extras are read only
     * once, so later changes to the intent are not picked up.
     */
    private ActionTileDataSource page() {
        if (page == null) {
            Intent intent = getIntent();
            String title = intent.getStringExtra(ModuleConstants.SUB_NAVIGATION_PAGE_TITLE);
            String query = intent.getStringExtra(ModuleConstants.SUB_NAVIGATION_PAGE_SOURCE_QUERY);
            // ActionTileDataSource reads the name and query as non-null: missing ones are empty.
            page = new ActionTileDataSource(new ActionButtonFactory(title == null ? "" : title, null,
                    query == null ? "" : query,
                    intent.getStringExtra(ModuleConstants.SUB_NAVIGATION_PAGE_ITEM_TEMPLATE),
                    intent.getStringExtra(ModuleConstants.SUB_NAVIGATION_PAGE_SEARCH_REF_TYPES)));
        }
        return page;
    }
}
