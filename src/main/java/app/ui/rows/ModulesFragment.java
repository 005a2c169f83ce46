/*
 * Shows a page as a vertical list of rows, one row per section that has items, using sections
 * streamed from a model that each subclass supplies. A full load fills the list from scratch. A
 * partial load runs when the view model emits a module id, and each result is merged into the rows
 * by inserting, replacing or removing that section. sectionsWithItems and rowsAdapter are kept
 * index-aligned, and allSections keeps the order from the full load, so an inserted section can
 * find its position. Clicking a tile either opens another screen or expands an inline details
 * panel inside the card. The back and page keys close that panel.
 */
package app.ui.rows;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.BaseGridView;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.log.event.browse.DetailPageSelectionEvent;
import com.symerex.client.connect.core.log.event.payload.ContentInfo;
import com.symerex.client.connect.core.log.event.payload.NavigationInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.Action;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.Row;
import androidx.lifecycle.ViewModelProviders;

import analytics.events.Analytics;
import app.badge.data.ModuleActionListener;
import app.dictionary.ClientDictionary;
import app.home.section.Section;
import app.inline.InlineConfiguration;
import app.inline.InlineView;
import app.logging.AppLogger;
import app.support.StringHelpers;
import app.core.AppResources;
import app.tv.menu.BaseUiFragment;
import app.tv.recent.CardPresenter;
import app.tv.recent.CardRow;
import app.tv.recent.MenuCardPresenter;
import app.tv.recent.SectionProvider;
import app.tv.recordings.RecordedMoviesFragment;
import app.tv.recordings.RecordedSeriesFragment;
import app.tv.recordings.RecordingsFragment;
import app.tv.seriesinfo.SeriesActionListener;
import app.tv.view.ChannelGridHelper;
import app.tv.view.ItemDiffCallback;
import app.ui.alert.NetworkLogoLoader;
import app.ui.alert.PageScroller;
import app.ui.details2.model.ModulesModel;
import app.ui.legal.n.PlaybackSourceFactory;
import app.util.DataUtils;

import rx.Subscriber;
import rx.Subscription;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * View for displaying the content of each module
 */
