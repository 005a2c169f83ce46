/*
 * Base for tab screens that show ListItem rows in a RecyclerView with swipe-to-refresh, a loading
 * spinner and a no-data message. onCreateView inflates the layout and builds the views with the
 * subclass's layout manager. It then wraps the subclass's data source in a TileLoadPresenter,
 * binds this fragment as its view, and loads data only if no rows exist yet. The presenter reports
 * back through the ContentListView methods implemented here, and subclasses fill items and notify
 * the adapter. The items list and adapter are fields of the fragment, so they outlive a recreated
 * view.
 */
package com.symerex.client.connect.mobile.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.buckeye.tv.platform.R;
import com.symerex.client.rest.RestUtil;

import analytics.events.Analytics;
import app.diagnostics.DiagnosticCode;
import app.ui.alert.dialog.AuthError;
import app.logging.AppLogger;
import app.ui.core.BaseSectionFragment;
import app.tv.client.modules.mobile.tiles.ContentListView;
import app.ui.tile.TileLoadPresenter;
import app.tv.client.modules.mobile.sections.ListItem;
import app.tv.client.modules.mobile.sections.SectionAdapter;
import app.sections.loader.ModuleContainer;
import app.util.DataUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides a fragment which is based on RecyclerView.
 */
public abstract class RecyclerTabFragment<T> extends BaseSectionFragment implements ContentListView<T>, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = RecyclerTabFragment.class.getSimpleName();

    public RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private ProgressBar progressBar;
    private TextView emptyMessageView;
    public SectionAdapter adapter;
    /**
     * Rows backing the adapter. The list is final and passed by reference to SectionAdapter, so
     * subclasses change it in place and then notify the adapter.
     */
    public final List<ListItem> items = new ArrayList<>();
    public TileLoadPresenter<T> presenter;

    /**
     * A new adapter and a visible spinner are created only when there are no rows. Otherwise the
     * adapter from an earlier view is reattached and the spinner hidden, so existing rows show at
     * once. createLayoutManager is called here, before createDataSource.
     */
    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.main_fragment_recyclerview);
        recyclerView.setLayoutManager(createLayoutManager());

        refreshLayout = view.findViewById(R.id.base_refresh);
        refreshLayout.setColorSchemeResources(R.color.highlight);
        refreshLayout.setOnRefreshListener(this);

        progressBar = view.findViewById(R.id.main_fragment_spinner);
        emptyMessageView = view.findViewById(R.id.no_data);
        if (items.isEmpty()) {
            adapter = createAdapter();
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
        recyclerView.setAdapter(adapter);
    }

    public SectionAdapter createAdapter() {
        return new SectionAdapter(items, getActivity());
    }

    /**
     * Clears and notifies only when there is something to clear.
     */
    @Override
    public void clear() {
        if (DataUtils.hasFirstItem(items)) {
            items.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so grid layouts work here too; any other
     * manager logs a warning and yields NO_POSITION.
     */
    public int getFirstVisiblePosition() {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
        } else {
            AppLogger.getLog().w(TAG, "Unsupported layout manager.");
        }
        return RecyclerView.NO_POSITION;
    }

    public String getNoDataMessage() {
        return getString(R.string.no_data_message);
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    @Override
    public boolean hasItems() {
        return adapter.getItemCount() > 0;
    }

    @Override
    public void hideSpinner() {
        progressBar.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
    }

    /**
     * Requires a LinearLayoutManager or a subclass of it; the offset is in pixels from the top
     * edge.
     */
    public void scrollToPositionWithOffset2(int position, int offset) {
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        lm.scrollToPositionWithOffset(position, offset);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.recycler_main_fragment, container, false);

        initViews(rootView);

        // A new presenter is built for every created view, which calls createDataSource again.
        presenter = new TileLoadPresenter<>(createDataSource());
        presenter.bindView(this);
        if (!hasItems()) {
            presenter.loadData();
        }

        return rootView;
    }

    @Override
    public void onDetach() {
        if (presenter != null) {
            presenter.onViewDetached();
        }
        super.onDetach();
    }

    /**
     * The swipe gesture calls manualRefresh, while refreshData calls loadData; both do nothing
     * until onCreateView has created the presenter.
     */
    @Override
    public void onRefresh() {
        if (presenter != null) presenter.manualRefresh();
    }

    @Override
    public void refreshData() {
        if (presenter != null) presenter.loadData();
    }

    @Override
    public void refreshUI(String reason) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Uses the adapter position of the last attached child. For example, with 5 children and the
     * last one at position 12, idRange is "12|17", and with 20 rows indexRange is "1|20".
     */
    @Override
    public void sendHighestIndexLog() {
        if (items.isEmpty()) {
            return;
        }
        if (recyclerView.getChildCount() > 0) {
            View lastView = recyclerView.getLayoutManager().getChildAt(recyclerView.getChildCount() - 1);
            int lastVisiblePosition = recyclerView.getChildAdapterPosition(lastView);
            String idRange = (lastVisiblePosition) + "|" + (recyclerView.getChildCount() + lastVisiblePosition);
            String indexRange = (new StringBuilder("1|").append(adapter.getItemCount())).toString();
            Analytics.fillPageLoadInfo(idRange, indexRange, String.valueOf(adapter.getItemCount()), String.valueOf(pageNumber), "");
            Analytics.logHighestVisibleIndex();
        }
    }

    /**
     * Forwarded only once both the view and the presenter exist.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() != null && presenter != null) {
            presenter.onViewVisibilityHint(getUserVisibleHint());
        }
    }

    /**
     * The dialog appears only while the tab is visible to the user. The diagnostic code is built
     * only when RestUtil extracts a code from the error; otherwise it is an empty string.
     */
    @Override
    public void showError(Throwable error) {
        hideSpinner();
        if (getUserVisibleHint()) {
            final Integer code = RestUtil.diagnosticCode(error);
            final String diagnosticCode = code == null ? "" :
                    new DiagnosticCode("NET")
                            .withAuxCode(code)
                            .withError(error)
                            .build();

            new AuthError.ErrorDialog(error).diagnosticCode(diagnosticCode).show();
        }
    }

    @Override
    public void showSpinner() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the possibly overridden hasItems, so a subclass with a permanent header row still shows
     * the message when no data rows exist.
     */
    @Override
    public void updateNoDataMessage() {
        emptyMessageView.setText(getNoDataMessage());
        emptyMessageView.setVisibility((!hasItems()) ? View.VISIBLE : View.GONE);
    }

    public abstract ModuleContainer<T> createDataSource();
    public abstract RecyclerView.LayoutManager createLayoutManager();
}
