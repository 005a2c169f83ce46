/*
 * Shows a vertical list of section rows that streams in from a repository and is kept current
 * while the screen is visible. loadSections subscribes on the main thread. Each Section either
 * rebuilds the rows, in a fresh load, or updates a matching row in place by section id, in a
 * refresh. sectionList records every received section in arrival order, while sections holds only
 * those with items and backs the adapter. Loads start from view creation, resume, pull-to-refresh,
 * refreshUI actions, a periodic timer run between onStart and onStop, and view-model notifications
 * that name section ids. Only one load subscription runs at a time, and later requests return
 * early until cancelLoad or completion ends it.
 */
package com.symerex.client.connect.mobile.tablet;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.buckeye.tv.platform.R;
import com.google.android.material.appbar.AppBarLayout;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.ui.alert.ErrorType;
import com.symerex.client.connect.core.ui.alert.SimpleException;

import app.core.config.ConfigOverrides;
import app.sections.loader.FeaturedModel;
import app.sections.loader.SectionRepositoryImpl;
import app.home.section.Section;
import app.ui.alert.dialog.AuthError;
import app.ui.core.BaseSectionFragment;
import app.details.AppBarScrollListener;
import app.details.FeaturedViewModel;
import app.tv.client.modules.mobile.sections.SectionAdapter;
import app.tv.client.connect.mobile.section.presenter.SectionPresenterItem;
import app.ui.module.ModulePresenterFactory;
import app.util.DataUtils;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class FeaturedFragment extends BaseSectionFragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String RECYCLER_LAYOUT_KEY = "classname.recycler.layout";
    /**
     * The adapter's backing list: one row per section that has items, in display order.
     */
    private List<SectionPresenterItem> sections;
    private SectionAdapter adapter;
    private boolean resumed = false;
    /**
     * True once a load completes with at least one row; errors clear it, and while it is false,
     * onCreateView and onResume start a load.
     */
    private boolean loaded = false;
    /**
     * Set only by pull-to-refresh and cleared when a load finishes or fails; while true, the next
     * load clears and rebuilds the rows instead of updating them in place.
     */
    private boolean loading = false;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private AppBarScrollListener scrollListener;
    private Subscription loadSubscription;
    private Subscription refreshSubscription;
    private FeaturedModel repository;
    /**
     * Every section received in the current fresh load, including empty ones; insertSection uses
     * it to find a section's position.
     */
    private List<Section> sectionList;
    /**
     * Time of the last refresh in seconds; -1 means it is not set yet. computeRefreshDelay uses it
     * to delay the first timer tick.
     */
    private long lastRefreshTime = -1l;
    /**
     * Layout state captured before a timer or module reload, restored once in onSectionsLoaded and
     * then cleared.
     */
    private Parcelable scrollState;
    private TextView noDataView;

    private FeaturedViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The view model must be set here, before onStart calls its periodic refresh methods.
        super.onCreate(savedInstanceState);
        observeUpdateModules();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (recyclerView != null) {
            // Stores the layout manager's scroll state so onViewStateRestored can return the list
            // to the same place.
            savedInstanceState.putParcelable(RECYCLER_LAYOUT_KEY, recyclerView.getLayoutManager().onSaveInstanceState());
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null && recyclerView != null) {
            Parcelable savedRecyclerLayoutState = savedInstanceState.getParcelable(RECYCLER_LAYOUT_KEY);
            recyclerView.getLayoutManager().onRestoreInstanceState(savedRecyclerLayoutState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        final View view = inflater.inflate(R.layout.featured_fragment, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        // Lists are replaced only when DataUtils.isEmpty reports them empty; otherwise the rows
        // from an earlier view are kept for the reused adapter.
        if (DataUtils.isEmpty(sections)) {
            sections = new ArrayList<>();
        }

        if (DataUtils.isEmpty(sectionList)) {
            sectionList = new ArrayList<>();
        }

        AppBarLayout appBarLayout = getActivity().findViewById(R.id.app_bar_layout);
        scrollListener = new AppBarScrollListener(appBarLayout);
        // Each new view gets a new repository from createRepository.
        repository = createRepository();

        swipeRefreshLayout = view.findViewById(R.id.featured_fragment_refresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.highlight);
        swipeRefreshLayout.setOnRefreshListener(this);
        progressBar = view.findViewById(R.id.featured_fragment_spinner);
        noDataView = (TextView) view.findViewById(R.id.no_data);

        // A new adapter and load are created only when none exists or no load has finished;
        // otherwise the earlier adapter and its rows are reattached without reloading.
        if (adapter == null || !loaded) {
            progressBar.setVisibility(View.VISIBLE);
            adapter = new SectionAdapter<>(sections, getActivity());
            loadSections();
        }

        recyclerView.setAdapter(adapter);

        // Set only on the first view creation, so recreating the view does not postpone the next
        // timer tick.
        if (lastRefreshTime < 0) {
            lastRefreshTime = DateUtils.getCurrentTimeSeconds();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // The adapter outlives the view, so detaching it drops its link to the destroyed
        // RecyclerView.
        recyclerView.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        cancelLoad();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling skips onCompleted, so loaded keeps its earlier value, and onResume reloads if
        // no load had finished.
        cancelLoad();
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // While false, showErrorDialog opens no dialogs.
        resumed = false;
    }

    @Override
    public void onRefresh() {
        // If a load is already running, loadSections returns, and this flag stays set until that
        // load finishes or fails.
        loading = true;
        loadSections();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (!loaded) {
            loadSections();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        recyclerView.addOnScrollListener(scrollListener);

        // The first tick waits only for what remains of the refresh period since lastRefreshTime.
        startPeriodicRefresh();
        viewModel.startPeriodicLiveSectionsRefresh();
    }

    @Override
    public void onStop() {
        super.onStop();

        // This removes every scroll listener on the list, not only scrollListener.
        recyclerView.clearOnScrollListeners();

        stopPeriodicRefresh();
        viewModel.stopPeriodicLiveSectionsRefresh();
    }

    public FeaturedModel createRepository() {
        return new SectionRepositoryImpl(AppManager.getDependencyProvider().provideAggregator(), getContext());
    }

    @Override
    public String getScreenName() {
        return "Home/Featured";
    }

    /**
     * REFRESH_UI cancels any running load first, so the reload is not blocked; the lists are empty
     * by then, so it runs as a fresh load. SUBSCRIPTION_CHANGED only rebinds the existing rows.
     * DMA_UPDATE reloads unless a load is running. Any other action is ignored.
     */
    @Override
    public void refreshUI(String action) {
        if ("com.symerex.mobiconnect.REFRESH_UI".equals(action)) {
            progressBar.setVisibility(View.VISIBLE);
            cancelLoad();
            sections.clear();
            sectionList.clear();
            adapter.notifyDataSetChanged();
            loadSections();
        } else if ("com.symerex.vending.SUBSCRIPTION_CHANGED".equals(action)) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if ("com.symerex.mobiconnect.DMA_UPDATE".equals(action)) {
            loadSections();
        }
    }

    /**
     * Initiate loading the sections phoning out to server to load section data
     */
    private void loadSections() {
        // don't interrupt an existing load
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            return;
        }

        // doOnUnsubscribe also runs when cancelLoad unsubscribes, so the spinner is hidden even
        // for a cancelled load.
        loadSubscription = repository.loadSections()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnUnsubscribe(() -> {
                    hideProgressOnUnsubscribe();
                })
                .subscribe(new Subscriber<Section>() {
                    // Decided once per subscription: with a finished load shown and no
                    // pull-to-refresh in progress, existing rows stay visible and are updated in
                    // place as sections arrive; a load cut off (paused) before it finished starts over.
                    private boolean refreshing = loaded && !sections.isEmpty() && !loading;
                    // Records whether this subscription has delivered any section; a fresh load
                    // uses it to clear the old rows exactly once.
                    private boolean receivedAny = false;

                    @Override
                    public void onCompleted() {
                        // An empty stream leaves sections empty, so onSectionsLoaded then shows
                        // the no-data view and leaves loaded unchanged.
                        if (!receivedAny) {
                            //all sections removed so clear the adapter
                            sections.clear();
                            sectionList.clear();
                            adapter.notifyDataSetChanged();
                        }
                        onSectionsLoaded();
                    }

                    @Override
                    public void onError(Throwable e) {
                        onSectionsError(e);
                    }

                    @Override
                    public void onNext(Section section) {
                        // sectionList is left as the previous fresh load built it, so
                        // onSectionLoaded places rows by that earlier order.
                        if (refreshing) {
                            // show stale data while loading section data
                            // our ui data will refresh as each new section returns
                            progressBar.setVisibility(View.GONE);
                            receivedAny = true;
                            onSectionLoaded(section);
                        } else {
                            if (!receivedAny) {
                                //first section of a fresh load so clear the old data
                                sections.clear();
                                sectionList.clear();
                                adapter.notifyDataSetChanged();
                            }
                            receivedAny = true;
                            // The pull-to-refresh indicator stops as soon as the first section
                            // arrives.
                            swipeRefreshLayout.setRefreshing(false);
                            noDataView.setVisibility(View.GONE);
                            // Empty sections are recorded too, so that insert positions later keep
                            // the server order.
                            sectionList.add(section);
                            if (section.hasItems()) {
                                applyNetworkPageFlag(section);
                                sections.add(new SectionPresenterItem(section, ModulePresenterFactory.createFeaturedPresenter(section.getTemplateId())));
                                // Rows are appended, so the new row's index is the last one.
                                adapter.notifyItemInserted(sections.size() - 1);
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    /**
     * Reloads only the named sections and merges each one through onSectionLoaded without touching
     * sectionList. An id that sectionList lacks is therefore never inserted. The same running-load
     * guard applies.
     */
    private void loadSectionsFor(String... sectionIds) {
        // don't interrupt an existing load
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        loading = false;

        loadSubscription = repository.loadSections(sectionIds)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnUnsubscribe(() -> {
                    hideProgressOnLoadUnsubscribe();
                })
                .subscribe(new Subscriber<Section>() {
                    @Override
                    public void onCompleted() {
                        onSectionsLoaded();
                    }

                    @Override
                    public void onError(Throwable e) {
                        onSectionsError(e);
                    }

                    @Override
                    public void onNext(Section section) {
                        onSectionLoaded(section);
                    }
                });
    }

    /**
     * loaded becomes true only when rows exist; the saved scroll position is restored once and
     * then dropped.
     */
    private void onSectionsLoaded() {
        if (sections.isEmpty()) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            loaded = true;
            if (scrollState != null) {
                recyclerView.getLayoutManager().onRestoreInstanceState(scrollState);
                scrollState = null;
            }
        }

        viewModel.onSectionsLoaded();
        swipeRefreshLayout.setRefreshing(false);
        progressBar.setVisibility(View.GONE);
        loading = false;
    }

    /**
     * Existing rows stay visible after a failure. Clearing loaded makes the next onResume retry.
     */
    private void onSectionsError(Throwable e) {
        swipeRefreshLayout.setRefreshing(false);
        showErrorDialog(e);
        progressBar.setVisibility(View.GONE);
        if (sections.isEmpty()) {
            noDataView.setVisibility(View.VISIBLE);
        }
        loaded = false;
        loading = false;
    }

    /**
     * Finds the row with the same section id. If none exists, the section is inserted. If one
     * exists, it is replaced when DataUtils.isValid accepts the new data, and removed otherwise.
     */
    private void onSectionLoaded(Section section) {
        applyNetworkPageFlag(section);
        int index = -1;
        SectionPresenterItem sectionItem = null;
        for (SectionPresenterItem item : sections) {
            if (item.getData().getSectionId().equals(section.getSectionId())) {
                sectionItem = item;
                index = sections.indexOf(item);
                break;
            }
        }
        if (sectionItem == null) {
            insertSection(index, section);
        } else {
            if (DataUtils.isValid(section.getData())) {
                replaceSection(index, sectionItem, section);
            } else {
                removeSection(index);
            }
        }
    }


    /**
     * Flags full bleed sections shown on the network detail page as network child pages.
     * @param section the loaded section
     */
    private void applyNetworkPageFlag(Section section) {
        // This class returns "Home/Featured", so the condition holds only when getScreenName is
        // overridden to return the network detail name.
        String screenName = getScreenName();
        if ("DetailPage/Network/".equals(screenName) &&
                "full_bleed".equals(section.getTemplateId())) {
            section.setNetworkChildPage(true);
        }
    }

    private void refreshIfVisible() {
        if (isVisible()) {
            // Saving the position lets onSectionsLoaded return the list to the same place after
            // the reload.
            scrollState = recyclerView.getLayoutManager().onSaveInstanceState();
            // Clearing loading makes a loaded screen update rows in place instead of rebuilding
            // them.
            loading = false;
            // The periodic tick reloads the sections; it always moves the refresh timestamp
            // forward.
            loadSections();
            lastRefreshTime = DateUtils.getCurrentTimeSeconds();
        }
    }

    private void onUpdateModules(Set<String> toUpdate) {
        // Updates that arrive before a view exists, or with no ids, are ignored.
        if (recyclerView != null && DataUtils.isValid(toUpdate)) {
            Parcelable parcelable = recyclerView.getLayoutManager().onSaveInstanceState();
            scrollState = parcelable;
            loadSectionsFor(toUpdate.toArray(new String[0]));
        }
    }

    private void showErrorDialog(Throwable error) {
        ErrorType type = null;
        if (error instanceof SimpleException) {
            type = ((SimpleException) error).getErrorType();
        }

        // Errors with no value and DATA_ERROR errors open no dialog, and other errors open one
        // only while the fragment is resumed.
        if (error != null && type != ErrorType.DATA_ERROR) {
            if (resumed) {
                AuthError.ErrorDialog ed = new AuthError.ErrorDialog(error);
                ed.show();
            }
        }
    }

    private void startPeriodicRefresh() {
        int refreshPeriod = getRefreshPeriod();

        long initialDelay = computeRefreshDelay();

        // With a 300 s period and the last refresh 120 s ago, the first tick comes after 180 s and
        // then every 300 s.
        refreshSubscription = Observable.interval(initialDelay, refreshPeriod, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRefreshTick);
    }

    private void stopPeriodicRefresh() {
        if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()) {
            refreshSubscription.unsubscribe();
        }
    }

    private void replaceSection(int index, SectionPresenterItem sectionItem, Section section) {
        SectionPresenterItem newitem = new SectionPresenterItem(section, ModulePresenterFactory.createFeaturedPresenter(section.getTemplateId()));
        // Collections.replaceAll compares with equals and swaps every matching element, but only
        // the found index is reported to the adapter.
        boolean replaced = Collections.replaceAll(sections, sectionItem, newitem);
        if (replaced) {
            adapter.notifyItemChanged(index);
        }
    }


    private void insertSection(int index, Section section) {
        if (!section.hasItems()) {
            return;
        }

        // The insert position counts the earlier sectionList entries that have a row, keeping
        // server order, and it is skipped when the id is unknown.
        int position = 0;
        // With sectionList [A, B, C], rows for A and C, and B now arriving with items: A has a
        // row, so position becomes 1; B then matches, so it is inserted at index 1, giving A, B,
        // C.
        for (Section item : sectionList) {
            if (item.getSectionId().equals(section.getSectionId())) {
                index = position;
                break;
            }
            if (hasRow(item.getSectionId())) {
                position++;
            }
        }
        // An id absent from sectionList leaves index at -1, and nothing is inserted.
        if (index != -1) {
            sections.add(index, new SectionPresenterItem(section, ModulePresenterFactory.createFeaturedPresenter(section.getTemplateId())));
            adapter.notifyItemInserted(index);
        }
    }

    /**
     * A linear scan of the displayed rows by section id.
     */
    private boolean hasRow(String sectionId) {
        for (SectionPresenterItem item : sections) {
            if (item.getData().getSectionId().equals(sectionId)) {
                return true;
            }
        }
        return false;
    }

    private void cancelLoad() {
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
            // Nulling the field lets the next loadSections pass its running-load guard at once.
            loadSubscription = null;
        }
    }

    private void removeSection(int index) {
        sections.remove(index);
        adapter.notifyItemRemoved(index);
    }

    private long computeRefreshDelay() {
        int refreshPeriod = getRefreshPeriod();
        long nowTime = DateUtils.getCurrentTimeSeconds();
        long elapsed = nowTime - lastRefreshTime;
        long delay;
        // An elapsed time at or past the period gives a delay of 0, so the first tick fires
        // immediately.
        if (elapsed >= refreshPeriod) {
            delay = 0;
        } else {
            delay = refreshPeriod - elapsed;
        }
        return delay;
    }

    private int getRefreshPeriod() {
        // check local override
        Boolean timerEnable = ConfigOverrides.INSTANCE.isRefreshPeriodOverrideEnabled();
        Integer timerValue = ConfigOverrides.INSTANCE.getRefreshPeriodInSeconds();
        // The local override is used only when it is enabled and has a value; otherwise the client
        // config value is used, in seconds, as the timer expects.
        if (timerEnable != null && timerEnable.booleanValue() && timerValue != null) {
            return timerValue.intValue();
        }

        return AppManager.getDependencyProvider().provideClientConfig().getInt("featured_screen_refresh_time_period");
    }

    private void observeUpdateModules() {
        // The view model is scoped to the activity, and observing with this fragment as owner
        // delivers module updates only during its lifecycle.
        viewModel = ViewModelProviders.of(getActivity()).get(FeaturedViewModel.class);
        viewModel.getUpdateModules().observe(this, this::onUpdateModules);
    }

    private void hideProgressOnUnsubscribe() {
        progressBar.setVisibility(View.GONE);
    }

    private void hideProgressOnLoadUnsubscribe() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * The tick count is unused; each tick only triggers refreshIfVisible.
     */
    private void onRefreshTick(Long tick) {
        refreshIfVisible();
    }
}
