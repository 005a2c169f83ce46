/*
 * Shows the TV main menu as a vertical grid of two rows: row 0 holds menu tabs fed by
 * MenuViewModel, and row 1 holds recently watched content loaded through an RxJava query. onCreate
 * builds the collaborators, onViewCreated builds the rows adapter and child grid fragment, and
 * onStart reloads recents and reattaches the adapter that onStop detaches. Selection listeners
 * fade rows and hand channel cards to MenuInlinePlayer for a delayed live preview, while clicks
 * and play keys start playback. Flow actions for home, menu or recents apply at once when visible
 * and resumed, otherwise later.
 */
package app.tv.menu;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.flow.FlowAction;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.menu.MenuItem;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.connect.core.util.DeviceType;
import com.symerex.client.connect.tv.menu.MenuTabRowPresenter;
import com.symerex.client.connect.tv.presenters.DraweeCardView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ClassPresenterSelector;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import androidx.lifecycle.ViewModelProviders;

import app.core.AppResources;
import app.tv.recent.MenuCardPresenter;
import app.tv.recent.RecentlyWatchedPresenter;
import app.tv.view.ChannelGridHelper;
import app.tv.view.ItemDiffCallback;
import app.ui.details2.VerticalGridFragment;
import app.ui.legal.n.PlaybackSourceFactory;
import app.core.menu.MenuViewModel;
import app.dictionary.ClientDictionary;
import app.blur.AppUtils;
import app.logging.AppLogger;
import app.media.url.MediaSessionManager;
import app.media.url.PlaybackEligibility;
import app.recording.QuotaChangeEvent;
import app.epg.Channel;
import app.content.source.ContentDataSourceFactory;
import app.util.DateUtils;
import app.util.DataUtils;
import app.support.StringHelpers;
import personalization.recents.RecentsQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NavMenuFragment extends BaseUiFragment {

    private static final String FRAGMENT_TAG = "NavMenuFragment";
    private static final String TAG = NavMenuFragment.class.getSimpleName();
    /**
     * Must match the row index MenuInlinePlayer fades and the index where the recents row is
     * inserted into rowsAdapter.
     */
    private static final int RECENTLY_WATCHED_ROW_POSITION = 1;
    private static final int MENU_ROW_POSITION = 0;
    /**
     * Used both as the source's maximum and as the take() limit on emitted items.
     */
    private static final int RECENTLY_WATCHED_ITEM_COUNT = 15;

    private RecentlyWatchedPresenter dataSource;
    private MenuInlinePlayer controller;

    private ListRow recentlyWatchedRow;
    private ArrayObjectAdapter recentlyWatchedAdapter;
    private VerticalGridFragment rowPresenter;
    private ArrayObjectAdapter rowsAdapter;
    private MenuTabRowPresenter tabRowPresenter;

    private MenuViewModel viewModel;

    /**
     * Guards addRecentlyWatchedRow against inserting a second recents row;
     * removeRecentlyWatchedRow resets it.
     */
    private boolean recentlyWatchedAdded;
    private Subscription recentlyWatchedSubscription;
    private Subscription quotaSubscription;

    /**
     * Time of the last accepted click, used by the one-second click filter.
     */
    private long lastItemClickTime = 0;
    /**
     * Captured in onCreate and compared in onStart, so a profile switch drops the previous
     * profile's recents.
     */
    private String activeProfileId;

    private OnChildViewHolderSelectedListener rowSelectionListener = new OnChildViewHolderSelectedListener() {
        @Override public void onChildViewHolderSelected(
                RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
            super.onChildViewHolderSelected(parent, child, position, subposition);

            // Moving to the menu row hides the title and dims the recents row to half opacity;
            // moving onto the recents row restores full opacity.
            if (position == MENU_ROW_POSITION) {
                rowPresenter.hideRowTitle();
                controller.fadeRowAlpha(rowsAdapter, rowPresenter, false);
            } else if (position == RECENTLY_WATCHED_ROW_POSITION) {
                rowPresenter.showRowTitle();
                controller.fadeRowAlpha(rowsAdapter, rowPresenter, true);
            }

            // Posted so the alpha change runs after the current selection callback returns.
            uiHandler.post(() -> setRowAlpha(position));
        }

        private void setRowAlpha(int position) {
            float alpha;
            // While the recents row is selected, the grid's first attached child drops to quarter
            // opacity; any other position restores it.
            if (position == RECENTLY_WATCHED_ROW_POSITION) {
                alpha = 0.25f;
            } else {
                alpha = 1.0f;
            }

            View gridView = rowPresenter.getGridView().getChildAt(0);
            AppUtils.setAlphaOnView(gridView, alpha);
        }
    };


    private OnItemViewClickedListener itemClickListener = new OnItemViewClickedListener() {
        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder,
                                  Object item,
                                  RowPresenter.ViewHolder rowViewHolder,
                                  Row row) {
            // Ignore clicks within a second of the previous one
            long timeDiff = DateUtils.getCurrentTimeMillis() - lastItemClickTime;
            // lastItemClickTime is not updated for ignored clicks. With clicks at 5000 and 5600 ms
            // the second is dropped, and a click at 6000 ms, 1000 ms after the accepted one, goes
            // through.
            if (timeDiff < 1000L) {
                return;
            }

            lastItemClickTime = DateUtils.getCurrentTimeMillis();
            BaseUiFragment baseUiFragment = uiFragmentInterface.getUIFragment();
            if (baseUiFragment != null && baseUiFragment.getChannelChangeHelper() != null) {
                // The current channel is cleared before any playback starts from the menu.
                baseUiFragment.getChannelChangeHelper().clearCurrentChannel();
            }
            // Only ContentData items start playback; other item types are ignored once the click
            // is accepted.
            if (item instanceof ContentData) {
                controller.playContent((ContentData) item);
            }
        }
    };

    private OnItemViewSelectedListener itemSelectedListener = new OnItemViewSelectedListener() {
        @Override public void onItemSelected(
                Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
            // Release the inline player whenever the selection changes
            controller.releaseInlinePlayer();
            // Only cards in a MenuCardPresenter row are handled; channel cards schedule a preview,
            // and other content types only get focus.
            if (rowViewHolder instanceof MenuCardPresenter.ViewHolder) {
                if (itemViewHolder != null) {
                    ((DraweeCardView) itemViewHolder.view).requestFocus();
                }
                // A null item passes the cast and is then filtered by the null check.
                ContentData data = (ContentData) item;
                if (data != null && data.getType() == ContentData.Type.CHANNEL) {
                    Channel channel = data.getChannelData();
                    controller.setCurrentItem(itemViewHolder, channel);
                    // Each new channel selection restarts MenuInlinePlayer's 500 ms delay.
                    controller.scheduleInlinePlayer();
                }
            }
        }
    };

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rowPresenter = new VerticalGridFragment();
        // uiActionListener serves both as the playback source factory's listener and as the
        // EpgDataLoader passed to MenuInlinePlayer.
        PlaybackSourceFactory playbackSource = new PlaybackSourceFactory(uiFragmentInterface, uiActionListener);
        // dataSource is also the presenter of the recents row adapter, so the inline player acts
        // on card view holders it created.
        dataSource = new RecentlyWatchedPresenter(playbackSource);
        controller = new MenuInlinePlayer(dataSource, uiFragmentInterface, uiActionListener);
        tabRowPresenter = new MenuTabRowPresenter(
                uiFragmentInterface,
                AppManager.getDependencyProvider().provideLoginController());
        viewModel = ViewModelProviders.of(this).get(MenuViewModel.class);
        activeProfileId = AppManager.getDependencyProvider().provideProfileManager().getActiveProfileId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(AppResources.LayoutIds.tv_main_menu_fragment, container, false);
    }

    @Override public void onDestroyView() {
        // Pairs with the quota subscription made in onViewCreated.
        unsubscribeQuotaChanges();
        super.onDestroyView();
    }

    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Hiding returns the selection to the menu row and stops any preview, so the menu
            // reopens at the top.
            resetMenuSelection();
        } else {
            if (uiActionListener != null) {
                uiActionListener.logScreenView();
            }

            // A flow action set while hidden is applied here; recents are reloaded, and a pending
            // recents action runs when they arrive.
            handlePendingFlowAction();
            loadRecentlyWatched();
        }
    }

    @Override public boolean onKeyUpEvent(KeyEvent event) {
        if (!isAdded()) {
            return false;
        }

        if (isHidden()) {
            return super.onKeyUpEvent(event);
        }

        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                uiFragmentInterface.hideUIFragment();
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                uiFragmentInterface.hideUIFragment();
                // Play keys start the selected recents item only when the recents row is selected;
                // otherwise the menu is hidden and the event falls through to the superclass.
                if (rowPresenter.getSelectedPosition() == RECENTLY_WATCHED_ROW_POSITION) {
                    RowPresenter.ViewHolder selectedRowViewHolder = rowPresenter.getRowViewHolder(RECENTLY_WATCHED_ROW_POSITION);
                    Object selectedItem = selectedRowViewHolder.getSelectedItem();
                    if (selectedItem instanceof ContentData) {
                        ContentData selectedContentData = (ContentData) selectedItem;
                        controller.playContent(selectedContentData);
                        return true;
                    }
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                // When playback is paused and the program is not blacked out, Back closes the menu
                // and forwards the key to the playback controls, consuming it.
                if (isPaused() && !MediaSessionManager.getInstance().getMobiMediaSession().isProgramBlackedOut()) {
                    uiFragmentInterface.hideUIFragment();
                    pushPlaybackControls(event);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_MENU:
                uiFragmentInterface.hideUIFragment();
                return true;
            default:
                break;
        }
        return super.onKeyUpEvent(event);
    }

    @Override public void onLoginStatusChanged(Boolean loggedIn) {
        super.onLoginStatusChanged(loggedIn);
        if (rowsAdapter != null && rowsAdapter.size() > 0) {
            // Rebinds only the menu row, so its presenter redraws for the new login state.
            rowsAdapter.notifyItemRangeChanged(MENU_ROW_POSITION, 1);
        }
    }

    @Override public void onStart() {
        super.onStart();

        if (!StringHelpers.isVoiceOverEnabled() && uiFragmentInterface != null) {
            uiFragmentInterface.enableAutohide();
        }

        String newProfileId = ProfileManager.getInstance().getActiveProfileId();
        // A different profile removes the recents row; the load below then rebuilds it through
        // updateRecentlyWatched, because the row's header was nulled.
        if (!activeProfileId.equals(newProfileId)) {
            removeRecentlyWatchedRow();
            activeProfileId = newProfileId;
        }

        loadRecentlyWatched();

        // Reattaches the adapter that onStop detached.
        if (rowPresenter != null && rowsAdapter != null && rowPresenter.getAdapter() == null) {
            rowPresenter.setAdapter(rowsAdapter);
        }
    }

    @Override public void onStop() {
        super.onStop();
        // Drops any pending flow action so it is not applied on a later start.
        setFlowAction(null);
        unsubscribeRecentlyWatched();
        if (rowPresenter != null) {
            // Both the grid fragment and its grid view lose their adapter while stopped; onStart
            // puts rowsAdapter back.
            rowPresenter.setAdapter(null);
            if (rowPresenter.getVerticalGridView() != null) {
                rowPresenter.getVerticalGridView().setAdapter(null);
            }
        }
    }

    @Override public void onViewCreated(@NonNull View view,@Nullable Bundle savedInstanceState) {
        setupExitAppInfo(view);
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment gridFragment =
                fragmentManager.findFragmentByTag(NavMenuFragment.FRAGMENT_TAG);

        // Rows are built only when no child grid fragment exists under FRAGMENT_TAG, so a
        // recreated view keeps the existing one.
        if (gridFragment == null) {
            if (rowPresenter == null) {
                rowPresenter = new VerticalGridFragment();
            }

            viewModel.getMenuItems().observe(this, this::onMenuItemsUpdated);
            rowPresenter.hideRowTitle();
            rowsAdapter = createRowsAdapter();
            updateRowAlignment();
            rowPresenter.setAdapter(rowsAdapter);

            // Add dummy row. It gets reset when menu items have been fetched
            rowsAdapter.add(MENU_ROW_POSITION, new MenuItemsRow(new ArrayList<MenuItem>()));
            rowPresenter.setOnItemViewClickedListener(itemClickListener);
            rowPresenter.setOnItemViewSelectedListener(itemSelectedListener);
            rowPresenter.setOnItemSelectedListener(rowSelectionListener);
            // commitNow attaches the grid fragment before this method returns.
            fragmentManager.beginTransaction()
                    .replace(AppResources.ViewIds.nav_menu_fragment_container, rowPresenter, FRAGMENT_TAG)
                    .commitNow();
        }

        // Runs on every view creation; subscribeQuotaChanges drops any earlier subscription first.
        subscribeQuotaChanges();
    }

    @Override public void setFlowAction(FlowAction flowAction) {
        super.setFlowAction(flowAction);
        // Outside the visible, resumed state the action stays stored for onHiddenChanged or the
        // next recents load.
        if (isVisible() && isResumed()) {
            handlePendingFlowAction();
            handlePendingRecentlyWatched();
        }
    }

    @Override @NonNull public String getScreenName() {
        return "TV Menu";
    }

    private void updateRowAlignment() {
        // Screen height minus the branding margin, the card height and the top align offset
        int screenHeight = AppUtils.getRealScreenSize().y;
        int brandHeight =
                getResources().getDimensionPixelOffset(AppResources.Dimens.tv_main_branding_margin_top);
        int cardHeight =
                getResources().getDimensionPixelOffset(AppResources.Dimens.tv_recently_watched_card_height);
        // Example: a 1080 px screen, an offset of 100, a card of 300 and branding of 80 give 1080
        // - (100 + 380) = 600.
        int windowAlignBoundary = screenHeight -
                (getResources().getInteger(AppResources.Integers.window_top_align_offset) + (cardHeight + brandHeight));


        rowPresenter.setAlignment(windowAlignBoundary);
    }

    private void handlePendingFlowAction() {
        if (flowAction != null) {
            String target = flowAction.getFirstTarget();
            // Other targets are left in flowAction for handlePendingRecentlyWatched.
            if (target.equals("home") || target.equals("menu")) {
                resetMenuSelection();

                // The action is consumed here
                flowAction = null;
            }
        }
    }

    private void handlePendingRecentlyWatched() {
        if (flowAction != null && flowAction.getFirstTarget().equals("recents")) {
            // The action is consumed even when there are no recents to select.
            if (recentlyWatchedAdapter.size() > 0) {
                selectRecentlyWatchedRow();
            }

            flowAction = null;
        }
    }

    private ArrayObjectAdapter createRowsAdapter() {
        PresenterSelector presenterSelector = createPresenterSelector();
        // The class-based selector is wrapped by ChannelGridHelper before it backs the rows
        // adapter.
        PresenterSelector adapter = ChannelGridHelper.hideSelectionEffects(presenterSelector);
        return new ArrayObjectAdapter(adapter);
    }

    private void removeRecentlyWatchedRow() {
        if (recentlyWatchedAdapter != null) {
            recentlyWatchedAdapter.clear();
        }

        if (recentlyWatchedRow != null) {
            // A null header marks the row as removed; updateRecentlyWatched checks for it to build
            // and insert a fresh row.
            recentlyWatchedRow.setHeaderItem(null);
            rowsAdapter.remove(recentlyWatchedRow);
        }

        recentlyWatchedAdded = false;
    }

    private void resetMenuSelection() {
        rowPresenter.hideRowTitle();

        MenuCardPresenter.ViewHolder selectedRowViewHolder =
                (MenuCardPresenter.ViewHolder) rowPresenter.getRowViewHolder(RECENTLY_WATCHED_ROW_POSITION);
        if (selectedRowViewHolder != null) {
            selectedRowViewHolder.getGridView().setSelectedPosition(0);
        }

        rowPresenter.setSelectedPosition(MENU_ROW_POSITION, false);
        // The menu row is selected before any running preview is released.
        controller.releaseInlinePlayer();
    }

    private void selectRecentlyWatchedRow() {
        rowPresenter.setSelectedPosition(RECENTLY_WATCHED_ROW_POSITION, true);
    }

    private void onRecentlyWatchedLoaded(List recentlyWatchedItems) {
        updateRecentlyWatched(recentlyWatchedItems);
        handlePendingRecentlyWatched();
    }

    private void onRecentlyWatchedError(Throwable throwable) {
        // Dropping the row on error keeps earlier recents from staying on screen.
        removeRecentlyWatchedRow();
        AppLogger.getLog().e(
                TAG,
                "Error while fetching recently watched content {}",
                throwable.getMessage());
    }

    private void onQuotaChanged(QuotaChangeEvent event) {
        // Only a change of quota type rebinds the menu row; repeated events with the same type are
        // ignored.
        if (event.getNewQuotaType() != event.getPreviousQuotaType()) {
            // The main menu item might need to be updated
            AppLogger.getLog().d(
                    TAG,
                    "Update menu with quota type: " + event.getNewQuotaType());
            rowsAdapter.notifyItemRangeChanged(MENU_ROW_POSITION, 1);
        }
    }

    private void loadRecentlyWatched() {
        // Cancels any earlier load so an older result cannot arrive after a newer one.
        unsubscribeRecentlyWatched();

        ContentDataSource<?> contentDataSource =
                ContentDataSourceFactory.createSource(ContentDataSource.Type.RECENTLY_WATCHED);
        contentDataSource.setMaxResults(RECENTLY_WATCHED_ITEM_COUNT); // the source caps its VOD ids at it (0 kept none)
        RecentsQuery recentsQuery = buildRecentlyWatchedQuery();

        // Items are fetched on an IO thread, cut after 15 by take, gathered by toList into one
        // list on completion and delivered on the main thread. A source with no items yields an
        // empty list, which removes the row.
        recentlyWatchedSubscription = contentDataSource.getData(recentsQuery)
                .subscribeOn(Schedulers.io())
                .take(RECENTLY_WATCHED_ITEM_COUNT)
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRecentlyWatchedLoaded, this::onRecentlyWatchedError);
    }

    private void onMenuItemsUpdated(List<MenuItem> menuItems) {
        AppLogger.getLog().d(TAG, "Main nav menu items updated");
        // Replaces the placeholder or previous menu row at index 0, then adds the recents row
        // once.
        rowsAdapter.replace(MENU_ROW_POSITION, new MenuItemsRow(menuItems));
        addRecentlyWatchedRow();
    }

    private void setupExitAppInfo(View parent) {
        // Only Fire TV shows the exit hint; on other devices this method leaves the view
        // untouched.
        if (AppManager.getDeviceType() == DeviceType.FIRE_TV) {
            TextView backExitAppText = (TextView) parent.findViewById(AppResources.ViewIds.txt_back_exit_app_info);
            ImageSpan backIcon = new ImageSpan(getContext(), AppResources.Drawables.icon_back_firetv, ImageSpan.ALIGN_BASELINE);

            String exitStartInfo = ClientDictionary.getInstance().getString(AppResources.Strings.exit_app_msg_start);
            String exitEndInfo = ClientDictionary.getInstance().getString(AppResources.Strings.exit_app_msg_end);
            SpannableStringBuilder infoText;

            // The back icon span covers a single space between the two dictionary strings.
            infoText = new SpannableStringBuilder()
                    .append(exitStartInfo)
                    .append(" ", backIcon, 0)
                    .append(" ")
                    .append(exitEndInfo);

            backExitAppText.setText(infoText);
            backExitAppText.setContentDescription(ClientDictionary.getInstance().getString(AppResources.Strings.accessibility_txt_exit_info));
            backExitAppText.setVisibility(View.VISIBLE);
        }
    }

    private void subscribeQuotaChanges() {
        // Unsubscribing first keeps repeated view creation from stacking quota subscriptions.
        unsubscribeQuotaChanges();
        quotaSubscription = RecordingManager.INSTANCE.getQuotaChangeObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onQuotaChanged);
    }

    private void unsubscribeRecentlyWatched() {
        // The field is cleared only when the subscription was still active.
        if (recentlyWatchedSubscription != null && !recentlyWatchedSubscription.isUnsubscribed()) {
            recentlyWatchedSubscription.unsubscribe();
            recentlyWatchedSubscription = null;
        }
    }

    private void unsubscribeQuotaChanges() {
        if (quotaSubscription != null) {
            quotaSubscription.unsubscribe();
            quotaSubscription = null;
        }
    }

    private void updateRecentlyWatched(List<ContentData> recentlyWatchedData) {
        // Three cases: an empty list removes the row; an empty adapter is filled and the row
        // re-inserted if it was removed; otherwise the contents are diffed in place when
        // DataUtils.hasFirstItem accepts the list.
        if (recentlyWatchedData.isEmpty()) {
            removeRecentlyWatchedRow();
        } else if (recentlyWatchedAdapter.size() == 0) {
            recentlyWatchedAdapter.addAll(0, recentlyWatchedData);
            // Example: after a profile switch, removeRecentlyWatchedRow cleared the adapter and
            // nulled the header, so five loaded items refill the adapter and a new titled row goes
            // back to index 1.
            if (recentlyWatchedRow.getHeaderItem() == null) {
                String recentlyWatchedTitle =
                        ClientDictionary.getInstance().getString(AppResources.Strings.recently_watched_title_text);
                recentlyWatchedRow =
                        new ListRow(new HeaderItem(recentlyWatchedTitle), recentlyWatchedAdapter);
                rowsAdapter.add(RECENTLY_WATCHED_ROW_POSITION, recentlyWatchedRow);
                recentlyWatchedAdded = true;
            }
            // The recents row starts dimmed, as when the menu row is selected.
            controller.fadeRowAlpha(rowsAdapter, rowPresenter, false);
        } else if (DataUtils.hasFirstItem(recentlyWatchedData)) {
            // Updates the existing adapter through ItemDiffCallback instead of rebuilding the row.
            recentlyWatchedAdapter.setItems(recentlyWatchedData, new ItemDiffCallback());
        }
    }

    private void addRecentlyWatchedRow() {
        // Menu item updates can repeat; the flag lets only the first one insert the row.
        if (!recentlyWatchedAdded) {
            recentlyWatchedAdded = true;

            // Cards are rendered by dataSource, the same RecentlyWatchedPresenter that runs inline
            // previews.
            recentlyWatchedAdapter = new ArrayObjectAdapter(dataSource);
            String recentlyWatchedTitle =
                    ClientDictionary.getInstance().getString(AppResources.Strings.recently_watched_title_text);
            recentlyWatchedRow = new ListRow(new HeaderItem(recentlyWatchedTitle), recentlyWatchedAdapter);
            rowsAdapter.add(RECENTLY_WATCHED_ROW_POSITION, recentlyWatchedRow);
            recentlyWatchedRow.getHeaderItem().setContentDescription(AppManager.getDependencyProvider()
                    .provideClientDictionary().getString(AppResources.Strings.recently_watched_title_text));
        }
    }

    private PresenterSelector createPresenterSelector() {
        ClassPresenterSelector selector = new ClassPresenterSelector();
        // Menu tab rows and ListRows get different presenters through the class-based selector.
        selector.addClassPresenter(MenuItemsRow.class, tabRowPresenter);
        selector.addClassPresenter(ListRow.class,
                new MenuCardPresenter(0));
        return selector;
    }

    private RecentsQuery buildRecentlyWatchedQuery() {
        List<String> refTypes;
        // When out of home and VOD playback is not enabled there, vod entries are left out of the
        // query.
        if (AppUtils.isUserOutOfHome() && !PlaybackEligibility.isVodPlaybackInOOHEnabled()) {
            refTypes = Arrays.asList(
                    "channel", "recording", "program");
        } else {
            refTypes = Arrays.asList(
                    "channel", "vod",
                    "recording", "program");
        }

        // The query asks only for entries not marked completed, with validation turned on.
        return new RecentsQuery.Builder()
                .ofRefTypes(refTypes)
                .notCompleted()
                .performValidation()
                .build();
    }
}
