/*
 * Runs a TV search screen that hosts a Leanback SearchSupportFragment child and fills a sparse
 * results adapter from SearchModel callbacks, showing recent searches while the query is empty.
 * Text changes reach onQueryTextChange, which starts suggestions and a search on the model. The
 * model answers through onSectionsLoading, onAllSectionsLoaded, onSuggestionsLoaded or
 * onSectionsError, which update the adapter and the SearchScreenView controller. Card clicks
 * record navigation analytics and open inline details, whose listener reads selectedRow and
 * selectedIndex back through the static accessors. The controller is created in onStart, so
 * methods that use it expect onStart to have run first.
 */
package app.recording.search;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.leanback.R;
import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.app.SearchSupportFragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.SparseArrayObjectAdapter;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.log.event.browse.DetailPageSelectionEvent;
import com.symerex.client.connect.core.log.event.browse.SearchResultSelectedEvent;
import com.symerex.client.connect.core.log.event.payload.ContentInfo;
import com.symerex.client.connect.core.log.event.payload.NavigationInfo;
import com.symerex.client.connect.core.search.SearchModel;

import app.core.AppServices;
import analytics.events.Analytics;
import app.media.client.main.core.blur.ResultsSupplier;
import app.dictionary.ClientDictionary;
import app.inline.InlineView;
import app.logging.AppLogger;
import app.ui.alert.PageScroller;
import app.core.AppResources;
import app.tv.controller.EpgDataLoader;
import app.tv.controller.di.TvDependencies;
import app.ui.legal.n.PlaybackSourceFactory;
import app.tv.menu.BaseUiFragment;
import app.tv.menu.UiFragmentInterface;
import app.tv.recent.MenuCardPresenter;
import app.tv.recent.MenuRowPresenterBuilder;
import app.tv.remote.KeyEventHandler;
import app.tv.remote.RemoteKeyHandler;
import app.ui.rows.InlineDetailsFactory;
import app.tv.view.ChannelGridHelper;
import app.util.DataUtils;

import java.util.Collections;
import java.util.List;

