/*
 * Shows a filter title row followed by one ListRow of program tiles per EpgWindow that
 * ProgramWindowLoader emits for the active ContentFilter. onResume subscribes to the loader's
 * observable and asks for the first batch once. RowPager then asks for more batches as focus nears
 * the last rows. The loader's start and finish callbacks switch the spinner and the no-results
 * message, which shows when only the title row is present. Item clicks and selections drive the
 * inline details panel, and its listener logs the tile selection when details are opened; onPause
 * drops the subscription.
 */
package app.epg.window;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.log.event.browse.DetailPageSelectionEvent;
import com.symerex.client.connect.core.log.event.payload.ContentInfo;
import com.symerex.client.connect.core.log.event.payload.NavigationInfo;
import com.symerex.client.connect.core.util.ImmutableMap;
import com.symerex.client.util.NetworkUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;
import androidx.leanback.widget.ListRow;

import analytics.events.Analytics;
import f.f.a.c.b.r1.batch.ScrollBatchTrigger;
import app.dictionary.ClientDictionary;
import app.epg.ContentFilter;
import f.f.a.c.b.error.ErrorDialog;
import app.inline.InlineView;
import app.logging.AppLogger;
import app.ui.alert.PageScroller;
import app.core.AppResources;
import app.ui.details2.DetailsFragment;
import f.f.a.c.d.catchup.CatchupTilePresenter;
import f.f.a.c.d.catchup.EpgFilterTitlePresenter;
import app.ui.legal.n.PlaybackSourceFactory;
import app.tv.recent.MenuCardPresenter;
import app.ui.rows.InlineDetailsFactory;
import app.tv.view.ChannelGridHelper;
import app.util.DataUtils;

import rx.Subscriber;
import rx.Subscription;

import rx.schedulers.Schedulers;

/**
 * Live screen listing program rows for the active content filter.
 */
public class FilteredLiveFragment extends DetailsFragment implements ProgramWindowLoader.LoadingListener {
  private static final String TAG8 = FilteredLiveFragment.class.getSimpleName();

  /**
   * Delay in milliseconds before voice-over announces the no-results text.
   */
  private static final int VOICEOVER_DELAY_MS = 1000;

  /**
   * Created once in onCreateView and kept when the view is rebuilt; it supplies the window
   * observable and takes the batch requests.
   */
  private ProgramWindowLoader dataPresenter;
  /**
   * Built in onViewCreated together with rows; it receives every focused row position.
   */
  private RowPager pager;
  private PageScroller scroller = new PageScroller();
  /**
   * Same object as rowsAdapter: index 0 holds the filter title row, and each later index holds one
   * ListRow per loaded window.
   */
  private ArrayObjectAdapter rows;
  private TextView noResultsView;
  private final AppLogger log = AppLogger.getLog();
  /**
   * Tile presenter shared by every window row's adapter; refreshBadges also uses it to rebind
   * badges.
   */
  private CatchupTilePresenter recorder;
  private RecyclerView.RecycledViewPool recycledViewPool;
  /**
   * Set only between onResume and onPause.
   */
  private Subscription subscription;
  private PlaybackSourceFactory tileRecorder;
  /**
   * This field and selectedRowIndex are saved on each click so refreshBadges can find the clicked
   * tile again.
   */
  private int selectedTilePosition;
  private int selectedRowIndex;

  /**
   * Keeps each resume from asking for the first batch again; it is reset when rows are rebuilt and
   * in onError, so a retry asks again.
   */
  private boolean batchRequested = false;
  /**
   * Set and cleared by the inline view callbacks; onItemSelected uses it to decide whether to
   * report focus changes.
   */
  private boolean inlineViewInjected = false;
  /**
   * Item view holder of the last clicked tile, used when badges are rebound.
   */
  private Presenter.ViewHolder selectedRowHolder;


  /**
   * Returns the given content unchanged.
   */
  @Override
  public ContentData resolveContent(ContentData content) {
    return content;
  }

