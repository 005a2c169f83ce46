/*
 * Base for grid screens that page through a DataSourceRequest. onCreateView builds an optional
 * title and a container holding a VerticalGridFragment over an ArrayObjectAdapter of rows. It then
 * either restores the rows cached by onDestroyView or starts a fresh load through PagedRowLoader.
 * Selecting a row feeds the loader the flat position of the row's first item, and clicking content
 * opens its details with an optional network argument. showItems replaces paging with a fixed list
 * cut into rows of ITEMS_PER_ROW.
 */
package ui.browse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.log.event.payload.ContentInfo;

import java.util.ArrayList;
import java.util.List;

import app.core.cards.ServiceExtension;
import app.logging.AppLogger;
import app.modules.DataSourceRequest;
import app.tv.controller.EpgDataLoader;
import app.tv.menu.BaseUiFragment;
import app.tv.menu.UiFragmentInterface;
import app.tv.recent.MenuRowPresenter;
import app.tv.remote.KeyEventHandler;
import app.ui.alert.NetworkLogoLoader;
import app.ui.details2.VerticalGridFragment;
import app.ui.legal.n.PlaybackSourceFactory;
import app.ui.rows.RowFactory;

/**
 * Grid screen of one content source ("see all"): the items are laid out ITEMS_PER_ROW to a row and
 * further pages are loaded while the user scrolls towards the end. A click opens the item's
 * details.
 */
