/*
 * Shows a movie's detail page as two stacked rows: the movie detail row at key 0 and a
 * related-items row at key 1. The view model is obtained in onCreate. onActivityCreated starts the
 * detail load and subscribes to detail results and, unless config hides them, related results. A
 * successful detail result fills row 0, asks the view model for related videos and records content
 * analytics, and the related result then fills row 1. Back closes an open inline info module
 * before the base class sees it, and a tile picked in the related row opens a new details fragment
 * and logs the selection.
 */
package app.ui.details3;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.log.event.browse.DetailPageSelectionEvent;
import com.symerex.client.connect.core.log.event.payload.ContentInfo;
import com.symerex.client.connect.core.log.event.payload.NavigationInfo;

import androidx.annotation.Nullable;
import androidx.leanback.app.RowsSupportFragment;
import androidx.leanback.widget.RowHeaderPresenter;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.SparseArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.PresenterSelector;
import androidx.leanback.widget.ListRow;
import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.Observer;

import analytics.events.Analytics;
import app.blur.AppUtils;
import f.f.a.c.b.error.ErrorDialog2.DialogButtonListener;
import f.f.a.c.b.error.ErrorDialog2.ErrorDialogBuilder;
import app.logging.AppLogger;
import app.series.MovieDetailRequest;
import app.core.AppResources;
import app.tv.details.DetailsViewModel;
import app.tv.menu.BaseUiFragment;
import app.tv.menu.UiFragmentInterface;
import app.tv.recent.MenuRow;
import app.tv.recent.MenuRowPresenter;
import app.tv.recent.MenuRowPresenterBuilder;
import app.tv.seriesinfo.SeriesInfoRowPresenter;
import app.tv.view.ChannelGridHelper;
import app.ui.alert.NetworkLogoLoader;
import app.ui.details2.DetailsFragment;
import app.ui.details2.VerticalGridFragment;
import app.ui.legal.n.PlaybackSourceFactory;
import app.ui.rows.InlineDetailsFactory.InlineDetailsListener;
import app.ui.rows.RowFactory;

import java.util.List;

public class MovieDetailsFragment extends DetailsFragment {

    private static final String TAG = MovieDetailsFragment.class.getSimpleName();
    /**
     * Set by createRowsAdapter and written by the result handlers. SparseArrayObjectAdapter orders
     * items by key, so the detail row stays above the related row whichever result arrives first.
     */
    private SparseArrayObjectAdapter rowsAdapter;
    private DetailsViewModel viewModel;
    /**
     * Guards onActivityCreated, so a later call on the same instance neither reloads nor adds a
     * second set of observers.
     */
    private boolean needsLoad = true;

    private static final int MOVIE_DETAIL_POSITION = 0;
    private static final int RELATED_ITEMS_POSITION = MOVIE_DETAIL_POSITION + 1;

    private Observer<DetailsViewModel.MovieDetailsResult> createMovieDetailsObserver() {
        return this::onMovieDetailsResult;
    }

    private Observer<DetailsViewModel.RelatedVideosResult> createRelatedObserver() {
        return this::onRelatedResult;
    }