public abstract class ModulesFragment extends BaseUiFragment implements OnItemViewClickedListener,
        OnItemViewSelectedListener, ModuleActionListener, SeriesActionListener {

    /**
     * Used only when a row is inserted exactly at the selected index. Every other reselection is
     * posted with no delay.
     */
    private static final int ROW_SELECTION_DELAY_MS = 100;
    /**
     * Delay before the empty-state text is announced by voice-over.
     */
    private static final int VOICEOVER_DELAY_MS = 1000;
    /**
     * The child rows fragment is registered under this tag, so onViewCreated can find an existing
     * instance instead of adding a second one.
     */
    private final static String FRAGMENT_TAG = "ModulesFragment";
    public static final String TAG = ModulesFragment.class.getSimpleName();
    public TitleRowsFragment rowsFragment;
    public ModulesModel model;
    private ArrayObjectAdapter rowsAdapter;
    private Subscription subscription;
    private Subscription sectionsSubscription;
    /**
     * Builds the default row for any section that is neither full-bleed nor a horizontal button
     * row with valid data.
     */
    private RowBuilder sectionCache;
    /**
     * Entry i describes row i of rowsAdapter. Every add and remove changes both lists at the same
     * index, and getSectionAt depends on that.
     */
    private List<Section> sectionsWithItems = new ArrayList<>();
    /**
     * Every section from the last full load, in the order it arrived, including sections without
     * items. insertSection uses it to place a section that has just gained items.
     */
    private List<Section> allSections = new ArrayList<>();
    /**
     * Row index of the last clicked item. refreshBadges and the tile logging read it later.
     */
    private int rowIndex;
    private View noResultsView;
    private Section selectedSection;
    private ResultDispatcher inlineInfo;
    private MainUiFragment viewModel;
    private PageScroller pageScroller = new PageScroller();
    /**
     * Position of the last clicked tile within its row. isRowExpanded uses it to check whether the
     * panel is still open for that tile.
     */
    private int tilePosition;
    public String network;
    public String networkTitle;
    /**
     * Set to this in onCreate and handed to the child rows fragment each time the view is created.
     */
    private OnItemViewClickedListener itemClickedListener;
    private OnItemViewSelectedListener itemSelectedListener;
    private PlaybackSourceFactory detailsPresenter;

    /**
     * Appends exactly one row for each call. Because of the short-circuit, the horizontal-button
     * check runs only when the section is not full-bleed. A horizontal-button section with invalid
     * data falls through to the default builder.
     */
    private void addSectionRow(Section section) {
        // Full-bleed and horizontal button sections get their own row types
        if (!addFullBleedRow(section) && // or
                !addHorizontalButtonRow(section)) {
            rowsAdapter.add(sectionCache.build(section, detailsPresenter));
        }
    }

    /**
     * Sections without items never get a row, so they are ignored. A section that is not in
     * allSections leaves index at -1 and is not shown.
     */
    private void insertSection(Section newSection) {
        if (!newSection.hasItems()) {
            return;
        }

        // add to the list in the right position
        int index = -1;
        // Worked example: allSections is A, B, C, D and only A and C have rows. For a new B,
        // position counts A and becomes 1, then the loop reaches B, so B is inserted at 1, between
        // A and C.
        int position = 0;
        for (Section s : allSections) {
            if (s.getSectionId().equals(newSection.getSectionId())) {
                // Only the preceding sections that currently have a row are counted, so the index
                // is a position in both sectionsWithItems and rowsAdapter.
                index = position;
                break;
            }
            if (hasSectionWithItems(s.getSectionId())) {
                position++;
            }
        }

        if (index != -1) {
            // save for later use
            int currentSelectedRow = rowsFragment.getRowsSupportFragment().getSelectedPosition();
            // This local shadows the field: it holds the items of the currently selected row,
            // captured before the insert and checked later for an open panel. The this.rowsAdapter
            // calls below change the outer list of rows.
            ArrayObjectAdapter rowsAdapter = getRowAdapter(currentSelectedRow);

            // Insert into the stored sections and the adapter as well
            sectionsWithItems.add(index, newSection);
            // Both helpers append at the end of the list, so the new row is moved from the last
            // slot to index.
            if (addFullBleedRow(newSection) || addHorizontalButtonRow(newSection)) {
                // These helpers append the row, so move it to its position
                int last = this.rowsAdapter.size() - 1;
                Object row = this.rowsAdapter.get(last);
                this.rowsAdapter.removeItems(last, 1);
                this.rowsAdapter.add(index, row);
            } else {
                this.rowsAdapter.add(index, sectionCache.build(newSection, detailsPresenter));
            }

            // update selected position if necessary
            if (currentSelectedRow > index) {
                // For example, if row 3 is selected and a row is inserted at 1, the same row now
                // sits at 4 and stays selected.
                currentSelectedRow++;
            }

            // When index equals the selected position, the selected slot now holds the new row,
            // and the reselection waits ROW_SELECTION_DELAY_MS. Even with zero delay, the call
            // runs on a later pass of the handler, not immediately.
            int delay = (currentSelectedRow == index) ? ROW_SELECTION_DELAY_MS : 0;
            // The lambda needs an effectively final copy, because currentSelectedRow may have been
            // changed above.
            int futureRow = currentSelectedRow;
            this.uiHandler.postDelayed(() -> selectRowAndUpdate(futureRow, rowsAdapter), delay);
        }
    }

    /**
     * Stops both the full and the partial load and clears the references, so a later load starts
     * fresh.
     */
    private void cancelSubscription() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        if (sectionsSubscription != null) {
            sectionsSubscription.unsubscribe();
            sectionsSubscription = null;
        }
    }

    private boolean hasSectionWithItems(String sectionId) {
        for (Section s : sectionsWithItems) {
            if (s.getSectionId().equals(sectionId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * sectionIndex addresses both sectionsWithItems and the rows. The local adapter is the
     * selected row's items, captured before the removal.
     */
    private void removeSection(int sectionIndex) {

        int currentSelectedRow = rowsFragment.getRowsSupportFragment().getSelectedPosition();
        ArrayObjectAdapter rowsAdapter = getRowAdapter(currentSelectedRow);

        // Remove from the stored sections and the adapter as well
        sectionsWithItems.remove(sectionIndex);
        // The row is looked up at the index and removed as an object.
        this.rowsAdapter.remove(this.rowsAdapter.get(sectionIndex));

        // update selected position if necessary
        if (sectionIndex != currentSelectedRow) {

            // For example, if row 5 is selected and row 2 is removed, selection moves to 4 and
            // stays on the same row. If the removed row itself was selected, nothing here changes
            // the selection or the panel.
            if (currentSelectedRow > sectionIndex) {
                currentSelectedRow--;
            }
            rowsFragment.getRowsSupportFragment().setSelectedPosition(currentSelectedRow, false);

            // If the panel was expanded for the tile at tilePosition in the previously selected
            // row, it is hidden and an update is scheduled.
            if (isRowExpanded(rowsAdapter)) {
                inlineInfo.hideInlineInfoModule();
                inlineInfo.scheduleUpdate();
            }
        }
    }

    /**
     * Switches the grid to item-by-item focus scrolling only when the first row is full-bleed. If
     * the condition fails, the strategy is not changed here.
     */
    @SuppressLint("RestrictedApi")
    private void updateScrollStrategy() {
        // Set scroll strategy
        if (DataUtils.hasFirstItem(sectionsWithItems) && isFullBleedTemplate(sectionsWithItems.get(0))) {
            androidx.leanback.app.RowsSupportFragment rowFeats = rowsFragment.getRowsSupportFragment();
            BaseGridView gridView = rowFeats != null ? rowFeats.getVerticalGridView() : null;
            if (gridView != null) {
                gridView.setFocusScrollStrategy(BaseGridView.FOCUS_SCROLL_ITEM);
            }
        }
    }

    /**
     * Returns the item adapter of the row at index. The result is null when the list is not
     * created, the index is past the end, the row is not a ListRow, or its adapter is not an
     * ArrayObjectAdapter.
     */
    @Nullable
    private ArrayObjectAdapter getRowAdapter(int index) {
        ArrayObjectAdapter rowsAdapter = null;
        if (this.rowsAdapter != null && this.rowsAdapter.size() > index && this.rowsAdapter.get(index) instanceof ListRow) {
            ObjectAdapter rowAdapter = ((ListRow) this.rowsAdapter.get(index)).getAdapter();
            if (rowAdapter instanceof ArrayObjectAdapter) {
                rowsAdapter = (ArrayObjectAdapter) rowAdapter;
            }
        }
        return rowsAdapter;
    }

    /**
     * Returns null for an index past the end. The result maps to a row only while
     * sectionsWithItems and the rows stay aligned.
     */
    @Nullable
    private Section getSectionAt(int index) {
        Section section = null;
        if (index < sectionsWithItems.size()) {
            section = sectionsWithItems.get(index);
        }
        return section;
    }

    /**
     * Push recorded series and movies fragment
     */
    private void pushRecordedSeries() {
        RecordingsFragment recordedSeriesFragment = new RecordedSeriesFragment();
        recordedSeriesFragment.setIsFromManageRecordings(false);
        uiFragmentInterface.pushUIFragment(recordedSeriesFragment);
    }

    private void pushRecordedMovies() {
        RecordingsFragment recordedMoviesFragment = new RecordedMoviesFragment();
        recordedMoviesFragment.setIsFromManageRecordings(false);
        uiFragmentInterface.pushUIFragment(recordedMoviesFragment);
    }

    /**
     * Does nothing when the panel is hidden. Focus is returned to the content before the panel is
     * hidden.
     */
    private void hideInlineInfoAndRestoreFocus() {
        if (inlineInfo.isInlineInfoModuleVisible()) {
            inlineInfo.restoreFocusOnContent();
            inlineInfo.hideInlineInfoModule();
        }
    }

    /**
     * The dispatcher is created once per fragment instance. The anonymous listener routes panel
     * events back into this fragment's rows, title and analytics.
     */
    private void ensureInlineInfo() {
        if (inlineInfo == null) {
            inlineInfo = InlineDetailsFactory.create(uiFragmentInterface, uiActionListener, new InlineDetailsFactory.InlineDetailsListener() {

                @Override
                public void showDetails(ContentData data) {
                    Bundle args = new Bundle();
                    // The network argument is added only when the helper returns one.
                    String target = NetworkLogoLoader.getSingleNetworkOrPreferred(data, network);
                    if (target != null) {
                        args.putString("network", target);
                    }
                    uiFragmentInterface.pushDetails(data, args);
                    // selectedSection is set only by a content click that found a section, so
                    // other paths open details without logging a tile selection.
                    if (selectedSection != null) {
                        logTileSelection(data, selectedSection, rowIndex, tilePosition);
                    }
                }

                @Override
                public void refreshBadges() {
                    // Badges are refreshed on the row of the last click, and only if that row is a
                    // ListRow.
                    if (rowsAdapter.get(rowIndex) instanceof ListRow) {
                        ListRow row = (ListRow) rowsAdapter.get(rowIndex);
                        inlineInfo.refreshSelectedCardBadges(row);
                    }
                }

                @Override
                public void onInlineViewDestroyed(@NonNull InlineView inlineView) {
                    if (rowsFragment.getSelectedPosition() == 0) {
                        rowsFragment.getTitleView().setVisibility(View.VISIBLE);
                    }
                    updateScrollStrategy();
                }

                @Override
                public void onInlineViewInjected(@NonNull InlineView inlineView) {
                    rowsFragment.getTitleView().setVisibility(View.INVISIBLE);
                }

                @Override
                public androidx.leanback.app.RowsSupportFragment get() {
                    // Lets the dispatcher reach the rows fragment inside the child
                    // TitleRowsFragment.
                    return rowsFragment.getRowsSupportFragment();
                }
            });
        }
    }

    /**
     * The view model is scoped to this fragment. Each module id it emits goes through
     * loadSectionIfValid into a partial reload.
     */
    private void observeUpdateModule() {
        // watch for module update
        viewModel = ViewModelProviders.of(this).get(MainUiFragment.class);
        viewModel.getUpdateModule().observe(this, this::loadSectionIfValid);
    }

    /**
     * Called once in onCreate. Every later load and the screen name go through the returned model.
     */
    public abstract ModulesModel createModel();

    private boolean isHorizontalButtonTemplate(Section section) {
        return "button_horizontal".equals(section.getTemplateId());
    }

    private boolean isFullBleedTemplate(Section section) {
        return "full_bleed".equals(section.getTemplateId());
    }

    public TitleRowsFragment createCustomDetailsFragment() {
        return new TitleRowsFragment();
    }

    @NonNull
    @Override
    public String getScreenName() {
        return model.getScreenName();
    }

    /**
     * The network is chosen by NetworkLogoLoader, but a NETWORK item uses its own id instead. The
     * network argument is added only when the target is valid.
     */
    @Override
    public void moduleFullBleedInfoAction(ContentData contentData, String network) {
        if (uiFragmentInterface != null && contentData != null) {
            Bundle args = new Bundle();
            String target = NetworkLogoLoader.getSingleNetworkOrPreferred(contentData, network);
            if (contentData.getType() == ContentData.Type.NETWORK) {
                target = contentData.getId();
            }

            if (DataUtils.isValid(target)) {
                args.putString("network", target);
            }
            uiFragmentInterface.pushDetails(contentData, args);
        }
    }

    /**
     * The order matters here. The listener fields and rowsAdapter must exist before onViewCreated
     * passes them to the child fragment, and model must be set before any load or title lookup.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
        screenViewLogged = true;
        setItemClickedListener(this);
        setItemSelectedListener(this);
        ContentPresenterSelector selector = new ContentPresenterSelector(getContext(), this);

        // The row presenters come from the selector after hideSelectionEffects wraps it.
        rowsAdapter = new ArrayObjectAdapter(ChannelGridHelper.hideSelectionEffects(selector));
        model = createModel();
        sectionCache = new RowBuilder();
        // Handed to the row builder for every default section row.
        detailsPresenter = new PlaybackSourceFactory(uiFragmentInterface, uiActionListener);

        observeUpdateModule();
    }

    /**
     * The inline dispatcher is created here, before any rows are attached, so the callbacks that
     * use inlineInfo without a null check find it set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.LayoutIds.module_container_layout, container, false);

        // Content
        noResultsView = view.findViewById(AppResources.ViewIds.no_results);

        ensureInlineInfo();
        return view;
    }

    /**
     * Cancelling both loads stops section callbacks from touching rows after the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelSubscription();
    }

    /**
     * Any DMA change reloads every section from scratch.
     */
    @Override
    public void onDmaUpdate() {
        super.onDmaUpdate();
        loadAllSections();
    }

    /**
     * Back is consumed only when it closes an open panel, and otherwise goes to the base class.
     * Page up and down are always consumed: they close any panel, then scroll the grid by one
     * page.
     */
    @Override
    public boolean onKeyUpEvent(KeyEvent keyEvent) {
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            displayProgressSpinner(false);
            if (inlineInfo.isInlineInfoModuleVisible()) {
                hideInlineInfoAndRestoreFocus();
                return true;
            }
        } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_PAGE_UP) {
            hideInlineInfoAndRestoreFocus();
            pageScroller.scrollPageUp(rowsFragment.getRowsSupportFragment().getVerticalGridView());
            return true;
        } else if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_PAGE_DOWN) {
            hideInlineInfoAndRestoreFocus();
            pageScroller.scrollPageDown(rowsFragment.getRowsSupportFragment().getVerticalGridView());
            return true;
        }
        return super.onKeyUpEvent(keyEvent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs only once the child fragment exists and the selection is below the second row.
        if (rowsFragment != null &&  rowsFragment.getSelectedPosition() > 1) {
            // Hide the TitleView at the top once the selection is past the first rows
            rowsFragment.getTitleView().setVisibility(View.INVISIBLE);
        }
    }

    @SuppressLint("CommitTransaction")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        androidx.fragment.app.FragmentManager fm = getChildFragmentManager();
        // The child fragment survives configuration changes, so it is created only once; a
        // restored instance is reattached to this fragment's listeners and adapter.
        rowsFragment = (TitleRowsFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        boolean isNewChild = rowsFragment == null;
        if (isNewChild) {
            rowsFragment = createCustomDetailsFragment();
        }
        rowsFragment.setOnItemViewClickedListener(this.itemClickedListener);
        rowsFragment.setOnItemViewSelectedListener(this.itemSelectedListener);
        rowsFragment.setAdapter(rowsAdapter);
        rowsFragment.setTitle(model.getPageTitle());
        if (isNewChild) {
            // commitNow to create and onResume the fragment for selection
            fm.beginTransaction().replace(AppResources.ViewIds.module_fragment_container, rowsFragment, FRAGMENT_TAG).commitNow();
        }

        // Loads only when no section has rows yet, so recreating the view over existing sections
        // keeps the current rows without reloading.
        if (DataUtils.isEmpty(sectionsWithItems)) {
            loadAllSections();
        }
    }

    /**
     * An open panel is refreshed. Otherwise the refresh request does nothing here.
     */
    @Override
    public void onRefreshRequested() {
        if (inlineInfo.isInlineInfoModuleVisible()) {
            inlineInfo.scheduleUpdate();
        }
    }

    /**
     * network and networkTitle stay unchanged when there are no arguments, and each can be null if
     * its key is absent.
     */
    public void readArguments() {
        final Bundle args = getArguments();
        if (args != null) {
            network = args.getString("network");
            networkTitle = args.getString("network_title");
        }
    }

    /**
     * A change in the in-home status triggers a full reload.
     */
    @Override
    public void refreshOnInHomeStatusChanged(boolean updatedInHomeValue) {
        loadAllSections();
    }

    @Override
    public void onItemClicked(Action action, ContentData contentData) {
        // Clicks on the sub-navigation button - received as delegated event
        if (ContentData.Type.ACTION_BUTTON == contentData.getType() && action.getId() == 2
                && contentData.getActionButtonTile() != null) {
            AppLogger.getLog().d(TAG, StringHelpers.startBuilder("Sub-navigation Selected - ")
                    .append(contentData.getActionButtonTile().getName()).toString());
            pushNetworkDetails(contentData.getActionButtonTile());
        }
    }

    /**
     * Partial reload: it cancels any running partial load, leaves a full load running, and merges
     * each result into the existing rows through updateSection.
     */
    private void loadSectionsByIds(String... sectionIds) {
        if (sectionsSubscription != null) {
            sectionsSubscription.unsubscribe();
            sectionsSubscription = null;
        }
        displayProgressSpinner(true);

        // Results are observed on the main thread because onNext changes the adapters and views.
        sectionsSubscription = model.loadSections(sectionIds)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Section>() {

                    @Override
                    public void onCompleted() {
                        // The view model is told that the partial load is complete. onError only
                        // hides the spinner and logs.
                        viewModel.onSectionLoaded();
                        displayProgressSpinner(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        displayProgressSpinner(false);
                        AppLogger.getLog().e(TAG, "Error occurs on loadSections() : {}", e);
                    }

                    @Override
                    public void onNext(Section section) {
                        // The panel is closed first if its content was deleted, and then the
                        // section is merged.
                        inlineInfo.hideInlineInfoIfContentIsDeleted();
                        updateSection(section);
                    }
                });
    }

    /**
     * The panel is opened inside the clicked card's inline container, set up with this page's
     * network.
     */
    private void onContentItemSelected(final ContentData contentData,
                                       final MenuCardPresenter.ViewHolder itemViewHolder,
                                       final Presenter.ViewHolder rowViewHolder) {

        inlineInfo.onItemSelected(itemViewHolder.getInlineContainer(),
                contentData, rowViewHolder.view,
                new InlineConfiguration(network));
    }

    /**
     * The shared navigation info is reset before its fields are set, then tile and referrer data
     * are filled in. The DetailPageSelectionEvent is sent last, so it carries the values set here.
     */
    private void logTileSelection(ContentData cardData, Section section, int rowIndex, int tilePosition) {

        // A MOVIE item is logged as "movies" and every other type as "tv".
        String contentKind = cardData.getContentType() == ContentData.ContentType.MOVIE ? "movies" : "tv";

        Analytics.fillNavigationInfo("", "", null, "", "",
                cardData, cardData.getTitle(), section.getSectionId(), section.getTemplateId(),
                section.getSectionId(), String.valueOf(rowIndex), String.valueOf(tilePosition), contentKind);


        AppLogger.getLog().getNavigationInfo().resetNavigationInfo();
        AppLogger.getLog().getNavigationInfo().TileType = NavigationInfo.getTileType(cardData);
        AppLogger.getLog().getNavigationInfo().TileName = cardData.getTitle();
        AppLogger.getLog().getNavigationInfo().TemplateID = section.getTemplateId();
        AppLogger.getLog().getNavigationInfo().DatalistID = section.getSectionId();
        AppLogger.getLog().getNavigationInfo().ItemPosition = String.valueOf(tilePosition);

        // Gather extra data needed for tile selection
        Analytics.fillTileSelectedInfo(cardData);
        AppLogger.getLog().getContentInfo().fillTileSelectedContentInfo(cardData);

        Analytics.logTileInfo();

        AppLogger.getLog().getContentInfo().setReferrerData(ContentInfo.ReferrerCategoryType.FEATURE_PAGE,
                section.getSectionId(), String.valueOf(rowIndex));
        AppLogger.getLog().handleEvent(new DetailPageSelectionEvent());
    }

    /**
     * replaceAll matches entries by equals. The UI changes only if an entry was replaced and the
     * row at index has an ArrayObjectAdapter.
     */
    private void replaceSection(int index, Section oldSection, Section newSection) {
        // if there are new items in the section
        if (Collections.replaceAll(sectionsWithItems, oldSection, newSection)) {
            // setItems with ItemDiffCallback updates only the changed items inside the existing
            // row, instead of building a new row.
            ArrayObjectAdapter rowsAdapter = getRowAdapter(index);
            if (rowsAdapter != null) {
                // Replace in the ui
                rowsAdapter.setItems(newSection.getData(), new ItemDiffCallback());
            }
        }
    }

    /**
     * Cancels both loads first, so no partial result is merged into a half-built list. The old
     * rows stay on screen until the first new section arrives.
     */
    private void loadAllSections() {

        cancelSubscription();
        displayProgressSpinner(true);

        subscription = model.loadSections()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Section>() {

                    // Set to false until the first section arrives. That first section triggers
                    // the one-time clearing of the old lists, the spinner and the rows.
                    private boolean received = false;
                    // Set to true after the first section with items, so only the first row's
                    // template changes the row alignment.
                    private boolean focusedFirstRow = false;

                    @Override
                    public void onCompleted() {
                        // If the stream completes without any section, every list and row is
                        // cleared here instead.
                        if (!received) {
                            allSections.clear();
                            sectionsWithItems.clear();
                            rowsAdapter.clear();
                        }
                        // With a null error, the empty view is shown only when no section has
                        // items.
                        showEmptyState(null);
                        displayProgressSpinner(false);

                        // The view model gets the final list of sections with items, then the
                        // load-complete signal.
                        viewModel.updateModules(sectionsWithItems);
                        viewModel.onSectionLoaded();
                    }

                    @Override
                    public void onError(Throwable e) {
                        displayProgressSpinner(false);
                        showEmptyState(e);
                    }

                    @Override
                    public void onNext(Section section) {
                        if (!received) {
                            allSections.clear();
                            sectionsWithItems.clear();
                            rowsAdapter.clear();
                            // The spinner is hidden on the first section, not when the stream
                            // completes.
                            displayProgressSpinner(false);
                        }

                        // Every section is recorded, even one without items, so a later partial
                        // load can insert it at the right place.
                        allSections.add(section);
                        if (section.hasItems()) {

                            addSectionRow(section);
                            sectionsWithItems.add(section);

                            if (!focusedFirstRow && isFullBleedTemplate(section)) {
                                rowsFragment.resetRowsAlignment();
                            }

                            if (!focusedFirstRow && isHorizontalButtonTemplate(section)) {
                                rowsFragment.alignForActionButtons();
                            }
                            focusedFirstRow = true;
                        }

                        // Only on the first section: the no-results view is hidden, and focus
                        // moves to the rows if this fragment is visible.
                        if (!received) {
                            noResultsView.setVisibility(View.GONE);
                            if (isVisible() && rowsFragment.getView() != null) {
                                rowsFragment.getView().requestFocus();
                            }
                        }
                        received = true;
                    }
                });
    }

    /**
     * Acts only when no section has items. The error is logged only in that case, so an error
     * after rows are already shown leaves them untouched.
     */
    private void showEmptyState(Throwable e) {
        if (DataUtils.isEmpty(sectionsWithItems)) {
            rowsAdapter.clear();
            noResultsView.setVisibility(View.VISIBLE);
            AppManager.getModels().getVoiceOver()
                    .announceWithDelay(ClientDictionary.getInstance()
                            .getString(AppResources.StringIds.full_tv_empty_state_text),VOICEOVER_DELAY_MS);

            if (e != null) {
                AppLogger.getLog().e(TAG, "Error occurs on onAllSectionsLoaded() : {}", e);
            }
        }
    }

    /**
     * selectedSection is cleared first, so details shown from this click are logged only when a
     * section was found for the row.
     */
    @Override
    public void onItemClicked(Presenter.ViewHolder rowViewHolder, Object item, RowPresenter.ViewHolder rowHolder, Row row) {
        selectedSection = null;
        if (item instanceof ContentData && uiFragmentInterface != null) {
            ContentData cardData = (ContentData) item;

            // tilePosition and rowIndex are kept for the panel checks, badge refresh and logging
            // after this click.
            tilePosition = ChannelGridHelper.getTilePosition(cardData, (ListRow) row);
            rowIndex = rowsAdapter.indexOf(row);

            Section section = getSectionAt(rowIndex);
            selectedSection = section;

            // The "See More" tile opens the recorded movies or recorded series screens for those
            // two sections, and a see-all list for any other section.
            if ("See More".equals(cardData.getId())) {
                if (section.getSectionId().equals("recently_recorded_movies")) {
                    pushRecordedMovies();
                } else if (section.getSectionId().equals("recently_recorded_series")) {
                    pushRecordedSeries();
                } else {
                    SeeAllFragment innerFragment = new SeeAllFragment();
                    innerFragment.setUICategory("home");
                    innerFragment.setAggregatorModuleData(section);
                    innerFragment.setPreferredNetwork(network);
                    uiFragmentInterface.pushUIFragment(innerFragment);
                }
            } else {
                // Only menu card rows route by type. Clicks in other row types do nothing here.
                if (rowHolder instanceof MenuCardPresenter.ViewHolder) {
                    MenuCardPresenter.ViewHolder itemViewHolder = (MenuCardPresenter.ViewHolder) rowHolder;

                    // The row is made non-clickable until onItemSelected makes it clickable again
                    // on the next selection.
                    rowViewHolder.view.setClickable(false);
                    if (ContentData.Type.NETWORK == cardData.getType()) {
                        pushNetworkFragment(cardData);
                    } else if (ContentData.Type.SERVICE == cardData.getType()) {
                        pushServiceFragment(cardData.getService());
                    } else if (ContentData.Type.ACTION_BUTTON == cardData.getType()) {
                        // Action buttons go through the action listener with id 2, the only id it
                        // handles.
                        this.onItemClicked(new Action(2L), cardData);
                    } else {
                        onContentItemSelected(cardData, itemViewHolder, rowViewHolder);
                    }
                }
            }
        }
    }

    /**
     * A content item with a panel already expanded for it replays the click, which reopens the
     * panel. Any other item hides the panel. After each selection the scroll strategy is checked
     * again.
     */
    @Override
    public void onItemSelected(Presenter.ViewHolder rowViewHolder, Object item, RowPresenter.ViewHolder rowHolder, Row row) {
        if (item instanceof ContentData) {
            ContentData contentData = (ContentData) item;
            setContentData2(contentData);

            if (rowHolder instanceof MenuCardPresenter.ViewHolder) {
                rowViewHolder.view.setClickable(true);
                inlineInfo.onItemFocusChanged();
            }

            if (inlineInfo.wasPreviouslyExpandedForContent(contentData)) {
                onItemClicked(rowViewHolder, item, rowHolder, row);
            }
        } else if (inlineInfo != null) {
            inlineInfo.hideInlineInfoModule();
        }
        updateScrollStrategy();
    }

    /**
     * Check if the row at specific position is still showing, the content data at specified tilePosition inside it,
     * and if that specific content/row is showing expanded state
     *
     * @param rows at tilePosition
     * @return true if showing, false otherwise
     */
    private boolean isRowExpanded(ArrayObjectAdapter rows) {
        // With tilePosition at -1 or past the end of rows, or a null adapter, the result is false.
        if (rows != null && rows.size() > tilePosition && tilePosition > -1
                && rows.get(tilePosition) instanceof ContentData) {
            // Check if the previously expanded item in previous row is not the same as item selected by user
            ContentData previousSelectedContentData = (ContentData) rows.get(tilePosition);
            return inlineInfo.wasPreviouslyExpandedForContent(previousSelectedContentData);
        }
        return false;
    }

    /**
     * Selects without animation, then closes and reschedules an open panel that belonged to the
     * captured row.
     */
    private void selectRowAndUpdate(int rowPosition, ArrayObjectAdapter rowsAdapter) {
        rowsFragment.getRowsSupportFragment().setSelectedPosition(rowPosition, false);

        if (isRowExpanded(rowsAdapter)) {
            hideInlineInfoAndRestoreFocus();
            inlineInfo.scheduleUpdate();
        }
    }

    /**
     * Always appends a FullBleedRow for a full-bleed section. On the "Network Page" screen, the
     * section is marked as a network child page first.
     */
    private boolean addFullBleedRow(Section section) {
        if (isFullBleedTemplate(section)) {
            if ("Network Page".equals(getScreenName())) {
                section.setNetworkChildPage(true);
            }
            rowsAdapter.add(new SectionProvider.FullBleedRow(section));
            return true;
        }
        return false;
    }

    /**
     * Only a horizontal-button section with valid data gets a CardRow. Its items are copied into a
     * new adapter, and the row has no header.
     */
    private boolean addHorizontalButtonRow(Section section) {
        if (isHorizontalButtonTemplate(section)
                && DataUtils.isValid(section.getData())) {
            ArrayObjectAdapter itemAdapter = new ArrayObjectAdapter(new CardPresenter(this));
            for (ContentData cardData : section.getData()) {
                itemAdapter.add(cardData);
            }
            CardRow fitBlockedRow = new CardRow(null, itemAdapter);
            rowsAdapter.add(fitBlockedRow);
            return true;
        }
        return false;
    }

    /**
     * An invalid module id is ignored, so no partial load starts.
     */
    private void loadSectionIfValid(String moduleId) {
        if (DataUtils.isValid(moduleId)) {
            loadSectionsByIds(moduleId);
        }
    }

    private void setItemSelectedListener(OnItemViewSelectedListener selectedListener) {
        this.itemSelectedListener = selectedListener;
    }

    private void setItemClickedListener(OnItemViewClickedListener clickedListener) {
        this.itemClickedListener = clickedListener;
    }

    /**
     * Finds the section by id among the shown sections, then chooses one of three cases. A section
     * not shown is inserted, a shown section with items is replaced, and a shown section now empty
     * is removed.
     */
    private void updateSection(Section section) {
        int currentIndex = -1;
        Section previous = null;

        for (Section s : sectionsWithItems) {
            if (s.getSectionId().equals(section.getSectionId())) {
                currentIndex = sectionsWithItems.indexOf(s);
                previous = s;
                break;
            }
        }

        // For example, if B has no row and arrives with items, it is inserted. If B arrives again
        // with no items, row currentIndex is removed.
        if (previous == null) {
            insertSection(section);
        } else {
            if (section.hasItems()) {
                replaceSection(currentIndex, previous, section);
            } else {
                removeSection(currentIndex);
            }
        }
    }
}