public abstract class BaseSearchFragment extends BaseUiFragment
        implements SearchSupportFragment.SearchResultProvider,
        RecentSearches.RecentItemListener,  SearchModel.SearchListener{
    private static final String CLASS_NAME = BaseSearchFragment.class.getSimpleName();

    private static final String CHILD_SEARCH_TAG = "ChildSearchFragment";
    /**
     * Read once when the class loads; buildRow uses it to cap the number of cards in each row.
     */
    private static final int MAX_ITEMS = AppServices.getClientConfig().getInt("max_search_items");

    /**
     * The last query searched. The empty string means recent searches are shown, and
     * onQueryTextChange compares new text against it to skip repeat searches.
     */
    public String query;
    public ResultDispatcher resultProvider;
    /**
     * Null until onStart creates it, and stays null if onStart finds no root view.
     */
    public SearchScreenView controller;
    public SearchModel searchModel;

    public SearchSupportFragment searchFragment;
    /**
     * Rows are keyed by each section type's display index, so they keep a fixed order whatever
     * order sections arrive in. A section that yields no row leaves a gap rather than shifting the
     * others.
     */
    private SparseArrayObjectAdapter resultsAdapter;
    private RecentSearches recentSearches;
    private PlaybackSourceFactory recordButtonPresenter;
    /**
     * Set when a recent search is clicked so the next non-empty result set moves focus to the
     * results; cleared once used.
     */
    private boolean pendingRecentSearch;
    private ListRow selectedRow;
    private PageScroller pageScroller = new PageScroller();
    /**
     * Position of the last clicked row as reported by resultsAdapter.indexOf; refreshBadges reads
     * the row back from this position.
     */
    private int selectedIndex;
    private app.ui.rows.ResultDispatcher inlineInfoPresenter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // If the child search fragment is already in the child manager, for example after a
        // recreate, that instance is reused and wired to this fragment instead of adding a new one.
        FragmentManager fm = getChildFragmentManager();
        Fragment searchFragment = fm.findFragmentByTag(CHILD_SEARCH_TAG);
        if (searchFragment != null) {
            this.searchFragment = (SearchSupportFragment) searchFragment;
        } else {
            this.searchFragment = createResultsFragment();
        }
        // The provider and listeners are set on both reused and new children, because a child
        // restored by the fragment manager comes back without them. The child's query callbacks
        // reach this fragment through resultProvider.
        this.searchFragment.setSearchResultProvider(resultProvider.wrapProvider(this));
        this.searchFragment.setOnItemViewClickedListener((holder, item, rowHolder, row) -> onItemViewClicked(holder, item, rowHolder, row));
        this.searchFragment.setOnItemViewSelectedListener((holder, item, rowHolder, row) -> onItemViewSelected(holder, item, rowHolder, row));
        this.searchFragment.setTitle(AppManager.getDependencyProvider().provideClientDictionary().getString(AppResources.Strings.searchbar_default_copy));

        // The local searchFragment still holds the lookup result here, so only a freshly created
        // child is added with a transaction.
        if (searchFragment == null) {
            fm.beginTransaction()
                    .replace(AppResources.ViewIds.leanback_search_fragment_container, this.searchFragment, CHILD_SEARCH_TAG)
                    .commit();
        }
    }

    /**
     * Subclasses may override this to supply a different child search fragment.
     */
    public SearchSupportFragment createResultsFragment() {
        return new SearchSupportFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starting empty makes onStart show recent searches and makes the first typed text count
        // as a change.
        query = "";

        resultsAdapter = new SparseArrayObjectAdapter(ChannelGridHelper.removeSelectionEffects(new MenuCardPresenter()));

        // This fragment is the model's listener, so its results come back through
        // onSectionsLoading, onAllSectionsLoaded, onSuggestionsLoaded and onSectionsError.
        searchModel = new SearchModel(this, AppManager.getDependencyProvider().provideProfileManager());
        resultProvider = new ResultDispatcher();
        recentSearches = new RecentSearches(this);

        recordButtonPresenter = new PlaybackSourceFactory(super.uiFragmentInterface, super.uiActionListener);

        createInlinePresenter();

        // The remote-control handler gets a SearchKeyHandler, so digit keys are redirected into
        // the search editor.
        KeyEventHandler eventHandler = TvDependencies.getDependencyProvider().provideRemoteControl();
        eventHandler.setActionHandler(new BaseSearchFragment.SearchKeyHandler(super.uiFragmentInterface, super.uiActionListener));
        setKeyHandler(eventHandler);
    }

    private void createInlinePresenter() {
        // The results fragment is looked up on each call rather than cached, because the child may
        // not be added yet when the presenter is created.
        ResultsSupplier supplier = () -> BaseSearchFragment.this.findResultsFragment();
        inlineInfoPresenter = InlineDetailsFactory.create(uiFragmentInterface, uiActionListener, new InlineDetailsFactory.InlineDetailsListener() {
            @Override
            public RowsSupportFragment get() {
                return (RowsSupportFragment) supplier.get();
            }

            @Override
            public void showDetails(ContentData contentData) {
                // Pushes the details page on the host, then fills analytics from the item's sku
                // ids and records navigation against the last clicked row before logging the
                // selection events.
                hostOf(BaseSearchFragment.this).pushDetails(contentData);
                Analytics.fillOfferInfoBySkuId(contentData.getSkuIds());
                onContentSelected(BaseSearchFragment.this, contentData, selectedRowOf(BaseSearchFragment.this));
                Analytics.logSearchResultSelectedEvent(contentData.getTitle());
                AppLogger.getLog().handleEvent(new DetailPageSelectionEvent());
            }

            @Override
            public void refreshBadges() {
                // Only a ListRow at the remembered position gets its selected card badges
                // refreshed; an empty position is skipped.
                if (BaseSearchFragment.resultsAdapterOf(BaseSearchFragment.this).get(selectedIndexOf(BaseSearchFragment.this)) instanceof ListRow) {
                    ListRow row = (ListRow) BaseSearchFragment.resultsAdapterOf(BaseSearchFragment.this).get(selectedIndexOf(BaseSearchFragment.this));
                    BaseSearchFragment.inlinePresenterOf(BaseSearchFragment.this).refreshSelectedCardBadges(row);
                }
            }

            @Override
            public void onInlineViewInjected(@NonNull InlineView inlineView) {
                // The search bar is hidden while an inline details view is on screen.
                BaseSearchFragment.this.controller.setSearchBarVisible(false);
            }

            @Override
            public void onInlineViewDestroyed(@NonNull InlineView inlineView) {
                // The bar comes back only if the results grid is at row 0 or has no results
                // fragment (pos -1). For example, with row 2 selected it stays hidden.
                int pos = supplier.get() != null ? ((RowsSupportFragment) supplier.get()).getSelectedPosition() : -1;
                BaseSearchFragment.this.controller.setSearchBarVisible(pos <= 0);
            }
        });
    }

    /**
     * These static accessors let the anonymous inline-details listener reach this fragment's
     * private state.
     */
    public static void onContentSelected(BaseSearchFragment fragment, ContentData data, ListRow row) {
        fragment.recordNavigation(data, row);
    }

    public static int selectedIndexOf(BaseSearchFragment fragment) {
        return fragment.selectedIndex;
    }

    public static SparseArrayObjectAdapter resultsAdapterOf(BaseSearchFragment fragment) {
        return fragment.resultsAdapter;
    }

    public static app.ui.rows.ResultDispatcher inlinePresenterOf(BaseSearchFragment fragment) {
        return fragment.inlineInfoPresenter;
    }

    public static UiFragmentInterface hostOf(BaseSearchFragment fragment) {
        return fragment.uiFragmentInterface;
    }

    public static ListRow selectedRowOf(BaseSearchFragment fragment) {
        return fragment.selectedRow;
    }

    /**
     * Returns null until the child is added; otherwise it finds the rows fragment inside the child
     * by Leanback's lb_results_frame id.
     */
    private RowsSupportFragment findResultsFragment() {
        if (this.searchFragment != null && this.searchFragment.isAdded() && this.searchFragment.getChildFragmentManager() != null) {
            return (RowsSupportFragment) this.searchFragment.getChildFragmentManager().findFragmentById(R.id.lb_results_frame);
        }
        return null;
    }

    private void onItemViewClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        if (item instanceof ContentData) {
            // Remembers the clicked row and its adapter index so refreshBadges and
            // showDetails can find it later.
            ListRow listRow = this.selectedRow = (ListRow) row;
            ContentData data = (ContentData) item;
            // recordNavigation reports this same indexOf value as the row position.
            this.selectedIndex = this.resultsAdapter.indexOf(listRow);
            this.recordNavigation(data, listRow);
            AppLogger.getLog().handleEvent(new SearchResultSelectedEvent());
            // The row holder is cast to CardViewHolder to reach the inline container where details
            // are injected.
            this.inlineInfoPresenter.onItemSelected(((MenuCardPresenter.CardViewHolder) rowViewHolder).getInlineContainer(), data, itemViewHolder.view);
            this.logSearchSelection(data);
        }
    }

    /**
     * Focus moves only notify the inline presenter, and inline details reopen for an item that was
     * expanded before; no analytics are recorded here.
     */
    private void onItemViewSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        if (item instanceof ContentData) {
            AppLogger.getLog().d(CLASS_NAME, "onItemSelected setting mSelecetdContent");
            ContentData data = (ContentData) item;
            setContentData2(data);
            if (rowViewHolder instanceof MenuCardPresenter.CardViewHolder) {
                this.inlineInfoPresenter.onItemFocusChanged();
            }

            if (this.inlineInfoPresenter.wasPreviouslyExpandedForContent(data)) {
                this.inlineInfoPresenter.onItemSelected(((MenuCardPresenter.CardViewHolder) rowViewHolder).getInlineContainer(), data, itemViewHolder.view);
            }

        }
    }

    /**
     * Does nothing when the module is not visible; otherwise focus goes back to the content card
     * before the module is hidden.
     */
    private void hideInlineInfo() {
        if (this.inlineInfoPresenter.isInlineInfoModuleVisible()) {
            this.inlineInfoPresenter.restoreFocusOnContent();
            this.inlineInfoPresenter.hideInlineInfoModule();
        }
    }

    private void onClearRecentsClicked(View view) {
        this.controller.hideRecentSearches();
        this.recentSearches.clearRecents();
        this.controller.focusSearchEditor();
    }

    /**
     * Channels log a detail-page event and a search-result event, and offers with an offer object
     * fill offer info; other types log nothing here.
     */
    private void logSearchSelection(ContentData data) {
        if (data.getType() == ContentData.Type.CHANNEL) {
            AppLogger.getLog().handleEvent(new DetailPageSelectionEvent());
            Analytics.logSearchResultSelectedEvent(data.getTitle());
        } else if (data.getType() == ContentData.Type.OFFER && data.getOffer() != null) {
            Analytics.fillOfferInfo(Collections.singletonList(data.getOffer().getOfferDetails()));
        }

    }

    /**
     * The tile position comes from ChannelGridHelper and the row position from
     * resultsAdapter.indexOf. Navigation info is reset before the tile fields are set, and the
     * referrer fields are written last as device search.
     */
    private void recordNavigation(ContentData data, ListRow row) {
        int tilePosition = ChannelGridHelper.getTilePosition(data, row);
        Analytics.fillNavigationInfo("", "", null, "", "", data, data.getTitle(), "", "", "", String.valueOf(this.resultsAdapter.indexOf(row)), String.valueOf(tilePosition), "search");
        AppLogger.getLog().getNavigationInfo().resetNavigationInfo();
        AppLogger.getLog().getNavigationInfo().TileType = NavigationInfo.getTileType(data);
        AppLogger.getLog().getNavigationInfo().TileName = data.getTitle();
        AppLogger.getLog().getNavigationInfo().ItemPosition = String.valueOf(tilePosition);
        Analytics.fillTileSelectedInfo(data);
        AppLogger.getLog().getContentInfo().fillTileSelectedContentInfo(data);
        Analytics.logTileInfo();
        AppLogger.getLog().getContentInfo().ReferrerCategory = ContentInfo.ReferrerCategoryType.DEVICE_SEARCH.getValue();
        AppLogger.getLog().getContentInfo().ReferrerModuleID = "No Module (Search)";
    }

    /**
     * Sections without cards add no row. The dictionary title is upper-cased and reused as the
     * header's content description, and the row replaces whatever was at the section's display
     * index.
     */
    private void addSection(SearchModel.SearchSection section) {
        ArrayObjectAdapter adapter = buildRow(section, recordButtonPresenter);
        if (adapter != null) {
            String title = ClientDictionary.getInstance().getString(section.type.getTitleId()).toUpperCase();
            HeaderItem header = new HeaderItem(title);
            header.setContentDescription(title);
            resultsAdapter.set(section.type.getDisplayIndex(), new ListRow(header, adapter));
        }

    }

    /**
     * Empties every row and hides both the recent-searches and no-results views.
     */
    private void clear() {
        controller.hideRecentSearches();
        controller.hideNoResults();
        resultsAdapter.clear();
    }

    @Nullable
    public ArrayObjectAdapter buildRow(SearchModel.SearchSection section, PlaybackSourceFactory recordButtonPresenter) {
        ArrayObjectAdapter adapter = null;
        if (DataUtils.isEmpty(section.data)) {
            return null;
        }
        MenuRowPresenterBuilder builder = new MenuRowPresenterBuilder(typeToRowIndex(section))
                .recordButtonPresenter(recordButtonPresenter);
        if (section.type == SearchModel.SearchType.UPCOMING) {
            builder.disableUpcomingBadge();
        }
        adapter = new ArrayObjectAdapter(builder.build());

        List<ContentData> items = section.data;
        adapter.addAll(0, items.subList(0, Math.min(MAX_ITEMS, items.size())));
        if (adapter.size() > 0) {
            return adapter;
        }

        return null;
    }

    // Row type handed to MenuRowPresenterBuilder for each kind of search section.
    public int typeToRowIndex(SearchModel.SearchSection section) {
        switch (section.type) {
            case TV:
            case MOVIES:
                return 2;

            case CHANNELS:
                return 5;

            case EPISODES:
            case UPCOMING:
                return 1;
        }
        // Section types not listed above fall through to 0.
        return 0;
    }

    @Override
    public void onSectionsLoading() {
        controller.showLoadingSpinner();
    }

    @Override
    public ObjectAdapter getResultsAdapter() {
        return resultsAdapter;
    }

    @Override
    public boolean onQueryTextChange(String rawQuery) {
        boolean changed = false;
        if (DataUtils.isEmpty(rawQuery)) {
            controller.hideLoadingSpinner();
            showRecentSearches();
            searchModel.clear();
            query = "";

        } else if (!rawQuery.equals(query)) {
            clear();
            query = rawQuery;
            changed = true;
        }

        if (changed) {
            requestSuggestions();
            searchModel.performSearch(query);
        }

        controller.dismissOverlay();

        return true;
    }

    public void requestSuggestions() {
        searchModel.loadSuggestions(query);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        recentSearches.addToRecents(query);
        return true;
    }

    /**
     * Results are cleared first, and the recent list is shown only when it has entries.
     */
    public void showRecentSearches() {
        controller.hideNoResults();
        resultsAdapter.clear();
        if (recentSearches.getRecentSearchListAdapter().getCount() > 0) {
            controller.showRecentSearches();
        }
    }

    @Override
    public void onRecentItemClicked(String query) {
        controller.hideRecentSearches();
        recentSearches.addToRecents(query);
        searchFragment.setSearchQuery(query, true);
        pendingRecentSearch = true;
    }

    /**
     * The host flow's last target is used as the query and submitted; the keyboard is hidden
     * because the text did not come from typing.
     */
    public void checkDeepLinkData() {
        String deepLinkData = flowAction.getLastTarget();
        if (DataUtils.isValid(deepLinkData)) {
            controller.hideKeyboardDelayed();
            searchFragment.setSearchQuery(deepLinkData, true);
        }
    }

    @Override
    public boolean dispatchOnKeyUp(KeyEvent event) {
        if (controller != null && controller.isOverlayVisible()) {
            controller.dismissOverlay();
            return true;
        }
        return super.dispatchOnKeyUp(event);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(AppResources.LayoutIds.tv_search_fragment, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        View root = getView();
        if (root == null) {
            return;
        }

        controller = createController(root, recentSearches);
        controller.hideLoadingSpinner();

        controller.setClearRecentClickListener(v -> {
            controller.hideRecentSearches();
            recentSearches.clearRecents();
            controller.focusSearchEditor();
        });

        // This assumes searchFragment is set, which onActivityCreated does for a new or restored
        // child.
        if (AppManager.getModels().getVoiceOver().isEnabled()) {
            searchFragment.getRowsSupportFragment().getVerticalGridView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }

        if (query.isEmpty()) {
            showRecentSearches();
        }
    }

    /**
     * Subclasses may override this to supply a different screen view.
     */
    public SearchScreenView createController(View rootView, RecentSearches recentSearches) {
        return new SearchScreenView(rootView, recentSearches);
    }

    @Override
    public void onStop() {
        searchModel.clear();
        if (controller != null) {
            controller.disableFocus();
        }
        super.onStop();
    }

    @Override
    public boolean onKeyUpEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (controller.consumeSuppressNextQuery()) {
                return true;
            } else if (inlineInfoPresenter != null && inlineInfoPresenter.isInlineInfoModuleVisible()) {
                hideInlineInfo();
                return true;
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_PAGE_UP) {
            hideInlineInfo();
            pageScroller.scrollPageUp(searchFragment.getRowsSupportFragment().getVerticalGridView());
            return true;
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_PAGE_DOWN) {
            hideInlineInfo();
            pageScroller.scrollPageDown(searchFragment.getRowsSupportFragment().getVerticalGridView());
            return true;
        }

        return super.onKeyUpEvent(event);
    }

    @Override
    public void onAllSectionsLoaded(List<SearchModel.SearchSection> sections) {
        AppLogger.getLog().d(CLASS_NAME, "Search completed");

        if (!isAdded()) {
            return;
        }

        controller.hideLoadingSpinner();

        int items = 0;
        for (SearchModel.SearchSection section : sections) {
            addSection(section);
            // Counts every item in the section, not just the capped cards shown in its row.
            items += section.data.size();
        }

        if (items > 0) {
            controller.hideNoResults();
            if (pendingRecentSearch) {
                pendingRecentSearch = false;
                controller.focusResultsDelayed();
            }
        } else {
            controller.showNoResults(query);
        }
    }

    @Override
    public void onSuggestionsLoaded(List<String> suggestions) {
        searchFragment.displayCompletions(suggestions);
    }

    @Override
    public void onSectionsError(Throwable throwable) {
        if (!isAdded()) {
            return;
        }

        controller.hideLoadingSpinner();
        controller.showNoResults(query);
    }

    @Override
    public void onDestroy() {
        resultProvider.onDestroy();
        super.onDestroy();
    }

    @Override
    public void refreshOnInHomeStatusChanged(boolean inHome) {
        super.refreshOnInHomeStatusChanged(inHome);
        clear();
        if (DataUtils.isValid(query)) {
            searchModel.performSearch(query);
        }
    }

    /**
     * An inner class, so it can use the outer fragment's controller and searchFragment.
     */
    public class SearchKeyHandler extends RemoteKeyHandler {
        public SearchKeyHandler(UiFragmentInterface uiFragmentInterface, EpgDataLoader epgDataLoader) {
            super(uiFragmentInterface, epgDataLoader);
        }

        @Override
        public boolean handleNumericKey(int key) {
            if (!controller.isSearchEditorFocused()) {
                if (searchFragment != null) {
                    searchFragment.setSearchQuery(Integer.toString(key), false);
                }

                controller.focusSearchEditor();
            }

            return true;
        }
    }
}