  @Override
  public PresenterSelector createPresenterSelector() {
    // Presenter is chosen by item class: the title holder at index 0 and ListRow for each program
    // window.
    ClassPresenterSelector ps = new ClassPresenterSelector();
    ps.addClassPresenter(EpgFilterTitlePresenter.FilterHolder.class, new EpgFilterTitlePresenter());
    ps.addClassPresenter(ListRow.class, new MenuCardPresenter(recycledViewPool));

    return ps;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Runs only on the first view creation, so later view rebuilds keep the same loader and its
    // state.
    if (dataPresenter == null) {
      if (flowAction != null) {
        // A valid deep-link target becomes the active filter before the loader is built from
        // ContentFilter.
        checkDeepLinkData();
      }

      //Simply load the presenter when the view is created.
      dataPresenter = new ProgramWindowLoader(ContentFilter.getInstance(), this, AppManager.getDependencyProvider().provideEpgDmaManager());
    }
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object o, RowPresenter.ViewHolder rowViewHolder, Object row) {
    // Only ContentData items respond; other items, such as the title row holder, are ignored.
    if (o instanceof ContentData) {
      if (row instanceof ListRow) {
        ContentData content = (ContentData) o;
        ListRow listRow = (ListRow) row;
        // Stores the tile and row position of the click for refreshBadges, and the row for
        // logTileSelection.
        selectedTilePosition = ChannelGridHelper.getTilePosition(content, listRow);
        selectedRowIndex = rows.indexOf(row);
        selectedRow = listRow;
      }
      selectedRowHolder = itemViewHolder;
      // Content tiles sit in rows drawn by MenuCardPresenter, whose holder provides the container
      // the inline panel expands into.
      final MenuCardPresenter.ViewHolder holder = (MenuCardPresenter.ViewHolder) rowViewHolder;
      inlineModule.onItemSelected(holder.getInlineContainer(), (ContentData) o, itemViewHolder.view);
    }
  }

