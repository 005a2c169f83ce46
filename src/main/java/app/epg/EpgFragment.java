/*
 * Hosts the guide grid, wiring an EpgContentView of program rows and an EpgTimelineView ruler to
 * one EpgConfig and an EpgPresenter that loads channels and programs. Scrolling goes through
 * scrollToTime, which moves the config's start time and both views. Once the window has moved far
 * enough, scrollToTime also asks the presenter for programs. Presenter results come back through
 * the Callback methods and are passed on to the host's EventListener, which may be absent. onStart
 * and onStop resume and pause loading and start and stop a minute ticker and a location watcher.
 */
package app.epg;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.buckeye.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.epg.EpgContentView;
import com.symerex.client.connect.core.epg.EpgTimelineView;

import app.client.main.shared.base.epg.EpgPresenter;
import app.client.main.shared.base.epg.Viewport;
import app.client.sdk.connect.core.location.EpgStore;
import app.inline.InlineViewInjector;
import app.logging.AppLogger;
import app.util.DataUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import shared.app.base.client.core.epg.EpgContract;

/**
 * The channel guide grid: the time ruler over one row of programs per channel. The grid moves in
 * time by moving the shared EpgConfig window; programs load in batches for what is on screen.
 */
public class EpgFragment extends Fragment implements EpgPresenter.Listener, EpgContract.Listener, EpgPresenter.Callback
{
    private static final String TAG = "EpgFragment";

    /**
     * The screen hosting the guide.
     */
    public interface EventListener
    {
        void onUserMoveLeft(Channel channel);

        void onProgramSelected(EpgProgram program);

        void onChannelsLoaded(List<Channel> channels);

        void onStartedLoadingChannels();

        boolean focusIsInsideEpg();

        void onDmaUpdateRefreshUI();
    }

    /**
     * One config object is shared by both views and the presenter, so a window or start time
     * change made here is seen by all of them.
     */
    private final EpgConfig config = new EpgConfig(AppManager.isTVDevice());
    private EpgContentView contentView;
    private EpgTimelineView timelineView;
    private EpgPresenter presenter;
    private EventListener eventListener;
    private InlineViewInjector inlineViewInjector;
    /**
     * Kept so a channel chosen before the lineup arrives can still get focus in onChannelsLoaded.
     */
    private String initialFocusedChannelId;
    /**
     * One-shot flag: set before a lineup reload and consumed by the next onChannelsLoaded.
     */
    private boolean dmaLineupSwitched;
    private Subscription clockSubscription;
    private Subscription locationSubscription;

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setInlineViewInjector(InlineViewInjector injector) {
        this.inlineViewInjector = injector;
    }

    public EpgConfig getEpgConfig() {
        return config;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.epg_fragment, container, false);
        contentView = root.findViewById(R.id.epg_content);
        timelineView = root.findViewById(R.id.epg_timeline);

        // Both views are initialised with the config before the presenter is built on the content
        // view and starts loading.
        contentView.init(this, config);
        contentView.initLayout(inflater);
        timelineView.init(this, config);
        timelineView.initLayout(inflater);

