/*
 * Shows the local-channel guide as a list, one column on phones and three on tablets. The first
 * row is a fixed header and the remaining rows are channel programs sorted by channel. The base
 * fragment's presenter loads data from the ChannelListLoader built in createDataSource, and
 * displayItems rebuilds the shared items list from each result. Many triggers call refreshData:
 * login and logout, in-home status changes, recording actions, a timer aligned to each half hour,
 * DMA channel updates, and a return to the screen after at least 30 seconds away. The scroll
 * position is kept either as a one-shot index in savedScrollPosition or as the first visible
 * channel id persisted in AppPreferences.
 */
package com.symerex.client.connect.mobile.epg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.LoginListener;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.connect.mobile.home.RecyclerTabFragment;

import app.epg.ChannelComparator;
import app.epg.ChannelSourceContract;
import app.blur.AppPreferences;
import app.logging.AppLogger;
import app.epg2.BooleanRefreshAction;
import app.epg2.ChannelListLoader;
import app.epg2.ChannelProgram;
import app.epg2.ChannelProgramPresenter;
import app.epg2.LiveFragmentRefreshAction;
import app.epg2.LocalChannelsRowPresenter;
import app.tv.client.modules.mobile.sections.ListItem;
import app.sections.loader.ModuleContainer;
import app.util.DataUtils;
import app.util.DateUtils;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

/**
 * A fragment to show local channel list and guide information.
 */