public abstract class BaseContentFragment2 extends BaseUiFragment
        implements OnItemViewClickedListener, OnItemViewSelectedListener {

    /**
     * Used both to split showItems lists into rows and to turn a row index into an item position.
     */
    public static final int ITEMS_PER_ROW = 5;

    /** The source to page through; null shows the items given to showItems instead. */
    public DataSourceRequest contentSource;
    /** The screen this one was opened from (e.g. "home"), for analytics. */
    public String sourcePage;
    public UiFragmentInterface fragmentNavigator;
    public EpgDataLoader dataLoader;
    /** Rows kept while the view is destroyed, so coming back does not reload them. */
    public final List<Object> cachedRows = new ArrayList<>();
    /** Network to prefer for content carried by several networks (e.g. the see-all of a network page). */
    public String preferredNetwork;

    /**
     * Outlives the view and is handed to each new PagedRowLoader together with rows.
     */
    private final List<ContentData> items = new ArrayList<>();
    private ArrayObjectAdapter rows;
    private Presenter cardPresenter;
    private PagedRowLoader pagedLoader;
    private VerticalGridFragment rowsFragment;

    public abstract DataSourceRequest createContentSource();

    public abstract String getSeeAllTitle();

    public abstract ContentInfo.ReferrerCategoryType getReferrerCategoryType();

    /** Card shape of the items (MenuRowPresenter modes); landscape by default. */
    public int getImageSizeMode() {
        return MenuRowPresenter.MODE_LANDSCAPE;
    }

    /** Whether the see-all title is shown above the grid. */
    public boolean hasTitleRow() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Takes the navigator and data loader from the base fields uiFragmentInterface and
        // uiActionListener.
        fragmentNavigator = uiFragmentInterface;
        dataLoader = uiActionListener;
        if (getArguments() != null) {
            // The source_page argument; left null when there are no arguments.
            sourcePage = getArguments().getString("source_page");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        if (hasTitleRow()) {
            TextView title = new TextView(inflater.getContext());
            title.setText(getSeeAllTitle());
            root.addView(title);
        }
        FrameLayout gridContainer = new FrameLayout(inflater.getContext());
        gridContainer.setId(com.buckeye.tv.platform.R.id.content_grid_container);
        root.addView(gridContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The card shape comes from getImageSizeMode, read once per created view.
        cardPresenter = new MenuRowPresenter(getImageSizeMode(),
                new PlaybackSourceFactory(uiFragmentInterface, uiActionListener), false);
        rows = new ArrayObjectAdapter(RowFactory.createRowPresenter(inflater.getContext()));
        rowsFragment = new VerticalGridFragment();
        rowsFragment.setAdapter(rows);
        rowsFragment.setOnItemViewClickedListener(this);
        rowsFragment.setOnItemViewSelectedListener(this);
        // The grid is a child fragment placed in gridContainer by the id set above, so that id
        // must be assigned before replace.
        getChildFragmentManager().beginTransaction().replace(gridContainer.getId(), rowsFragment).commit();

        // Coming back with cached rows restores them and recreates the loader on the same items
        // without loading anything; the next selection reports a position to it. A null
        // contentSource, as with a fixed showItems list, gets no loader.
        if (!cachedRows.isEmpty()) {
            rows.addAll(0, cachedRows);
            if (contentSource != null) {
                pagedLoader = new PagedRowLoader(contentSource.getDataSource(), contentSource.getRequestData(),
                        rows, this, items, cardPresenter);
            }
        } else {
            // First creation: start from an empty item list and load the first page.
            items.clear();
            loadContent();
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        if (pagedLoader != null) {
            // Stops the loader before the view goes away; a restored view builds a new one.
            pagedLoader.cancel();
        }
        // Copies the current rows into cachedRows, replacing any earlier snapshot.
        cachedRows.clear();
        if (rows != null) {
            cachedRows.addAll(rows.unmodifiableList());
        }
        super.onDestroyView();
    }

    /** Starts paging through contentSource, building it first when none is set yet. */
    public void loadContent() {
        if (contentSource == null) {
            // Built lazily on the first load; if the subclass returns null, nothing is loaded.
            contentSource = createContentSource();
        }
        // Also returns when onCreateView has not yet created rows.
        if (contentSource == null || rows == null) {
            return;
        }
        pagedLoader = new PagedRowLoader(contentSource.getDataSource(), contentSource.getRequestData(),
                rows, this, items, cardPresenter);
        // Position 0 counts as near the end, so this loads the first page.
        pagedLoader.onPositionChanged(0);
    }

    /** Shows a fixed list of items, ITEMS_PER_ROW to a row, in place of a paged source. */
    public void showItems(List<ContentData> list) {
        // Called before onCreateView or with null, it does nothing.
        if (rows == null || list == null) {
            return;
        }
        rows.clear();
        items.clear();
        items.addAll(list);
        // Example: 12 items give rows of items 0-4, 5-9 and 10-11, because subList's end is capped
        // at the list size.
        for (int start = 0; start < items.size(); start += ITEMS_PER_ROW) {
            ArrayObjectAdapter rowItems = new ArrayObjectAdapter(cardPresenter);
            rowItems.addAll(0, items.subList(start, Math.min(items.size(), start + ITEMS_PER_ROW)));
            rows.add(new ListRow(rowItems));
        }
    }

    public void setPreferredNetwork(String network) {
        preferredNetwork = network;
    }

    public void registerRemoteControl(KeyEventHandler remoteControl) {
        setKeyHandler(remoteControl);
    }

    /** Records the selected content for the analytics of the details page that follows. */
    public void onContentSelected(ContentData data) {
        AppLogger.getLog().getContentInfo().fillTileSelectedContentInfo(data);
    }

    public void openNetwork(ContentData data) {
        pushNetworkFragment(data);
    }

    public void openService(ServiceExtension service) {
        pushServiceFragment(service);
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                              RowPresenter.ViewHolder rowViewHolder, Row row) {
        // Clicks on anything but ContentData, or before a navigator is set, are ignored.
        if (item instanceof ContentData && fragmentNavigator != null) {
            ContentData data = (ContentData) item;
            onContentSelected(data);
            Bundle args = null;
            // When a network id comes back, it is passed to the details page as "network"; a null
            // id leaves args null.
            String networkId = NetworkLogoLoader.getSingleNetworkOrPreferred(data, preferredNetwork);
            if (networkId != null) {
                args = new Bundle();
                args.putString("network", networkId);
            }
            fragmentNavigator.pushUIFragment(fragmentNavigator.createDetailsFragment(data, args));
        }
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                               RowPresenter.ViewHolder rowViewHolder, Row row) {
        if (pagedLoader == null || row == null || rows == null) {
            return;
        }
        // Reports the flat index of the row's first item: the third row (index 2) gives 2 × 5 =
        // 10.
        pagedLoader.onPositionChanged(rows.indexOf(row) * ITEMS_PER_ROW);
    }
}