    /**
     * Handles each detail result. Every non-null result, of any status, ends by hiding the
     * spinner.
     */
    private void onMovieDetailsResult(DetailsViewModel.MovieDetailsResult result) {
        if (result == null) return;

        switch(result.getStatus()) {
        case NETWORK_ERROR:
            showNetworkErrorDialog(TAG + ": no network available");
            break;
        case SUCCESS:
            contentData = result.getData();

            // A TBA program gets no detail row, only the no-results view, but related videos are
            // still requested below.
            if(contentData.isTbaProgram()) {
                getView().findViewById(AppResources.ViewIds.details_no_results).setVisibility(View.VISIBLE);
            } else {
                MovieDetailRequest clear = new MovieDetailRequest.Builder(contentData)
                        .withPreferredNetwork(network)
                        .build();
                rowsAdapter.set(MOVIE_DETAIL_POSITION, clear);
                setContentData2(contentData);
            }
            //  Fetch related items along with the above item.
            viewModel.getRelatedVideos(contentData);
            if(uiFragmentInterface != null) {
                Analytics.fillContentInfo(contentData);
                AppLogger.getLog().getContentInfo().updateContentData(contentData);
                // Recording type example: an INDIVIDUAL_RECORDING content type gives "recording";
                // otherwise a "recordingtype" argument of "catchup" gives "catchup"; anything else
                // leaves an empty string. The same id and type go to both Analytics and the app
                // logger.
                if (getArguments() != null) {
                    String recId = getArguments().getString("recordingid");
                    String recType = "";
                    if (contentType == ContentData.Type.INDIVIDUAL_RECORDING) {
                        recType = "recording";
                    } else if ("catchup".equals(getArguments().getString("recordingtype"))) {
                        recType = "catchup";
                    }

                    Analytics.fillContentInfo(recId, false, recType);
                    AppLogger.getLog().getContentInfo().update(recId, false, recType);
                }
            }
            break;
        case DATA_ERROR:
            String msg = TAG + ": get details error: " + result.getError();
            // Retry repeats the load with the original arguments, and the observer already
            // registered receives the new result; cancel pops this fragment.
            new ErrorDialogBuilder(msg)
                    .buttonListener(new DialogButtonListener() {
                        @Override
                        public final void onRetry() {
                            viewModel.loadMovieDetailInfo(getArguments());
                        }

                        @Override
                        public final void onCancel() {
                            uiFragmentInterface.popUIFragment();
                        }
                    })
                    .exception(result.getError())
                    .possibleNetworkError(getContext())
                    .show();
        default:
            break;
        }
        uiActionListener.hideSpinner();
    }

    /**
     * A successful result fills row 1 with a MenuRow, which createPresenterSelector maps to the
     * related-row presenter. Errors are only printed and leave the row empty.
     */
    private void onRelatedResult(DetailsViewModel.RelatedVideosResult result) {
        if (result == null) return;
        switch(result.getStatus()) {
        case SUCCESS:
            List<? extends ContentData> contentData = result.getData();
            // Image size mode 2 is also the mode RowBuilder treats as poster tiles. The record
            // button presenter gets this fragment's navigator and action listener.
            MenuRowPresenter presenter = new MenuRowPresenterBuilder(2)
                    .recordButtonPresenter(new PlaybackSourceFactory(uiFragmentInterface, uiActionListener))
                    .build();

            rowsAdapter.set(RELATED_ITEMS_POSITION, RowFactory.createRowForContent(contentData, presenter));
            break;

        case DATA_ERROR:
            if (result.getError() != null) {
                result.getError().printStackTrace();
            }
            break;
        default:
            break;
        }
    }

    /**
     * Records a related-tile selection. The row index is the row's position in rowsAdapter, and
     * the tile position comes from ChannelGridHelper.
     */
    private void selectTile(ContentData data, ListRow row) {
        int tilePosition = ChannelGridHelper.getTilePosition(data, row);
        Analytics.fillNavigationInfo("", "", null, "", "", data, data.getTitle(), "", "", "",
                String.valueOf(rowsAdapter.indexOf(row)), String.valueOf(tilePosition));
        // Navigation info is reset before the tile fields are set, so values from an earlier
        // selection do not linger. All fields must be filled before the event at the end is fired.
        AppLogger.getLog().getNavigationInfo().resetNavigationInfo();
        AppLogger.getLog().getNavigationInfo().TileType = NavigationInfo.getTileType(data);
        AppLogger.getLog().getNavigationInfo().TileName = data.getTitle();
        AppLogger.getLog().getNavigationInfo().ItemPosition = String.valueOf(tilePosition);
        Analytics.fillTileSelectedInfo(data);
        AppLogger.getLog().getContentInfo().fillTileSelectedContentInfo(data);
        AppLogger.getLog().getContentInfo().ReferrerCategory = ContentInfo.ReferrerCategoryType.RELATED_CONTENT.getValue();
        AppLogger.getLog().getContentInfo().ReferrerModuleID = "No Module (Related Content)";
        // Profile recommendation tiles are also tagged as coming from a recommendation tile.
        if (data.getDataSourceType() == ContentDataSource.Type.PROFILE_RECOMMENDATION) {
            AppLogger.getLog().getContentInfo().update(data, "Recommendation Tile");
        }
        Analytics.logTileInfo();
        AppLogger.getLog().handleEvent(new DetailPageSelectionEvent());
    }

    @Override
    public SparseArrayObjectAdapter createRowsAdapter() {
        return rowsAdapter = new SparseArrayObjectAdapter(ChannelGridHelper.hideSelectionEffects(createPresenterSelector()));
    }