public class LiveFragment extends RecyclerTabFragment<List<ChannelProgram>>
        implements ChannelSourceContract.ChannelUpdateListener, ChannelSourceContract.ChannelsUpdatedListener {

    /**
     * Row presenter shared by every channel row; a new one is created on each displayItems call.
     */
    private ChannelProgramPresenter channelFactory;


    /**
     * One-shot scroll target consumed by restoreScrollPosition; -1 means none, so the persisted
     * channel id is used instead. It is set in onStop, on each half-hour tick, and to 0 (the top)
     * on DMA channel updates.
     */
    private int savedScrollPosition = -1;
    /**
     * Half-hour refresh timer; it exists only between onStart and onStop, so a restart never runs
     * two timers.
     */
    private Subscription halfHourSubscription;

    private Subscription recordingSubscription;
    /**
     * Time of the last onStop in milliseconds; it stays -1 until the fragment has stopped once,
     * which keeps checkAndRefreshLiveContents from reloading on the first start.
     */
    private long lastRefreshTime = -1;

    private Subscription profileSubscription;
    private static final String TAG2 = LiveFragment.class.getSimpleName();
    private ChannelListLoader epgDataSource;
    /**
     * Tablets use three columns, and the header row spans all three (see createLayoutManager).
     */
    private static final int MOBILE_SPAN_COUNT = 1, TABLET_SPAN_COUNT = 3;
    private DmaUpdateListener eventListener;

    private final LoginController loginController = AppManager.getDependencyProvider().provideLoginController();
    /**
     * Any change of login state reloads the channel list.
     */
    private final LoginListener loginListener = new LoginListener() {
        @Override
        public void onLoggedIn() {
            refreshData();
        }

        @Override
        public void onLoggedOut() {
            refreshData();
        }
    };

    /**
     * The base onCreateView calls this after initViews, so epgDataSource is assigned before
     * subscribeForChannelUpdate delegates to it; this fragment registers itself as the channel
     * update listener.
     */
    @Override
    public ModuleContainer<List<ChannelProgram>> createDataSource() {
        epgDataSource = new ChannelListLoader(AppManager.getDependencyProvider().provideEpgDmaManager(),
                AppManager.getDependencyProvider().provideIpLocationManager());
        subscribeForChannelUpdate(this);
        return epgDataSource;
    }

    /**
     * Refreshes only when the fragment is visible, has been stopped at least once, and at least 30
     * seconds have passed since that stop. For example, stopped at 10:00:00 and started at
     * 10:00:45 reloads, while started at 10:00:10 does not.
     */
    public void checkAndRefreshLiveContents() {
        long THIRTY_SECONDS_CHECKPOINT = 30 * 1000;
        if (isVisible() && lastRefreshTime >= 0
                && (System.currentTimeMillis() - lastRefreshTime >= THIRTY_SECONDS_CHECKPOINT)) {
            refreshData();
            lastRefreshTime = 0;
        }
    }

    /**
     * Phones get one column. On tablets, position 0 (the local-channels header) takes all three
     * columns and every other row takes one, so positions 1 to 3 share the second line.
     */
    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        final GridLayoutManager glm = new GridLayoutManager(getContext(),
                (AppManager.isMobile()) ? MOBILE_SPAN_COUNT : TABLET_SPAN_COUNT, GridLayoutManager.VERTICAL, false);
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (position == 0 && !AppManager.isMobile()) ? TABLET_SPAN_COUNT : MOBILE_SPAN_COUNT;
            }
        });
        return glm;
    }

    @Override
    public void handleDeepLink(final String path) {
        AppLogger.getLog().d(TAG2, "LiveFragment:navigateToDeepLink Path {} ", path);
        refreshData();
    }


    public void onInHomeStatusChanged(Boolean homeProfile) {
        refreshData();
    }

    /**
     * The header row added in onViewCreated and displayItems is always present, so more than one
     * row means at least one channel was loaded. This override also decides the base fragment's
     * initial load and its no-data message.
     */
    @Override
    public boolean hasItems() {
        return adapter.getItemCount() > 1;
    }

    /**
     * Forwarded to the listener set through setEventListener, if there is one.
     */
    @Override
    public void onChannelsUpdated() {
        if (eventListener != null) {
            eventListener.onDmaUpdateRefreshUI();
        }
    }

    /**
     * Runs the base setup (views, presenter, first load), then attaches the scroll listener and
     * the login and profile listeners. Each registration removes an earlier one first, so
     * recreating the view does not duplicate them.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        recyclerView.addOnScrollListener(scrollListener);
        registerLoginListener();
        subscribeProfileStatus();
        return view;
    }

    /**
     * Releases what onCreateView and displayItems subscribed: the loader's DMA subscription,
     * recording actions, the login listener and the profile status.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != epgDataSource) {
            epgDataSource.cancelDmaSubscription();
        }
        cancelRecordingSubscription();
        unregisterLoginListener();
        cancelProfileSubscription();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Reads lastRefreshTime from the previous onStop before the new timer starts.
        checkAndRefreshLiveContents();
        startHalfHourTimer();

    }

    /**
     * Records when and where the user left, so onStart can decide whether to reload and
     * displayItems can scroll back. The timer is unsubscribed and nulled so that onStart starts a
     * fresh one.
     */
    @Override
    public void onStop() {
        super.onStop();
        lastRefreshTime = System.currentTimeMillis();
        savedScrollPosition = getFirstVisiblePosition();
        if (halfHourSubscription != null) {
            halfHourSubscription.unsubscribe();
            halfHourSubscription = null;
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (items.isEmpty()) {
            items.add(new ListItem(null, new LocalChannelsRowPresenter(getActivity())));
        }
    }

    /**
     * Rebinds every existing row without changing items, for example to redraw badges.
     */
    public void refreshBadges() {
        if (adapter != null && adapter.getItemCount() > 0) {
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        }
    }

    public void onContentDataChanged(ContentData data) {
        refreshData();
    }

    public void setEventListener(DmaUpdateListener listener) {
        eventListener = listener;
    }

    @Override
    public void subscribeForChannelUpdate(ChannelSourceContract.ChannelUpdateListener listener) {
        epgDataSource.subscribeForChannelUpdate(listener);
    }

    @Override
    public void unsubscribeFromChannelsUpdate() {
        epgDataSource.unsubscribeFromChannelsUpdate();
    }

    /**
     * Setting the saved position to 0 makes the reloaded list open at the top rather than at the
     * persisted channel.
     */
    @Override
    public void updateDmaChannels() {
        if (null != epgDataSource) {
            savedScrollPosition = 0;
            refreshData();
        }
    }

    private void cancelRecordingSubscription() {
        if (recordingSubscription != null) {
            recordingSubscription.unsubscribe();
        }
    }

    /**
     * An empty or null result leaves the current rows untouched. Otherwise the list is sorted in
     * place and rebuilt as the header plus one row per program, all sharing one presenter. The
     * recording subscription is then renewed before the adapter is notified and the scroll
     * position restored.
     */
    @Override
    public void displayItems(List<ChannelProgram> channelList) {

        if (DataUtils.isEmpty(channelList)) {
            return;
        }
        // sort the programs by their channels
        final ChannelComparator channelComparator = new ChannelComparator();
        Collections.sort(channelList, (channel1, channel2) ->
                channelComparator.compare(channel1.getChannel(), channel2.getChannel()));

        items.clear();
        items.add(new ListItem(null, new LocalChannelsRowPresenter(getActivity())));

        channelFactory = new ChannelProgramPresenter();
        for (ChannelProgram channelItem : channelList) {
            items.add(new ListItem(channelItem, channelFactory));
        }

        subscribeRecordingActions();
        adapter.notifyDataSetChanged();
        restoreScrollPosition();
    }

    private void cancelProfileSubscription() {
        if (profileSubscription != null) {
            profileSubscription.unsubscribe();
            profileSubscription = null;
        }
    }

    private void unregisterLoginListener() {
        loginController.unregisterListener(loginListener);
    }

    private void onRecordingStateChanged(Boolean paused) {
        refreshData();
    }

    private void onHalfHourElapsed(Long aLong) {
        savedScrollPosition = getFirstVisiblePosition();
        refreshData();
    }

    private void onContentUpdated(ContentData contentData) {
        refreshData();
    }

    private void onRecordingError(Throwable throwable) {
        AppLogger.getLog().e(TAG2, throwable.getMessage());
        adapter.notifyDataSetChanged();
    }

    private void registerLoginListener() {
        unregisterLoginListener();
        loginController.registerListener(loginListener);
    }

    private void subscribeProfileStatus() {
        cancelProfileSubscription();
        profileSubscription = AppManager.getDependencyProvider().provideProfileManager().getInHomeStatusChangedPublisher()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BooleanRefreshAction(LiveFragment.this));
    }

    /**
     * A saved index takes priority and is consumed by resetting it to -1. Otherwise the list
     * scrolls so the channel last persisted by the scroll listener sits at the top; if that
     * channel is no longer in the list, nothing moves.
     */
    private void restoreScrollPosition() {
        if (savedScrollPosition > -1) {
            scrollToPosition(savedScrollPosition);
            savedScrollPosition = -1;
        } else {
            int position = findChannelIndex(AppPreferences.getInstance().getFirstVisibleChannelId());
            if (position != RecyclerView.NO_POSITION) {
                scrollToPositionWithOffset2(position, 0);
            }
        }
    }

    /**
     * Linear search over the rows, skipping non-channel rows such as the header; returns
     * NO_POSITION when no channel id matches.
     */
    private int findChannelIndex(String channelId) {
        for (int i = 0; i < items.size(); i++) {
            ListItem listItem = items.get(i);
            if (listItem.getData() instanceof ChannelProgram) {
                if (channelId.equals(((ChannelProgram) listItem.getData()).getChannel().getId())) {
                    return i;
                }
             }
        }
        return RecyclerView.NO_POSITION;
    }

    @Override
    public String getScreenName() {
        return "Home/Live";
    }

    /**
     * The first tick comes after the delay to the next half hour, read as seconds, and later ticks
     * come every 1800 seconds (30 minutes converted to seconds). Each tick runs on the main
     * thread, saves the current position and reloads.
     */
    private void startHalfHourTimer() {
        long delay = DateUtils.getDelayToNextHalfHour();
        halfHourSubscription = Observable.interval(delay, TimeUnit.SECONDS.convert(30, TimeUnit.MINUTES), TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(timer -> {
                    savedScrollPosition = getFirstVisiblePosition();
                    refreshData();
                });
    }

    /**
     * Replaces any earlier subscription, so repeated displayItems calls leave only one. Recording
     * actions are subscribed on an io thread and handled on the main thread; errors are logged and
     * the list is redrawn.
     */
    private void subscribeRecordingActions() {
        if (recordingSubscription != null) {
            recordingSubscription.unsubscribe();
        }

        recordingSubscription = RecordingManager.INSTANCE.getRecordingActionObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LiveFragmentRefreshAction(this),
                        this::onRecordingError);
    }

    /**
     * When scrolling settles, stores the id of the first visible channel in AppPreferences so
     * restoreScrollPosition can find it later; the header row and NO_POSITION are skipped.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int position = getFirstVisiblePosition();
                if (position != RecyclerView.NO_POSITION) {
                    ListItem listItem = items.get(position);
                    if (listItem.getData() instanceof ChannelProgram) {
                        ChannelProgram program = (ChannelProgram) listItem.getData();
                        AppPreferences.getInstance().setFirstVisibleChannelId(program.getChannel().getId());
                    }
                }
            }
        }
    };

    /**
     * Callback that lets the host redraw when the loader reports updated channels.
     */
    public interface DmaUpdateListener {
        void onDmaUpdateRefreshUI();
    }
}