        int channelColumnWidth = getResources().getDimensionPixelSize(R.dimen.epg_channel_column_width);
        contentView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Only width changes matter: the time window is the view width minus the channel
            // column. The refresh is posted so it runs after the current layout pass.
            if (right - left != oldRight - oldLeft) {
                config.setWindowWidth(right - left - channelColumnWidth);
                v.post(this::refreshGrid);
            }
        });

        presenter = new EpgPresenter(contentView, config, this);
        // Channels start loading as soon as the view exists; results arrive through
        // onChannelsLoaded or onChannelsLoadFailed.
        presenter.loadChannels();
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.resumeLoading();
        // Once a minute the "on now" marks and the live indicator move on.
        clockSubscription = Observable.interval(1, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    if (contentView.isViewRefreshRequired()) {
                        contentView.refreshView();
                    }
                    timelineView.updateLiveIndicator();
                });
        EpgStore locationManager = AppManager.getDependencyProvider().provideIpLocationManager();
        // The location watcher only starts when dynamic detection is on; onStop unsubscribes
        // whichever subscriptions exist.
        if (locationManager.isDynamicLocationDetectionEnabled()) {
            locationSubscription = locationManager.getLocationChangePublisher()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(region -> {
                        if (eventListener != null) {
                            eventListener.onDmaUpdateRefreshUI();
                        }
                    });
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.pauseLoading();
        if (clockSubscription != null) {
            clockSubscription.unsubscribe();
            // Nulled so a repeated onStop does nothing and the next onStart creates a fresh
            // subscription.
            clockSubscription = null;
        }
        if (locationSubscription != null) {
            locationSubscription.unsubscribe();
            locationSubscription = null;
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter is released while its content view still exists.
        presenter.release();
        super.onDestroyView();
    }

    private void refreshGrid() {
        contentView.refreshView();
        timelineView.refreshView();
        // Re-applies the current start time so both views scroll back to it after their refresh.
        scrollToTime(config.getStartTime());
    }

    // region EpgPresenter.Callback

    @Override
    public void onStartedLoadingChannels() {
        if (eventListener != null) {
            eventListener.onStartedLoadingChannels();
        }
    }

    @Override
    public void onChannelsLoaded(List<Channel> channels) {
        // Aligns the ruler with the config's start time after every load.
        timelineView.scrollToTime(config.getStartTime());
        if (dmaLineupSwitched) {
            // Only the load that follows setDmaLineupSwitched scrolls the grid to its top row.
            dmaLineupSwitched = false;
            contentView.scrollToTop();
        }
        String focusId = initialFocusedChannelId;
        // Without a remembered channel, focus goes to the first channel; with an empty lineup the
        // unset id is passed on as it is.
        if (!DataUtils.isValid(focusId) && !channels.isEmpty()) {
            focusId = channels.get(0).getId();
        }
        contentView.setInitialFocusedChannel(focusId, false);
        if (eventListener != null) {
            eventListener.onChannelsLoaded(channels);
        }
    }

    @Override
    public void onChannelsLoadFailed(Throwable error) {
        AppLogger.getLog().e(TAG, "Guide could not load its channels: " + error.getMessage());
        if (eventListener != null) {
            // A failure reaches the host as an empty list, the same signal as an empty lineup.
            eventListener.onChannelsLoaded(java.util.Collections.emptyList());
        }
    }

    // endregion

    // region EpgPresenter.Listener

    @Override
    public InlineViewInjector getInlineViewInjector() {
        return inlineViewInjector;
    }

    @Override
    public void onUserMoveLeft(Channel channel) {
        if (eventListener != null) {
            eventListener.onUserMoveLeft(channel);
        }
    }

    @Override
    public boolean focusIsInsideEpg() {
        // With no host attached, focus counts as inside the guide.
        return eventListener == null || eventListener.focusIsInsideEpg();
    }

    @Override
    public void scrollToTime(long seconds) {
        long previous = config.getStartTime();
        // Uses the start time setStartTime returns, which may differ from the one asked for, so
        // both views and the distance check agree with the config.
        long start = config.setStartTime(seconds);
        contentView.scrollToTime(start);
        timelineView.scrollToTime(start);
        // Programs of the hours scrolled into view are asked for once the window has moved on
        // by a time slot.
        if (Math.abs(start - previous) >= config.getTimeSlotDuration()) {
            presenter.onViewportChanged(contentView.getViewport());
        }
    }

    @Override
    public void scrollByTime(long seconds) {
        // Relative scroll; negative seconds move back in time.
        scrollToTime(config.getStartTime() + seconds);
    }

    @Override
    public void onViewportChanged(Viewport viewport) {
        // The focus time is recorded in the config before the presenter sees the viewport.
        config.setFocusTime(viewport.getFocusTime());
        presenter.onViewportChanged(viewport);
    }

    @Override
    public void onProgramSelected(EpgProgram program) {
        timelineView.onProgramSelected(program);
        if (eventListener != null) {
            eventListener.onProgramSelected(program);
        }
    }

    // endregion

    // region calls from the guide screen

    public void setInitialFocusedChannel(String channelId) {
        // Stored even before the view is built, when contentView is still null.
        initialFocusedChannelId = channelId;
        if (contentView != null) {
            contentView.setInitialFocusedChannel(channelId, false);
        }
    }

    /**
     * Moves focus to a channel picked by number.
     */
    public void setFocusOnChannelChanged(Channel channel) {
        if (channel != null) {
            setInitialFocusedChannel(channel.getId());
        }
    }

    public void setDmaLineupSwitched() {
        // Call before updateDmaChannels so the load that follows scrolls the grid to the top.
        dmaLineupSwitched = true;
    }

    /**
     * Reloads the lineup for the DMA mode now chosen.
     */
    public void updateDmaChannels() {
        // Before onCreateView there is no presenter and the call does nothing; the first load then
        // comes from onCreateView.
        if (presenter != null) {
            presenter.loadChannels();
        }
    }

    public void restoreFocus() {
        if (contentView != null) {
            contentView.restoreFocus();
        }
    }

    public void updateInlineModule() {
        if (contentView != null) {
            contentView.updateInlineModule();
        }
    }

    public void enableAccessibilityFocus() {
        if (contentView != null) {
            contentView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }

    /**
     * Page keys page through the channels; Back closes open inline details.
     *
     * @return true when the key was used
     */
    public boolean onKeyEvent(KeyEvent event) {
        // Without a view no key is consumed.
        if (contentView == null) {
            return false;
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_PAGE_UP:
            // Channel up and down page like the page keys.
            case KeyEvent.KEYCODE_CHANNEL_UP:
                contentView.scrollPageUp();
                return true;
            case KeyEvent.KEYCODE_PAGE_DOWN:
            case KeyEvent.KEYCODE_CHANNEL_DOWN:
                contentView.scrollPageDown();
                return true;
            case KeyEvent.KEYCODE_BACK:
                if (contentView.isInlineModuleVisible()) {
                    contentView.hideInlineModule();
                    return true;
                }
                // Back is left to the host when no inline details are open.
                return false;
            default:
                return false;
        }
    }

    // endregion
}