    @SuppressLint({"RestrictedApi"})
    @Override
    public PresenterSelector createPresenterSelector() {
        ClassPresenterSelector selector = new ClassPresenterSelector();

        SeriesInfoRowPresenter seriesPresenter = new SeriesInfoRowPresenter(uiFragmentInterface.getActivity(),
                inlineCleaner, actionListener);
        selector.addClassPresenter(MovieDetailRequest.class, seriesPresenter);

        RowPresenter menuPresenter = RowFactory.createRowPresenter(getContext());
        menuPresenter.setHeaderPresenter(new RowHeaderPresenter(AppResources.LayoutIds.tv_related_row_header_layout));
        selector.addClassPresenter(MenuRow.class, menuPresenter);
        return selector;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (needsLoad) {
            uiActionListener.showSpinner();
            viewModel.loadMovieDetailInfo(getArguments());
            // Observers are tied to this fragment's lifecycle, so results are only delivered while
            // it is at least started.
            viewModel.getMovieDetails().observe(this, createMovieDetailsObserver());
            // When config hides recommendations, nothing observes related results, so row 1 is
            // never filled.
            if (!AppUtils.hideRecommendationOnDetailsScreen()) {
                viewModel.getRelatedVideos().observe(this, createRelatedObserver());
            }
            needsLoad = false;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment and must exist before onActivityCreated and
        // the result handlers use it.
        viewModel = ViewModelProviders
                .of(this)
                .get(DetailsViewModel.class);
    }

    @Override
    public boolean onKeyUpEvent(KeyEvent evt) {

        // Back first closes an open inline info module, returns focus to the content and consumes
        // the key; otherwise the base class handles it.
        if (evt.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            if ((null != inlineModule) && inlineModule.isInlineInfoModuleVisible()) {

                inlineModule.restoreFocusOnContent();
                inlineModule.hideInlineInfoModule();
                return true;
            }
        }

        return super.onKeyUpEvent(evt);
    }

    @Override
    public void onRefreshRequested() {
        // Only the selected row decides what to re-observe. Any row other than 0 leaves the
        // observers as they are.
        int currentPosition = rowsFragment.getSelectedPosition();
        switch (currentPosition) {
        case MOVIE_DETAIL_POSITION:
            // Re-observes details only when row 0 is selected. Each call replaces the previous
            // observers registered with this owner.
            viewModel.getMovieDetails().removeObservers(this);
            viewModel.getMovieDetails().observe(this, createMovieDetailsObserver());
            break;
        default:
            break;
        }

        // if the details of the tile are already open,
        // we need to refresh them
        if(inlineModule.isInlineInfoModuleVisible()){
            inlineModule.scheduleUpdate();
        }
    }

    @Override
    public void refreshOnInHomeStatusChanged(boolean isInHome) {
        super.refreshOnInHomeStatusChanged(isInHome);
        // Clearing removes both rows. Reloading sends a new result through the detail observer
        // that is still registered, which rebuilds row 0 and requests related videos again.
        rowsAdapter.clear();
        viewModel.loadMovieDetailInfo(getArguments());
    }


    @Override
    @androidx.annotation.NonNull
    public String getScreenName() {
        return "Movie Details";
    }

    @Override
    public ContentData resolveContent(ContentData placeholder) {
        // Content is used as given, with no lookup.
        return placeholder;
    }

    @Override
    public InlineDetailsListener createUiCallbacks() {
        return new InlineDetailsListener() {
            @Override
            public void showDetails(ContentData data) {
                Bundle args = new Bundle();
                // A single or preferred network id, if there is one, is passed to the new details
                // fragment under "network".
                String networkId = NetworkLogoLoader.getSingleNetworkOrPreferred(data, network);
                if(networkId != null) {
                    args.putString("network", networkId);
                }
                BaseUiFragment fragment = uiFragmentInterface.createDetailsFragment(data, args);
                UiFragmentInterface navigatorForReplace = uiFragmentInterface;
                navigatorForReplace.replaceUIFragment(fragment);
                // Analytics are recorded after the replace, using the current selectedRow.
                selectTile(data, selectedRow);
            }

            @Override
            public RowsSupportFragment get() {
                VerticalGridFragment adapter = rowsFragment;
                return adapter;
            }
        };
    }
}
