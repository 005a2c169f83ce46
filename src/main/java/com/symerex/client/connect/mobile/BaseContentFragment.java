/*
 * Base for fragments that show a paged grid of content items, with an optional filter bar,
 * pull-to-refresh and loading on scroll. Subclasses supply the data source, list adapter, search
 * request and tag. refreshData clears the source and calls loadData, which fetches on an IO thread
 * and hands the result to onDataLoaded or onLoadError on the main thread; both end in
 * onLoadFinished. The scroll listener calls loadMore near the end of the grid. The refreshing flag
 * decides whether the list is cleared before a load starts or only when its result arrives.
 */
package com.symerex.client.connect.mobile;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.ui.CustomGridView;

import analytics.events.Analytics;
import app.blur.FilterManager;
import app.ui.alert.dialog.AuthError;
import app.ui.core.BaseSectionFragment;
import app.ui.core.ContentListAdapter;
import app.client.shared.core.ui.FilterBarClickListener;
import app.util.DataUtils;

import androidx.annotation.MainThread;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

public abstract class BaseContentFragment extends BaseSectionFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = BaseContentFragment.class.getSimpleName();

    private final FilterManager filterManager = FilterManager.getInstance();
    /**
     * True only when the inflated layout contains the filter header bar. Every filter view is
     * bound, and touched, only in that case.
     */
    private boolean hasFilterBar;

    private CustomGridView gridView;
    private ProgressBar progressBar;
    private SwipeRefreshLayout refreshLayout;

    private View noResultsView;
    private View noContentView;
    private View filterBarTextLayout;
    private TextView filterBarText;
    private View filterBarArrow;
    private Button clearFilterButton;

    private Drawable filterHeaderBackground;
    /**
     * The current load. refreshData treats a subscription that is not yet unsubscribed as a load
     * in flight.
     */
    private Subscription subscription;

    /**
     * Set true when setUserVisibleHint runs while the view exists, and false when it runs before.
     * onCreateView starts its own first load only while this is false.
     */
    public boolean hasVisibleHint;
    /**
     * Only read in this class. When true, onResume reloads, and the automatic loads in
     * onCreateView and setUserVisibleHint are skipped.
     */
    public boolean pendingRefresh;
    /** Set by a pull-to-refresh: the load rebuilds the list and its requests skip the REST cache. */
    public boolean refreshing;
    public List<ContentData> contentList;

    private ContentListAdapter listAdapter;
    public ContentDataSource<?> dataSource;


    public int getLayoutResId() {
        return R.layout.fragment_base;
    }


    private void resetList() {
        contentList.clear();
        listAdapter.resetCount();
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Called while scrolling. It first reveals items the adapter already holds. It fetches the
     * next page only when no request is pending, the source reports more data and the adapter asks
     * for a prefetch. refreshing is cleared so the new page is appended instead of replacing the
     * list.
     */
    private void loadMore() {
        // show more of the already fetched items first
        if (!listAdapter.reachedEnd()) {
            listAdapter.increaseCount();
            listAdapter.notifyDataSetChanged();
        }
        if (!dataSource.isPending() && dataSource.hasMoreData() && listAdapter.needPrefetch()) {
            refreshing = false;
            // fetch the next page without clearing the list
            loadData(false);
        }
    }

    private void bindFilterBar(View view) {

        filterBarTextLayout = view.findViewById(R.id.filter_bar_text_layout);
        filterBarText = (TextView) view.findViewById(R.id.filter_bar);
        filterBarArrow = view.findViewById(R.id.filter_bar_arrow);
        clearFilterButton = view.findViewById(R.id.filter_bar_clear_button);
        noContentView = view.findViewById(R.id.filter_no_content);
        // mutate() gives this view its own drawable state, so the alpha changes here and on scroll
        // do not reach other views that share the background.
        filterHeaderBackground = view.findViewById(R.id.filter_header_bar).getBackground().mutate();

        if (!filterManager.isInited()) {
            filterManager.init();
        }
        boolean hasFilterSettings = filterManager.hasFilterSettings(getTAG());
        Resources resources = getResources();
        filterHeaderBackground.setAlpha(resources.getInteger(R.integer.filter_bar_initial_alpha));

        // Initialize bar visuals: text and arrow
        filterBarText.setText(filterManager.getTabText(getTAG()));
        filterBarTextLayout.setSelected(hasFilterSettings);
        filterBarTextLayout.setOnClickListener(new FilterBarClickListener(this));
        // The arrow and the clear button swap roles: with filters set, the arrow hides and the
        // button shows. INVISIBLE keeps the button's space in the layout.
        filterBarArrow.setVisibility(hasFilterSettings ? View.GONE : View.VISIBLE);


        // Initialize clear filters button
        clearFilterButton.setVisibility(hasFilterSettings ? View.VISIBLE : View.INVISIBLE);
        clearFilterButton.setOnClickListener(v -> {
            filterManager.clearFilterSettings(getTAG());
            refreshData();
        });
    }


    private void onFilterBarClick(View v) {
        onFilterClick();
    }

    private void onClearFilterClick(View v) {
        filterManager.clearFilterSettings(getTAG());
        refreshData();
    }

    /**
     * Receives one load's items on the main thread. A pull-to-refresh clears the old items only
     * now, so they stay on screen while the new ones load; other reloads were already cleared in
     * loadData. The adapter's visible count grows after a reset or when every held item is already
     * shown.
     */
    private void onDataLoaded(boolean resetList, List data) {
        if (resetList && refreshing) {
            resetList();
        }
        contentList.addAll(data);
        if (resetList || listAdapter.reachedEnd()) {
            listAdapter.increaseCount();
        }
        // The no-content message covers only a filtered, empty result. noResultsView is optional
        // in the layout.
        if( hasFilterBar && filterManager.hasFilterSettings(getTAG()) ) {
            // Show message because data set is empty
            noContentView.setVisibility(contentList.isEmpty() ? View.VISIBLE : View.GONE);
        }
        // Show a No Results label
        if (noResultsView != null)
            noResultsView.setVisibility(contentList.isEmpty() ? View.VISIBLE : View.GONE);

        listAdapter.notifyDataSetChanged();
        onLoadFinished();
    }

    private void onLoadError(Throwable exception) {
        // The dialog appears only while the fragment is visible to the user, but onLoadFinished
        // always runs so the spinners stop.
        if (getUserVisibleHint()) {
            AuthError.ErrorDialog errorDialog = new AuthError.ErrorDialog(exception);
            errorDialog.show();
        }
        onLoadFinished();
    }

    /**
     * Scrolls the content of this fragment to the top.
     */
    public void scrollToTop() {
        if (null != gridView) {
            // Posting defers the scroll until the grid has handled pending work. Before the view
            // exists, gridView is null and nothing happens.
            gridView.post(this::scrollGridToTop);
        }
    }

    public void onFilterButtonClick(View view) {
        onFilterClick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A list kept with items keeps its adapter and data source. Otherwise all three are
        // created fresh from the subclass factories.
        if (contentList == null || contentList.isEmpty()) {
            contentList = new ArrayList<>();
            listAdapter = createListAdapter();
            dataSource = createContentAdapter();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);

        hasFilterBar = (view.findViewById(R.id.filter_header_bar) != null);
        if (hasFilterBar) {
            bindFilterBar(view);
        }


        noResultsView = view.findViewById(R.id.no_results);
        gridView = view.findViewById(R.id.base_grid);
        progressBar = new ProgressBar(getActivity());
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.GONE);
        // The loading spinner sits in the grid footer, below the last item.
        gridView.addFooterView(progressBar);
        gridView.setAdapter(listAdapter);
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Maximum alpha is achieved once user scrolls past the filter in any direction
            private boolean alphaMaxed = false;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Check if we can modify the alpha channel of the filter bar
                if (hasFilterBarFlag(BaseContentFragment.this)) {
                    // Show 100% opacity if filter bar is out of view
                    if (firstVisibleItem > 0) {
                        // Immediately show maximum alpha once conditions have been met
                        if (!alphaMaxed && DataUtils.isValid(contentList)) {
                            // alphaMaxed makes this happen once each time the first item leaves
                            // the top, and only while the list holds data.
                            getFilterHeaderBackground(BaseContentFragment.this).setAlpha(getResources().getInteger(R.integer.filter_bar_max_alpha));
                            alphaMaxed = true;
                        }

                        // Show % opacity if filter bar is in view
                    } else {

                        View topView = getGridView(BaseContentFragment.this).getChildAt(0);
                        Resources resources = getResources();

                        int bounds = 0;
                        int scrollAlpha = 0;
                        int initAlpha = resources.getInteger(R.integer.filter_bar_initial_alpha);
                        int maxAlpha = resources.getInteger(R.integer.filter_bar_max_alpha);
                        float coveragePercent = resources.getInteger(R.integer.filter_bar_coverage_percentage) / 100f;
                        float triggerPoint = getFilterBarTextLayout(BaseContentFragment.this).getHeight() * coveragePercent;

                        if (topView == null) {
                            getFilterHeaderBackground(BaseContentFragment.this).setAlpha(initAlpha);

                        } else {
                            // Fade in at a rate depending on how far we've scrolled in the grid view
                            float scrollPercent = Math.min(Math.max(getFilterBarTextLayout(BaseContentFragment.this).getBottom() - topView.getTop(), bounds) / triggerPoint, 1f);
                            // scrollPercent is the overlap between the bottom of the filter text
                            // and the top of the first row, clamped to between 0 and triggerPoint.
                            // For example, a 100 px text layout at 50% coverage gives a
                            // triggerPoint of 50, so a 25 px overlap yields 0.5 and an alpha
                            // halfway between the initial and maximum values.
                            scrollAlpha = (int) ((maxAlpha - initAlpha) * scrollPercent);
                            int newAlpha = initAlpha + scrollAlpha;
                            getFilterHeaderBackground(BaseContentFragment.this).setAlpha(newAlpha);
                        }

                        // Cleared so that scrolling away from the top again re-applies the maximum
                        // alpha.
                        alphaMaxed = false;
                    }

                }

                // Loads more once the last visible position comes within 8 of the adapter count.
                // With 40 items, first 30 and 4 visible, 34 > 32 triggers loadMore.
                if (!listAdapter.isEmpty() && firstVisibleItem + visibleItemCount > listAdapter.getCount() - 8) {
                    triggerLoadMore(BaseContentFragment.this);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    setHighestVisibleIndex(getGridView(BaseContentFragment.this).getLastVisiblePosition());
                }
            }
        });

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.base_refresh);
        refreshLayout.setColorSchemeResources(R.color.highlight);
        refreshLayout.setOnRefreshListener(this);
        // Cleared for each new view, so the first load hides the list and shows the footer
        // spinner.
        refreshing = false;
        // Loads on creation only when no visibility callback has run with a view, no refresh is
        // pending and there are no items.
        if (!hasVisibleHint && !pendingRefresh && contentList.isEmpty()) {
            refreshData();
        }
        return view;
    }

    @Override
    public void onRefresh() {
        // Set before refreshData so that loadData keeps the current items and hides the footer
        // spinner while the swipe indicator shows.
        refreshing = true;
        refreshData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingRefresh) {
            refreshData();
        }
    }

    @Override
    public void onDestroyView() {
        if (subscription != null) {
            // Stops delivery to onDataLoaded or onLoadError once the views they update are gone.
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void refreshData() {
        // Ignored while a request is in flight, its page not yet delivered, so repeated triggers
        // do not start overlapping loads.
        if (dataSource.isPending() || subscription != null && !subscription.isUnsubscribed()) {
            return;
        }
        // The source is cleared and the load runs with resetList true, so it starts over instead
        // of appending.
        dataSource.clear();
        loadData(true);
    }

    private void loadData(boolean resetList) {
        if (resetList && !refreshing) { // hide content if the loading was not triggered by a refresh
            resetList();
        }
        progressBar.setVisibility(refreshing ? View.GONE : View.VISIBLE);
        if(hasFilterBar) {
            noContentView.setVisibility(View.GONE);
        }
        // toList gathers everything the source emits into one list, so onDataLoaded runs once per
        // load. resetList is captured for that call.
        subscription = dataSource.getData(updateSearchRequest())
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> onDataLoaded(resetList, data),
                        exception -> onLoadError(exception));
    }


    public void onFilterClick() {
        // refreshData is handed to the dialog as its callback, so the grid reloads with the filter
        // settings in effect at that point.
        filterManager.showFilterDialog(getTAG(), getActivity(), this::refreshData);
    }

    @Override
    public void refreshUI(String action) {
        // Only this action reloads data. Any other action just redraws the existing items when an
        // adapter exists.
        if ("com.symerex.mobiconnect.DMA_UPDATE".equals(action))
            refreshData();
        else if (null != listAdapter) {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (null != getView()) {
            hasVisibleHint = true;
            // Becoming visible with an empty list starts a load unless a refresh is pending.
            // Becoming hidden during a pending load cancels it.
            if (getUserVisibleHint() && contentList != null && contentList.isEmpty() && !pendingRefresh)
                refreshData();
            else if (!getUserVisibleHint() && subscription != null && dataSource != null && dataSource.isPending()) {
                subscription.unsubscribe(); // cancel content loading if this fragment is hidden.
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    // A cancelled load never reaches onLoadFinished on its own, so it is called
                    // here to stop the swipe indicator.
                    onLoadFinished();
                }
            }
        } else {
            hasVisibleHint = false;
        }
    }

    @MainThread
    public void onLoadFinished() {
        String filterText = filterManager.getTabText(getTAG());
        Boolean hasFilterSettings = filterManager.hasFilterSettings(getTAG());
        progressBar.setVisibility(View.GONE);
        setHighestVisibleIndex(gridView.getLastVisiblePosition());
        refreshLayout.setRefreshing(false);

        // Update the filter button to reflect the filters that have been set
        if( hasFilterBar ) {
            filterBarTextLayout.setSelected(hasFilterSettings);
            filterBarText.setText(filterText);
            filterBarArrow.setVisibility( hasFilterSettings ? View.GONE : View.VISIBLE );
            clearFilterButton.setVisibility( hasFilterSettings ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public abstract ContentDataSource<?> createContentAdapter();

    public abstract ContentListAdapter createListAdapter();

    /**
     * Called for every load and passed to the data source's getData.
     */
    public abstract Object updateSearchRequest();

    public abstract String getTAG();

    /**
     * ********************** Static accessors used by the grid's scroll listener
     **/

    public static boolean hasFilterBarFlag(BaseContentFragment fragment) {
        return fragment.hasFilterBar;
    }

    public static Drawable getFilterHeaderBackground(BaseContentFragment fragment) {
        return fragment.filterHeaderBackground;
    }

    public static View getFilterBarTextLayout(BaseContentFragment fragment) {
        return fragment.filterBarTextLayout;
    }

    public static ContentListAdapter getListAdapter(BaseContentFragment fragment) {
        return fragment.listAdapter;
    }

    public static void triggerLoadMore(BaseContentFragment fragment) {
        fragment.loadMore();
    }

    public static CustomGridView getGridView(BaseContentFragment fragment) {
        return fragment.gridView;
    }
    /** **/


    private void scrollGridToTop() {
        // reset scroll to top of page
        gridView.smoothScrollToPosition(0);
    }

    @Override
    public void sendHighestIndexLog() {
        // Nothing is logged when contentList has no items.
        if (DataUtils.isEmpty(contentList)) {
            return;
        }
        int firstIndexOnScreen = gridView.getFirstVisiblePosition();
        int lastIndexOnScreen = gridView.getLastVisiblePosition();
        int startIndex = 1;
        int endIndex = listAdapter.getCount();
        // Logs the on-screen range as "first|last" (for example "0|11"), the fetched range as "1|"
        // plus the adapter count, the number of fetched items, and pageNumber.
        String pageDisplayIndices = firstIndexOnScreen + "|" + lastIndexOnScreen;
        String fetchedRange = new StringBuilder()
                .append(startIndex)
                .append("|")
                .append(endIndex)
                .toString();
        String totalCount = String.valueOf(contentList.size());
        String pageLoads = String.valueOf(pageNumber);
        Analytics.fillPageLoadInfo(pageDisplayIndices, fetchedRange, totalCount, pageLoads, "");

        Analytics.logHighestVisibleIndex();
    }
}