  @Override
  public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object o, RowPresenter.ViewHolder rowViewHolder, Object row) {
    if (o instanceof ContentData) {
      ContentData content = (ContentData) o;
      // Every focus move on a content tile passes that content to setContentData2.
      setContentData2(content);
      // Focus changes go to the inline module only below the title row (position 0), for content
      // rows, and while an inline view is injected.
      if (rowsFragment.getSelectedPosition() > 0 && rowViewHolder instanceof MenuCardPresenter.ViewHolder && inlineViewInjected) {
        inlineModule.onItemFocusChanged();
      }

      // Expands the inline panel again when focus comes back to the content it was last expanded
      // for.
      if (inlineModule.wasPreviouslyExpandedForContent(content)) {
        final MenuCardPresenter.ViewHolder holder = (MenuCardPresenter.ViewHolder) rowViewHolder;
        inlineModule.onItemSelected(holder.getInlineContainer(), content, itemViewHolder.view);
      }
    }
  }

  @Override
  public boolean onKeyUpEvent(KeyEvent event) {
    // BACK is consumed only while the inline panel is visible; otherwise the superclass handles
    // it.
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && inlineModule.isInlineInfoModuleVisible()) {
      clearInlineInfo();
      return true;
    }
    // Page keys close the inline panel first, then scroll the vertical grid by one page; the event
    // is consumed.
    if (event.getKeyCode() == KeyEvent.KEYCODE_PAGE_UP) {
      clearInlineInfo();
      scroller.scrollPageUp(rowsFragment.getVerticalGridView());
      return true;
    }
    if (event.getKeyCode() == KeyEvent.KEYCODE_PAGE_DOWN) {
      clearInlineInfo();
      scroller.scrollPageDown(rowsFragment.getVerticalGridView());
      return true;
    }
    return super.onKeyUpEvent(event);
  }

  private void clearInlineInfo() {
    // Does nothing when the panel is hidden; otherwise it restores focus on the content before
    // hiding the panel.
    if (inlineModule.isInlineInfoModuleVisible()) {
      inlineModule.restoreFocusOnContent();
      inlineModule.hideInlineInfoModule();
    }
  }

  @Override
  public void onLoadingFinished() {
    // The UI update is posted to uiHandler instead of running on whatever thread the loader
    // reports from.
    uiHandler.post(() -> showNoResultsIfEmpty());
  }

  private void showNoResultsIfEmpty() {
    hideSpinner();
    // Only the filter title row is present
    if (rowsAdapter.size() == 1) {
      noResultsView.setVisibility(View.VISIBLE);
      noResultsView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
      AppManager.getModels().getVoiceOver().announceWithDelay(noResultsView.getText().toString(), VOICEOVER_DELAY_MS);
    } else {
      noResultsView.setVisibility(View.GONE);
    }
  }

  @Override
  public void onLoadingStarted() {
    uiHandler.post(() -> showSpinnerIfLoading());
  }

  private void showSpinnerIfLoading() {
    // The spinner shows only once at least one window row exists (size > 1); while only the title
    // row is present it stays hidden here.
    if (rowsAdapter.size() > 1) {
      showSpinner();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Dropping the subscription stops rows arriving while paused; onResume creates a fresh one.
    if (subscription != null) {
      subscription.unsubscribe();
      subscription = null;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // With no network, the error dialog shows, and both the subscription and the batch request are
    // skipped.
    if (!NetworkUtil.isNetworkAvailable(getContext())) {
      AppLogger.getLog().d("NET003DEBUG", "FilteredLiveFragment onResume() network not available");
      showNetworkErrorDialog("FilteredLiveFragment: no network available");
      return;
    }

    // Loader work runs on the io scheduler, and results are delivered on the Android main thread,
    // so onNext can change adapters and views directly.
    subscription = dataPresenter
        .getObservable()
        .subscribeOn(Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<EpgWindow>(){
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            AppLogger.getLog().e(TAG8, "Error loading program window. " + e);
            AppLogger.getLog().d("NET003DEBUG", "error thrown during FilteredLiveFragment data fetch: {}, network available: {}", e, NetworkUtil.isNetworkAvailable(getContext()));
            // Reset so that a retry through ResumeAction, which runs onResume again, sends the
            // batch request again.
            batchRequested = false;
            // The dialog's button runs ResumeAction, which runs onResume again for this fragment.
            new ErrorDialog.Builder("FilteredLiveFragment data load error: " + e)
                .buttonListener(new ResumeAction(FilteredLiveFragment.this))
                .exception(e)
                .possibleNetworkError(getContext())
                .show();
          }

          @Override
          public void onNext(EpgWindow window) {
            AppLogger.getLog().d(TAG8, "Creating UI Row for program window: " + window.getTitle());
            // While only the title row exists, the first item of the first window becomes the
            // displayed content; get(0) needs that window to be non-empty.
            if (rows.size() == 1) {
              ContentData default_content = (ContentData) window.getContents().get(0);
              setContentData2(default_content);
            }
            // Each window gets its own adapter, all sharing the recorder tile presenter, and is
            // added at the end as a ListRow headed by the window title.
            ArrayObjectAdapter adapter = new ArrayObjectAdapter(recorder);
            adapter.addAll(0, window.getContents());
            rows.add(new ListRow(new HeaderItem(window.getTitle()), adapter));
            noResultsView.setVisibility(View.GONE);
          }
        });

    // Only one first-batch request per rows lifetime; later batches come from RowPager as focus
    // moves.
    if (!batchRequested) {
      batchRequested = true;
      dataPresenter.loadNextBatch();
    }
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    noResultsView = view.findViewById(AppResources.ViewIds.details_no_results);
    // The message's placeholder token is replaced with the active filter's display name.
    noResultsView.setText(ClientDictionary.getInstance()
        .getStringReplaced(AppResources.string.no_filtered_program_message, ImmutableMap.of("{CATEOGRY}", ContentFilter.getInstance().getActiveFilter().display_name)));

    // Rows are built only once: the adapter is cleared, the title row is put at index 0, and the
    // pager is bound to it.
    if (rows == null) {
      rows = (ArrayObjectAdapter) rowsAdapter;
      rows.clear();
      // Fresh rows need their first batch, so the next onResume must request it.
      batchRequested = false;
      rows.add(new EpgFilterTitlePresenter.FilterHolder(ContentFilter.getInstance()));
      pager = new RowPager(dataPresenter, rows);
    }

    if (recycledViewPool == null) {
      recycledViewPool = new RecyclerView.RecycledViewPool();
    }
    // Built from the fragment's UI interface and action listener; it is attached to the tile
    // presenter only when that presenter is first created.
    tileRecorder = new PlaybackSourceFactory(uiFragmentInterface, uiActionListener);
    if (recorder == null) {
      recorder = new CatchupTilePresenter("categoryFilter", 4);
      recorder.enableRecordingAction(tileRecorder);
    }
    // Every change of focused row goes to the pager, which decides whether to load the next batch.
    rowsFragment.setOnItemSelectedListener(new OnChildViewHolderSelectedListener() {
      @Override
      public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int rowPos, int gridPos) {
        log.d(TAG8, "Focus is on Row at position = " + rowPos);
        pager.onPositionChanged(rowPos);
      }
    });
  }

  private void checkDeepLinkData() {
    String lastTarget = flowAction.getLastTarget();

    if (DataUtils.isValid(lastTarget)) {
      ContentFilter.getInstance().setActiveFilter(lastTarget);
    }
  }

  /**
   * Requests the next batch once focus comes close to the last rows.
   */
  public class RowPager extends ScrollBatchTrigger {
    /**
     * Number of rows from the end at which the next batch is requested.
     */
    private static final int OFFSET_BEFORE_NEXT_BATCH = 4;
    private ArrayObjectAdapter rows;

    public RowPager(ProgramWindowLoader loader, ArrayObjectAdapter rows) {
      super(loader);
      this.rows = rows;
    }

    @Override
    public boolean shouldLoadNextBatch(int position) {
      // Position 0 is the title row and 1 the first window row, so neither triggers. With 10 rows,
      // positions 7 to 9 request more (7 > 10 - 4). With 3 rows, position 2 does.
      return position > 1 && position > (rows.size() - OFFSET_BEFORE_NEXT_BATCH);
    }
  }

  @Override
  public void refreshOnInHomeStatusChanged(boolean isInHomeLocation) {
    super.refreshOnInHomeStatusChanged(isInHomeLocation);
    // After the superclass handles the in-home change, the inline module schedules an update of
    // its content.
    inlineModule.scheduleUpdate();
  }

  @Override
  public InlineDetailsFactory.InlineDetailsListener createUiCallbacks() {
    return new InlineDetailsFactory.InlineDetailsListener() {
      @Override
      public void showDetails(ContentData data) {
        uiFragmentInterface.pushDetails(data);
        // Opening details also logs the selection, using the row remembered when the tile was
        // clicked.
        logTileSelection(data, selectedRow);
      }

      @Override
      public void refreshBadges() {
        // Uses the indices saved in onItemClicked. The instanceof check skips index 0, the title
        // row, which is also the default before any click.
        if (rows.get(selectedRowIndex) instanceof ListRow) {
          ContentData selectedData = (ContentData) ((ListRow) rows.get(selectedRowIndex)).getAdapter().get(selectedTilePosition);
          recorder.bindBadges(selectedData, selectedRowHolder);
        }
      }

      @Override
      public void onInlineViewDestroyed(@NonNull InlineView inlineView) {
        // Clearing the flag stops onItemSelected from sending focus changes to the inline module.
        inlineViewInjected = false;
      }

      @Override
      public void onInlineViewInjected(@NonNull InlineView inlineView) {
        inlineViewInjected = true;
      }

      @Override
      public androidx.leanback.app.RowsSupportFragment get() {
        return rowsFragment;
      }
    };
  }

  /**
   * Works out the row and item positions from the given row, fills the navigation and content info
   * on the shared logger, sends the tile info, and then dispatches a detail page selection event.
   */
  private void logTileSelection(ContentData data, ListRow selectedRow) {
    int rowPos = rows.indexOf(selectedRow);
    int itemPos = ChannelGridHelper.getTilePosition(data, selectedRow);
    Analytics.fillNavigationInfo("", "", null, "", "", data, data.getTitle(), "", "", "", String.valueOf(rowPos), String.valueOf(itemPos));

    // Reset before filling so values from the previous tile do not carry over.
    AppLogger.getLog().getNavigationInfo().resetNavigationInfo();
    AppLogger.getLog().getNavigationInfo().TileType = NavigationInfo.getTileType(data);
    AppLogger.getLog().getNavigationInfo().TileName = data.getTitle();
    AppLogger.getLog().getNavigationInfo().ItemPosition = String.valueOf(itemPos);

    Analytics.fillTileSelectedInfo(data);
    AppLogger.getLog().getContentInfo().fillTileSelectedContentInfo(data);

    // Recommendation tiles get an extra content info update before the tile info is logged.
    if (data.getDataSourceType() == ContentDataSource.Type.PROFILE_RECOMMENDATION) {
      AppLogger.getLog().getContentInfo().update(data, "Recommendation Tile");
    }
    Analytics.logTileInfo();

    // Marks the referrer as the live EPG, with the row position as the module position, before the
    // event is dispatched.
    AppLogger.getLog().getContentInfo().ReferrerCategory = ContentInfo.ReferrerCategoryType.LIVE_EPG.getValue();
    AppLogger.getLog().getContentInfo().ReferrerModulePosition = String.valueOf(rowPos);
    AppLogger.getLog().getContentInfo().ReferrerModuleID = "No Module (EPG)";
    AppLogger.getLog().handleEvent(new DetailPageSelectionEvent());
  }

  @Override
  public String getScreenName() {
    return "Live/Filtered";
  }
}
